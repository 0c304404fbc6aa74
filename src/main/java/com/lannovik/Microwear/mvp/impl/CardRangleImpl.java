/*
 * Maintains two JSON lists of home cards in preferences: "card_range" for shown cards and
 * "card_range_del" for hidden ones. Each add appends the entity without a duplicate check, and
 * each removal drops every entry of the matching type, so a type added twice disappears in one
 * call. HomeDataImpl seeds and reads the shown list.
 */
package com.lannovik.Microwear.mvp.impl;

import android.text.TextUtils;

import com.example.basic.utils.SPUtils;
import com.example.blesdk.utils.GsonUtils;
import com.lannovik.Microwear.mcwear.view.recyclerview.ItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CardRangleImpl {

    public static void showCardAddOrDel(ItemEntity entity, boolean isAdd) {
        //显示的卡片
        String showListStr = SPUtils.getInstance().getString("card_range", "");
        // Unlike the hidden list, an empty stored string goes straight to the parser here, so the
        // shown list relies on having been seeded.
        List<ItemEntity> showItemEntities = GsonUtils.parserJsonToArrayBeans(showListStr, ItemEntity.class);

        // Iterating backward keeps each removal from shifting unvisited elements, so every card of
        // the type is removed.
        if (!isAdd) {
            for (int i = showItemEntities.size() - 1; i >= 0; i--) {
                if (entity.getType() == showItemEntities.get(i).getType()) {
                    showItemEntities.remove(i);
                }
            }
        } else {
            showItemEntities.add(entity);
        }

        String jsonString = GsonUtils.toJsonString(showItemEntities);
        SPUtils.getInstance().putString("card_range", jsonString);

    }


    public static void hideCardAddOrDel(ItemEntity entity, boolean isAdd) {
        //隐藏的卡片
        String mHideListStr = SPUtils.getInstance().getString("card_range_del", "");

        List<ItemEntity> mHideItemEntities;
        // An empty or absent key starts a new list, so the first hide works before anything was
        // saved.
        if (TextUtils.isEmpty(mHideListStr)) {
            mHideItemEntities = new ArrayList<>();
        } else {
            mHideItemEntities = GsonUtils.parserJsonToArrayBeans(mHideListStr, ItemEntity.class);
        }
        if (!isAdd) {
            for (int i = mHideItemEntities.size() - 1; i >= 0; i--) {
                if (entity.getType() == mHideItemEntities.get(i).getType()) {
                    mHideItemEntities.remove(i);
                }
            }
        } else {
            mHideItemEntities.add(entity);
        }

        String jsonString = GsonUtils.toJsonString(mHideItemEntities);
        SPUtils.getInstance().putString("card_range_del", jsonString);

    }

    public static List<ItemEntity> getHideCardData() {
        String mHideListStr = SPUtils.getInstance().getString("card_range_del", "");
        // Parses without the empty check used in hideCardAddOrDel, so the result before any hide
        // depends on how GsonUtils handles an empty string.
        List<ItemEntity> mHideItemEntities = GsonUtils.parserJsonToArrayBeans(mHideListStr, ItemEntity.class);
        return mHideItemEntities;
    }

    public static List<ItemEntity> getShowCardData() {
        String mHideListStr = SPUtils.getInstance().getString("card_range", "");
        List<ItemEntity> mHideItemEntities = GsonUtils.parserJsonToArrayBeans(mHideListStr, ItemEntity.class);
        return mHideItemEntities;
    }
}
