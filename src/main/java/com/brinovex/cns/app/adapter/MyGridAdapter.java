/*
 * Feeds the four-cell grid. Labels come from a fixed list handed to the base adapter, and each
 * cell's icon is taken from imgs at the same position.
 */
package com.brinovex.cns.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinovex.cns.R;

import java.util.Arrays;

/**
 * Descriptions 我的页面九宫格Adapter：客户管理、报警设置、意见反馈、版本检测
 */
public class MyGridAdapter extends MyBaseAdapter<String> {
    /**
     * This array must keep the same order and length as the label list, because getView indexes
     * both by position. For example, position 2 gives the feedback icon and label.
     */
    private static final int[] imgs = {R.drawable.grid_customer, R.drawable.grid_alarm,
            R.drawable.grid_feedback, R.drawable.grid_version};

    public MyGridAdapter(Context context) {
        super(context, Arrays.asList("客户管理", "报警设置", "意见反馈", "版本检测"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView passed in by the grid is reused, and only a null one is inflated. Icon and
        // text are rebound on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.grid_item_img)).setImageResource(imgs[position]);
        ((TextView) convertView.findViewById(R.id.grid_item_txt)).setText(getItem(position));
        return convertView;
    }
}
