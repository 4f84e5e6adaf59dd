/*
 * Runs when the user confirms deleting the second shown reply: it sends the delete for reply index
 * 1, removes that reply from the parent comment and redraws only that row.
 */
package com.zenronor.lesy.ui.adapter;

import com.zenronor.lesy.ui.dialogs.ConfirmDialog3;

/**
 * ConfirmDialog3.OnConfirmListener 的实现类，处理「确认删除二级回复」时的逻辑
 */
class SecondReplyDeleteCallback implements ConfirmDialog3.OnConfirmListener {
    final SecondReplyMenuCallback menuCallback;

    SecondReplyDeleteCallback(SecondReplyMenuCallback menuCallback) {
        this.menuCallback = menuCallback;
    }

    @Override
    public void onConfirm() {
        // SecondReplyMoreClickListener.adapter is package-private: accessible here (same package)
        SecondReplyMoreClickListener moreListener = menuCallback.moreListener;
        // Reply index 1 must still exist here, because deleteComment reads its id by index before
        // remove(1).
        moreListener.adapter.deleteComment(1, moreListener.comment);
        moreListener.comment.getReply().remove(1);
        moreListener.adapter.notifyItemChanged(moreListener.position);
    }
}
