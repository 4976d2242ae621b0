/*
 * Wraps another RecyclerView adapter and, once a load-more view is set, adds it as one extra last
 * row. Positions below the inner item count go to the inner adapter unchanged, and the extra row
 * gets its own view type and a bare holder. Binding any row among the last mIntLoadMorePreCount
 * positions, footer included, calls the listener. The callback can therefore fire again each time
 * those rows are bound.
 */
package com.lz.quwan.utils.LoadMoreWraper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 加载更多：在列表最后加一个加载更多的view，显示到最后几行时回调加载更多
 */
public class MyLoadMoreWraper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A value near Integer.MAX_VALUE; the inner adapter's view types must not use it.
     */
    public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private RecyclerView.Adapter mInnerAdapter;
    private View mLoadMoreView;
    private OnLoadMoreListener mOnLoadMoreListener;
    //距离最后几行时开始加载更多，最后一行是加载更多的view
    private int mIntLoadMorePreCount = 1;

    public MyLoadMoreWraper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    private boolean hasLoadMore() {
        return mLoadMoreView != null;
    }

    private boolean isShowLoadMore(int position) {
        return hasLoadMore() && position >= mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowLoadMore(position)) {
            return ITEM_TYPE_LOAD_MORE;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return new RecyclerView.ViewHolder(mLoadMoreView) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: 10 inner items plus the footer make 11 rows. With a count of 1 only position 10
        // triggers the listener; with a count of 3, positions 8 to 10 do.
        if (mOnLoadMoreListener != null && hasLoadMore() && position >= getItemCount() - mIntLoadMorePreCount) {
            mOnLoadMoreListener.onLoadMoreRequested();
        }
        if (isShowLoadMore(position)) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The footer holder was not created by the inner adapter, so its attach event is not
        // forwarded.
        if (holder.getItemViewType() == ITEM_TYPE_LOAD_MORE) {
            return;
        }
        mInnerAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        // Without a load-more view the count equals the inner count, and the wrapper behaves like
        // the inner adapter.
        return mInnerAdapter.getItemCount() + (hasLoadMore() ? 1 : 0);
    }

    public void setLoadMoreView(View loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setmIntLoadMorePreCount(int mIntLoadMorePreCount) {
        this.mIntLoadMorePreCount = mIntLoadMorePreCount;
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
