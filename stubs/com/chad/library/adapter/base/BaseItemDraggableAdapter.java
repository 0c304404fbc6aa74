// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base; not served by Maven Central): only the members this app calls.
package com.chad.library.adapter.base;

import androidx.annotation.Nullable;

import java.util.List;

/** A BaseQuickAdapter whose rows may be dragged or swiped; the app uses only the list behaviour. */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseItemDraggableAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
