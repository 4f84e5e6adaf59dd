/*
 * Keeps locally stored feedback entries (LiteOrm) in step with lists fetched from the server, and
 * reports remote entries that are newer than their stored copies. fetchFeedback calls the API,
 * parses the JSON and passes the list to handleFeedbackList, which notifies the
 * NewFeedbackListener about the first newer entry. syncFeedback scans a caller-supplied list the
 * same way, but reports every newer entry with its index and then signals completion. Both scans
 * run inside a Runnable given to ThreadUtils.runScheduled, and both decide "newer" only through
 * isUpdated, which compares update_time values numerically.
 */
package com.zenronor.lesy.cache;

import android.content.Context;
import android.text.TextUtils;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.bean.FeedbackEntity;
import com.zenronor.lesy.data.bean.FeedbackListResponse;
import com.zenronor.lesy.data.db.LiteOrmHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FeedbackSyncManager {

    /**
     * Holds the application instance that getInstance passes in, as a weak reference.
     */
    WeakReference<Context> contextRef;
    private static FeedbackSyncManager instance;
    /**
     * Shared by fetchFeedback and setListener, and read only when handleFeedbackList's scan runs,
     * so a later setListener call redirects a notice that is still pending.
     */
    private NewFeedbackListener listener;

    FeedbackSyncManager(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public static FeedbackSyncManager getInstance() {
        if (instance == null) {
            instance = new FeedbackSyncManager(App.getInstance());
        }
        return instance;
    }

    public interface SyncListener {
        void onFeedbackChanged(FeedbackEntity entity, int index);

        void onSyncComplete();
    }

    public interface NewFeedbackListener {
        void onNewFeedback(FeedbackEntity entity);
    }

    /**
     * Inside the Runnable, listener is this parameter, which shadows the NewFeedbackListener
     * field.
     */
    public void syncFeedback(final FeedbackListResponse data, final SyncListener listener) {

        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {
                DataBase dataBase = LiteOrmHelper.getInstance();
                List<FeedbackEntity> localEntities = dataBase.query(FeedbackEntity.class);
                // With an empty table the whole remote list is inserted and the method returns
                // here, so neither onFeedbackChanged nor onSyncComplete is called for that sync.
                if (localEntities == null || localEntities.size() == 0) {
                    dataBase.insert(data.data);
                    return;
                }

                int size = data.data.size();
                long beginTime = System.currentTimeMillis();
                for (int i = 0; i < size; i++) {
                    FeedbackEntity remoteEntity = data.data.get(i);
                    // Looks up the stored entry with the same fb_id and uses only the first match.
                    // Remote entries with no stored match are skipped, and nothing is written back
                    // on this path, so stored rows keep their old update_time.
                    ArrayList<FeedbackEntity> localEntitiesTmp = dataBase.query(QueryBuilder.create(FeedbackEntity.class).whereIn("fb_id", remoteEntity.feedbackId));
                    if (localEntitiesTmp == null || localEntitiesTmp.size() <= 0) {
                        continue;
                    }
                    FeedbackEntity localEntity = localEntitiesTmp.get(0);
                    if (isUpdated(remoteEntity, localEntity)) {
                        if (listener != null) {
                            // i is the position in data.data, so a caller can update the matching
                            // row of a list built from that same response.
                            listener.onFeedbackChanged(remoteEntity, i);
                        }
                    }
                }

                if (listener != null) {
                    listener.onSyncComplete();
                }
            }
        });
    }

    public void fetchFeedback(NewFeedbackListener listener) {
        this.listener = listener;
        ApiService.getInfo328(new ResultCallback() {
            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onSuccess(int i, String s) {
                // A response that fails to parse or has no data list is dropped silently, just as
                // API failures are in onFailed.
                FeedbackListResponse response = GsonUtils.fromJson2(s, FeedbackListResponse.class);
                if (response == null || response.data == null) {
                    return;
                }
                handleFeedbackList(response);
            }
        });
    }

    /**
     * Same scan as syncFeedback, but it reports at most one entry through the shared listener
     * field.
     */
    private void handleFeedbackList(FeedbackListResponse data) {
        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {
                DataBase dataBase = LiteOrmHelper.getInstance();
                List<FeedbackEntity> localEntities = dataBase.query(FeedbackEntity.class);
                if (localEntities == null || localEntities.size() == 0) {
                    dataBase.insert(data.data);
                    return;
                }

                long beginTime = System.currentTimeMillis();
                for (FeedbackEntity remoteEntity : data.data) {
                    ArrayList<FeedbackEntity> localEntitiesTmp = dataBase
                            .query(QueryBuilder.create(FeedbackEntity.class)
                                    .whereIn("fb_id", remoteEntity.feedbackId));
                    if (localEntitiesTmp == null || localEntitiesTmp.size() <= 0) {
                        continue;
                    }
                    FeedbackEntity localEntity = localEntitiesTmp.get(0);
                    if (isUpdated(remoteEntity, localEntity)) {
                        if (listener != null) {
                            listener.onNewFeedback(remoteEntity);
                        }
                        // Breaks even when no listener is set, so the entries after the first
                        // newer one are never checked in that run.
                        break;
                    }
                }
            }
        });
    }

    /**
     * Both update_time strings are parsed as numbers. For example, remote "12" against local "9.5"
     * gives true, while equal values or a blank local update_time give false. A null remote
     * content gives false even when its time is newer.
     */
    public boolean isUpdated(FeedbackEntity remoteEntity, FeedbackEntity localEntity) {
        if (remoteEntity == null || remoteEntity.update_time == null || remoteEntity.content == null) {
            return false;
        }
        if (localEntity == null) {
            return false;
        }
        if (!TextUtils.isEmpty(remoteEntity.update_time)
                && !TextUtils.isEmpty(localEntity.update_time)
                && Double.parseDouble(remoteEntity.update_time) > Double.parseDouble(localEntity.update_time)) {
            return true;
        }
        return false;
    }

    /**
     * The newest update_time of the stored feedback ("" when there is none), sent with each new
     * feedback (/5/).
     */
    public String getUpdateTime() {
        String newest = "";
        for (FeedbackEntity entity : LiteOrmHelper.getInstance().query(FeedbackEntity.class)) {
            // The first non-empty value is taken as it is, and later ones replace it only when
            // numerically larger; for example, stored values "3", "" and "7.5" give "7.5".
            if (!TextUtils.isEmpty(entity.update_time)
                    && (newest.isEmpty() || Double.parseDouble(entity.update_time) > Double.parseDouble(newest))) {
                newest = entity.update_time;
            }
        }
        return newest;
    }

    /**
     * Replaces the same field that fetchFeedback sets.
     */
    public void setListener(NewFeedbackListener listener) {
        this.listener = listener;
    }
}
