/*
 * Builds a horizontal list of actions from an ActionData and places it in a popup window. The
 * constructor inflates the layout and sets a localized title text. show() wraps that view in a
 * PopupHolder, attaches an ActionAdapter that also receives the caller's listener, and sets up
 * three ways to close: picking an item, tapping the root view, and the window's own dismissal.
 * Each way to close ends in ActionListener.onDismissed.
 */
package com.zenronor.lesy.ui.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.ActionData;
import com.zenronor.lesy.ui.adapter.ActionAdapter;
import com.zenronor.lesy.util.LanguageManager;

public class ActionsPopup {

    private Context context;
    private View view;
    private RecyclerView recyclerView;
    private ActionAdapter adapter;
    private final ActionData data;
    private final String title;
    private final TextView titleView;

    public ActionsPopup(Context context, ActionData data,String title) {
        this.context = context;
        this.title = title;
        this.data = data;
        // The layout is inflated with a null parent, so the layout params on its root are not
        // applied by the inflater.
        view = LayoutInflater.from(context).inflate(R.layout.u0request_actions, null);
        recyclerView = view.findViewById(R.id.dioF);
        titleView = view.findViewById(R.id.dDdR);
        // The header text is looked up by numeric id through LanguageManager.
        titleView.setText(LanguageManager.getInstance().getStringById(734));
    }

    public void show(final ActionListener listener) {
        // The window comes from PopupHolder, and every dismiss path below acts on this same
        // instance.
        final PopupHolder popupHolder = new PopupHolder(view, null);
        final PopupWindow popupWindow = popupHolder.getPopupWindow();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // The adapter gets the caller's listener too. This class itself only calls onDismissed, so
        // any of the other callbacks can only come from whatever else holds the listener.
        adapter = new ActionAdapter(context, listener);
        adapter.setDatas(data.data);
        // Picking an item closes the window, which in turn fires the dismiss listener set further
        // down.
        adapter.setItemClickLister(new ActionAdapter.ItemClickListener() {
            @Override
            public void onItemSelected() {
                popupWindow.dismiss();
            }
        });

        recyclerView.setAdapter(adapter);
        // A tap on the root view that no child consumes also closes the window.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // This is set last, but it fires for every dismissal path above, so the caller learns of
        // each close exactly here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismissed();
            }
        });
    }


    /**
     * Only onDismissed is invoked by this class; onCancel and onSelected are left to other holders
     * of the listener, such as ActionAdapter.
     */
    public interface ActionListener {

        void onCancel();

        void onDismissed();

        void onSelected();

    }

}
