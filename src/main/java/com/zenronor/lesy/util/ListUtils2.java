/*
 * Copies the eight playback fields (id, title, poster, rate, source, progress, total, save date)
 * field by field between HistoryBean, RecentTvItem and RecentMovieItem. It sorts rows by save date
 * and turns feed beans into list rows, once by a Gson round trip and once by hand. The other
 * history and sort methods are plain aliases.
 */
package com.zenronor.lesy.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenronor.lesy.data.bean.HistoryBean;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.data.bean.RecentMovieItem;
import com.zenronor.lesy.data.bean.RecentTvItem;
import com.zenronor.lesy.data.bean.SearchResultBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Converts between the history/list beans. Null lists stay null.
 */
public class ListUtils2 {

    // TV history rows as the common recent-movie rows.
    public static ArrayList<RecentMovieItem> toArrayList(List<HistoryBean> history) {
        // A null list gives null, not an empty list, so callers must check for it.
        if (history == null) {
            return null;
        }
        ArrayList<RecentMovieItem> items = new ArrayList<>();
        for (HistoryBean bean : history) {
            RecentMovieItem item = new RecentMovieItem();
            item.movieId = bean.movieId;
            item.title = bean.title;
            item.postUrl = bean.postUrl;
            item.rate = bean.rate;
            item.videofrom = bean.videofrom;
            item.playProgress = bean.playProgress;
            item.totalPlayProgress = bean.totalPlayProgress;
            // Assignment copies references, so the source bean and the new item share the same
            // date object.
            item.savedate = bean.savedate;
            items.add(item);
        }
        return items;
    }

    public static ArrayList<RecentMovieItem> historyToMovieItems(List<HistoryBean> history) {
        return toArrayList(history);
    }

    public static ArrayList<RecentMovieItem> toMovieHistories(List<HistoryBean> history) {
        return toArrayList(history);
    }

    public static ArrayList<RecentMovieItem> toCachedVideoList(List<HistoryBean> history) {
        return toArrayList(history);
    }

    /**
     * The same eight-field copy as toArrayList, from TV rows; null also gives null.
     */
    public static ArrayList<RecentMovieItem> recentToMovieItems(List<RecentTvItem> recent) {
        if (recent == null) {
            return null;
        }
        ArrayList<RecentMovieItem> items = new ArrayList<>();
        for (RecentTvItem tv : recent) {
            RecentMovieItem item = new RecentMovieItem();
            item.movieId = tv.movieId;
            item.title = tv.title;
            item.postUrl = tv.postUrl;
            item.rate = tv.rate;
            item.videofrom = tv.videofrom;
            item.playProgress = tv.playProgress;
            item.totalPlayProgress = tv.totalPlayProgress;
            item.savedate = tv.savedate;
            items.add(item);
        }
        return items;
    }

    /**
     * The reverse of toArrayList for one row; item must be non-null.
     */
    public static HistoryBean toHistoryBean(RecentMovieItem item) {
        HistoryBean bean = new HistoryBean();
        bean.movieId = item.movieId;
        bean.title = item.title;
        bean.postUrl = item.postUrl;
        bean.rate = item.rate;
        bean.videofrom = item.videofrom;
        bean.playProgress = item.playProgress;
        bean.totalPlayProgress = item.totalPlayProgress;
        bean.savedate = item.savedate;
        return bean;
    }

    public static List<HistoryBean> toHistoryBeans(List<RecentMovieItem> items) {
        // Unlike toArrayList there is no null check, so items must not be null.
        List<HistoryBean> beans = new ArrayList<>();
        for (RecentMovieItem item : items) {
            beans.add(toHistoryBean(item));
        }
        return beans;
    }

    // Most recently watched first.
    public static void sortList(List<RecentMovieItem> items) {
        // The list is sorted in place and stably, so items with equal dates keep their order.
        Collections.sort(items, (a, b) -> {
            // A missing save date counts as 0 and so sorts after every dated item.
            long ta = a.savedate == null ? 0 : a.savedate.getTime();
            long tb = b.savedate == null ? 0 : b.savedate.getTime();
            // The arguments are compared in reverse for descending order: dates at 100 and 200 ms
            // put the 200 item first.
            return Long.compare(tb, ta);
        });
    }

    public static void sortHistories(List<RecentMovieItem> items) {
        sortList(items);
    }

    public static void sortCachedVideos(List<RecentMovieItem> items) {
        sortList(items);
    }

    // A "more" page of cards as row entries; fields of the same name carry over (the row beans
    // have no setters).
    public static List<MovieListResponse.DataBeanX.DataBean> toDataBeans(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> beans) {
        // Serializes the cards to JSON and parses that as the row type, so only fields whose JSON
        // names match are filled; the others keep the row bean's defaults.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(beans), new TypeToken<List<MovieListResponse.DataBeanX.DataBean>>() {
        }.getType());
    }

    // Ordered-feed results as single-card rows (data_type "100").
    public static ArrayList<MovieListItem> toMovieListItems(List<SearchResultBean.SearchMovieDetailBean2> beans) {
        ArrayList<MovieListItem> items = new ArrayList<>();
        for (SearchResultBean.SearchMovieDetailBean2 bean : beans) {
            MovieListItem item = new MovieListItem();
            item.id = bean.id;
            item.title = bean.title;
            item.cover = bean.cover;
            item.m_type_2 = bean.m_type_2;
            // data_type is always "100" here; any MovieListItem field not set above keeps its
            // default.
            item.data_type = "100";
            items.add(item);
        }
        return items;
    }
}
