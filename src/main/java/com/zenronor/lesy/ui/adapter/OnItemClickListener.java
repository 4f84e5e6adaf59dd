package com.zenronor.lesy.ui.adapter;

import android.view.View;

/**
 * Tap on a list item: its position, the item and the tapped view.
 */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T item, View view);
}
