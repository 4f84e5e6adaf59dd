/*
 * Shows a full-screen overlay that holds a three-column grid of flex items and reports the
 * position of the tapped item to a listener. The item list and listener come from the constructor.
 * show() sizes the window to the screen and then builds the adapter and grid, so the grid is set
 * up only when the dialog is actually shown. A tap on the close icon, on the root layout or
 * outside the window dismisses it.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.FeaturedPageResponse;
import com.zenronor.lesy.ui.adapter.FlexTabAdapter;
import com.zenronor.lesy.util.ScreenUtils2;

import java.util.List;

public class FlexGridDialog extends BaseDialog {


    @BindView(R.id.dnKe)
    ImageView iv_close;
    @BindView(R.id.dNsQ)
    RecyclerView rv_tab;
    @BindView(R.id.diYs)
    RelativeLayout rl_root;
    private OnItemSelectedListener listener;
    private FlexTabAdapter adapter;
    /**
     * Handed to FlexTabAdapter as given; the dialog itself does not change it.
     */
    private List<FeaturedPageResponse.DataBean.FlexBean> flexItems;

    public FlexGridDialog(Activity activity,
                         List<FeaturedPageResponse.DataBean.FlexBean> flexItems,
                          OnItemSelectedListener listener) {
        super(activity, R.style.NoBackGroundDialog2);
        this.listener = listener;
        this.flexItems = flexItems;
    }

    @Override
    public void updateTexts() {

    }

    /**
     * Bound to both the close icon and the root layout, so a tap on the root's bare area also
     * closes the dialog.
     */
    @OnClick({R.id.dnKe, R.id.diYs})
    public void onClose() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets a touch outside the window cancel the dialog as well.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // Skips showing entirely while the host Activity is finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // The window covers the whole screen, for example 1080 by 2340 pixels, so the root layout
        // receives taps around the grid.
        lp.width = ScreenUtils2.getScreenWidth(context);
        lp.height = ScreenUtils2.getScreenHeight(context);
        win.setAttributes(lp);
        win.setGravity(Gravity.CENTER);

        // Every call to show() creates a new adapter and grid layout manager, replacing any
        // earlier ones.
        adapter = new FlexTabAdapter(context, flexItems);
        rv_tab.setLayoutManager(new GridLayoutManager(context, 3));
        rv_tab.setAdapter(adapter);
        // Only the position is passed on and the adapter's bean and view are dropped. The dialog
        // stays open after a selection.
        adapter.setListener((position, bean, view) -> {
            if(listener != null){
               listener.onItemSelected(position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.r21index_increased;
    }


    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

}
