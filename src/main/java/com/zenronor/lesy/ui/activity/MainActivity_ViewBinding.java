/*
 * Binds the main activity's layout views to fields on the activity and sends their clicks to its
 * handler methods, under the Butter Knife Unbinder contract. The two-argument constructor does all
 * the work. It finds each id under the given root, casts the view to the field's declared type and
 * stores it on the target. For a clickable view it also keeps the View in a private field of this
 * binder and installs a debouncing click listener that calls the activity. unbind() reverses this
 * by nulling every activity field and detaching every listener. It may run only once per binder,
 * because it clears target first.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.widget.CustomViewPager;

/**
 * One instance serves one activity. The target reference is the only state that tells unbind()
 * whether the bindings are still live.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() treats a null here as a second call.
   */
  private MainActivity target;

  /**
   * Each view field in this class exists only so unbind() can remove the click listener from the
   * exact instance it was set on. The activity field for the same view is nulled separately.
   */
  private View viewLlSetting;

  private View viewLlShortVideo;

  private View viewRlTv;

  private View viewIvMine;

  private View viewIvIconSetting;

  private View viewLlMe;

  private View viewRlHomeMovie;

  private View viewIvMovieScreen;

  private View viewTvMovieGosearch;

  private View viewBtnRetry;

  private View viewLlHomeExamine1;

  private View viewLlHomeExamine2;

  private View viewIvMovieTvHistory;

  private View viewIvCodeGift;

  private View viewRlMovieToMusicClick;

  /**
   * This field, and the three after it, hold views that are bound only for their click method and
   * have no matching field on the activity. The reference here is the only one unbind() has to
   * detach their listeners.
   */
  private View viewClick;

  private View viewAction;

  private View viewTask;

  private View viewMainClick;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window. It must run after the activity's content view is set, or the required lookups
   * find nothing and throw.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Bindings run top to bottom. A missing id, or a view whose class does not match the requested
   * type, makes Utils throw with the quoted description. Fields assigned before the failing line
   * stay set, and later ones stay unassigned.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the typed activity field,
    // remembered in a binder field, then given a listener.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.dIrZ, "field 'title'", TextView.class);
    // Uses findRequiredView then castView, instead of the single findRequiredViewAsType, because
    // the untyped View is also needed for the binder field and the listener. The description names
    // both the field and the handler, so a failure points at either.
    view = Utils.findRequiredView(source, R.id.dJNd, "field 'mLlSetting' and method 'onAction'");
    target.mLlSetting = Utils.castView(view, R.id.dJNd, "field 'mLlSetting'", RelativeLayout.class);
    viewLlSetting = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread has run the
    // re-enable task posted by the previous click. That gate is shared by all such listeners, so a
    // fast tap on two bound views fires only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on so onAction can tell which view fired. Eight views share this
        // handler: mLlSetting, ll_short_video, mRlTv, ll_me, rl_home_movie, both examine rows, and
        // one view bound only by method.
        target.onAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dbqz, "field 'll_short_video' and method 'onAction'");
    target.ll_short_video = Utils.castView(view, R.id.dbqz, "field 'll_short_video'", RelativeLayout.class);
    viewLlShortVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dCbx, "field 'mRlTv' and method 'onAction'");
    target.mRlTv = Utils.castView(view, R.id.dCbx, "field 'mRlTv'", RelativeLayout.class);
    viewRlTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction(v);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one step
    // and needs no binder field.
    target.mMediaRouteButton = Utils.findRequiredViewAsType(source, R.id.dKTj, "field 'mMediaRouteButton'", MediaRouteButton.class);
    // Stored as a plain View because no narrower type is requested, so any view class under this
    // id binds.
    target.view_chromecast_cover = Utils.findRequiredView(source, R.id.dJWq, "field 'view_chromecast_cover'");
    target.rl_home_cast = Utils.findRequiredViewAsType(source, R.id.dKsT, "field 'rl_home_cast'", RelativeLayout.class);
    target.fl_record = Utils.findRequiredViewAsType(source, R.id.dbSB, "field 'fl_record'", RelativeLayout.class);
    target.tv_record_txt = Utils.findRequiredViewAsType(source, R.id.dBtj, "field 'tv_record_txt'", TextView.class);
    target.tv_record_go = Utils.findRequiredViewAsType(source, R.id.dKpo, "field 'tv_record_go'", TextView.class);
    // The view under this id must be a CustomViewPager or a subclass, since the cast checks the
    // runtime class.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.djjf, "field 'mViewPager'", CustomViewPager.class);
    target.fl_notice = Utils.findRequiredViewAsType(source, R.id.dCNG, "field 'fl_notice'", FrameLayout.class);
    target.me_2 = Utils.findRequiredViewAsType(source, R.id.dFSw, "field 'me_2'", ImageView.class);
    target.action_setting = Utils.findRequiredViewAsType(source, R.id.daLw, "field 'action_setting'", ImageView.class);
    target.action_short_video = Utils.findRequiredViewAsType(source, R.id.dLFB, "field 'action_short_video'", ImageView.class);
    target.action_tv = Utils.findRequiredViewAsType(source, R.id.dCjh, "field 'action_tv'", ImageView.class);
    target.mIvIconTask = Utils.findRequiredViewAsType(source, R.id.dLAj, "field 'mIvIconTask'", LinearLayout.class);
    target.tv_message_size = Utils.findRequiredViewAsType(source, R.id.dMyZ, "field 'tv_message_size'", TextView.class);
    target.mRlRight = Utils.findRequiredViewAsType(source, R.id.dnxs, "field 'mRlRight'", RelativeLayout.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.dIeu, "field 'tv_mine'", TextView.class);
    target.tv_tv = Utils.findRequiredViewAsType(source, R.id.dCUl, "field 'tv_tv'", TextView.class);
    target.tv_remove = Utils.findRequiredViewAsType(source, R.id.dfxE, "field 'tv_remove'", TextView.class);
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.dGXj, "field 'tv_setting'", TextView.class);
    target.tv_short_video = Utils.findRequiredViewAsType(source, R.id.dlUR, "field 'tv_short_video'", TextView.class);
    target.tv_main_search = Utils.findRequiredViewAsType(source, R.id.dHoP, "field 'tv_main_search'", TextView.class);
    // onClickListener is the second shared handler. Seven views pass themselves to it: ivMine,
    // iv_icon_setting, iv_movie_screen, btn_retry, iv_movie_tv_history, rl_movie_to_music_click
    // and one view bound only by method.
    view = Utils.findRequiredView(source, R.id.dMGE, "field 'ivMine' and method 'onClickListener'");
    target.ivMine = Utils.castView(view, R.id.dMGE, "field 'ivMine'", ImageView.class);
    viewIvMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.action_remove = Utils.findRequiredViewAsType(source, R.id.djYj, "field 'action_remove'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ddqR, "field 'iv_icon_setting' and method 'onClickListener'");
    target.iv_icon_setting = Utils.castView(view, R.id.ddqR, "field 'iv_icon_setting'", ImageView.class);
    viewIvIconSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dkVj, "field 'll_me' and method 'onAction'");
    target.ll_me = Utils.castView(view, R.id.dkVj, "field 'll_me'", RelativeLayout.class);
    viewLlMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.diEm, "field 'rl_home_movie' and method 'onAction'");
    target.rl_home_movie = Utils.castView(view, R.id.diEm, "field 'rl_home_movie'", RelativeLayout.class);
    viewRlHomeMovie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction(v);
      }
    });
    target.action_home_movie = Utils.findRequiredViewAsType(source, R.id.dCpN, "field 'action_home_movie'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dHxY, "field 'iv_movie_screen' and method 'onClickListener'");
    target.iv_movie_screen = Utils.castView(view, R.id.dHxY, "field 'iv_movie_screen'", LinearLayout.class);
    viewIvMovieScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.tv_home_movie = Utils.findRequiredViewAsType(source, R.id.dBkM, "field 'tv_home_movie'", TextView.class);
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.dlsN, "field 'tv_filter'", TextView.class);
    // goSearchMovie takes no view argument, so the listener drops v. Only this view triggers that
    // method.
    view = Utils.findRequiredView(source, R.id.ddmB, "field 'tv_movie_gosearch' and method 'goSearchMovie'");
    target.tv_movie_gosearch = Utils.castView(view, R.id.ddmB, "field 'tv_movie_gosearch'", LinearLayout.class);
    viewTvMovieGosearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSearchMovie();
      }
    });
    view = Utils.findRequiredView(source, R.id.dEOB, "field 'btn_retry' and method 'onClickListener'");
    target.btn_retry = Utils.castView(view, R.id.dEOB, "field 'btn_retry'", Button.class);
    viewBtnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.ll_normal = Utils.findRequiredViewAsType(source, R.id.dbWU, "field 'll_normal'", LinearLayout.class);
    target.ll_examine = Utils.findRequiredViewAsType(source, R.id.dIMA, "field 'll_examine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dgmr, "field 'll_home_examine1' and method 'onAction'");
    target.ll_home_examine1 = Utils.castView(view, R.id.dgmr, "field 'll_home_examine1'", LinearLayout.class);
    viewLlHomeExamine1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction(v);
      }
    });
    target.action_home_examine1 = Utils.findRequiredViewAsType(source, R.id.dEik, "field 'action_home_examine1'", ImageView.class);
    target.tv_home_examine1 = Utils.findRequiredViewAsType(source, R.id.dBUQ, "field 'tv_home_examine1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dglg, "field 'll_home_examine2' and method 'onAction'");
    target.ll_home_examine2 = Utils.castView(view, R.id.dglg, "field 'll_home_examine2'", LinearLayout.class);
    viewLlHomeExamine2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction(v);
      }
    });
    target.action_home_examine2 = Utils.findRequiredViewAsType(source, R.id.ddEi, "field 'action_home_examine2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dmso, "field 'iv_movie_tv_history' and method 'onClickListener'");
    target.iv_movie_tv_history = Utils.castView(view, R.id.dmso, "field 'iv_movie_tv_history'", ImageView.class);
    viewIvMovieTvHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.tv_home_examine2 = Utils.findRequiredViewAsType(source, R.id.dBvL, "field 'tv_home_examine2'", TextView.class);
    target.ll_botton_view = Utils.findRequiredView(source, R.id.dlBL, "field 'll_botton_view'");
    // onCodeGiftClick also takes no argument, and this is the only view bound to it.
    view = Utils.findRequiredView(source, R.id.dkQe, "field 'iv_code_gift' and method 'onCodeGiftClick'");
    target.iv_code_gift = Utils.castView(view, R.id.dkQe, "field 'iv_code_gift'", ImageView.class);
    viewIvCodeGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCodeGiftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dGNQ, "field 'rl_movie_to_music_click' and method 'onClickListener'");
    target.rl_movie_to_music_click = Utils.castView(view, R.id.dGNQ, "field 'rl_movie_to_music_click'", RelativeLayout.class);
    viewRlMovieToMusicClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.tv_m_to_m_redpoint = Utils.findRequiredViewAsType(source, R.id.dJSZ, "field 'tv_m_to_m_redpoint'", TextView.class);
    target.tv_m_to_m_text = Utils.findRequiredViewAsType(source, R.id.dHnb, "field 'tv_m_to_m_text'", TextView.class);
    target.tvMeDownedNew = Utils.findRequiredViewAsType(source, R.id.dbtu, "field 'tvMeDownedNew'", TextView.class);
    target.tv_has_local_music_home2 = Utils.findRequiredViewAsType(source, R.id.dNnF, "field 'tv_has_local_music_home2'", TextView.class);
    // The description names only the method because there is no activity field to report. The
    // binder field is what lets unbind() detach the listener.
    view = Utils.findRequiredView(source, R.id.dFYt, "method 'onClickListener'");
    viewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dEqS, "method 'onAction'");
    viewAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction(v);
      }
    });
    // onViewTask takes no argument, so the clicked view is not forwarded.
    view = Utils.findRequiredView(source, R.id.dHeg, "method 'onViewTask'");
    viewTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewTask();
      }
    });
    // onMainClick receives the clicked view, like the other handlers that take an argument.
    view = Utils.findRequiredView(source, R.id.dNpB, "method 'onMainClick'");
    viewMainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The check comes before any clearing, so a repeated call changes nothing and fails at once.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    // Clearing target first means that even if a later step throws, any further call reports the
    // bindings as already cleared instead of running the clearing again.
    this.target = null;

    // Nulls every activity field bound in the constructor so the activity stops holding views.
    // After this the activity must not touch these fields, or it gets a NullPointerException.
    target.title = null;
    target.mLlSetting = null;
    target.ll_short_video = null;
    target.mRlTv = null;
    target.mMediaRouteButton = null;
    target.view_chromecast_cover = null;
    target.rl_home_cast = null;
    target.fl_record = null;
    target.tv_record_txt = null;
    target.tv_record_go = null;
    target.mViewPager = null;
    target.fl_notice = null;
    target.me_2 = null;
    target.action_setting = null;
    target.action_short_video = null;
    target.action_tv = null;
    target.mIvIconTask = null;
    target.tv_message_size = null;
    target.mRlRight = null;
    target.tv_mine = null;
    target.tv_tv = null;
    target.tv_remove = null;
    target.tv_setting = null;
    target.tv_short_video = null;
    target.tv_main_search = null;
    target.ivMine = null;
    target.action_remove = null;
    target.iv_icon_setting = null;
    target.ll_me = null;
    target.rl_home_movie = null;
    target.action_home_movie = null;
    target.iv_movie_screen = null;
    target.tv_home_movie = null;
    target.tv_filter = null;
    target.tv_movie_gosearch = null;
    target.btn_retry = null;
    target.ll_normal = null;
    target.ll_examine = null;
    target.ll_home_examine1 = null;
    target.action_home_examine1 = null;
    target.tv_home_examine1 = null;
    target.ll_home_examine2 = null;
    target.action_home_examine2 = null;
    target.iv_movie_tv_history = null;
    target.tv_home_examine2 = null;
    target.ll_botton_view = null;
    target.iv_code_gift = null;
    target.rl_movie_to_music_click = null;
    target.tv_m_to_m_redpoint = null;
    target.tv_m_to_m_text = null;
    target.tvMeDownedNew = null;
    target.tv_has_local_music_home2 = null;

    // Removing each listener cuts the link from the view to the anonymous listener, which captures
    // target. Nulling the binder field then drops this binder's own reference. Every click binding
    // in the constructor has a pair here, so a new click binding needs a matching pair.
    viewLlSetting.setOnClickListener(null);
    viewLlSetting = null;
    viewLlShortVideo.setOnClickListener(null);
    viewLlShortVideo = null;
    viewRlTv.setOnClickListener(null);
    viewRlTv = null;
    viewIvMine.setOnClickListener(null);
    viewIvMine = null;
    viewIvIconSetting.setOnClickListener(null);
    viewIvIconSetting = null;
    viewLlMe.setOnClickListener(null);
    viewLlMe = null;
    viewRlHomeMovie.setOnClickListener(null);
    viewRlHomeMovie = null;
    viewIvMovieScreen.setOnClickListener(null);
    viewIvMovieScreen = null;
    viewTvMovieGosearch.setOnClickListener(null);
    viewTvMovieGosearch = null;
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
    viewLlHomeExamine1.setOnClickListener(null);
    viewLlHomeExamine1 = null;
    viewLlHomeExamine2.setOnClickListener(null);
    viewLlHomeExamine2 = null;
    viewIvMovieTvHistory.setOnClickListener(null);
    viewIvMovieTvHistory = null;
    viewIvCodeGift.setOnClickListener(null);
    viewIvCodeGift = null;
    viewRlMovieToMusicClick.setOnClickListener(null);
    viewRlMovieToMusicClick = null;
    viewClick.setOnClickListener(null);
    viewClick = null;
    viewAction.setOnClickListener(null);
    viewAction = null;
    viewTask.setOnClickListener(null);
    viewTask = null;
    viewMainClick.setOnClickListener(null);
    viewMainClick = null;
  }
}
