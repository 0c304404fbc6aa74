/*
 * Grid adapter for feedback images. Each entry is either an image path loaded with Glide using
 * center-crop, or the PAIZHAO sentinel, which shows the add-image icon with the delete button
 * hidden. Tapping delete removes that entry from the list held by reference and then calls
 * deleteImageUpdate, which a subclass implements.
 */
package com.lannovik.Microwear.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lannovik.Microwear.R;

import java.util.List;

public abstract class FeedBackGridAdapter extends BaseAdapter {

    private Context context;
    private List<String> datas;
    /**
     * Entry value that marks the add-image slot rather than a real path.
     */
    private static final String PAIZHAO = "paizhao";

    public FeedBackGridAdapter(Context context, List<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item, null);
        }
        // equals is called on the entry, so list entries must be non-null.
        final String path = datas.get(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        final ImageView iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
        // INVISIBLE keeps the delete button's space, so this tile's layout matches the image
        // tiles.
        if (path.equals(PAIZHAO)) {
            iv_delete.setVisibility(View.INVISIBLE);
            Glide.with(context).load(R.mipmap.ic_add_img).apply(getOption()).into(imageView);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
            Glide.with(context).load(path).apply(getOption()).into(imageView);
        }
        // Removes by the position captured at this getView call. The adapter never notifies itself
        // here, so deleteImageUpdate must trigger the grid refresh.
        iv_delete.setOnClickListener(v -> {
            datas.remove(position);
            deleteImageUpdate();

        });
        return convertView;
    }

    private RequestOptions getOption() {
        RequestOptions options = new RequestOptions()
                .centerCrop();
        return options;
    }

    protected abstract void deleteImageUpdate();
}
