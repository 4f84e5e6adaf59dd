package com.zenronor.lesy.data;

import com.zenronor.lesy.data.bean.Notice;
import com.zenronor.lesy.data.bean.SearchResultBean;
import com.zenronor.lesy.data.db.LiteOrmHelper;

import java.io.File;
import java.util.List;

import rx.Observable;

/**
 * Process-wide single point of access to local data. Every method passes straight to
 * AppLocalDataSource. Behaviour and threading come from there.
 */
public class AppRepository implements AppContract {

    /**
     * volatile is needed for the double-checked locking in getInstance(). Without it, another
     * thread could see a reference to an object that is not yet fully built.
     */
    private volatile static AppRepository sInstance = null;

    private AppLocalDataSource mLocalDataSource;

    /**
     * Private so getInstance() is the only way to get the object. It needs LiteOrmHelper.getInstance()
     * (so App.getInstance()) to be ready the first time this runs.
     */
    private AppRepository() {
        mLocalDataSource = new AppLocalDataSource(LiteOrmHelper.getInstance());
    }

    /**
     * Double-checked locking. The first check skips the lock once the instance exists. The second
     * check, inside the lock, stops two threads that both saw null from each building one.
     */
    public static AppRepository getInstance() {
        if (sInstance == null) {
            synchronized (AppRepository.class) {
                if (sInstance == null) {
                    sInstance = new AppRepository();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Observable<List<SearchResultBean.SearchMovieDetailBean2>> insertWidget(List<SearchResultBean.SearchMovieDetailBean2> items) {
        return mLocalDataSource.insertWidget(items);
    }

    @Override
    public Observable<List<SearchResultBean.SearchMovieDetailBean2>> deleteWidget(List<SearchResultBean.SearchMovieDetailBean2> items) {
        return mLocalDataSource.deleteWidget(items);
    }

    @Override
    public Observable<List<SearchResultBean.SearchMovieDetailBean2>> widgetList() {
        return mLocalDataSource.widgetList();
    }

    @Override
    public Observable<Boolean> selectAllRedPoint(boolean isSeleted) {
        return mLocalDataSource.selectAllRedPoint(isSeleted);
    }

    @Override
    public Observable<List<Notice.DataBean>> insertNotices(List<Notice.DataBean> noticeList) {
        return mLocalDataSource.insertNotices(noticeList);
    }

    @Override
    public Observable<Notice.DataBean> updateNotice(Notice.DataBean dataBean) {
        return mLocalDataSource.updateNotice(dataBean);
    }

    @Override
    public Observable<List<Notice.DataBean>> noticeList() {
        return mLocalDataSource.noticeList();
    }

    @Override
    public Observable<List<Notice.DataBean>> updateNotices(List<Notice.DataBean> beans) {
        return mLocalDataSource.updateNotices(beans);
    }

    @Override
    public Observable<List<Notice.DataBean>> deleteNotice(List<Notice.DataBean> beans) {
        return mLocalDataSource.deleteNotice(beans);
    }

    @Override
    public Observable<File> saveImageToLocal2(String url, String file_path) {
        return mLocalDataSource.saveImageToLocal2(url,file_path);
    }
}
