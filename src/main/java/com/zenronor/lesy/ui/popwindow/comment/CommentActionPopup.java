/*
 * Bottom popup that lets the logged-in user delete their own comment or reply, or report someone
 * else's, through a CommentActionListener. The constructor picks which button to show by comparing
 * the author uid with SessionManager2.getUid(). show() then places the popup at the bottom of the
 * screen. Each button click dismisses it before calling back.
 */
package com.zenronor.lesy.ui.popwindow.comment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.data.bean.comment.CommentBean;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.popwindow.BasePopupWindow;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;

/**
 * 评论操作弹窗
 * 在评论列表删除自己的评论，或者举报别人评论
 * 在回复列表删除自己的回复
 */
public class CommentActionPopup extends BasePopupWindow {
    /**
     * Also the anchor for show() when the host is not MoviePlayerActivity.
     */
    View rootView;// 弹窗内容view

    @BindView(R.id.dbYW)
    TextView tv_delete;

    @BindView(R.id.djMF)
    TextView tv_report;

    @BindView(R.id.dMQk)
    TextView tv_cancel;


    private CommentBean comment;
    private int replyIndex;//如果是-1，说明是评论
    private CommentActionListener listener;

    /**
     * updateButtons runs here and reads the bound TextViews, so they must already be bound by the
     * time super(activity) returns.
     */
    public CommentActionPopup(int replyIndex, FragmentActivity activity, CommentBean comment,CommentActionListener listener) {
        super(activity);
        this.comment = comment;
        this.replyIndex=replyIndex;
        this.listener = listener;
        updateButtons();
    }

    private void updateButtons() {
        // Labels come from LanguageManager by numeric id, so they follow the app's chosen language
        // rather than the layout text.
        tv_delete.setText(LanguageManager.getInstance().getStringById(1238));
        tv_report.setText(LanguageManager.getInstance().getStringById(447));
        tv_cancel.setText(LanguageManager.getInstance().getStringById(589));
        // With no comment the popup offers delete alone and returns before the event is sent.
        if (comment==null){
            tv_delete.setVisibility(View.VISIBLE);
            tv_report.setVisibility(View.GONE);
            return;
        }
        // Logs that the popup was opened when hosted by the player screen.
        if (activity instanceof MoviePlayerActivity){
            ((MoviePlayerActivity) activity).sendPoint(91);
        }
        if (replyIndex==-1){
            if (TextUtils.equals(comment.getUid(), SessionManager2.getUid())){
                tv_delete.setVisibility(View.VISIBLE);
                tv_report.setVisibility(View.GONE);
            }else{
                tv_delete.setVisibility(View.GONE);
                tv_report.setVisibility(View.VISIBLE);
            }
        }else{
            // For a reply, e.g. replyIndex 2, the author is comment.getReply().get(2); the index
            // must lie inside that list or get throws. An author equal to the session uid shows
            // delete, anyone else shows report.
            if (TextUtils.equals(comment.getReply().get(replyIndex).getUid(), SessionManager2.getUid())){
                tv_delete.setVisibility(View.VISIBLE);
                tv_report.setVisibility(View.GONE);
            }else{
                tv_delete.setVisibility(View.GONE);
                tv_report.setVisibility(View.VISIBLE);
            }
        }

    }

    public interface CommentActionListener {
        void onDelete();

        void onReport();
    }

    @OnClick({R.id.dbYW, R.id.djMF, R.id.dMQk})
    public void OnViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.dbYW:
                if (activity instanceof MoviePlayerActivity){
                    ((MoviePlayerActivity) activity).sendPoint(93);
                }
                // Dismissing before the callback means the listener sees the popup already closed,
                // and cancel only dismisses.
                dismiss();
                if (listener != null) {
                    listener.onDelete();
                }
                break;
            case R.id.djMF:
                if (activity instanceof MoviePlayerActivity){
                    ((MoviePlayerActivity) activity).sendPoint(92);
                }
                dismiss();
                if (listener != null) {
                    listener.onReport();
                }
                break;
            case R.id.dMQk:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected View createContentView() {
        // Inflated with a null parent; ButterKnife then fills the @BindView fields and the
        // @OnClick handler from this view.
        rootView = LayoutInflater.from(activity).inflate(R.layout.n4supported_flags, null, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected int getContentWidth() {
        // Spans the full screen width while the height wraps its buttons.
        return ScreenUtils2.getScreenWidth(activity);
    }

    @Override
    protected int getContentHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void show() {
        // Nothing is shown for a missing or finishing activity, where a window could not be
        // attached.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Without a login a login dialog is offered instead, only on the player screen;
        // elsewhere nothing appears.
        if (!SessionManager2.isLoggedIn()) {
            if (activity instanceof MoviePlayerActivity) {
                ((MoviePlayerActivity) activity).showLoginDialog("20",-1);
            }
            return;
        }
        // On the player screen the popup anchors to its player container; elsewhere to its own
        // content view.
        if (activity instanceof MoviePlayerActivity) {
            showAtLocation(((MoviePlayerActivity) activity).rl_playerview_container, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }else{
            showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }
}
