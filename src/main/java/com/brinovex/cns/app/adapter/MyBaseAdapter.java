/*
 * A base list adapter over a list the caller supplies. Count and items come straight from that
 * list, and the row position serves as the item id. Subclasses supply only getView and use the
 * shared inflater.
 */
package com.brinovex.cns.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Descriptions 列表Adapter的基类，子类只需实现getView
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected LayoutInflater inflater;
    private List<T> list;

    public MyBaseAdapter(Context context, List<T> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //更换数据
    public void setList(List<T> list) {
        // This only swaps the reference. The caller must still call notifyDataSetChanged for the
        // attached view to redraw.
        this.list = list;
    }
}
