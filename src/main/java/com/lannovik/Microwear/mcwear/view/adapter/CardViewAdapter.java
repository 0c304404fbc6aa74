/*
 * Backs a reorderable, swipe-dismissable list of cards in a RecyclerView, and each row shows a
 * label picked from its entity's type code. A touch-down on a row's handle asks the drag listener
 * to start a drag. The IItemTouchHelperAdapter callbacks then swap or remove entries in the shared
 * list, notify the view, and report each change to the CardOrderChangeListener. The list given to
 * the constructor is stored, not copied, so the caller's list object follows every reorder,
 * removal and reset.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.recyclerview.IItemTouchHelperAdapter;
import com.lannovik.Microwear.mcwear.view.recyclerview.IItemTouchHelperViewHolder;
import com.lannovik.Microwear.mcwear.view.recyclerview.ItemEntity;
import com.lannovik.Microwear.mcwear.view.recyclerview.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardViewAdapter extends RecyclerView.Adapter<CardViewAdapter.ItemViewHolder> implements IItemTouchHelperAdapter {
    /**
     * Never null after construction, and it may be the caller's own list object, so swaps,
     * removals and setNewData change that object too.
     */
    private List<ItemEntity> mList;
    private final OnStartDragListener mDragListener;
    private CardOrderChangeListener orderChangeListener;

    public CardViewAdapter(List<ItemEntity> list, OnStartDragListener dragListener) {
        // A null list falls back to an empty ArrayList, so the swap, remove and clear calls later
        // need no null checks.
        if(list == null){
            mList = new ArrayList<>();
        }else{
            mList = list;
        }
        mDragListener = dragListener;
    }

    @Override
    public CardViewAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // gives the row proper layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_list , parent , false);
        return new ItemViewHolder(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        // An unknown type code gives an empty label rather than an exception.
        viewHolder.cardname.setText(getStringByType(mList.get(i).getType()));

        // Start a drag whenever the handle view is touched
        viewHolder.rlChange.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mDragListener.onStartDrag(viewHolder);
            }
            // Returning false leaves the touch unconsumed, so other touch handling on the handle
            // still receives it.
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // For a one-step move, such as 2 to 3, swapping the two entries equals moving one; the
        // list changes before notifying so rebinding reads the new order.
        Collections.swap(mList , fromPosition , toPosition);
        notifyItemMoved(fromPosition, toPosition);

        if(orderChangeListener != null){
            // The listener gets the adapter's own list object after every step, not a snapshot.
            orderChangeListener.onCardOrderChange(mList);
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // The last remaining card is never removed: the listener is told, and a full refresh
        // rebinds so the swiped row is drawn back in place.
        if(mList.size() == 1){
            orderChangeListener.exitAtlastOne();
            notifyDataSetChanged();
        }else{
            // The listener is handed the entity before it leaves the list, so the position still
            // points at it.
            orderChangeListener.removeOneCard(mList.get(position));

            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * mData must not be the adapter's own list object, because clearing first would empty it
     * before the copy.
     */
    public void setNewData( List<ItemEntity> mData){
        this.mList.clear();
        this.mList.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views; the touch helper raises the row while it is dragged and lowers it
     * afterwards.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {
        private ImageView carddel;
        private TextView cardname;
        private ImageView cardex;
        RelativeLayout rlChange;

        ItemViewHolder(View itemView) {
            super(itemView);

            this.carddel = itemView.findViewById(R.id.iv_card_operate);
            this.cardname = itemView.findViewById(R.id.tv_cardname);
            this.cardex = itemView.findViewById(R.id.iv_cardex);
            rlChange = itemView.findViewById(R.id.rl_change);
        }

        @Override
        public void onItemSelected() {
            // A translationZ of 10 px lifts the dragged row above its neighbours so it casts a
            // shadow over them.
            this.itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            this.itemView.setTranslationZ(0);
        }
    }

    public interface CardOrderChangeListener{
        void onCardOrderChange(List<ItemEntity> itemEntityList);
        void removeOneCard(ItemEntity card);
        //当数组中只有一个时触发
        void exitAtlastOne();
    }

    public void setOrderChangeListener(CardOrderChangeListener orderChangeListener) {
        this.orderChangeListener = orderChangeListener;
    }
    /**
     *名字
     */
    private String getStringByType(int type){
        // Maps type codes 0 to 7 to fixed Chinese labels: calories, body temperature, blood
        // oxygen, ECG, blood pressure, heart rate, sleep and exercise records. Any other code
        // keeps the empty string.
        String str = "";
        switch (type){
            case 0:
                str = "卡路里";
                break;
            case 1:
                str = "体温";
                break;
            case 2:
                str = "血氧";
                break;
            case 3:
                str = "心电";
                break;
            case 4:
                str = "血压";
                break;
            case 5:
                str = "心率";
                break;
            case 6:
                str = "睡眠";
                break;
            case 7:
                str = "运动记录";
                break;
            default:

                break;
        }
        return str;
    }
}
