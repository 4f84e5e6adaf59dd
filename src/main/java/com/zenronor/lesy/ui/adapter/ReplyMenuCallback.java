/*
 * Handles report and delete for the reply in the first slot under a comment, using the state kept
 * by ReplyMoreClickListener. Report opens the report popup for the reply's own id. Delete asks for
 * confirmation and leaves the removal to ReplyDeleteCallback.
 */
package com.zenronor.lesy.ui.adapter;

import com.zenronor.lesy.ui.dialogs.ConfirmDialog3;
import com.zenronor.lesy.ui.popwindow.comment.CommentActionPopup;
import com.zenronor.lesy.ui.popwindow.comment.CommentReportPopup;

/**
 * CommentActionPopup.CommentActionListener 的实现类，处理二级回复的 举报 / 删除 逻辑
 */
class ReplyMenuCallback implements CommentActionPopup.CommentActionListener {
    final ReplyMoreClickListener moreListener;

    ReplyMenuCallback(ReplyMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    // CommentActionPopup.CommentActionListener 接口要求 public
    @Override
    public void onReport() {
        // ReplyMoreClickListener.adapter is package-private: accessible here (same package)
        ReplyMoreClickListener moreListener = ReplyMenuCallback.this.moreListener;
        // Unlike the main comment's menu, this reports reply.getId(), not the parent comment's id.
        new CommentReportPopup(moreListener.adapter.context, moreListener.adapter.mType, "2", moreListener.reply.getId()).show();
    }

    @Override
    public void onDelete() {
        // ReplyMoreClickListener.adapter is package-private: accessible here (same package)
        ReplyMoreClickListener moreListener = ReplyMenuCallback.this.moreListener;
        // Passing this callback lets the confirm step reach the same listener's comment and
        // position.
        new ConfirmDialog3(moreListener.adapter.context, new ReplyDeleteCallback(ReplyMenuCallback.this)).show();
    }
}
