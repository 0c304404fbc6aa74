/*
 * Loads and saves the board's card layout. SPUtils keeps the shown cards as JSON under card_range
 * and the hidden ones under card_range_del, and GsonUtils turns each into an ItemEntity list for
 * the view. Moving a card between the two sets goes through CardRangleImpl, and the view is then
 * redrawn from its data.
 */
package com.lannovik.Microwear.mvp.presenter;

import android.text.TextUtils;

import com.example.basic.mvp.BasePresenter;
import com.example.basic.utils.SPUtils;
import com.example.blesdk.utils.GsonUtils;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.mcwear.view.recyclerview.ItemEntity;
import com.lannovik.Microwear.mvp.impl.CardRangleImpl;
import com.lannovik.Microwear.mvp.view.IBoardView;

import java.util.List;

public class BoardPresenter extends BasePresenter<IBoardView> {

    public void init() {
        if (!isViewAttached()) return;
        //获取相关的数据
        String cardRange = SPUtils.getInstance().getString("card_range", "");
        List<ItemEntity> itemEntities = GsonUtils.
                parserJsonToArrayBeans(cardRange, ItemEntity.class);
        getView().updateCardItem(itemEntities);

        //获取需要隐藏的卡片
        String cardDelRange = SPUtils.getInstance().getString("card_range_del", "");
        // An empty stored value sends null for the hidden cards instead of parsing. The shown list
        // above has no such check.
        if (!TextUtils.isEmpty(cardDelRange)) {
            List<ItemEntity> itemDelEntities = GsonUtils.
                    parserJsonToArrayBeans(cardDelRange, ItemEntity.class);
            getView().updateCardDelItem(itemDelEntities);
        } else {
            getView().updateCardDelItem(null);
        }

    }

    /**
     * 卡片顺序
     */
    public void changeCardOrder(List<ItemEntity> data) {
        LogUtil.i("改变顺序：" + data.size());
        // Overwrites card_range with the whole list as given, so its order becomes the stored
        // order. The hidden list is left as it is.
        String jsonData = GsonUtils.toJsonString(data);
        SPUtils.getInstance().putString("card_range", jsonData);
    }

    /**
     * 卡片顺序
     */
    public void changeCardOrderAdd(ItemEntity data) {
        // Only the shown list is redrawn here; changeCardOrderDel below redraws only the hidden
        // one.
        CardRangleImpl.showCardAddOrDel(data, true);
        CardRangleImpl.hideCardAddOrDel(data, false);
        getView().updateCardItem(CardRangleImpl.getShowCardData());
    }

    /**
     * 卡片顺序
     */
    public void changeCardOrderDel(ItemEntity data) {
        CardRangleImpl.showCardAddOrDel(data, false);
        CardRangleImpl.hideCardAddOrDel(data, true);
        getView().updateCardDelItem(CardRangleImpl.getHideCardData());
    }
}
