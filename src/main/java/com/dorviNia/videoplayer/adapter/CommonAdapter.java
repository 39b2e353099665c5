package com.dorviNia.videoplayer.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected List<T> mData = new ArrayList<>();

    public void setData(List<T> data) {
        setData(data, true, false);
    }

    public void setData(T[] data) {
        setData(Arrays.asList(data), true, false);
    }

    /**
     * Set data list, then notify data set change to update UI
     *
     * @param data   new data list
     * @param clear  clear the current data list before adding
     * @param toHead add the new data at the head instead of the tail
     */
    public void setData(List<T> data, Boolean clear, Boolean toHead) {
        if (clear) {
            mData.clear();
        }

        // A null list adds nothing, so passing null with notify true simply empties the adapter.
        if (data != null) {
            if (toHead)
                mData.addAll(0, data);
            else
                mData.addAll(data);
        }

        notifyDataSetChanged();
    }

    /**
     * Get current data list
     */
    public List<T> getData() {
        // This is the live backing list; editing it directly skips notifyDataSetChanged().
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public T getItem(int i) {
        // An index outside 0..getCount()-1 yields null instead of throwing.
        if (i >= 0 && i < getCount()) {
            return mData.get(i);
        }

        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids change whenever items are inserted at the head.
        return i;
    }
}
