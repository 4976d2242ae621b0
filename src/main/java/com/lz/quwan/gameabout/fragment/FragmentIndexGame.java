/*
 * Home list page with pull-to-refresh, paging, and a header showing the user's avatar, nickname
 * and id. The first time the page becomes visible it loads page 1. Later visible calls reload only
 * if the last successful list response is stale. Every visible call also refreshes user info and
 * has MainActivity load notices and run a version check. The list and user-info requests each keep
 * an in-flight flag that drops overlapping calls. Responses are parsed with the inherited Gson
 * into the shared mListData, which the load-more wrapper displays.
 */
package com.lz.quwan.gameabout.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.GetCoinBean;
import com.lz.quwan.gameabout.adaper.fragmentIndex.NormalndexContentAdapter;
import com.lz.quwan.gameabout.adaper.fragmentIndex.TitlelndexContentAdapter;
import com.lz.quwan.gameabout.bean.IndexListBeanGame;
import com.lz.quwan.gameabout.utils.CalendarUtil;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.LoadMoreWraper.MyLoadMoreWraper;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.PageUtils;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.UnicodeUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class FragmentIndexGame extends BaseLazyFragment implements View.OnClickListener {

    private RecyclerView mRecyclerViewIndex;
    private List<IndexListBeanGame.ItemsBean> mListData;
    private MyLoadMoreWraper mLoadMoreWrapper;
    /**
     * Set true when the last successful page had items and false when it had none; the load-more
     * listener checks it.
     */
    private boolean mBooleanCanLoadMore;
    /**
     * Page number sent as "pageno". It is reset to 1 on refresh, raised on load-more, and lowered
     * again if a load-more request fails.
     */
    private int mIntPageNum;
    private SwipeRefreshLayout mSwipeRefresh;
    private LinearLayout mLinearTop;
    private ImageView mImageHead;
    private TextView mTextNickName;
    private TextView mTextUserId;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Time in milliseconds of the last successful list response. It stays 0 until the first
     * success, so the staleness check cannot run before then.
     */
    private long mLongTime;
    private boolean mBooleanIsLoadingListData;
    private boolean mBooleanFirstShow = true;

    private boolean mBooleanIsGetUserInfo;


    @Override
    protected void onPageVisible() {
        if (mBooleanFirstShow) {
            mBooleanFirstShow = false;
            getListData(false);
        } else if (mLongTime > 0) {
            // Reloads if the last load falls on the previous day, or if more than 30*60*1000 =
            // 1,800,000 ms have passed; for example, a load at 10:00 and a revisit at 10:31
            // reloads.
            if (CalendarUtil.isYesterday(mLongTime) || (System.currentTimeMillis() - mLongTime) > 30 * 60 * 1000) {
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(true);
                }
                getListData(false);
                // Clears the spinner after 2500 ms whatever happens; a success clears it sooner,
                // but a failure leaves this timer as the only reset.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                    }
                }, 2500);
            }
        }
        getUserInfoData();
        mActivity.loadNoticeData();

        //版本更新
        mActivity.versionCheck();


    }

    @Override
    protected void initView(View view) {
        mRecyclerViewIndex = view.findViewById(R.id.recycler_index);
        mRecyclerViewIndex.setLayoutManager(new LinearLayoutManager(mActivity));
        mListData = new ArrayList<>();
        // mListData is shared by reference with the adapter, so setListData edits it in place and
        // then notifies the wrapper.
        MultiItemTypeAdapter multiItemTypeAdapter = new MultiItemTypeAdapter(mActivity, mListData);
        multiItemTypeAdapter.addItemViewDelegate(new NormalndexContentAdapter(mActivity));
        multiItemTypeAdapter.addItemViewDelegate(new TitlelndexContentAdapter(mActivity));
        mLoadMoreWrapper = new MyLoadMoreWraper(multiItemTypeAdapter);
        // An empty View serves as the load-more footer, so nothing visible appears while the next
        // page loads.
        mLoadMoreWrapper.setLoadMoreView(new View(mActivity));
        mLoadMoreWrapper.setOnLoadMoreListener(new MyLoadMoreWraper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mBooleanCanLoadMore) {
                    getListData(true);
                }
            }
        });
        mRecyclerViewIndex.setAdapter(mLoadMoreWrapper);


        mSwipeRefresh = view.findViewById(R.id.sw_index);
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#ffc33e"));
        //刷新动画效果，以保存完成
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListData(false);
                getUserInfoData();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                    }
                }, 2500);
            }
        });


        //顶部信息设置
        mLinearTop = view.findViewById(R.id.ll_index_head);
        // Top padding equal to the status-bar height keeps the header below the status bar.
        mLinearTop.setPadding(0, StatusBarUtils.getStatusBarHeight(mActivity), 0, 0);
        mImageHead = view.findViewById(R.id.iv_index_head);
        mImageHead.setOnClickListener(this);
        mTextNickName = view.findViewById(R.id.tv_nickname);
        mTextUserId = view.findViewById(R.id.tv_userid);


        LinearLayout linearUser = view.findViewById(R.id.ll_user);
        linearUser.setOnClickListener(this);


    }

    /**
     * 获取列表数据
     */
    private void getListData(final boolean boolLoadMore) {

        // A refresh that arrives while a load-more is in flight, or the reverse, is ignored, not
        // queued.
        if (mBooleanIsLoadingListData) {
            return;
        }
        mBooleanIsLoadingListData = true;

        // For example, with pages 1 and 2 shown, load-more requests page 3; if it fails,
        // requestFailure sets the page back to 2.
        if (boolLoadMore) {
            mIntPageNum++;
        } else {
            mIntPageNum = 1;
        }

        HashMap<String, String> mapRequest = new HashMap<>();
        mapRequest.put("action", "getIndexList");
        mapRequest.put("pageno", mIntPageNum + "");


        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.example//webservice/h5game/h5gameList.ashx", mapRequest, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // The timestamp is updated for any successful response, even one with a non-zero
                // status or no items.
                mLongTime = System.currentTimeMillis();
                mBooleanIsLoadingListData = false;
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }

                IndexListBeanGame listBean = mGson.fromJson(result, IndexListBeanGame.class);
                if (listBean == null) {
                    return;
                }

                if (listBean.getStatus() == 0) {
                    List<IndexListBeanGame.ItemsBean> itemsBeanList = listBean.getItems();
                    // An empty page stops further load-more requests and leaves the current list
                    // as it is, even on a refresh.
                    if (itemsBeanList != null && itemsBeanList.size() > 0) {
                        mBooleanCanLoadMore = true;
                        setListData(itemsBeanList, boolLoadMore);
                    } else {
                        mBooleanCanLoadMore = false;
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A failure leaves the spinner and mLongTime unchanged.
                mBooleanIsLoadingListData = false;
                if (boolLoadMore) {
                    mIntPageNum--;
                }
            }
        });
    }

    /**
     * 设置数据
     */
    private void setListData(List<IndexListBeanGame.ItemsBean> list, boolean boolLoadMore) {
        // The list is cleared only after a refresh returns items, so an empty refresh never blanks
        // the list.
        if (list != null && list.size() > 0) {
            if (!boolLoadMore) {
                mListData.clear();
            }
            for (IndexListBeanGame.ItemsBean bean : list) {
                if (bean == null) {
                    continue;
                }
                // Only celltype 1 and 2 are kept; null beans and other types are dropped.
                int intCellType = bean.getCelltype();
                switch (intCellType) {
                    case 1:
                    case 2:
                        mListData.add(bean);
                        break;
                }
            }
            // Notifies the wrapper, not the inner adapter, so the footer position is recomputed
            // too.
            mLoadMoreWrapper.notifyDataSetChanged();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfoData() {
        // While a user-info request is in flight, the calls from onPageVisible and from
        // pull-to-refresh collapse into one.
        if (mBooleanIsGetUserInfo) {
            return;
        }
        mBooleanIsGetUserInfo = true;

        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getUserInfo");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.example//WebService/account/User.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleanIsGetUserInfo = false;
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                GetCoinBean getCoinBean = mGson.fromJson(result, GetCoinBean.class);
                if (getCoinBean == null) {
                    return;
                }
                if (getCoinBean.getStatus() == 0) {
                    String strHeadUrl = getCoinBean.getHeadurl();
                    if (!TextUtils.isEmpty(strHeadUrl)) {
                        // With an empty head URL, the image already shown stays; the URL is
                        // URL-decoded before being loaded as a circle image.
                        GlideUtil.loadCircleBitmap(mActivity, mImageHead, URLDecoder.decode(strHeadUrl), R.mipmap.mrtx_game);
                    }

                    String strNickName = getCoinBean.getNickname();
                    if (!TextUtils.isEmpty(strNickName)) {
                        // The nickname is URL-decoded and then passed through unicodeToString;
                        // with no nickname, the "点击登录" (tap to log in) prompt is shown.
                        mTextNickName.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(strNickName)));
                    } else {
                        mTextNickName.setText("点击登录");
                    }
                    String strIdDes = getCoinBean.getIddes();
                    if (!TextUtils.isEmpty(strIdDes)) {
                        // The id description is URL-decoded and rendered as HTML.
                        mTextUserId.setText(Html.fromHtml(URLDecoder.decode(strIdDes)));
                    } else {
                        mTextUserId.setText("");
                    }


                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }


            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Only the in-flight flag is cleared on failure, so the header keeps its earlier
                // values.
                mBooleanIsGetUserInfo = false;
            }
        });
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_index_game;
    }

    @Override
    public void onClick(View v) {

       // Returns early when mAntiShake.check reports that this click should be skipped.
       if(mAntiShake.check(v)){
            return;
        }

        switch (v.getId()) {
            case R.id.iv_index_head:
            case R.id.ll_user:
                // The avatar and the user row both switch to the "tab_mine" page.
                PageUtils.selectPage(mActivity, "tab_mine", "");
                break;
            default:
                break;
        }

    }


}
