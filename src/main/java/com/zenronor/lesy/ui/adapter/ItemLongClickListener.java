/*
 * Handles a long press on a comment row by opening a CommentMenuPopup. The menu's delete action,
 * through DeleteCallback, reaches the adapter's listener with the bean and position captured here.
 */
package com.zenronor.lesy.ui.adapter;

import android.view.View;

import com.zenronor.lesy.data.bean.ReplyMessageBean;
import com.zenronor.lesy.ui.popwindow.comment.CommentMenuPopup;

class ItemLongClickListener implements View.OnLongClickListener {
    final CommentListAdapter adapter;
    final ReplyMessageBean.DataBean bean;
    final int position;

    ItemLongClickListener(CommentListAdapter commentListAdapter, ReplyMessageBean.DataBean b, int i) {
        adapter = commentListAdapter;
        bean = b;
        position = i;
    }

    @Override
    public boolean onLongClick(View v) {
        CommentMenuPopup deletePopup = new CommentMenuPopup(1, adapter.mContext, null, new DeleteCallback(this));
        deletePopup.show();

        // Returning false reports the long press as not consumed.
        return false;
    }
}
