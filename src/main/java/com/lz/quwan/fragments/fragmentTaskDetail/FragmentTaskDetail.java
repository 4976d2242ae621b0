/*
 * Shows one task's detail as a RecyclerView list with several item types, built from an
 * AdtasksBean and a list of BounsBean. setAdidAndActivity has to run before initView, because
 * initView builds the item delegates from mActivity and mStringAdid. setData stores its arguments
 * first. If the view is not built yet, it stops there, and initView replays the stored data at its
 * end. Otherwise it rebuilds the shared mListData in place, refreshes the adapter, and then clears
 * the stored copies.
 */
package com.lz.quwan.fragments.fragmentTaskDetail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.activity.TaskDetailActivity;
import com.lz.quwan.adapter.taskDetail.ItemTaskDetailBoundContentAdapter;
import com.lz.quwan.adapter.taskDetail.ItemTaskDetailBoundListAdapter;
import com.lz.quwan.adapter.taskDetail.ItemTaskDetailBoundTitleAdapter;
import com.lz.quwan.adapter.taskDetail.ItemTaskDetailNormalAdapter;
import com.lz.quwan.bean.ItemTaskDetailBean;
import com.lz.quwan.bean.TaskDetailBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class FragmentTaskDetail extends BaseTaskDetailFragment
{
    private RecyclerView mRecyclerView;
    private List<ItemTaskDetailBean> mListData;
    
    private ItemTaskDetailNormalAdapter itemTaskDetailNormalAdapter;
    
    private MultiItemTypeAdapter mAdapter;
    private String mStringAdid;
    private LinearLayout mLinearShiwanfanwei;
    private TextView mTextShiwanfanwei;
    private String mStringWxtishi;
    private TaskDetailActivity mActivity;
    
    private Gson mGson;
    
    /**
     * Call this before the view is created: initView passes both values to the delegate
     * constructors, and a later call does not reach delegates that already exist.
     */
    public void setAdidAndActivity(TaskDetailActivity activity, String adid)
    {
        mStringAdid = adid;
        this.mActivity = activity;
    }
    
    @Override
    protected void initView(View view)
    {
        mGson = new Gson();
        mLinearShiwanfanwei = (LinearLayout)view.findViewById(R.id.ll_shiwanfanwei);
        mTextShiwanfanwei = (TextView)view.findViewById(R.id.tv_shiwanfanwei);
        
        mRecyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newStatus)
            {
                super.onScrollStateChanged(recyclerView, newStatus);
            }
            
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                final int firstItemPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if(firstItemPos < 0){
                }
            }
        });
        
        mListData = new ArrayList<>();
        
        // The same mListData instance is held by this adapter and by the bound-content delegate,
        // so setData clears and refills it rather than assigning a new list.
        mAdapter = new MultiItemTypeAdapter(mActivity, mListData);
        itemTaskDetailNormalAdapter = new ItemTaskDetailNormalAdapter(mActivity);
        mAdapter.addItemViewDelegate(itemTaskDetailNormalAdapter);
        ItemTaskDetailBoundContentAdapter itemTaskDetailBoundContentAdapter = new ItemTaskDetailBoundContentAdapter(mListData);
        mAdapter.addItemViewDelegate(itemTaskDetailBoundContentAdapter);
        mAdapter.addItemViewDelegate(new ItemTaskDetailBoundTitleAdapter(mActivity, mStringAdid));
        mAdapter.addItemViewDelegate(new ItemTaskDetailBoundListAdapter(mActivity));
        mRecyclerView.setAdapter(mAdapter);


        // Data passed to setData before the view existed was only stored, so it is applied now
        // that the adapter is ready.
        if (adtasksBeanTemp != null)
            setData(adtasksBeanTemp, bounsBeanTemp, mStringWxtishi);
    }

    public RecyclerView getRecyclerView(){
        return mRecyclerView;
    }

    /**
     * These hold the last setData arguments until a list has been built from them, and are set
     * back to null once the adapter has been notified.
     */
    private TaskDetailBean.DataBean.AwardinfoBean.AdtasksBean adtasksBeanTemp;
    private List<TaskDetailBean.DataBean.AwardinfoBean.BounsBean> bounsBeanTemp;
    public void setData(TaskDetailBean.DataBean.AwardinfoBean.AdtasksBean adtasksBean, List<TaskDetailBean.DataBean.AwardinfoBean.BounsBean> bounsList, String wxTishi)
    {
        // Any exception is printed and swallowed. The list may then be partly rebuilt and not yet
        // notified, and the stored arguments stay set.
        try {
            this.adtasksBeanTemp = adtasksBean;
            this.bounsBeanTemp = bounsList;
            this.mStringWxtishi = wxTishi;
            // Before initView runs, both fields are null, so the call only records the arguments
            // for the replay at the end of initView.
            if(mListData == null || mAdapter == null)
                return;
            // A null bean is stored as null, so initView will not replay it either.
            if(adtasksBean == null)
                return;
            if(itemTaskDetailNormalAdapter != null)
                itemTaskDetailNormalAdapter.setmStringTishi(wxTishi);

            // The show-info text is URL-decoded and then rendered as HTML. A null or empty value
            // hides the whole row instead.
            String shiwanfanwei = adtasksBean.getShowInfo();
            if(TextUtils.isEmpty(shiwanfanwei)) {
                mLinearShiwanfanwei.setVisibility(View.GONE);
            }else {
                mLinearShiwanfanwei.setVisibility(View.VISIBLE);
                mTextShiwanfanwei.setText(Html.fromHtml(URLDecoder.decode(shiwanfanwei)));
            }

            // tabType picks the source: 0 takes the bean's award list and 1 takes the bounsList
            // argument. Any other value leaves the list empty after the clear below.
            int tabType = adtasksBean.getTabType();

            if(mGson == null)
                mGson = new Gson();

            // Clearing first lets repeated setData calls replace the rows instead of appending
            // duplicates.
            mListData.clear();
            if(tabType == 0){
                List<TaskDetailBean.DataBean.AwardinfoBean.AdtasksBean.AwardListBean> awardListBeen = adtasksBean.getAwardList();
                if(awardListBeen != null) {
                    for (TaskDetailBean.DataBean.AwardinfoBean.AdtasksBean.AwardListBean awardListBean : awardListBeen)
                    {
                        ItemTaskDetailBean taskDetailBean = new ItemTaskDetailBean();
                        // Each award entry becomes one type 1 row.
                        taskDetailBean.setType(1);
                        taskDetailBean.setAwardListBean(awardListBean);
                        mListData.add(taskDetailBean);
                    }
                }
            }else if(tabType == 1) {//bonus
                List<TaskDetailBean.DataBean.AwardinfoBean.BounsBean> bonusbeans = bounsList;
                if(bonusbeans != null) {
                    for (TaskDetailBean.DataBean.AwardinfoBean.BounsBean taskDetailBean : bonusbeans)
                    {
                        ItemTaskDetailBean itemTaskDetailBean = new ItemTaskDetailBean();
                        // Each bonus adds a type 2 header row, followed by one row per bonuslist
                        // entry. Two bonuses with 3 and 0 entries give the rows 2, x, x, x, 2,
                        // five rows in total.
                        itemTaskDetailBean.setType(2);
                        itemTaskDetailBean.setTitle(taskDetailBean.getTitle());
                        itemTaskDetailBean.setId(taskDetailBean.getId());
                        itemTaskDetailBean.setIslb(taskDetailBean.getIslb());
                        itemTaskDetailBean.setLbtype(taskDetailBean.getLbtype());
                        mListData.add(itemTaskDetailBean);
                        
                        List<TaskDetailBean.DataBean.AwardinfoBean.BounsBean.BonuslistBean> bonuslists = taskDetailBean.getBonuslist();
                        if(bonuslists == null)
                            continue;
                        for (int i=0; i < bonuslists.size(); i++){
                            ItemTaskDetailBean itemTaskDetailBean1 = new ItemTaskDetailBean();
                            TaskDetailBean.DataBean.AwardinfoBean.BounsBean.BonuslistBean bonuslistBean = bonuslists.get(i);
                            // An islist of exactly 1 gives a type 4 row carrying listmc with empty
                            // content. Any other value gives a type 3 row carrying content with
                            // listmc set to null.
                            if(bonuslistBean.getIslist() != 1) {
                                itemTaskDetailBean1.setType(3);
                                itemTaskDetailBean1.setContent(bonuslistBean.getContent());
                                itemTaskDetailBean1.setListmc(null);
                            } else{
                                itemTaskDetailBean1.setType(4);
                                itemTaskDetailBean1.setContent("");
                                itemTaskDetailBean1.setListmc(bonuslistBean.getListmc());
                            }
                            mListData.add(itemTaskDetailBean1);
                        }
                    }
                }
            }

            // The stored arguments are cleared only after this point, so an earlier failure leaves
            // them in place for a later replay.
            mAdapter.notifyDataSetChanged();
            this.adtasksBeanTemp = null;
            this.bounsBeanTemp = null;
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    
    @Override
    protected int onLayoutRes()
    {
        return R.layout.fragment_task_detail;
    }
}
