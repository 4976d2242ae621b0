/*
 * Runs onPageVisible for a page of the ViewPager inside FragmentMoney, but only when the page is
 * prepared and its hint says visible. Once an activity is attached, the activity must also report
 * FragmentMoney as the selected page. onStart replays a visible hint that arrived before
 * onActivityCreated. onDestroyView clears isPrepared until the view is rebuilt.
 */
package com.lz.quwan.fragments.fragmentMoney;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.fragments.fragmentMain.FragmentMoney;

/**
 * Base for the pages inside FragmentMoney's ViewPager. onPageVisible fires only when this page is
 * prepared and FragmentMoney is the selected menu page.
 */
public abstract class BaseFragmentMoneyInner extends Fragment
{
    /**
     * Cast in onAttach, so the host must be a MainActivity. It is null before attach, and then the
     * selected-page test is skipped.
     */
    public MainActivity mActivity;
    private boolean isPrepared;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(onLayoutRes(), container,false);
    }
    
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mActivity = (MainActivity) getActivity();
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        //不保存状态
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Before attach, lazyLoad still runs but finds isPrepared false and returns. The
            // replay from onStart, with mActivity set by then, makes the real call.
            if(mActivity == null){
                //fragment还没与activity绑定
                lazyLoad();
            }else if(mActivity.isSelectedPage(FragmentMoney.class)){
                //当前界面就是FragmentMoney
                lazyLoad();
            }
        }
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        // 可见提示先于准备好到达时，在这里补发
        if (this.getUserVisibleHint()){
            setUserVisibleHint(true);
        }
    }
    
    private void lazyLoad()
    {
        if (!isPrepared){
            return;
        }
        onPageVisible();
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        //置标志位，相当于重置
        isPrepared = false;
    }
    /**
     * 页面可见
     */
    protected abstract void onPageVisible();
    /**
     * 布局id
     */
    protected abstract int onLayoutRes();
    protected abstract void initView(View view);
}
