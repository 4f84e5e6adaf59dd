/*
 * Connects the activity's @BindView fields and its @OnClick handler to the inflated views,
 * following ButterKnife's Unbinder contract. The constructor looks up each id in the source view,
 * casts it to the field's type and stores it on target. For the five ids listed in @OnClick, it
 * also keeps the view in a field of its own and attaches a DebouncingOnClickListener that forwards
 * to onViewClicked. unbind undoes this exactly once: it nulls every target field, detaches those
 * five listeners and drops its own reference, so a second call throws.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class DownloadHistoryActivity_ViewBinding implements Unbinder {
    private DownloadHistoryActivity target;

    /**
     * These five views are kept only so that unbind can remove the click listeners set on them.
     */
    private View ivBackView;
    private View tvTitleMovieDeleteView;
    private View tvTitleAnimeDeleteView;
    private View tvTitleShortDeleteView;
    private View tvTitleTvDeleteView;

    /**
     * Binds against the window's decor view, so every id is searched for across the whole activity
     * content; the layout must already be set or the required lookups fail.
     */
    @UiThread
    public DownloadHistoryActivity_ViewBinding(DownloadHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadHistoryActivity_ViewBinding(final DownloadHistoryActivity target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException, naming the field and method from this
        // description, when the id is missing, so a layout without one of these ids fails at bind
        // time rather than later with a null field.
        View view = Utils.findRequiredView(source, R.id.deFf, "field 'ivBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView and throws with the description if
        // the layout uses another type.
        target.ivBack = Utils.castView(view, R.id.deFf, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap on the back or delete labels runs onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in one step.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.dIrZ, "field 'toolbarTitle'", TextView.class);
        target.ivIconPlay = Utils.findRequiredViewAsType(source, R.id.djSE, "field 'ivIconPlay'", ImageView.class);
        target.redPoint = Utils.findRequiredViewAsType(source, R.id.dDzD, "field 'redPoint'", TextView.class);
        target.lyHeaderAll = Utils.findRequiredViewAsType(source, R.id.dfwu, "field 'lyHeaderAll'", LinearLayout.class);
        target.tvTitleMovie = Utils.findRequiredViewAsType(source, R.id.dkaU, "field 'tvTitleMovie'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dibC, "field 'tvTitleMovieDelete' and method 'onViewClicked'");
        target.tvTitleMovieDelete = Utils.castView(view, R.id.dibC, "field 'tvTitleMovieDelete'", TextView.class);
        tvTitleMovieDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dLJB, "field 'tv_title_anime_delete' and method 'onViewClicked'");
        target.tv_title_anime_delete = Utils.castView(view, R.id.dLJB, "field 'tv_title_anime_delete'", TextView.class);
        tvTitleAnimeDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dBWy, "field 'tv_title_short_delete' and method 'onViewClicked'");
        target.tv_title_short_delete = Utils.castView(view, R.id.dBWy, "field 'tv_title_short_delete'", TextView.class);
        tvTitleShortDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvMovies = Utils.findRequiredViewAsType(source, R.id.deLN, "field 'rvMovies'", RecyclerView.class);
        target.rlMovies = Utils.findRequiredViewAsType(source, R.id.dEqI, "field 'rlMovies'", RelativeLayout.class);
        target.tvTitleTv = Utils.findRequiredViewAsType(source, R.id.dcBx, "field 'tvTitleTv'", TextView.class);
        target.tv_title_anime = Utils.findRequiredViewAsType(source, R.id.dnMh, "field 'tv_title_anime'", TextView.class);
        target.tv_title_short = Utils.findRequiredViewAsType(source, R.id.dlid, "field 'tv_title_short'", TextView.class);
        view = Utils.findRequiredView(source, R.id.djGM, "field 'tvTitleTvDelete' and method 'onViewClicked'");
        target.tvTitleTvDelete = Utils.castView(view, R.id.djGM, "field 'tvTitleTvDelete'", TextView.class);
        tvTitleTvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvTv = Utils.findRequiredViewAsType(source, R.id.deEd, "field 'rvTv'", RecyclerView.class);
        target.rv_anime = Utils.findRequiredViewAsType(source, R.id.djuZ, "field 'rv_anime'", RecyclerView.class);
        target.rv_short = Utils.findRequiredViewAsType(source, R.id.dGID, "field 'rv_short'", RecyclerView.class);
        target.rlTvs = Utils.findRequiredViewAsType(source, R.id.dkSI, "field 'rlTvs'", RelativeLayout.class);
        target.rl_anime = Utils.findRequiredViewAsType(source, R.id.dmgF, "field 'rl_anime'", RelativeLayout.class);
        target.rl_short = Utils.findRequiredViewAsType(source, R.id.dHiE, "field 'rl_short'", RelativeLayout.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.dDlQ, "field 'adContainer'", LinearLayout.class);
        target.fl_guide = Utils.findRequiredViewAsType(source, R.id.dnAd, "field 'fl_guide'", FrameLayout.class);
        target.cv_login = Utils.findRequiredViewAsType(source, R.id.dAAF, "field 'cv_login'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadHistoryActivity target = this.target;
        // target is copied locally and the field is nulled before anything else, so a repeated
        // unbind finds null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.toolbarTitle = null;
        target.ivIconPlay = null;
        target.redPoint = null;
        target.lyHeaderAll = null;
        target.tvTitleMovie = null;
        target.tvTitleMovieDelete = null;
        target.tv_title_anime_delete = null;
        target.tv_title_short_delete = null;
        target.rvMovies = null;
        target.rlMovies = null;
        target.tvTitleTv = null;
        target.tv_title_anime = null;
        target.tv_title_short = null;
        target.tvTitleTvDelete = null;
        target.rvTv = null;
        target.rv_anime = null;
        target.rv_short = null;
        target.rlTvs = null;
        target.rl_anime = null;
        target.rl_short = null;
        target.adContainer = null;
        target.fl_guide = null;
        target.cv_login = null;

        // Listeners are removed through the kept view references, because the matching target
        // fields were just set to null.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvTitleMovieDeleteView.setOnClickListener(null);
        tvTitleMovieDeleteView = null;
        tvTitleAnimeDeleteView.setOnClickListener(null);
        tvTitleAnimeDeleteView = null;
        tvTitleShortDeleteView.setOnClickListener(null);
        tvTitleShortDeleteView = null;
        tvTitleTvDeleteView.setOnClickListener(null);
        tvTitleTvDeleteView = null;
    }
}
