// Stand-in for SmartRefreshLayout's RefreshLayout: the layout handed to the listeners and the footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
