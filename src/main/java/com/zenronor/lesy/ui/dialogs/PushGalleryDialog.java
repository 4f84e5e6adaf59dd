/*
 * Shows a horizontal, scaling gallery of pushed items and tracks which one is centered. The user
 * can play the centered item or add it to the favorites kept by MovieDownloadManager3. onCreate
 * calls setupGallery, which selects the first item, attaches the layout manager and adapter, and
 * updates selectedBean, the title and the watch-list icon whenever scrolling settles. The shared
 * selectedBean drives the watch button, which opens a player and dismisses, and the watch-list
 * row, which calls toggleFavorite and restyles the icon. Items of type "1" use their id as the
 * favorite key and openPlayerAndClose; other types use id + "TV2" and openEpisodePlayer.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.felipehjcosta.layoutmanager.GalleryLayoutManager;
import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.FavoriteMovie;
import com.zenronor.lesy.data.bean.PushData;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.adapter.GalleryAdapter;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.view.ScaleTransformer;

import java.util.List;

public class PushGalleryDialog
        extends BaseDialog {
    @BindView(R.id.dJgn)
    TextView tv_watch;
    @BindView(R.id.diZo)
    RecyclerView recy;
    @BindView(R.id.dDCB)
    RelativeLayout lay_root;


    @BindView(R.id.djlq)
    ImageView iv_watch_list;
    @BindView(R.id.dHTw)
    TextView tv_watch_list;
    private Context hostContext;
    private List<PushData.PUshBean> beans;
    private GalleryAdapter adapter;
    private OnWatchClickListener listener;

    @BindView(R.id.ddmm)
    LinearLayout ly_watch_list;

    @BindView(R.id.dnKe)
    ImageView ivClose;
    @BindView(R.id.dgbV)
    TextView tv_title;
    /**
     * The item that the watch button and the watch-list row act on; set to the first item at setup
     * and replaced only when scrolling stops and the lookup succeeds.
     */
    private PushData.PUshBean selectedBean;

    public PushGalleryDialog(Context context,
                 List<PushData.PUshBean> beans) {
        super(context, R.style.NoBackGroundDialog);

        this.hostContext = context;
        this.beans = beans;
    }

    private void setupGallery() {
        // beans must be non-null and non-empty: get(0) throws on an empty list before the gallery
        // is built.
        selectedBean = beans.get(0);
        refreshWatchState(selectedBean);
        tv_title.setText(beans.get(0).name);
        final GalleryLayoutManager galleryLayoutManager = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
        // Attaching at position 0 matches the selection made above, so the title and icon start
        // out in step with the centered item.
        galleryLayoutManager.attach(recy, 0);
        galleryLayoutManager.setItemTransformer(new ScaleTransformer());
        // The adapter is given the dialog context, not hostContext; both come from the same
        // constructor argument.
        adapter = new GalleryAdapter(context);
        adapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An item tap plays the tapped item by position without changing selectedBean, and
                // this handler does not call dismiss.
                PushData.PUshBean bean = beans.get(position);
                AnalyticsLogger.sendRankEvent(24, "6");
                if (TextUtils.equals(bean.type, "1")) {
                    IntentHelper.openPlayerAndClose(getContext(), bean.id, bean.name, 1, 9, "", "", false);

                } else {
                    IntentHelper.openEpisodePlayer(getContext(), bean.id, "", "", 9, 2, bean.name, 2, "", "", false);
                }
            }
        });

        adapter.setDatas(beans);
        recy.setAdapter(adapter);
        recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Selection is read only once scrolling has stopped, so the title and icon change
                // once per scroll instead of on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    try {
                        int position = galleryLayoutManager.getCurrentSelectedPosition();
                        selectedBean = beans.get(position);
                        tv_title.setText(selectedBean.name);
                        refreshWatchState(selectedBean);
                    }catch (Exception e){

                    }

                }

            }
        });

    }

    private void addToWatchList(PushData.PUshBean selectedBean) {
        // The favorite key must match refreshWatchState: the plain id for type "1", and for other
        // types id + "TV" + videofrom, with videofrom set to 2 first, so id "42" gives "42TV2".
        if (selectedBean.type.equals("1")) {
            FavoriteMovie movie = new FavoriteMovie();
            movie.movieId = selectedBean.id;
            movie.postUrl = selectedBean.cover;
            movie.title = selectedBean.name;
            movie.videofrom = 0;
            MovieDownloadManager3.getInstance().toggleFavorite(movie, true);
            // After toggleFavorite, the icon and color are set from a fresh isFavorite read of the
            // same key.
            if (MovieDownloadManager3.getInstance().isFavorite(movie.movieId)) {
                iv_watch_list.setImageDrawable(ResourceUtils.getDrawable(R.drawable.t11paused_checking));
                tv_watch_list.setTextColor(ResourceUtils.getColor(R.color.aFY));
            } else {
                iv_watch_list.setImageDrawable(ResourceUtils.getDrawable(R.drawable.z19show_called));
                tv_watch_list.setTextColor(ResourceUtils.getColor(R.color.abf));
            }
        } else {
            FavoriteMovie movie = new FavoriteMovie();
            movie.videofrom = 2;
            movie.movieId = selectedBean.id + "TV" + movie.videofrom;
            movie.postUrl = selectedBean.cover;
            movie.title = selectedBean.name;
            MovieDownloadManager3.getInstance().toggleFavorite(movie, true);
            if (MovieDownloadManager3.getInstance().isFavorite(movie.movieId)) {
                iv_watch_list.setImageDrawable(ResourceUtils.getDrawable(R.drawable.t11paused_checking));
                tv_watch_list.setTextColor(ResourceUtils.getColor(R.color.aFY));
            } else {
                iv_watch_list.setImageDrawable(ResourceUtils.getDrawable(R.drawable.z19show_called));
                tv_watch_list.setTextColor(ResourceUtils.getColor(R.color.abf));
            }

        }


    }

    private void refreshWatchState(PushData.PUshBean selectedBean) {

        boolean isFavorite;
        // Items that are not type "1" build the same key as addToWatchList but with a literal 2,
        // so a change to videofrom there needs the same change here.
        if (selectedBean.type.equals("1")) {
            isFavorite = MovieDownloadManager3.getInstance().isFavorite(selectedBean.id);
        } else {
            isFavorite = MovieDownloadManager3.getInstance().isFavorite(selectedBean.id + "TV" + 2);
        }
        if (isFavorite) {
            iv_watch_list.setImageDrawable(ResourceUtils.getDrawable(R.drawable.t11paused_checking));
            tv_watch_list.setTextColor(ResourceUtils.getColor(R.color.aFY));
        } else {
            iv_watch_list.setImageDrawable(ResourceUtils.getDrawable(R.drawable.z19show_called));
            tv_watch_list.setTextColor(ResourceUtils.getColor(R.color.abf));
        }

    }



    @Override
    public void updateTexts() {
        tv_watch.setText(LanguageManager.getInstance().getStringById(702));
        tv_watch_list.setText(LanguageManager.getInstance().getStringById(1132));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps close this dialog, which PrivacyNoticeDialog does not allow.
        setCanceledOnTouchOutside(true);
        setupGallery();
    }


    @OnClick({R.id.dDCB, R.id.dnKe, R.id.dJgn, R.id.ddmm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A tap on the root layout closes the dialog just as the close icon does.
            case R.id.dDCB:
            case R.id.dnKe:
                dismiss();
                break;

            case R.id.dJgn:
                // The listener is optional and is notified before the player opens; the player is
                // chosen from selectedBean, the item that was centered when scrolling last
                // stopped.
                if (listener != null) {
                    listener.onWatchClicked();
                }
                AnalyticsLogger.sendRankEvent(24, "6");

                if (TextUtils.equals(selectedBean.type, "1")) {
                    IntentHelper.openPlayerAndClose(getContext(), selectedBean.id, selectedBean.name, 1, 9, "", "", false);
                } else {
                    IntentHelper.openEpisodePlayer(getContext(), selectedBean.id, "", "", 9, 2, selectedBean.name, 2, "", "", false);
                }
                dismiss();
                break;
            case R.id.ddmm:
                AnalyticsLogger.sendRankEvent(24, "19");
                // The icon and color are restyled inside addToWatchList from the stored favorite
                // state after the call.
                addToWatchList(selectedBean);
                break;
        }
    }

    public void setOnWatchClickListener(OnWatchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Both dimensions wrap the content, so the layout's own sizes decide the dialog size, and
        // it is centered on the screen.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.e8maneuvers_mode;
    }

    public interface OnWatchClickListener {
        void onWatchClicked();
    }

}
