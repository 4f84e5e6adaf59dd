package com.zenronor.lesy.data;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.zenronor.lesy.data.bean.Notice;
import com.zenronor.lesy.data.bean.SearchResultBean;
import com.zenronor.lesy.downservice.OkHttpProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

/**
 * The LiteOrm tables behind AppRepository. Each call runs when subscribed, on the subscriber's
 * scheduler.
 */
class AppLocalDataSource implements AppContract {

    private final LiteOrm liteOrm;

    AppLocalDataSource(LiteOrm liteOrm) {
        this.liteOrm = liteOrm;
    }

    @Override
    public Observable<List<SearchResultBean.SearchMovieDetailBean2>> insertWidget(List<SearchResultBean.SearchMovieDetailBean2> items) {
        return Observable.fromCallable(() -> {
            liteOrm.insert(items, ConflictAlgorithm.Replace);
            return items;
        });
    }

    /**
     * A null list (nothing cached yet) deletes nothing.
     */
    @Override
    public Observable<List<SearchResultBean.SearchMovieDetailBean2>> deleteWidget(List<SearchResultBean.SearchMovieDetailBean2> items) {
        return Observable.fromCallable(() -> {
            if (items != null) {
                liteOrm.delete(items);
            }
            return items;
        });
    }

    @Override
    public Observable<List<SearchResultBean.SearchMovieDetailBean2>> widgetList() {
        return Observable.fromCallable(() -> liteOrm.query(SearchResultBean.SearchMovieDetailBean2.class));
    }

    /**
     * True when the user is logged in and a stored notice is still unread (unread 1 marks a read
     * notice).
     */
    @Override
    public Observable<Boolean> selectAllRedPoint(boolean isSeleted) {
        return Observable.fromCallable(() -> {
            if (isSeleted) {
                for (Notice.DataBean bean : liteOrm.query(Notice.DataBean.class)) {
                    if (bean.getUnread() != 1) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @Override
    public Observable<List<Notice.DataBean>> insertNotices(List<Notice.DataBean> noticeList) {
        return Observable.fromCallable(() -> {
            liteOrm.insert(noticeList, ConflictAlgorithm.Replace);
            return noticeList;
        });
    }

    /**
     * Marks the notice read and stores it.
     */
    @Override
    public Observable<Notice.DataBean> updateNotice(Notice.DataBean dataBean) {
        return Observable.fromCallable(() -> {
            dataBean.setUnread(1);
            liteOrm.save(dataBean);
            return dataBean;
        });
    }

    @Override
    public Observable<List<Notice.DataBean>> noticeList() {
        return Observable.fromCallable(() -> liteOrm.query(Notice.DataBean.class));
    }

    /**
     * Marks the notices read and stores them.
     */
    @Override
    public Observable<List<Notice.DataBean>> updateNotices(List<Notice.DataBean> beans) {
        return Observable.fromCallable(() -> {
            for (Notice.DataBean bean : beans) {
                bean.setUnread(1);
            }
            liteOrm.insert(beans, ConflictAlgorithm.Replace);
            return beans;
        });
    }

    @Override
    public Observable<List<Notice.DataBean>> deleteNotice(List<Notice.DataBean> beans) {
        return Observable.fromCallable(() -> {
            liteOrm.delete(beans);
            return beans;
        });
    }

    /**
     * Downloads the picture at url into file_path as hqdefault.jpg, the cover name the download
     * screens read.
     */
    @Override
    public Observable<File> saveImageToLocal2(String url, String file_path) {
        return Observable.fromCallable(() -> {
            File file = new File(file_path, "hqdefault.jpg");
            try (Response response = OkHttpProvider.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IllegalStateException("HTTP " + response.code() + " for " + url);
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return file;
        });
    }
}
