/*
 * Binds header rows with a title, body text and a set button whose visibility follows
 * isShowButton.
 */
package com.lannovik.Microwear.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.BgAuthorityHead;

import java.util.List;

public class BgAuthorityHeadAdapter extends BaseQuickAdapter<BgAuthorityHead, BaseViewHolder> {

    public BgAuthorityHeadAdapter(@Nullable List<BgAuthorityHead> data) {
        super(R.layout.layout_bg_authority_head_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BgAuthorityHead item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_content,item.getContent());
        helper.setVisible(R.id.btn_set,item.isShowButton());

        // Registers btn_set as a child click, so the owning screen's item-child-click listener
        // receives taps on it together with the row position.
        helper.addOnClickListener(R.id.btn_set);
    }
}
