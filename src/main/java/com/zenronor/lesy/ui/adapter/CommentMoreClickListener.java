/*
 * Opens the action menu for a main comment when its more button is tapped. It keeps the adapter,
 * comment and row position from bind time so the menu and delete steps can act on that row.
 */
package com.zenronor.lesy.ui.adapter;

import android.view.View;

import com.zenronor.lesy.data.bean.comment.CommentBean;
import com.zenronor.lesy.ui.popwindow.comment.CommentActionPopup;

/**
 * 一级评论右侧更多按钮点击监听
 */
class CommentMoreClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentBean comment;
    /**
     * The index in adapter.datas at bind time; CommentDeleteCallback removes this index.
     */
    final int position;

    CommentMoreClickListener(CommentAdapter adapter, CommentBean comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // adapter.context is package-private: accessible here (same package)
        new CommentActionPopup(-1, adapter.context, comment, new CommentMenuCallback(this)).show();
    }
}
