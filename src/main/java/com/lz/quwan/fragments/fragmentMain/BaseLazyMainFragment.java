package com.lz.quwan.fragments.fragmentMain;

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
 * Function: 主界面菜单fragment基类（网页模式），页面可见时才加载
 */

public abstract class BaseLazyMainFragment extends Fragment {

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

    /**
     * 登录后刷新页面
     */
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
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        // 可见提示先于准备好到达时，在这里补发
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
