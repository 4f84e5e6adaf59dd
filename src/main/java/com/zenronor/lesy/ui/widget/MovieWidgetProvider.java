/*
 * Drives a home-screen widget that either shows four movie posters or only opens the app. onUpdate
 * chooses the mode for each widget id from DataSource.isDowbload(). In poster mode the stored
 * widget list goes to WidgetListCallback, which binds posters through bindMovieItem or falls back
 * to reloadWidgetMovies and RefreshFallbackCallback. Button taps in poster mode come back as
 * broadcasts to onReceive, which reads a tag extra and either launches SplashActivity or rebuilds
 * the widget. The static cachedMovies field and the widgetID and widgetPage preferences carry
 * state between these calls.
 */
package com.zenronor.lesy.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.data.AppRepository;
import com.zenronor.lesy.data.DataSource;
import com.zenronor.lesy.data.bean.MovieScreenResponse;
import com.zenronor.lesy.data.bean.SearchResultBean;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.ui.activity.SplashActivity;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.PrefsUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Home-screen widget provider.
 *
 * Two modes based on [DataSource.isDowbload]:
 *   - true  → shows four movie posters from the widget movie list
 *   - false → every tap simply opens the app
 */
public class MovieWidgetProvider extends AppWidgetProvider {

    /**
     * Holds the last non-empty list that WidgetListCallback accepted, and reloadWidgetMovies
     * passes it to deleteWidget. Because it is static it lives only as long as the process, and it
     * is null until a list has been accepted.
     */
    static List<SearchResultBean.SearchMovieDetailBean2> cachedMovies;

    // ── Static on-demand movie binding ───────────────────────────────────────

    /**
     * Loads poster for [movie] via ImageLoader and binds it to [viewId],
     * with a PendingIntent that opens the app on the detail page.
     */
    static void bindMovieItem(Context context, RemoteViews views, int viewId,
                              SearchResultBean.SearchMovieDetailBean2 movie,
                              AppWidgetManager manager, int widgetId, int requestCode) {
        // The image, the click intent and the widget update are all applied inside the load
        // callback. Until its bitmap arrives, a slot keeps its previous image and click target.
        // Each of the four loads pushes the whole shared RemoteViews to the widget again.
        ImageLoader.loadBitmap(context, movie.cover, new ImageLoader.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                views.setImageViewBitmap(viewId, bitmap);
                Intent launch = new Intent(context, SplashActivity.class);
                launch.putExtra("WIDGET_OPEN_DETAIL", 1004);
                launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                // putSerializable only compiles because the movie bean is Serializable, so the
                // whole movie object travels inside the launch intent.
                bundle.putSerializable("openWidget", movie);
                launch.putExtras(bundle);
                // Intent extras do not make PendingIntents distinct, so each slot needs its own
                // request code (callers use 10 to 13). FLAG_UPDATE_CURRENT then swaps in the
                // newest movie for that slot instead of keeping the old extras.
                PendingIntent pi = PendingIntent.getActivity(context, requestCode, launch,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(viewId, pi);
                manager.updateAppWidget(widgetId, views);
            }
        });
    }

    /**
     * Receives the list as stored by insertWidget once a reload finishes. RefreshFallbackCallback
     * is its implementation.
     */
    interface OnMoviesLoadedListener {
        void onLoaded(List<SearchResultBean.SearchMovieDetailBean2> list);
    }

    /**
     * Deletes the cached widget movies, fetches a fresh list, stores it and
     * hands the stored list to [listener].
     */
    static void reloadWidgetMovies(OnMoviesLoadedListener listener) {
        // The steps run strictly in order: the delete on the io scheduler, then the network fetch
        // started from onCompleted, then the insert, then the listener on the main thread. An
        // error in the delete or the fetch, or a reply without data.minfo, ends the chain and the
        // listener is never called.
        AppRepository.getInstance()
                .deleteWidget(cachedMovies)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SearchResultBean.SearchMovieDetailBean2>>() {
                    @Override
                    public void onCompleted() {
                        ApiService.getOrderedPage156("1", "100", "100", "100", 1, 20, "100",
                                0, new ResultCallback() {
                                    @Override
                                    public void onSuccess(int code, String json) {
                                        MovieScreenResponse movieResponse = GsonUtils.fromJson2(json, MovieScreenResponse.class);
                                        // The null checks cover a missing response, a missing data
                                        // or a missing minfo; any of these drops the reply
                                        // silently.
                                        if (movieResponse != null && movieResponse.data != null && movieResponse.data.minfo != null) {
                                            // Resets the page offset before storing, so the next
                                            // WidgetListCallback pass starts at the first four
                                            // movies of the new list.
                                            PrefsUtil.putInt(App.getContext(), "widgetPage", 0);
                                            AppRepository.getInstance()
                                                    .insertWidget(movieResponse.data.minfo)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Action1<List<SearchResultBean.SearchMovieDetailBean2>>() {
                                                        @Override
                                                        public void call(List<SearchResultBean.SearchMovieDetailBean2> storedMovies) {
                                                            if (listener != null) {
                                                                // The listener gets the list emitted by
                                                                // insertWidget, not the parsed minfo.
                                                                listener.onLoaded(storedMovies);
                                                            }
                                                        }
                                                    }, new Action1<Throwable>() {
                                                        @Override
                                                        public void call(Throwable throwable) {
                                                            Log.d("xxxutils", "insertWidget error", throwable);
                                                        }
                                                    });
                                        }
                                    }

                                    @Override
                                    public void onFailed(int errorCode, String errorMsg) {
                                        Log.d("xxxutils", errorMsg);
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<SearchResultBean.SearchMovieDetailBean2> list) {
                    }
                });
    }

    // ── Download-ready state ─────────────────────────────────────────────────

    public static void setupDownloadWidget(Context context,
                                           AppWidgetManager appWidgetManager,
                                           int appWidgetId) {
        // Stores the id so that the refresh broadcast, which carries no widget id, knows which
        // widget to rebuild. With several widgets, only the id written last is kept.
        PrefsUtil.putInt(App.getContext(), "widgetID", appWidgetId);
        String widgetTitle = context.getString(R.string.app_name);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_glance_downloaded);
        views.setTextViewText(R.id.tv_widget_title, widgetTitle);

        // Tag 1001: onReceive opens the app
        Intent openAppIntent = new Intent(context, MovieWidgetProvider.class);
        openAppIntent.setAction("com.zenronor.lesy.mywidget");
        openAppIntent.putExtra("intent_buttonid_tag", 1001);
        // Request codes 100 and 90 differ, so this broadcast and the refresh broadcast stay
        // separate PendingIntents even though their intents differ mainly in extras.
        PendingIntent openAppPI = PendingIntent.getBroadcast(context, 100, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.btn_refresh, openAppPI);

        // Tag 1003: onReceive rebuilds the widget with the next movies
        Intent refreshIntent = new Intent(context, MovieWidgetProvider.class);
        refreshIntent.setAction("com.zenronor.lesy.mywidget");
        refreshIntent.setPackage(context.getPackageName());
        refreshIntent.putExtra("intent_buttonid_tag", 1003);
        PendingIntent refreshPI = PendingIntent.getBroadcast(context, 90, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.btn_open_app, refreshPI);

        // Load the stored widget movie list
        AppRepository.getInstance().widgetList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WidgetListCallback(context, views, appWidgetManager, appWidgetId));

        // Pushes the title and button intents at once. The posters arrive later, when
        // WidgetListCallback and bindMovieItem update this same RemoteViews after the stored list
        // is read.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Guide mode reuses the poster layout but sends every tap straight to SplashActivity as an
     * activity PendingIntent. None of these taps reach onReceive, and no movie list is read.
     */
    public static void setupGuideWidget(Context context,
                                        AppWidgetManager appWidgetManager,
                                        int appWidgetId) {
        PrefsUtil.putInt(App.getContext(), "widgetID", appWidgetId);
        String widgetTitle = context.getString(R.string.app_name);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_glance_downloaded);
        views.setTextViewText(R.id.tv_widget_title, widgetTitle);

        Intent openApp = new Intent(context, SplashActivity.class);
        openApp.putExtra("WIDGET_OPEN_DETAIL", 1005);
        openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent openPI = PendingIntent.getActivity(context, 90, openApp, PendingIntent.FLAG_UPDATE_CURRENT);
        // Both calls use the same request code and an equal intent, so they return one shared
        // PendingIntent, and every tap in this mode delivers the 1005 extra.
        PendingIntent refreshPI = PendingIntent.getActivity(context, 90, openApp, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.btn_refresh, openPI);
        views.setOnClickPendingIntent(R.id.btn_open_app, refreshPI);

        // Poster taps open the app as well
        views.setOnClickPendingIntent(R.id.img_movie1, openPI);
        views.setOnClickPendingIntent(R.id.img_movie2, openPI);
        views.setOnClickPendingIntent(R.id.img_movie3, openPI);
        views.setOnClickPendingIntent(R.id.img_movie4, openPI);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * The framework calls onEnabled when the first instance is placed and onDisabled after the
     * last one is removed. Together they keep Show_Widget_Guide true while no instance exists.
     */
    @Override
    public void onDisabled(Context context) {
        AnalyticsLogger.sendIdOnlyEvent("2");
        PrefsUtil.putBoolean(context, "Show_Widget_Guide", true);
    }

    @Override
    public void onEnabled(Context context) {
        AnalyticsLogger.sendIdOnlyEvent("1");
        PrefsUtil.putBoolean(context, "Show_Widget_Guide", false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from the custom broadcast handling is swallowed, so super.onReceive still
        // runs after a failure.
        try {
            if (TextUtils.equals(intent.getAction(), "com.zenronor.lesy.mywidget")) {
                // A missing extra reads as 0 and, like any unknown tag, falls through the switch
                // with no effect.
                int id = intent.getIntExtra("intent_buttonid_tag", 0);
                switch (id) {
                    case 1001:  // Open-app button
                        AnalyticsLogger.sendPairStringEvent("2", "");
                        Intent openApp = new Intent(context, SplashActivity.class);
                        openApp.putExtra("WIDGET_OPEN_DETAIL", 1001);
                        openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(openApp);
                        break;
                    case 1003:  // Refresh button
                        AnalyticsLogger.sendPairStringEvent("4", "");
                        // Falls back to id 0 if no setup method has stored an id yet.
                        int widgetId = PrefsUtil.getInt(App.getContext(), "widgetID", 0);
                        AppWidgetManager manager = AppWidgetManager.getInstance(context);
                        setupDownloadWidget(context, manager, widgetId);
                        break;
                }
            }
        } catch (Exception ignored) {
        }
        // super.onReceive dispatches the standard widget broadcasts to onUpdate, onEnabled and
        // onDisabled. The custom action is not one of them, so it is handled only by the switch
        // above.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context,
                         AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Each id is set up on its own, but every setup overwrites the single widgetID preference.
        for (int id : appWidgetIds) {
            if (DataSource.isDowbload()) {
                setupDownloadWidget(context, appWidgetManager, id);
            } else {
                setupGuideWidget(context, appWidgetManager, id);
            }
        }
    }

}
