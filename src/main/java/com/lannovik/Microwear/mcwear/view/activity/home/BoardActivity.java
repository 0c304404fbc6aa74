/*
 * Lets the user edit the home cards. A vertical list holds the shown cards, which can be reordered
 * by dragging, and a grid below it holds the removed cards. Every change the user makes goes to
 * BoardPresenter, which answers through updateCardItem and updateCardDelItem to refill the two
 * adapters. initDatas sets up the title bar and builds both lists, then calls mPresenter.init(),
 * so both lists stay empty until the presenter replies.
 */
package com.lannovik.Microwear.mcwear.view.activity.home;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.basic.ui.activity.MvpBaseActivity;
import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.adapter.CardAdapter;
import com.lannovik.Microwear.mcwear.view.adapter.CardViewAdapter;
import com.lannovik.Microwear.mcwear.view.recyclerview.ItemEntity;
import com.lannovik.Microwear.mcwear.view.recyclerview.MyItemTouchHelperCallback;
import com.lannovik.Microwear.mcwear.view.recyclerview.OnStartDragListener;
import com.lannovik.Microwear.mvp.presenter.BoardPresenter;
import com.lannovik.Microwear.mvp.view.IBoardView;

import java.util.List;

public class BoardActivity extends MvpBaseActivity<IBoardView, BoardPresenter>
        implements IBoardView, OnStartDragListener{

    private CardViewAdapter mAdapter;
    private CardAdapter mAdapter_del;
    private ItemTouchHelper mItemTouchHelper;

    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.recycleViewDel)
    RecyclerView recycleViewDel;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_board;
    }

    @Override
    protected BoardPresenter createPresenter() {
        return new BoardPresenter();
    }

    @Override
    protected void initDatas() {
        tools_Bar.setLeftVisb(true);
        tools_Bar.setLeft(R.mipmap.back);
        tools_Bar.setTitle("编辑卡片");
        initView();
    }

    @SuppressLint("WrongConstant")
    private void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mAdapter = new CardViewAdapter(null,this);
        recyclerView.setAdapter(mAdapter);
        // The adapter reports three events: a new card order, an attempt to remove the last card,
        // and a removed card. The new order and the removal go to the presenter; the last-card
        // attempt only shows a toast saying at least one card must be shown.
        mAdapter.setOrderChangeListener(new CardViewAdapter.CardOrderChangeListener() {
            @Override
            public void onCardOrderChange(List<ItemEntity> cardEntities) {
                mPresenter.changeCardOrder(cardEntities);

            }

            @Override
            public void exitAtlastOne() {
                showToastShort("至少展示一个卡片");
            }

            @Override
            public void removeOneCard(ItemEntity card) {
                mPresenter.changeCardOrderDel(card);
            }
        });

        // The touch helper wraps the same mAdapter, so drag moves act on its data. onStartDrag
        // depends on this field being set here.
        mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelperCallback(mAdapter));
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        // Vertical scrolling is turned off on the one-column grid that holds the removed cards.
        recycleViewDel.setLayoutManager(new GridLayoutManager(this,1){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // When the removed-card list is empty, this adapter shows the inflated layout_no_card_item
        // view instead.
        mAdapter_del = new CardAdapter(null);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_card_item,null);
        mAdapter_del.setEmptyView(view);
        recycleViewDel.setAdapter(mAdapter_del);
        // Tapping a removed card asks the presenter to put it back into the shown list.
        mAdapter_del.setListener(itemEntity -> mPresenter.changeCardOrderAdd(itemEntity));

        // Called last, after both adapters and their listeners exist, because the presenter's
        // reply goes straight into them.
        mPresenter.init();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

        // Starts a manual drag on the helper that initView attached to recyclerView.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void updateCardItem(List<ItemEntity> dataList){
        mAdapter.setNewData(dataList);
    }

    @Override
    public void updateCardDelItem(List<ItemEntity> dataList){
        mAdapter_del.setNewData(dataList);
    }

}
