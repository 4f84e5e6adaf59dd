/*
 * Opens the action menu for the first reply slot. It keeps the parent comment, the reply shown
 * there and the row position; the menu gets index 0 and the parent comment.
 */
package com.zenronor.lesy.ui.adapter;

import android.view.View;

import com.zenronor.lesy.data.bean.comment.CommentBean;
import com.zenronor.lesy.ui.popwindow.comment.CommentActionPopup;

/**
 * 二级回复右侧更多按钮点击监听（iv_r_more_1，索引 0）
 */
class ReplyMoreClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    /**
     * The parent comment, whose reply list the delete step edits.
     */
    final CommentBean comment;
    /**
     * Used only for its id when the reply is reported.
     */
    final CommentBean reply;
    final int position;

    ReplyMoreClickListener(CommentAdapter adapter, CommentBean comment, CommentBean reply, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // adapter.context is package-private: accessible here (same package)
        new CommentActionPopup(0, adapter.context, comment, new ReplyMenuCallback(this)).show();
    }
}
