/*
 * Base class for task-list pages held in a ViewPager on the FragmentMoney page of MainActivity. It
 * delays data loading until a page is both prepared and actually on screen. isPrepared turns true
 * in onActivityCreated and false in onDestroyView. setUserVisibleHint and onStart then decide
 * whether to call the subclass's onPageVisible. Subclasses provide the layout, the pager, the page
 * position and view setup.
 */
package com.lz.quwan.fragments.fragmentTaskList;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.fragments.fragmentMain.FragmentMoney;

public abstract class BaseFragmentMoneyTaskList extends Fragment
{
    public Gson mGson;
    public MainActivity mActivity;
    /**
     * This is true only between onActivityCreated and onDestroyView. lazyLoad does nothing outside
     * that window.
     */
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
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        mActivity = (MainActivity) getActivity();
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mGson = new Gson();
        initView(view);
    }
    
    /**
     * Without a call to super, nothing is written into outState.
     */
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
        // When attached, onPageVisible runs only if FragmentMoney is the selected page, the pager
        // is non-null, the position is 0 or more, and the pager's current item equals that
        // position. An unattached fragment still goes through the isPrepared check in lazyLoad.
        if(isVisibleToUser){
            if(mActivity == null){
                //fragment还没与activity绑定
                lazyLoad();
            }else{
                if(mActivity.isSelectedPage(FragmentMoney.class)){
                    //当前界面就是FragmentMoney
                    if(onViewPager() != null && belongPositon() >= 0){
                        //当前viewpager不为空 且fragment是在viewpager中的
                        if(onViewPager().getCurrentItem() == belongPositon()){
                            //子fragment停留在viewpager的界面上
                            lazyLoad();
                        }else{
                            //子fragment不在viewpager界面上
                            return;
                        }
                    }else{
                        return;
                    }
                }else{
                    return;
                }
            }
        }
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        // The visibility check is re-run on every start, so a page that is already the visible tab
        // loads again when its activity returns to the foreground.
        if (this.getUserVisibleHint()){
            setUserVisibleHint(true);
        }
    }
    
    private void lazyLoad()
    {
        // This guards against visibility hints that arrive before the view exists or after it was
        // destroyed.
        if (!isPrepared){
            return;
        }
        onPageVisible();
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        resetState();
    }
    
    private void resetState()
    {
        //置标志位，相当于重置
        isPrepared = false;
    }
    /**
     * 页面可见
     */
    protected abstract void onPageVisible();
    /**
     * 在viewpager中的位置
     */
    protected abstract int belongPositon();
    /**
     * 布局id
     */
    protected abstract int onLayoutRes();
    /**
     * 绑定在哪个viewpager下面
     */
    protected abstract ViewPager onViewPager();
    protected abstract void initView(View view);
}
