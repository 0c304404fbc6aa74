/*
 * Shows a removable list of cards, each labeled from its ItemEntity type code. Clicking a row's
 * rl_add_card view first tells the ItemAddListener, set through setListener, which entity is being
 * removed. The click handler then deletes that entity from the adapter data and animates the
 * removal. getStringByType maps codes 0 to 7 to fixed labels.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.recyclerview.ItemEntity;

import java.util.List;

public class CardAdapter extends BaseQuickAdapter<ItemEntity, BaseViewHolder> {

    private ItemAddListener listener;

    public CardAdapter(@Nullable List<ItemEntity> data) {
        super(R.layout.item_card_list_del, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemEntity item) {
        helper.setText(R.id.tv_cardname, getStringByType(item.getType()));
        // setListener must be called before any click, since listener is used without a null
        // check.
        helper.setOnClickListener(R.id.rl_add_card, view ->{

            listener.onItemRemove(item);
            // The position is read at click time rather than bind time, so it stays correct after
            // earlier removals. The listener has already run at this point and still sees the item
            // in the list.
            this.getData().remove(helper.getAdapterPosition());
            this.notifyItemRemoved(helper.getAdapterPosition());
        });
    }

    public void setListener(ItemAddListener listener) {
        this.listener = listener;
    }

    public interface ItemAddListener {
        void onItemRemove(ItemEntity itemEntity);
    }

    /**
     * Codes outside 0 to 7 give an empty label. For example, type 4 gives the blood pressure label
     * and type 8 gives "".
     */
    private String getStringByType(int type) {



        switch (type) {
            case 0:
                return "卡路里";
            case 1:
                return "体温";
            case 2:
                return "血氧";
            case 3:
                return "心电";
            case 4:
                return "血压";
            case 5:
                return "心率";
            case 6:
                return "睡眠";
            case 7:
                return "运动记录";


        }
        return "";
    }
}
