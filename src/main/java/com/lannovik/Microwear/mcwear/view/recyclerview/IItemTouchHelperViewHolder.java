package com.lannovik.Microwear.mcwear.view.recyclerview;

/** View holder side of drag and swipe: told when its item is picked up and when it is let go. */
public interface IItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
