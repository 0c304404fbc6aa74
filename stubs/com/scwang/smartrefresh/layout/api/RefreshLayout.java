// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; not served by Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** A layout with pull-to-refresh. */
public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Ends the running refresh; the content slides back. */
    RefreshLayout finishRefresh();
}
