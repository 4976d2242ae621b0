// Stand-in for the SwipeRecyclerView library's menu click callback (com.yanzhenjie.recyclerview.OnItemMenuClickListener).
package com.yanzhenjie.recyclerview;

public interface OnItemMenuClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
