/*
 * Calls onPageVisible only once a ViewPager list page is both shown to the user and prepared.
 * setUserVisibleHint can arrive before onActivityCreated, while isPrepared is still false; onStart
 * then replays the hint so the call is not lost. onDestroyView clears isPrepared, so a page whose
 * view is gone gets no onPageVisible until it is rebuilt. Subclasses supply the layout, build
 * their views in initView, and receive the class id, the ViewPager and the adapter through the
 * abstract setters.
 */
package com.lz.quwan.fragments.fragmentIndex;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.adapter.indexAdapter.IndexTaskAdapter;
import com.lz.quwan.view.NoScrollViewPager;

/**
 * 首页任务分类viewpager中的列表页基类，页面可见时调用onPageVisible
 */
public abstract class BaseFragmentIndexTaskList extends Fragment {

    /**
     * Set in onAttach by casting the host activity. This fragment may therefore only be attached
     * to a MainActivity; any other host throws ClassCastException.
     */
    public MainActivity mActivity;

    private boolean isPrepared;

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
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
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
        //不保存状态
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }

    private void lazyLoad() {
        if (!isPrepared) {
            return;
        }
        onPageVisible();
    }

    /**
     * 分类id
     */
    public abstract void setmStringClassId(String classId);

    /**
     * 所在的viewpager
     */
    public abstract void setmViewpager(NoScrollViewPager viewpager);

    public abstract void setmIndexTaskAdapter(IndexTaskAdapter adapter);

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
