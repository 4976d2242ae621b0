/*
 * Turns AppBarLayout offset callbacks into state changes: the offset is classified as expanded,
 * collapsed or in between, onStateChanged fires only when that class differs from the last one,
 * and the abstract onOffsetChanged runs on every callback.
 */
package com.lz.quwan.utils.behavior;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout展开、折叠状态监听
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts at IDLE, so a first offset partway through fires no state change; only the first
     * expanded or collapsed offset does.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        // An offset of 0 is fully expanded. An offset whose magnitude reaches the scroll range,
        // such as -200 with a range of 200, is collapsed. Anything between is IDLE.
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
        // Runs on every offset, including those that cause no state change.
        onOffsetChanged(appBarLayout);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public abstract void onOffsetChanged(AppBarLayout appBarLayout);
}
