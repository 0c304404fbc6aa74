/*
 * Binds permission guide rows with a title and an image, plus an optional heading that is shown
 * only when the item supplies one.
 */
package com.lannovik.Microwear.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.BgAuthorityEnd;

import java.util.List;

public class BgAuthorityEndAdapter extends BaseQuickAdapter<BgAuthorityEnd, BaseViewHolder> {

    public BgAuthorityEndAdapter(@Nullable List<BgAuthorityEnd> data) {
        super(R.layout.layout_bg_authority_end_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BgAuthorityEnd item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setImageResource(R.id.image, item.getImgId());
        helper.setVisible(R.id.tv_head,false);
        // A null or empty heading keeps tv_head hidden. Otherwise the view is made visible again,
        // overriding the hide just above, and filled with the heading text.
        if (TextUtils.isEmpty(item.getHead())) {
            helper.setVisible(R.id.tv_head,false);
        } else {
            helper.setVisible(R.id.tv_head,true);
            helper.setText(R.id.tv_head, item.getHead());
        }

    }
}
