/*
 * Shows a popup that lists movie titles in a vertical RecyclerView, with a header name, a progress
 * bar, and back and close buttons. setupViews uses the views bound in createContentView, so they
 * must already be bound when the BasePopupWindow constructor returns. The progress bar stays
 * visible until setData delivers the list. Title taps and the close paths go to listeners that the
 * caller sets later and that are read at click time. The close button and a movie-item pick both
 * notify closeListener before dismissing, while the back button only dismisses.
 */
package com.zenronor.lesy.ui.popwindow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.ui.adapter.TitleListAdapter;
import com.zenronor.lesy.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class TitleListPopup extends BasePopupWindow {


    @BindView(R.id.dioF)
    RecyclerView recyclerView;
    @BindView(R.id.dEXr)
    ProgressBar controlProgress;
    @BindView(R.id.dKka)
    TextView tvName;
    @BindView(R.id.dnKe)
    ImageView ivClose;
    @BindView(R.id.deFf)
    ImageView ivBack;

    TitleListAdapter adapter;
    /**
     * The list starts empty; setData replaces it by storing the caller's list reference.
     */
    private List<MovieListItem> datas = new ArrayList<>();
    private String title;
    /**
     * The value is passed to TitleListAdapter; the two-argument constructor leaves it true.
     */
    private boolean showCloseButton = true;

    public TitleListPopup(FragmentActivity activity, String title) {
        super(activity);
        this.title = title;
        setupViews(activity);
    }

    public TitleListPopup(FragmentActivity activity, String title, boolean needBtn){
        super(activity);
        this.title = title;
        showCloseButton = needBtn;
        setupViews(activity);
    }


    private void setupViews(FragmentActivity activity) {
        // A null activity skips all wiring and leaves adapter null, so setData then only hides the
        // progress bar and refreshAdapter does nothing.
        if (activity == null) {
            return;
        }
        tvName.setText(title);
        // The progress bar stays visible until setData is called, even if the data turns out
        // empty.
        controlProgress.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        adapter = new TitleListAdapter(activity,showCloseButton);
        // The adapter's title clicks are forwarded to whatever listener is set at click time, so
        // setOnTitleClickListener may be called after construction.
        adapter.setOnTitleClickListener(item -> {
            if (titleClickListener != null) {
                titleClickListener.onTitleClick(item);
            }
        });

        // Picking a movie item acts like the close button: closeListener first, then dismiss.
        adapter.setOnMovieItemClick(()->{
            if (closeListener != null) {
                closeListener.onClick();
            }
            dismiss();
        });

        // The back button dismisses without calling closeListener.
        ivBack.setOnClickListener(view -> dismiss());

        ivClose.setOnClickListener(view -> {
            if (closeListener != null) {
                closeListener.onClick();
            }
            dismiss();
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.r19trace_maggot, null, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * The width follows ScreenUtils2's portrait width, even in landscape.
     */
    @Override
    protected int getContentWidth() {
        return ScreenUtils2.getPortraitWidth(activity);
    }

    /**
     * The height wraps the list content.
     */
    @Override
    protected int getContentHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * This does nothing until setupViews has created the adapter, and it also does nothing if
     * setData was given null.
     */
    public void refreshAdapter() {
        if (adapter != null && datas != null) {
            adapter.setDatas(datas);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The progress bar is hidden whether or not the list is empty; a null argument still hides it,
     * but refreshAdapter then does nothing.
     */
    public void setData(List<MovieListItem> datas) {
        this.datas = datas;
        if (controlProgress != null) {
            controlProgress.setVisibility(View.GONE);
        }
        refreshAdapter();
    }

    /**
     * This is optional; when it is null, the close paths only dismiss.
     */
    private TitleListPopup.OnCloseListener closeListener;

    public void setOnCloseListener(TitleListPopup.OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface OnCloseListener {
        void onClick();
    }



    /**
     * It is checked for null on each click, so it can be set or replaced at any time.
     */
    private TitleListPopup.OnTitleClickListener titleClickListener;

    public void setOnTitleClickListener(TitleListPopup.OnTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    public interface OnTitleClickListener {
        void onTitleClick(MovieListItem item);
    }


}
