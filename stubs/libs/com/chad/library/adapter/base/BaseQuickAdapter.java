// Stands in for BaseRecyclerViewAdapterHelper 1.x (com.chad.library): BaseQuickAdapter, one type parameter.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A RecyclerView adapter over a list: an optional header row, one row per item (bound by convert)
 * and an optional footer row. While load-more is open, binding the last item asks the listener for
 * more once, until new data arrives (setNewData/addData) or load-more is opened again.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int ITEM = 0, HEADER = 0x111, FOOTER = 0x333;
    private final int layoutResId;
    private List<T> mData;
    protected Context mContext;
    private LinearLayout headerLayout, footerLayout;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreOpen, loading;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        mData = data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return mData;
    }

    /** Adopts the given list itself as the adapter's list. */
    public void setNewData(List<T> data) {
        mData = data;
        loading = false;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        mData.addAll(data);
        loading = false;
        notifyDataSetChanged();
    }

    /** Item animations are left out; the rows simply appear. */
    public void openLoadAnimation() {
    }

    /** Opens load-more; the callers track their own page count, so the page size is not needed. */
    public void openLoadMore(int pageSize) {
        loadMoreOpen = true;
        loading = false;
    }

    public void loadComplete() {
        loadMoreOpen = false;
        loading = false;
    }

    /** Setting the listener opens load-more as well. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreOpen = true;
    }

    public void addHeaderView(View header) {
        headerLayout = add(headerLayout, header);
    }

    public void removeAllHeaderView() {
        removeAll(headerLayout);
    }

    public void addFooterView(View footer) {
        footerLayout = add(footerLayout, footer);
    }

    public void removeAllFooterView() {
        removeAll(footerLayout);
    }

    /** 1 while there is a header row, else 0; item positions start after it. */
    public int getHeaderLayoutCount() {
        return count(headerLayout);
    }

    private LinearLayout add(LinearLayout layout, View view) {
        if (layout == null) {
            layout = new LinearLayout(view.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        layout.addView(view);
        notifyDataSetChanged();
        return layout;
    }

    private void removeAll(LinearLayout layout) {
        if (layout != null) {
            layout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    private static int count(LinearLayout layout) {
        return layout != null && layout.getChildCount() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + count(footerLayout);
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - getHeaderLayoutCount();
        return index < 0 ? HEADER : index < mData.size() ? ITEM : FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER) {
            return new BaseViewHolder(headerLayout);
        }
        if (viewType == FOOTER) {
            return new BaseViewHolder(footerLayout);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() != ITEM) {
            return;
        }
        int index = position - getHeaderLayoutCount();
        convert(holder, mData.get(index));
        if (index == mData.size() - 1 && loadMoreOpen && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMoreRequested();
        }
    }
}
