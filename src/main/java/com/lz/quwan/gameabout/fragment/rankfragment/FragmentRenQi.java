/*
 * Rank list page whose requests send ltype 0; its view and visibility hooks do nothing.
 */
package com.lz.quwan.gameabout.fragment.rankfragment;

import android.view.View;

public class FragmentRenQi extends BaseFragmentRankChildren {
    @Override
    protected void initView(View view) {

    }

    @Override
    protected int onPageType() {
        return 0;
    }

    @Override
    protected void onPageVisible() {

    }
}
