package com.zenronor.lesy.data;

import com.zenronor.lesy.data.bean.Notice;
import com.zenronor.lesy.data.bean.SearchResultBean;

import java.io.File;
import java.util.List;

import rx.Observable;

/**
 * Contract for the app's local data operations. Every call returns an rx Observable, so no work
 * runs until a caller subscribes.
 */
interface AppContract {
    Observable<List<SearchResultBean.SearchMovieDetailBean2>> insertWidget(List<SearchResultBean.SearchMovieDetailBean2> items);

    Observable<List<SearchResultBean.SearchMovieDetailBean2>> deleteWidget(List<SearchResultBean.SearchMovieDetailBean2> items);

    Observable<List<SearchResultBean.SearchMovieDetailBean2>> widgetList();

    Observable<Boolean>  selectAllRedPoint(boolean isSeleted);

    Observable<List<Notice.DataBean>> insertNotices(List<Notice.DataBean> noticeList);

    Observable<Notice.DataBean> updateNotice(Notice.DataBean dataBean);

    Observable<List<Notice.DataBean>> noticeList();

    Observable<List<Notice.DataBean>> updateNotices(List<Notice.DataBean> beans);

    Observable<List<Notice.DataBean>> deleteNotice(List<Notice.DataBean> beans);

    Observable<File> saveImageToLocal2(String url, String file_path);
}
