/*
 * Base for task detail pages. It inflates the layout from onLayoutRes without attaching it to the
 * container, then hands the new view to initView in onViewCreated. Subclasses only supply a layout
 * id and wire up their views.
 */
package com.lz.quwan.fragments.fragmentTaskDetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 任务详情fragment基类
 */
public abstract class BaseTaskDetailFragment extends Fragment
{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(onLayoutRes(), container, false);
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }
    
    /**
     * 布局id
     */
    protected abstract int onLayoutRes();
    
    protected abstract void initView(View view);
}
