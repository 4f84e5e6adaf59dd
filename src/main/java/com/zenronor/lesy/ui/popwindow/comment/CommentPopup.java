/*
 * Shows a bottom popup that lists the replies to one parent comment and lets the user post a new
 * reply to it. The constructor stores the subject and the parent comment, then initViews sets up
 * the list and loads page 1. Each load-more event moves to the next page and appends its replies
 * to one list that is shared with the adapter. Writing goes through ReplyInputDialog, whose live
 * text is mirrored into pendingText, so a draft survives closing the dialog, a failed post or a
 * login detour. resumePendingComment later sends that draft. A successful post is inserted at the
 * top of the list.
 */
package com.zenronor.lesy.ui.popwindow.comment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.data.bean.comment.CommentBean;
import com.zenronor.lesy.data.bean.comment.CommentResponse;
import com.zenronor.lesy.data.bean.comment.CommentListResponse;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.adapter.CommentAdapter;
import com.zenronor.lesy.ui.popwindow.BasePopupWindow;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CommentPopup extends BasePopupWindow implements OnLoadMoreListener {

    @BindView(R.id.dnKe)
    ImageView iv_close;

    @BindView(R.id.dgbV)
    TextView tv_title;

    @BindView(R.id.dMZf)
    TextView tv_comment_txt;

    @BindView(R.id.dDOH)
    LinearLayout fl_comment_btn;

    @BindView(R.id.dETo)
    ImageView iv_comment_header;

    @BindView(R.id.dioF)
    RecyclerView recyclerView;

    @BindView(R.id.dDZx)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.dEXr)
    ProgressBar control_progress;


    /**
     * Both values are passed unchanged to the reply API calls and to CommentAdapter.
     */
    private String subjectId;
    private String subjectType;

    private String fromPage = "";
    private String fromSource = "";

    public CommentAdapter adapter;

    /**
     * One-based page index; onLoadMore increments it before each request after the first.
     */
    private int page = 1;

    View rootView;

    /**
     * Parent comment being replied to: its id selects which replies load, and its id, uid and
     * uname address each new reply, so it must be non-null from construction on.
     */
    private CommentBean comment;

    /**
     * The same list instance is handed to the adapter, so every change here is followed by
     * notifyDataSetChanged.
     */
    private List<CommentBean> comments = new ArrayList<>();

    /**
     * Unsent draft text; an empty string means there is nothing to resume or prefill.
     */
    private String pendingText = "";

    public CommentPopup(FragmentActivity activity, String subjectId, String subjectType, CommentBean comment, String pageFrom, String pageSource) {
        super(activity);

        this.comment = comment;
        this.subjectId = subjectId;
        this.subjectType = subjectType;
        this.fromPage = pageFrom;
        this.fromSource = pageSource;
        // initViews reads the @BindView fields, which are set only by ButterKnife.bind in
        // createContentView, so that binding must already have happened by this point.
        initViews();
    }

    /**
     * Posts msg as a reply to the parent comment, sending the current user's uid and user_name, so
     * it expects a logged-in session.
     */
    private void sendComment(String msg) {
        String toid = comment.getId();
        String touid = comment.getUid();
        String tousername = comment.getUname();
        // Kept in a separate variable because the failure callback's own msg parameter (the server
        // message) hides this method's msg.
        final String draft = msg;

        if (activity instanceof MoviePlayerActivity) {
            ((MoviePlayerActivity) activity).sendPoint(90);
        } else if (activity instanceof MoviePlayerActivity) {
            ((MoviePlayerActivity) activity).sendPoint(90);
        }

        ApiService.postReply352(subjectType, SessionManager2.getUid(), subjectId, msg, toid, touid, SessionManager2.getPersonalInfo().user_name, "0", tousername, fromPage, fromSource, new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                // Restoring the draft means the next showInputDialog prefills it and
                // resumePendingComment can resend it.
                pendingText = draft;
                // A failure without a server message stays silent.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showLong(msg);
                }
            }

            @Override
            public void onSuccess(int code, String result) {
                CommentResponse commentResponse = GsonUtils.fromJson2(result, CommentResponse.class);
                if (commentResponse != null) {
                    if (commentResponse.getData() != null) {
                        // Index 0 puts the new reply first, and scrolling to 0 brings it into view
                        // even if the user had scrolled down.
                        comments.add(0, commentResponse.getData());
                        adapter.setDatas(comments);
                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                        ToastUtils.showLong(LanguageManager.getInstance().getStringById(1247));
                    }
                }
            }
        });
    }

    /**
     * Called on both success and failure so the load-more footer never keeps spinning.
     */
    private void finishLoading() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    private void loadComments() {
        // page starts at 1 and steps back when a load fails, so results are appended and never replaced.
        ApiService.getReplyPage354(subjectType, subjectId, comment.getId(), page, new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                page--;
                finishLoading();
                // The centre spinner is made visible only in initViews, so this hiding matters
                // mainly for the first page.
                control_progress.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int code, String result) {
                finishLoading();
                control_progress.setVisibility(View.GONE);
                CommentListResponse listResponse = GsonUtils.fromJson2(result, CommentListResponse.class);
                if (listResponse != null) {
                    // A response with no data or no list leaves the current rows untouched.
                    if (listResponse.getData() != null && listResponse.getData().getListData() != null) {
                        comments.addAll(listResponse.getData().getListData());
                        adapter.setDatas(comments);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initViews() {
        tv_title.setText(LanguageManager.getInstance().getStringById(1236));
        tv_comment_txt.setText(LanguageManager.getInstance().getStringById(1297));
        // A logged-out user keeps the placeholder avatar until resumePendingComment reloads it.
        if (SessionManager2.isLoggedIn()) {
            ImageLoader.loadImage(activity, iv_comment_header, SessionManager2.getPersonalInfo().user_face, R.drawable.y23betrayed_back);
        }

        // 设置加载更多
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(this);
        control_progress.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置垂直展示recyclerview
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentAdapter(activity, subjectId, subjectType, fromPage, fromSource);
        adapter.setDatas(comments);
        recyclerView.setAdapter(adapter);

        // First request, with page still 1.
        loadComments();
    }

    /**
     * Handles the three bound click targets: the close icon, the input row and the avatar.
     */
    @OnClick({R.id.dnKe, R.id.dDOH, R.id.dETo})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.dnKe:
                dismiss();
                break;
            case R.id.dDOH:
                // The input row opens the dialog without a login check; login is checked only on
                // submit.
                showInputDialog();
                break;
            case R.id.dETo:
                if (activity instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) activity).sendPoint(86);
                } else if (activity instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) activity).sendPoint(86);
                }
                // The avatar path checks login first and opens the login dialog instead of the
                // input dialog.
                if (SessionManager2.isLoggedIn()) {
                    showInputDialog();
                } else {
                    if (activity instanceof MoviePlayerActivity) {
                        ((MoviePlayerActivity) activity).showLoginDialog("18", 2);
                    } else if (activity instanceof MoviePlayerActivity) {
                        ((MoviePlayerActivity) activity).showLoginDialog("18", 2);
                    }
                }
                break;
        }
    }

    private void showInputDialog() {

        // The dialog is prefilled with pendingText, and onInputChanged rewrites it on every edit,
        // so a dismissed dialog keeps the draft.
        ReplyInputDialog dialog = new ReplyInputDialog(LanguageManager.getInstance().getStringById(1297), pendingText, new ReplyInputDialog.InputCallback() {
            @Override
            public void onSubmit(String text) {
                if (SessionManager2.isLoggedIn()) {
                    // Cleared before sending; sendComment puts the text back if the post fails.
                    pendingText = "";
                    sendComment(text);
                } else {
                    // Not logged in: pendingText still holds the typed text, ready for
                    // resumePendingComment after login.
                    if (activity instanceof MoviePlayerActivity) {
                        ((MoviePlayerActivity) activity).showLoginDialog("18", 2);
                    } else if (activity instanceof MoviePlayerActivity) {
                        ((MoviePlayerActivity) activity).showLoginDialog("18", 2);
                    }
                }
            }

            @Override
            public void onInputChanged(String text) {
                pendingText = text;
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "input");
    }

    //SMART 加载更多监听
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Example: after the first load page is 1, so the first load-more requests page 2.
        page++;
        loadComments();
    }

    /**
     * Anchors to the player container when hosted by MoviePlayerActivity, otherwise to this
     * popup's own root view, and does nothing once the activity is finishing.
     */
    public void showPopup() {
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof MoviePlayerActivity) {
                showAtLocation(((MoviePlayerActivity) activity).rl_playerview_container, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else if (activity instanceof MoviePlayerActivity) {
                showAtLocation(((MoviePlayerActivity) activity).rl_playerview_container, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    /**
     * Reloads the avatar unconditionally, then sends the stored draft if there is one.
     */
    public void resumePendingComment() {
        ImageLoader.loadImage(activity, iv_comment_header, SessionManager2.getPersonalInfo().user_face, R.drawable.y23betrayed_back);
        if (TextUtils.isEmpty(pendingText)) {
            return;
        }
        String text = pendingText;
        // Clearing before the send stops a second call from posting the same text twice; a failure
        // restores it.
        pendingText = "";
        sendComment(text);
    }

    @Override
    protected int getContentWidth() {
        // Full screen width, with height wrapping the content.
        return ScreenUtils2.getScreenWidth(activity);
    }

    @Override
    protected int getContentHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected View createContentView() {
        // Binding here sets both the @BindView fields and the @OnClick handler; rootView also
        // serves as the fallback anchor in showPopup.
        rootView = LayoutInflater.from(activity).inflate(R.layout.v22disobeyed_prefers, null, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
