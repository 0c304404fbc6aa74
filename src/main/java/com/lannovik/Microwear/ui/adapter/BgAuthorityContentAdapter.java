/*
 * Lists text entries and highlights the row whose position equals slectPos with the selected
 * background and white text. Every other row gets the plain item background and grey text.
 */
package com.lannovik.Microwear.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannovik.Microwear.R;

import java.util.List;

/**
 * describe:权限设置列表
 */
public class BgAuthorityContentAdapter extends BaseAdapter {

    private List<String> dataList;
    private Context context;
    /**
     * Position of the highlighted row. It starts at 0, so the first entry is highlighted until
     * setSlectPos is called, and a value outside the list highlights nothing.
     */
    private int slectPos;

    public BgAuthorityContentAdapter(List<String> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        slectPos = 0;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; a reused view is re-bound below.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.layout_bg_authority_content_item, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.text);
        textView.setText(dataList.get(position));

        // Both branches set background and colour, so a recycled row never keeps the previous
        // highlight.
        if (slectPos == position) {
            textView.setBackgroundResource(R.drawable.selector_feedback);
            textView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
        } else {
            textView.setBackgroundResource(R.drawable.rec_bg_content_item);
            textView.setTextColor(context.getResources().getColor(R.color.color_666666));
        }
        return convertView;
    }

    /**
     * notifyDataSetChanged makes every visible row re-check the highlight against the new
     * position.
     */
    public void setSlectPos(int slectPos) {
        this.slectPos = slectPos;
        notifyDataSetChanged();
    }
}
