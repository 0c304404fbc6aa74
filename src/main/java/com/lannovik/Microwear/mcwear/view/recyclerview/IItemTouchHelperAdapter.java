package com.lannovik.Microwear.mcwear.view.recyclerview;

/** Adapter side of drag-to-reorder and swipe-to-remove. */
public interface IItemTouchHelperAdapter {

    /** An item was dragged from one position onto the next one. */
    void onItemMove(int fromPosition, int toPosition);

    /** The item at this position was swiped away. */
    void onItemDismiss(int position);
}
