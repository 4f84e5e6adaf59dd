/*
 * Shows a list of reply notices, merging ones stored through AppRepository with new ones fetched
 * from the server, and lets the user open, hide or delete them. On create, loadData reads stored
 * notices, drops those without a root id or with unread 1, and hands the rest to getServerData.
 * getServerData merges in server results, saves the new ones and fills the shared mNotices list
 * behind the adapter. Reloads after a change call loadData(false), which replaces mNotices with
 * stored notices only. The visibility of llManager doubles as the edit-mode flag, which resetUI
 * toggles and which clicks, back presses and select-all all check.
 */
package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.AppRepository;
import com.zenronor.lesy.data.bean.Notice;
import com.zenronor.lesy.data.bean.comment.NoticeListResponse;
import com.zenronor.lesy.ui.adapter.CommentListAdapter;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.LinkRouter;
import com.zenronor.lesy.util.NetworkUtils;
import com.zenronor.lesy.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NoticeListActivity extends BaseActivity implements CommentListAdapter.ItemClickListener {

    @BindView(R.id.deFf)
    ImageView ivBack;

    /**
     * Visible only in edit mode. Several methods read this visibility instead of keeping a
     * separate flag.
     */
    @BindView(R.id.dfcd)
    LinearLayout llManager;
    @BindView(R.id.dMku)
    TextView tv_select_ll;
    @BindView(R.id.dbYW)
    TextView tv_delete;
    @BindView(R.id.dffZ)
    RecyclerView rcyView;

    @BindView(R.id.dfwu)
    LinearLayout lyHeaderAll;
    @BindView(R.id.dIrZ)
    TextView toolbarTitle;

    /**
     * Backing list shared with messageNewAdapter. It is changed in place and the adapter notified,
     * so it must not be replaced with a new list.
     */
    private List<Notice.DataBean> mNotices;
    private CommentListAdapter messageNewAdapter;

    @BindView(R.id.ddjk)
    RelativeLayout layout_loading;
    @BindView(R.id.dGQu)
    RelativeLayout rlNotice;
    @BindView(R.id.djSE)
    ImageView ivIconPlay;
    @BindView(R.id.dNal)
    TextView tvNotifyTxt;
    @BindView(R.id.dNaG)
    TextView tvNotifyOpen;
    @BindView(R.id.dBiL)
    ImageView ivNotifyClose;

    @Override
    protected int getLayoutId() {
        return R.layout.o7insecure_tooltip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sends 0 when notifications are enabled and 1 when not.
        AnalyticsLogger.sendCountEvent(NetworkUtils.isNotificationEnabled(this) ? 0 : 1);

        iniView();

        // This is the only call with true, so getServerData runs only while mNotices is still
        // empty.
        loadData(true);

        PrefsUtil.putBoolean(this, "MASSAGE_COMMENT_DOT", false);
        PrefsUtil.putBoolean(this, "MASSAGE_COMMENT_TAB", false);
        PrefsUtil.putBoolean(this, "MASSAGE_COMMENT_DING", false);


    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, NoticeListActivity.class));
    }

    private void iniView() {

        // The loading overlay stays visible until a getServerData callback hides it.
        layout_loading.setVisibility(View.VISIBLE);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(linearLayoutManager);
        mNotices = new ArrayList<>();
        messageNewAdapter = new CommentListAdapter(this, mNotices);
        messageNewAdapter.setItemOnClickListener(this);


        rcyView.setAdapter(messageNewAdapter);
    }


    /**
     * With loadServerData true, stored notices are merged with the server before display. With
     * false, stored notices alone replace the current list.
     */
    private void loadData(final boolean loadServerData) {

        AppRepository.getInstance().noticeList()
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<Notice.DataBean>, List<Notice.DataBean>>() {
                    @Override
                    public List<Notice.DataBean> call(List<Notice.DataBean> dataBeans) {
                        List<Notice.DataBean> lists = new ArrayList<>();
                        if (dataBeans != null) {
                            for (Notice.DataBean bean : dataBeans) {
                                // Keeps notices with a non-empty root id and unread other than 1.
                                // deleteItem sets unread to 1, which is how an item it handles
                                // drops out on the next reload.
                                if (!TextUtils.isEmpty(bean.getRoot_id()) && bean.getUnread() != 1) {
                                    lists.add(bean);
                                }
                            }
                        }
                        return lists;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Notice.DataBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Notice.DataBean> lists) {

                        // The filtered list is a new ArrayList, so getServerData may change it
                        // freely.
                        if (loadServerData) {
                            getServerData(lists);
                        } else {
                            mNotices.clear();
                            mNotices.addAll(lists);
                            messageNewAdapter.notifyDataSetChanged();
                        }


                    }
                });
    }

    private void getServerData(final List<Notice.DataBean> localNotices) {
        // The stored MassageCommentData value, "0" when none is stored, is sent with the request,
        // and the first returned item's date replaces it below.
        ApiService.getDateInfo360(PrefsUtil.getString(this, "MassageCommentData", "0"), new ResultCallback() {
            @Override
            public void onSuccess(int CmdId, String responseBody) {

                if (layout_loading != null) {
                    layout_loading.setVisibility(View.GONE);
                }
                NoticeListResponse noticeListResponse = GsonUtils.fromJson2(responseBody, NoticeListResponse.class);
                if (noticeListResponse != null) {
                    if (noticeListResponse.getData() != null) {
                        List<Notice.DataBean> dataBeans = noticeListResponse.getData().getList();

                        List<Notice.DataBean> same = new ArrayList<>();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            for (Notice.DataBean noticeInfo : dataBeans) {
                                // Each server item is copied into the local fields. date becomes
                                // push_time, or 0 when empty, and a non-integer date makes
                                // parseInt throw. id becomes jobid, and an a_type of "1" or "2"
                                // sets flag and the matching id and name fields.
                                if (TextUtils.isEmpty(noticeInfo.getDate())) {
                                    noticeInfo.setPush_time(0);
                                } else {
                                    noticeInfo.setPush_time(Integer.parseInt(noticeInfo.getDate()));

                                }
                                noticeInfo.setJobid(noticeInfo.getId());
                                if (TextUtils.equals(noticeInfo.getA_type(), "1")) {
                                    noticeInfo.setFlag("17");
                                    noticeInfo.setMid(noticeInfo.getV_id());
                                    noticeInfo.setMname(noticeInfo.getTitle());
                                } else if (TextUtils.equals(noticeInfo.getA_type(), "2")) {
                                    noticeInfo.setFlag("playTT_Coment");
                                    noticeInfo.setTTid(noticeInfo.getTid());
                                    noticeInfo.setTTname(noticeInfo.getTitle());
                                }

                                // Collects the stored copy of any notice the server sent again,
                                // matched by id, so it is removed below and the server copy takes
                                // its place.
                                for (int i = 0; i < localNotices.size(); i++) {
                                    if (TextUtils.equals(noticeInfo.getId(), localNotices.get(i).getId())) {
                                        same.add(localNotices.get(i));
                                        break;
                                    }
                                }
                            }
                            if (localNotices.size() > 0) {
                                localNotices.removeAll(same);
                            }

                            // Saves the first server item's date for the next request. This only
                            // runs when the server returned at least one item.
                            PrefsUtil.putString(NoticeListActivity.this, "MassageCommentData", dataBeans.get(0).getDate());

                            // The server items always go in front of the stored notices. For
                            // example, 3 stored and 2 new give new, new, then the 3 stored; 1
                            // stored and 2 new give new, new, stored.
                            localNotices.addAll(0, dataBeans);
                            // Passes the server items to insertNotices, and the list is shown
                            // without waiting for that to finish.
                            AppRepository.getInstance().insertNotices(dataBeans)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe();
                        }


                    }
                }
                // Appends rather than replaces, which relies on mNotices being empty on this first
                // load. When the response or its data is null, only the stored notices are shown.
                mNotices.addAll(localNotices);
                if (messageNewAdapter != null) {
                    messageNewAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailed(int CmdId, String msg) {
                if (layout_loading != null) {
                    layout_loading.setVisibility(View.GONE);
                }

                // On failure the stored notices are shown unchanged.
                mNotices.addAll(localNotices);
                if (messageNewAdapter != null) {

                    messageNewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.deFf, R.id.dNaG,  R.id.dMku, R.id.dbYW, R.id.dBiL,R.id.djSE })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.deFf:
                finish();
                break;

            case R.id.dMku:
                //全选或不全选
                CommentListAdapter messageNewAdapter = this.messageNewAdapter;
                // checkAll is true unless every notice is already checked. With 3 of 5 checked,
                // setCheckAlls(true) is called, and with 5 of 5 checked, setCheckAlls(false).
                List<Notice.DataBean> selectedMsgList = messageNewAdapter.getCheckedResources();
                boolean checkAll = !(selectedMsgList.size() == mNotices.size());  //没有全部选中
                messageNewAdapter.setCheckAlls(checkAll);
                break;
            case R.id.dNaG:
                AnalyticsLogger.sendIdStringEvent3("", 7);
                NetworkUtils.openNotificationSettings(this);

                break;
            case R.id.dbYW:
                deleteData();
                break;
            case R.id.dBiL:
                AnalyticsLogger.sendIdStringEvent3("", 8);
                // Hides the offline banner until the next onResume finds no network again.
                rlNotice.setVisibility(View.GONE);
                break;
            case R.id.djSE:
                AnalyticsLogger.sendSingleValueEvent("5");
                // This icon toggles edit mode through resetUI.
                resetUI();
                break;
        }
    }

    /**
     * Passes the checked notices to deleteNotice, and on completion reloads stored notices and
     * toggles edit mode. With nothing checked it does nothing and edit mode stays on.
     */
    private void deleteData() {
        if (null != messageNewAdapter) {
            AnalyticsLogger.sendIdStringEvent3("", 5);
            List<Notice.DataBean> checkEMs = messageNewAdapter.getCheckedResources();
            if (checkEMs.size() > 0) {
                AppRepository.getInstance().deleteNotice(checkEMs)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<Notice.DataBean>>() {
                            @Override
                            public void onCompleted() {
                                loadData(false);
                                resetUI();

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<Notice.DataBean> listToDeleteMsg) {

                            }
                        });
            }
        }
    }


    private void updateData() {
        if (null != messageNewAdapter) {
            AnalyticsLogger.sendIdStringEvent3("", 6);
            //noinspection unchecked
            final List<Notice.DataBean> checkEMs = messageNewAdapter.getCheckedResources();
            if (checkEMs.size() > 0) {
                AppRepository.getInstance().updateNotices(checkEMs)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<Notice.DataBean>>() {
                            @Override
                            public void onCompleted() {
                                loadData(false);
                                resetUI();


                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<Notice.DataBean> listToDeleteMsg) {

                            }
                        });
            }
        }
    }

    /**
     * Toggles edit mode. Leaving it calls setEditAll(false) and setCheckAlls(false), while
     * entering it only calls setEditAll(true), so callers that mean to leave edit mode must call
     * it only while llManager is visible.
     */
    private void resetUI() {

        if (llManager.getVisibility() == View.VISIBLE) {

            llManager.setVisibility(View.GONE);
            messageNewAdapter.setEditAll(false);
            messageNewAdapter.setCheckAlls(false);

        } else {

            llManager.setVisibility(View.VISIBLE);
            messageNewAdapter.setEditAll(true);
        }


    }


    @Override
    public void checkItemOnClickListener() {

        if (messageNewAdapter != null) {
            List result = messageNewAdapter.getCheckedResources();
            int size = result.size();
            if (size <= 0) {

                tv_select_ll.setText(LanguageManager.getInstance().getStringById(540));
                tv_delete.setText(LanguageManager.getInstance().getStringById(583));
                tv_delete.setTextColor(getResources().getColor(R.color.aBV));
            } else {
                tv_delete.setTextColor(getResources().getColor(R.color.aFY));
                tv_delete.setText(LanguageManager.getInstance().getStringById(583) + "(" + size + ")");

                if (result.size() == mNotices.size()) {
                    tv_select_ll.setText(LanguageManager.getInstance().getStringById(246));
                } else {
                    tv_select_ll.setText(LanguageManager.getInstance().getStringById(540));

                }
            }

        }

    }

    @Override
    public void deleteItem(Notice.DataBean model, int position) {
        AnalyticsLogger.sendSingleValueEvent("4");
        model.setUnread(1);
        AppRepository.getInstance().updateNotice(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Notice.DataBean>() {
            @Override
            public void onCompleted() {

                loadData(false);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Notice.DataBean dataBean) {

            }
        });
    }

    @Override
    public void itemOnClickListener(Notice.DataBean model, int position) {
        // In edit mode a tap does not navigate.
        if (llManager.getVisibility() == View.VISIBLE) {
            return;
        }
        AnalyticsLogger.sendSingleValueEvent("1");

        LinkRouter.routeDataBean(this, model);


    }

    @Override
    public void onBackPressed() {

        // Back leaves edit mode first, and only a press outside edit mode closes the screen.
        if (llManager.getVisibility() == View.VISIBLE) {

            resetUI();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void setViewText() {
        // The title is a fixed English string, while the other labels come from LanguageManager.
        toolbarTitle.setText("Replies");
        tv_select_ll.setText(LanguageManager.getInstance().getStringById(540));

        ivIconPlay.setImageResource(R.drawable.r12verbose_dialog);
        tvNotifyTxt.setText(LanguageManager.getInstance().getStringById(708));
        tvNotifyOpen.setText(LanguageManager.getInstance().getStringById(701));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The notification prompt is shown whenever the screen resumes with notifications off, and
        // it is not hidden here when they are turned on.
        if (!NetworkUtils.isNotificationEnabled(this)) {
            rlNotice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String pageName() {
        return null;
    }
}
