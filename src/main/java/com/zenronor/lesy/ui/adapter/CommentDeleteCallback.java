/*
 * Runs when the user confirms deleting a main comment: it sends the delete request, then removes
 * the row at the captured position from the adapter's list and redraws the whole list.
 */
package com.zenronor.lesy.ui.adapter;

import com.zenronor.lesy.ui.dialogs.ConfirmDialog3;

/**
 * ConfirmDialog3.OnConfirmListener 的实现类，处理「确认删除评论」时的逻辑
 */
class CommentDeleteCallback implements ConfirmDialog3.OnConfirmListener {
    /**
     * Leads back to the listener that holds the adapter, the comment and the row position.
     */
    final CommentMenuCallback menuCallback;

    CommentDeleteCallback(CommentMenuCallback menuCallback) {
        this.menuCallback = menuCallback;
    }

    @Override
    public void onConfirm() {
        // CommentMoreClickListener.adapter is package-private: accessible here (same package)
        CommentMoreClickListener moreListener = menuCallback.moreListener;
        // The request is sent first, and the list changes without waiting for its result.
        moreListener.adapter.deleteComment(-1, moreListener.comment);
        moreListener.adapter.datas.remove(moreListener.position);
        moreListener.adapter.notifyDataSetChanged();
    }
}
