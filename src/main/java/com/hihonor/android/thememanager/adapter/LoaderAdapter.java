package com.hihonor.android.thememanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List adapter over the data a loader delivered: each row is inflated from the item layout and
 * bound by bindView; the item click listener is handed to the rows.
 */
public class LoaderAdapter<T> extends BaseAdapter {
    protected final Context mContext;

    protected final LayoutInflater mLayInflater;

    protected final int mItemLayout;

    protected List<T> mDatas = new ArrayList<>();

    protected View.OnClickListener mItemClickListener;

    /** The locale of the item titles: the context's configuration when the adapter is made. */
    protected final Locale mLocale;

    public LoaderAdapter(Context context, int itemLayout) {
        mContext = context;
        mLayInflater = LayoutInflater.from(context);
        mItemLayout = itemLayout;
        mLocale = context.getResources().getConfiguration().getLocales().get(0);
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mItemClickListener = listener;
    }

    /** Replaces the data (null clears it) and redraws the list. */
    public void setData(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    /** Appends the items after the current ones (null adds nothing) and redraws the list. */
    public void addData(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /** Binds one item to its row; the row keeps the item as tag and gets the click listener. */
    public void bindView(@NonNull View view, T t, int position) {
        view.setTag(t);
        view.setOnClickListener(mItemClickListener);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < getCount() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mLayInflater.inflate(mItemLayout, parent, false);
        bindView(view, getItem(position), position);
        return view;
    }
}
