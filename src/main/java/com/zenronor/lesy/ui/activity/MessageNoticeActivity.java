/*
 * Shows the user's notices in a list with an edit mode for deleting or marking many at once. It
 * also shows a comment-box preview and a prompt to turn on notifications. onCreate wires the
 * adapter to the shared mNotices list and fetches it once. onResume refreshes the comment box, the
 * banner ad and the notification prompt each time the screen comes back. Edit mode exists only as
 * the visibility of cbEditParent: resetUI flips it, while item taps, the back key and the bulk
 * actions read it. Every AppRepository call subscribes on the io scheduler and delivers on the
 * main thread, so all view updates happen on the UI thread.
 */
package com.zenronor.lesy.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.data.AppRepository;
import com.zenronor.lesy.data.bean.Notice;
import com.zenronor.lesy.ui.adapter.MessageNoticeAdapter;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.LinkRouter;
import com.zenronor.lesy.util.NetworkUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.TextSpanUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Receives row taps and checkbox changes back from MessageNoticeActivity's adapter through the
 * ItemClickListener callbacks below.
 */
public class MessageNoticeActivity extends BaseActivity implements MessageNoticeAdapter.ItemClickListener {

    @BindView(R.id.deFf)
    ImageView ivBack;
    @BindView(R.id.dIrZ)
    TextView toolbarTitle;
    @BindView(R.id.djSE)
    ImageView ivIconPlay;
    @BindView(R.id.dfwu)
    LinearLayout lyHeaderAll;
    @BindView(R.id.dfcd)
    LinearLayout llManager;
    @BindView(R.id.dffZ)
    RecyclerView rcyView;
    @BindView(R.id.dbIO)
    CheckBox cbEditParent;
    @BindView(R.id.dGos)
    TextView tvDeleteLl;
    @BindView(R.id.dijj)
    TextView tvReadLl;
    @BindView(R.id.dNaG)
    TextView tvNotifyOpen;
    @BindView(R.id.dNal)
    TextView tvNotifyTxt;
    @BindView(R.id.dBiL)
    ImageView ivNotifyClose;
    @BindView(R.id.dGQu)
    RelativeLayout rlNotice;

    @BindView(R.id.dDlQ)
    LinearLayout banner_container;
    @BindView(R.id.dBeM)
    RelativeLayout rl_comment_box;
    @BindView(R.id.dagY)
    View view_comment_dot;
    @BindView(R.id.dgiW)
    TextView tv_c_des;


    /**
     * Created once in iniView; the null checks elsewhere only matter if a callback arrives before
     * that.
     */
    private MessageNoticeAdapter messageNewAdapter;
    /**
     * The same list instance is handed to the adapter, so loadData changes this list in place and
     * then notifies the adapter rather than passing it a new list.
     */
    private List<Notice.DataBean> mNotices;
    /**
     * Holds the first unread notice that has a root id, or null; it is cleared at the start of
     * every reSetCommentBox so an old preview never lingers.
     */
    private Notice.DataBean commentBoxBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iniView();
        loadData();
        // The flag is written as false on every creation of the screen; loadData has only started
        // its request at this point, so this does not wait for the list.
        PrefsUtil.putBoolean(App.getContext(), "MASSAGE_COMMENT_DING", false);


    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l12close_initial;
    }

    @Override
    protected void setViewText() {
        toolbarTitle.setText(LanguageManager.getInstance().getStringById(582));
        tvReadLl.setText(LanguageManager.getInstance().getStringById(369));
        tvDeleteLl.setText(LanguageManager.getInstance().getStringById(661));
        cbEditParent.setText(LanguageManager.getInstance().getStringById(540));
        ivIconPlay.setImageResource(R.drawable.r12verbose_dialog);
        // Sets the same text as the delete line above, so removing one of the two changes nothing
        // on screen.
        tvDeleteLl.setText(LanguageManager.getInstance().getStringById(661));
        tvNotifyTxt.setText(LanguageManager.getInstance().getStringById(708));
        tvNotifyOpen.setText(LanguageManager.getInstance().getStringById(701));
    }

    private void iniView() {
        // The list scrolls vertically; the adapter reads mNotices directly, which is why the list
        // must exist before the adapter is built.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(layoutManager);
        this.mNotices = new ArrayList<>();
        messageNewAdapter = new MessageNoticeAdapter(this, mNotices);
        messageNewAdapter.setItemOnClickListener(this);
        rcyView.setAdapter(messageNewAdapter);
        // The master checkbox forwards its state to the adapter; it also fires when resetUI calls
        // setChecked, which repeats setCheckAlls with the same value.
        cbEditParent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (messageNewAdapter != null) {
                    messageNewAdapter.setCheckAlls(isChecked);
                }
            }
        });
    }


    /**
     * Keeps only notices with an empty root id and a non-empty jobid. For example, [A(root "",
     * jobid "7"), B(root "5"), C(root "", jobid "")] leaves only A in the list, while B is the
     * kind that reSetCommentBox looks at. A null or empty response clears the adapter. A response
     * where every item is filtered out leaves an empty list. Errors are ignored, so the previous
     * rows stay on screen.
     */
    private void loadData() {
        AppRepository.getInstance().noticeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Notice.DataBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<Notice.DataBean> dataBeans) {
                        if (dataBeans != null && dataBeans.size() > 0) {
                            mNotices.clear();
                            for (Notice.DataBean bean : dataBeans) {
                                if (TextUtils.isEmpty(bean.getRoot_id()) && !TextUtils.isEmpty(bean.getJobid())) {
                                    mNotices.add(bean);
                                }
                            }
                            if (messageNewAdapter != null) {
                                messageNewAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (messageNewAdapter != null) {
                                messageNewAdapter.clearDatas();
                            }
                        }
                    }
                });
    }


    /**
     * Runs from onResume and fetches the same notice list again, this time looking for the
     * comment-box candidate instead of list rows.
     */
    private void reSetCommentBox() {
        //评论专区
        commentBoxBean = null;
        // The dot defaults to visible when the preference has never been written.
        boolean showDot = PrefsUtil.getBoolean(this, "MASSAGE_COMMENT_DOT", true);

        view_comment_dot.setVisibility(showDot ? View.VISIBLE : View.GONE);
        AppRepository.getInstance().noticeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Notice.DataBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<Notice.DataBean> dataBeans) {
                        // Picks the first notice that has a root id and whose unread value is not
                        // 1 (1 marks a read notice, see itemOnClickListener), then stops scanning.
                        for (Notice.DataBean b : dataBeans) {
                            if (!TextUtils.isEmpty(b.getRoot_id()) && b.getUnread() != 1) {
                                if (commentBoxBean == null) {
                                    commentBoxBean = b;
                                    break;
                                }
                            }
                        }
                        if (commentBoxBean != null) {
                            rl_comment_box.setVisibility(View.VISIBLE);
                            // Shows "name : content" with emoji spans at size 20.
                            tv_c_des.setText(TextSpanUtils.loadEmojiSpansSized(MessageNoticeActivity.this, commentBoxBean.getUname() + " : " + commentBoxBean.getContent(), 20));
                            // The first argument is 0 when notifications are enabled and 1
                            // otherwise; the second is "1" only when a candidate exists and the
                            // dot is showing, else "2".
                            AnalyticsLogger.sendIdStringEvent4(NetworkUtils.isNotificationEnabled(MessageNoticeActivity.this) ? 0 : 1, showDot ? "1" : "2");
                        } else {
                            AnalyticsLogger.sendIdStringEvent4(NetworkUtils.isNotificationEnabled(MessageNoticeActivity.this) ? 0 : 1, "2");
                            rl_comment_box.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * All seven clickable views share this handler; each branch that sends
     * AnalyticsLogger.sendIdStringEvent3 uses its own numeric id.
     */
    @OnClick({R.id.djSE, R.id.dGos, R.id.dijj, R.id.dNaG, R.id.dBiL, R.id.dBeM, R.id.deFf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.djSE:
                // Toggles edit mode on and off.
                resetUI();
                break;
            case R.id.deFf:
                finish();
                break;
            case R.id.dGos:
                deleteData();
                break;
            case R.id.dijj://ALREADY READ(Mark as read)
                updateData();
                break;
            case R.id.dNaG:
                AnalyticsLogger.sendIdStringEvent3("", 7);
                NetworkUtils.openNotificationSettings(MessageNoticeActivity.this);
                break;
            case R.id.dBiL:
                AnalyticsLogger.sendIdStringEvent3("", 8);
                // This hides the prompt only until the next onResume, which shows it again if
                // notifications are still off.
                rlNotice.setVisibility(View.GONE);//close
                break;
            case R.id.dBeM:
                AnalyticsLogger.sendIdStringEvent3("", 10);
                NoticeListActivity.startActivity(this);
                break;
        }
    }


    /**
     * Entering edit mode checks every row by default, and leaving it unchecks every row, so each
     * session starts fully selected.
     */
    private void resetUI() {
        if (cbEditParent.getVisibility() == View.VISIBLE) {
            cbEditParent.setVisibility(View.GONE);
            llManager.setVisibility(View.GONE);
            messageNewAdapter.setEditAll(false);
            messageNewAdapter.setCheckAlls(false);
            cbEditParent.setChecked(false);
        } else {
            cbEditParent.setVisibility(View.VISIBLE);
            llManager.setVisibility(View.VISIBLE);
            messageNewAdapter.setEditAll(true);
            messageNewAdapter.setCheckAlls(true);
            cbEditParent.setChecked(true);
        }
    }

    /**
     * The event is logged before the selection is checked, so it is counted even when nothing is
     * selected. With no checked rows, no request is made.
     */
    private void deleteData() {
        if (messageNewAdapter != null) {
            AnalyticsLogger.sendIdStringEvent3("", 5);

            List<Notice.DataBean> checkedResources = messageNewAdapter.getCheckedResources();
            if (checkedResources.size() > 0) {
                AppRepository.getInstance().deleteNotice(checkedResources)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<Notice.DataBean>>() {
                            // Only a completed request reloads the list and leaves edit mode; on
                            // error the screen stays in edit mode with the same selection.
                            @Override
                            public void onCompleted() {
                                //reqeust resopinse
                                loadData();
                                resetUI();
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(List<Notice.DataBean> bean) {
                            }
                        });
            }
        }
    }

    /**
     * Marks the checked notices as read. It follows the same pattern as deleteData: log first,
     * skip when nothing is selected, reload and leave edit mode on completion.
     */
    private void updateData() {
        if (messageNewAdapter != null) {
            AnalyticsLogger.sendIdStringEvent3("", 6);
            List<Notice.DataBean> checkedResources = messageNewAdapter.getCheckedResources();
            if (checkedResources.size() > 0) {
                AppRepository.getInstance().updateNotices(checkedResources)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<Notice.DataBean>>() {
                            @Override
                            public void onCompleted() {
                                //reqeust resopinse
                                loadData();
                                resetUI();
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(List<Notice.DataBean> bean) {
                            }
                        });
            }
        }
    }

    /**
     * In edit mode, row taps do nothing here. Otherwise the notice is marked read on the server,
     * the row is redrawn and its link is opened.
     */
    @Override
    public void itemOnClickListener(Notice.DataBean data, int listPosition) {
        if (cbEditParent.getVisibility() == View.VISIBLE) {
            return;
        }
        //Mark as read (1 mean already readed)
        AppRepository.getInstance().updateNotice(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Notice.DataBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Notice.DataBean bean) {
                    }
                });
        // The local flag is set right away instead of waiting for the request, so the row redraws
        // as read even if the update later fails.
        data.setUnread(1);
        if (messageNewAdapter != null) {
            messageNewAdapter.notifyItemChanged(listPosition);
        }
        LinkRouter.routeDataBean(this, data);
    }


    /**
     * Called when a row checkbox changes. The delete and read labels get one colour when zero rows
     * are checked and another when at least one is.
     */
    @Override
    public void checkItemOnClickListener() {
        if (messageNewAdapter != null) {
            int pos = messageNewAdapter.getCheckedResources().size();
            if (pos <= 0) {
                tvDeleteLl.setTextColor(getResources().getColor(R.color.aHV));
                tvReadLl.setTextColor(getResources().getColor(R.color.aHV));
            } else {
                tvDeleteLl.setTextColor(getResources().getColor(R.color.aek));
                tvReadLl.setTextColor(getResources().getColor(R.color.aek));
            }
        }
    }

    /**
     * Back first leaves edit mode and only closes the screen when edit mode is already off.
     */
    @Override
    public void onBackPressed() {
        if (cbEditParent.getVisibility() == View.VISIBLE) {
            resetUI();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        reSetCommentBox();
        BannerAdManager.getInstance().showBanner(banner_container, this);
        // The prompt is only ever made visible here; it is hidden again once notifications are
        // enabled.
        if (!NetworkUtils.isNotificationEnabled(this)) {
            rlNotice.setVisibility(View.VISIBLE);
        } else {
            rlNotice.setVisibility(View.GONE);
        }
    }

}
