/*
 * Binds the first four movies of a freshly reloaded list onto the widget target held by a
 * WidgetListCallback, then pushes the views.
 */
package com.zenronor.lesy.ui.widget;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.data.bean.SearchResultBean;
import com.zenronor.lesy.util.PrefsUtil;

import java.util.List;

class RefreshFallbackCallback implements MovieWidgetProvider.OnMoviesLoadedListener {
    final WidgetListCallback outer;
    RefreshFallbackCallback(WidgetListCallback outer) { this.outer = outer; }

    @Override
    public void onLoaded(List<SearchResultBean.SearchMovieDetailBean2> list) {
        // Stamps the reload time before binding, even when too few movies came back.
        PrefsUtil.putLong(App.getContext(), "isHaveNextDay", System.currentTimeMillis());
        // With three or fewer movies no poster is bound, and the final update only re-sends the
        // existing views.
        if (list.size() > 3) {
            // Request codes 10 to 13 match those in WidgetListCallback, so each slot's click
            // intent replaces the earlier one.
            MovieWidgetProvider.bindMovieItem(outer.context, outer.views, R.id.img_movie1, list.get(0), outer.manager, outer.widgetId, 10);
            MovieWidgetProvider.bindMovieItem(outer.context, outer.views, R.id.img_movie2, list.get(1), outer.manager, outer.widgetId, 11);
            MovieWidgetProvider.bindMovieItem(outer.context, outer.views, R.id.img_movie3, list.get(2), outer.manager, outer.widgetId, 12);
            MovieWidgetProvider.bindMovieItem(outer.context, outer.views, R.id.img_movie4, list.get(3), outer.manager, outer.widgetId, 13);
        }
        outer.manager.updateAppWidget(outer.widgetId, outer.views);
    }
}
