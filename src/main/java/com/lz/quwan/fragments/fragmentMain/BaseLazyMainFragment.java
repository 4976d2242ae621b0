package com.lz.quwan.fragments.fragmentMain;

import com.lz.quwan.gameabout.fragment.BaseLazyFragment;

/**
 * Function: 主界面菜单fragment基类（网页模式），页面可见时才加载，与游戏模式共用
 */

public abstract class BaseLazyMainFragment extends BaseLazyFragment {
}
