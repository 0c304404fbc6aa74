/*
 * Shows a grid of watch-face entries, each with its name and an image that GlideUtils loads into a
 * circular view. The library's convert hook fills each row and registers the name and image as
 * child-click targets, so the host receives both taps through the adapter's child-click listener.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.basic.http.glide.GlideUtils;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.db.vo.ClockDial;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DialAdapter extends BaseQuickAdapter<ClockDial, BaseViewHolder> {

    public DialAdapter(@Nullable List<ClockDial> data) {
        super(R.layout.item_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockDial item) {
            handleData(helper,item);
            helper.addOnClickListener(R.id.tv_dial);
            helper.addOnClickListener(R.id.img_view);
    }

    private void handleData(BaseViewHolder helper, final ClockDial item) {
        helper.setText(R.id.tv_dial, item.getName());
        CircleImageView imageView = helper.getView(R.id.img_view);
        // The image value is passed straight to GlideUtils, so it must be something Glide can load
        // into the view.
        GlideUtils.image(mContext, item.getImage(), imageView);
    }


}
