/*
 * Opens the action menu for the second reply slot. It keeps the parent comment, the reply shown
 * there and the row position; the menu gets index 1 and the parent comment.
 */
package com.zenronor.lesy.ui.adapter;

import android.view.View;

import com.zenronor.lesy.data.bean.comment.CommentBean;
import com.zenronor.lesy.ui.popwindow.comment.CommentActionPopup;

/**
 * 二级回复右侧更多按钮点击监听（iv_r_more_2，索引 1）
 */
class SecondReplyMoreClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    /**
     * The parent comment, whose reply list loses index 1 on delete.
     */
    final CommentBean comment;
    /**
     * Used only for its id when the reply is reported.
     */
    final CommentBean reply;
    final int position;

    SecondReplyMoreClickListener(CommentAdapter adapter, CommentBean comment, CommentBean reply, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // adapter.context is package-private: accessible here (same package)
        new CommentActionPopup(1, adapter.context, comment, new SecondReplyMenuCallback(this)).show();
    }
}
