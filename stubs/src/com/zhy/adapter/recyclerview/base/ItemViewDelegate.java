// Stand-in for the base-rvadapter library's row type (com.zhy.adapter.recyclerview.base.ItemViewDelegate).
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
