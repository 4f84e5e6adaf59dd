/*
 * Runs when the user confirms deleting the first shown reply: it sends the delete for reply index
 * 0, removes that reply from the parent comment and redraws only that row.
 */
package com.zenronor.lesy.ui.adapter;

import com.zenronor.lesy.ui.dialogs.ConfirmDialog3;

/**
 * ConfirmDialog3.OnConfirmListener 的实现类，处理「确认删除」时的逻辑
 */
class ReplyDeleteCallback implements ConfirmDialog3.OnConfirmListener {
    final ReplyMenuCallback menuCallback;

    ReplyDeleteCallback(ReplyMenuCallback menuCallback) {
        this.menuCallback = menuCallback;
    }

    @Override
    public void onConfirm() {
        // ReplyMoreClickListener.adapter is package-private: accessible here (same package)
        ReplyMoreClickListener moreListener = menuCallback.moreListener;
        // deleteComment reads the id at index 0, so it must run before the removal.
        moreListener.adapter.deleteComment(0, moreListener.comment);
        moreListener.comment.getReply().remove(0);
        moreListener.adapter.notifyItemChanged(moreListener.position);
    }
}
