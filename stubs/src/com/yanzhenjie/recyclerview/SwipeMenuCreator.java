// Stand-in for the SwipeRecyclerView library's menu builder callback (com.yanzhenjie.recyclerview.SwipeMenuCreator).
package com.yanzhenjie.recyclerview;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
