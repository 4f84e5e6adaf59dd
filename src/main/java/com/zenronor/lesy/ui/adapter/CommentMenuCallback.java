/*
 * Handles the report and delete choices in the more-menu of a main comment, using the adapter,
 * comment and position kept by the CommentMoreClickListener that opened the menu. Report opens a
 * report popup at once. Delete only opens a confirmation dialog, and CommentDeleteCallback does
 * the deletion if the user confirms.
 */
package com.zenronor.lesy.ui.adapter;

import com.zenronor.lesy.ui.dialogs.ConfirmDialog3;
import com.zenronor.lesy.ui.popwindow.comment.CommentActionPopup;
import com.zenronor.lesy.ui.popwindow.comment.CommentReportPopup;

/**
 * CommentActionPopup.CommentActionListener 的实现类，处理一级评论的 举报 / 删除 逻辑
 */
class CommentMenuCallback implements CommentActionPopup.CommentActionListener {
    final CommentMoreClickListener moreListener;

    CommentMenuCallback(CommentMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    // CommentActionPopup.CommentActionListener 接口要求 public
    @Override
    public void onReport() {
        // CommentMoreClickListener.adapter is package-private: accessible here (same package)
        CommentMoreClickListener moreListener = CommentMenuCallback.this.moreListener;
        // The main comment's own id is reported, together with the adapter's mType.
        new CommentReportPopup(moreListener.adapter.context, moreListener.adapter.mType, "1", moreListener.comment.getId()).show();
    }

    @Override
    public void onDelete() {
        // CommentMoreClickListener.adapter is package-private: accessible here (same package)
        CommentMoreClickListener moreListener = CommentMenuCallback.this.moreListener;
        // Passing this callback gives the confirm step the same listener state.
        new ConfirmDialog3(moreListener.adapter.context, new CommentDeleteCallback(CommentMenuCallback.this)).show();
    }
}
