/*
 * Screen contract that receives two ItemEntity lists through separate update calls for card items.
 */
package com.lannovik.Microwear.mvp.view;

import com.lannovik.Microwear.mcwear.view.recyclerview.ItemEntity;

import java.util.List;

public interface IBoardView {

    void updateCardDelItem(List<ItemEntity> mList);

    void updateCardItem(List<ItemEntity> list);
}
