/*
 * Handles report and delete for the reply in the second slot under a comment, using the state kept
 * by SecondReplyMoreClickListener. Report opens the report popup for that reply's own id. Delete
 * asks for confirmation, and SecondReplyDeleteCallback removes the reply at index 1 if the user
 * confirms.
 */
package com.zenronor.lesy.ui.adapter;

import com.zenronor.lesy.ui.dialogs.ConfirmDialog3;
import com.zenronor.lesy.ui.popwindow.comment.CommentActionPopup;
import com.zenronor.lesy.ui.popwindow.comment.CommentReportPopup;

/**
 * CommentActionPopup.CommentActionListener 的实现类，处理二级回复的 举报 / 删除 逻辑
 */
class SecondReplyMenuCallback implements CommentActionPopup.CommentActionListener {
    final SecondReplyMoreClickListener moreListener;

    SecondReplyMenuCallback(SecondReplyMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    // CommentActionPopup.CommentActionListener 接口要求 public
    @Override
    public void onReport() {
        // SecondReplyMoreClickListener.adapter is package-private: accessible here (same package)
        SecondReplyMoreClickListener moreListener = SecondReplyMenuCallback.this.moreListener;
        // This reports reply.getId(), the reply in the second slot, not the parent comment.
        new CommentReportPopup(moreListener.adapter.context, moreListener.adapter.mType, "2", moreListener.reply.getId()).show();
    }

    @Override
    public void onDelete() {
        // SecondReplyMoreClickListener.adapter is package-private: accessible here (same package)
        SecondReplyMoreClickListener moreListener = SecondReplyMenuCallback.this.moreListener;
        // Passing this callback lets the confirm step reach the same parent comment and row
        // position.
        new ConfirmDialog3(moreListener.adapter.context, new SecondReplyDeleteCallback(SecondReplyMenuCallback.this)).show();
    }
}
