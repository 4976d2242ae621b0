/*
 * Rank list page whose requests send ltype 3; its view and visibility hooks do nothing.
 */
package com.lz.quwan.gameabout.fragment.rankfragment;

import android.view.View;

public class FragmentBiaoShen extends BaseFragmentRankChildren {
    @Override
    protected void initView(View view) {

    }

    @Override
    protected int onPageType() {
        return 3;
    }

    @Override
    protected void onPageVisible() {

    }
}
