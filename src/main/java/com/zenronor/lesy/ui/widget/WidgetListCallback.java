/*
 * Receives the stored widget list from setupDownloadWidget and keeps the widget target (context,
 * views, manager, id). Both the direct binding here and the reload path through
 * RefreshFallbackCallback therefore update the same RemoteViews and widget id.
 */
package com.zenronor.lesy.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.data.bean.SearchResultBean;
import com.zenronor.lesy.util.DateFormatUtil;
import com.zenronor.lesy.util.PrefsUtil;

import java.util.List;

import rx.functions.Action1;

/**
 * Binds four stored movies starting at the saved page offset, or reloads the
 * list when it is empty or no longer current.
 */
class WidgetListCallback implements Action1<List<SearchResultBean.SearchMovieDetailBean2>> {
    final Context context;
    final RemoteViews views;
    final AppWidgetManager manager;
    final int widgetId;

    WidgetListCallback(Context context, RemoteViews views, AppWidgetManager manager, int widgetId) {
        this.context = context;
        this.views = views;
        this.manager = manager;
        this.widgetId = widgetId;
    }

    @Override
    public void call(List<SearchResultBean.SearchMovieDetailBean2> list) {
        if (list != null && list.size() >= 1 && !DateFormatUtil.isNewDay()) {
            // Only this branch refreshes cachedMovies, which a later reload hands to deleteWidget.
            MovieWidgetProvider.cachedMovies = list;
            int start = PrefsUtil.getInt(App.getContext(), "widgetPage", 0);
            // A non-empty list with fewer than 20 entries binds nothing and leaves whatever the
            // views already show.
            if (list.size() >= 20) {
                // Page offset 20 wraps back to the start
                int offset = (start == 20) ? 0 : start;
                MovieWidgetProvider.bindMovieItem(context, views, R.id.img_movie1, list.get(offset), manager, widgetId, 10);
                MovieWidgetProvider.bindMovieItem(context, views, R.id.img_movie2, list.get(offset + 1), manager, widgetId, 11);
                MovieWidgetProvider.bindMovieItem(context, views, R.id.img_movie3, list.get(offset + 2), manager, widgetId, 12);
                MovieWidgetProvider.bindMovieItem(context, views, R.id.img_movie4, list.get(offset + 3), manager, widgetId, 13);
                PrefsUtil.putInt(App.getContext(), "widgetPage", offset + 4);
            }
        } else {
            // RefreshFallbackCallback reads this callback's fields, so the reloaded posters land
            // on the same views and widget.
            MovieWidgetProvider.reloadWidgetMovies(new RefreshFallbackCallback(this));
        }
    }
}
