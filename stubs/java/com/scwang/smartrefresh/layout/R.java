// Stand-in for SmartRefreshLayout's R: its resources are the app's (res/values/smartrefresh.xml).
package com.scwang.smartrefresh.layout;

public final class R {
    private R() {
    }

    public static final class styleable extends com.zenronor.lesy.R.styleable {
        private styleable() {
        }
    }
}
