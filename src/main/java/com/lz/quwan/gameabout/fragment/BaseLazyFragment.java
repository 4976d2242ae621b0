/*
 * Defers each page's loading until the fragment is visible to the user and its activity has been
 * created. The visibility hint (set to true, or still true at onStart) and onLogin all go through
 * lazyLoad, which does nothing until onActivityCreated sets isPrepared; onDestroyView clears it
 * again. Once prepared, lazyLoad calls the subclass's onPageVisible and then asks MainActivity for
 * unread-message status. Subclasses give the layout through onLayoutRes, bind views in initView
 * and load data in onPageVisible.
 */
package com.lz.quwan.gameabout.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.utils.ShakeUtils.AntiShake;

/**
 * Function: fragment基类
 */

public abstract class BaseLazyFragment extends Fragment {

    public MainActivity mActivity;

    private boolean isPrepared;

    public Gson mGson;

    public AntiShake mAntiShake;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }


    public void onLogin() {
        lazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(onLayoutRes(), container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity, or this cast throws ClassCastException.
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both helpers are created before initView so that a subclass's view setup and click
        // handlers can use them.
        mGson = new Gson();
        mAntiShake = new AntiShake();
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replays the visible path on every start while the hint is true, so a page shown before
        // isPrepared was set still loads.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetState();
    }

    private void lazyLoad() {
        // Hint changes that arrive before onActivityCreated, or after onDestroyView, are dropped
        // here.
        if (!isPrepared) {
            return;
        }

        onPageVisible();
        //给调用未读消息统计接口
        mActivity.getUnreadMsgStatus();
    }

    private void resetState() {
        isPrepared = false;
    }

    protected abstract void initView(View view);

    protected abstract void onPageVisible();

    protected abstract int onLayoutRes();


}
