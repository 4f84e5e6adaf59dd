/*
 * Sets a ListView's layout height to the summed heights of every row plus dividers, and its width
 * to the widest row.
 */
package com.zenronor.lesy.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int totalHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < count; i++) {
            // Each row is built with no convertView, so the cost grows with the item count.
            View item = adapter.getView(i, null, listView);
            // Zero specs are UNSPECIFIED, so each row reports its natural size.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
            int width = item.getMeasuredWidth();
            if(width > maxWidth){
                maxWidth = width;
            }
        }
        // The list must already have layout params; a null here throws.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of items. An empty adapter gets no divider here.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(count - 1, 0));
        params.width = maxWidth;
        listView.setLayoutParams(params);
    }
}
