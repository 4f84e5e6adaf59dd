/*
 * Handles a long press on a comment row by opening a CommentActionPopup. The menu's delete action,
 * through DeleteCallback, reaches the adapter's listener with the bean and position captured here.
 */
package com.zenronor.lesy.ui.adapter;

import android.view.View;

import com.zenronor.lesy.data.bean.Notice;
import com.zenronor.lesy.ui.popwindow.comment.CommentActionPopup;

class ItemLongClickListener implements View.OnLongClickListener {
    final CommentListAdapter adapter;
    final Notice.DataBean bean;
    final int position;

    ItemLongClickListener(CommentListAdapter commentListAdapter, Notice.DataBean bean, int position) {
        adapter = commentListAdapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        new CommentActionPopup(1, adapter.mContext, null, new DeleteCallback(this)).show();

        // Returning false reports the long press as not consumed.
        return false;
    }
}
