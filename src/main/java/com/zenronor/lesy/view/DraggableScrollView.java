package com.zenronor.lesy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scrolling body of the movie-detail sheet; its owner drags the sheet down by moving its y.
 */
public class DraggableScrollView extends ScrollView {

    public DraggableScrollView(Context context) {
        super(context);
    }

    public DraggableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
