// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; not served by Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when the user pulled far enough and let go. */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
