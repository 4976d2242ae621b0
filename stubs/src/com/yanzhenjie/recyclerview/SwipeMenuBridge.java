// Stand-in for the SwipeRecyclerView library's handle of a clicked menu button (com.yanzhenjie.recyclerview.SwipeMenuBridge).
package com.yanzhenjie.recyclerview;

public class SwipeMenuBridge {
    private SwipeRecyclerView mRecyclerView;
    private int mDirection;
    private int mPosition;

    SwipeMenuBridge(SwipeRecyclerView recyclerView, int direction, int position) {
        mRecyclerView = recyclerView;
        mDirection = direction;
        mPosition = position;
    }

    public void closeMenu() {
        mRecyclerView.closeMenu();
    }

    public int getDirection() {
        return mDirection;
    }

    /**
     * The index of the clicked button in its menu.
     */
    public int getPosition() {
        return mPosition;
    }
}
