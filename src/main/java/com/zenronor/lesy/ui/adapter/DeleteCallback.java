/*
 * Relays the menu's delete choice to the adapter's ItemClickListener, using the owning long-click
 * listener's bean and position, after taking the row out of the selection; report does nothing.
 */
package com.zenronor.lesy.ui.adapter;

import com.zenronor.lesy.ui.popwindow.comment.CommentActionPopup;

class DeleteCallback implements CommentActionPopup.CommentActionListener {
    final ItemLongClickListener owner;

    DeleteCallback(ItemLongClickListener itemLongClickListener) {
        owner = itemLongClickListener;
    }

    @Override
    public void onDelete() {
        // The listener is read when delete is chosen; if none is set, nothing happens.
        if (owner.adapter.iItemOnClickListener != null) {
            owner.adapter.removeRow(owner.bean, owner.position);
            owner.adapter.iItemOnClickListener.deleteItem(owner.bean, owner.position);
            owner.adapter.iItemOnClickListener.checkItemOnClickListener();
        }
    }

    @Override
    public void onReport() {

    }
}
