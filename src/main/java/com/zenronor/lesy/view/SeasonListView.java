/*
 * Plain ListView with the code and XML-inflation constructors and no behaviour of its own.
 */
package com.zenronor.lesy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of a show's seasons (SeasonSelectFragment).
 */
public class SeasonListView extends ListView {

    public SeasonListView(Context context) {
        super(context);
    }

    public SeasonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
