/*
 * Game search screen: the query typed in the edit box is sent as a form POST, and the returned
 * items replace the list shown in a RecyclerView. Both the search button and the keyboard's search
 * action call startSearch, which rejects blank input, hides the keyboard and posts
 * action=searchGame with the URL-encoded word. mListData is the same list instance handed to
 * SearchGameAdapter, so results are cleared and refilled in place before notifyDataSetChanged. A
 * non-zero status goes to RequestFailStausUtil, and a network failure empties the list and shows a
 * toast.
 */
package com.lz.quwan.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.adapter.searchGame.SearchGameAdapter;
import com.lz.quwan.bean.SearchResultBean;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 游戏搜索页面
 */
public class SearchGameActivity extends BaseActivity implements View.OnClickListener {

    //搜索框
    private EditText mEditSearch;

    //未搜索到结果的提示
    private TextView mTextEmpty;

    private SearchGameAdapter mAdapter;

    /**
     * Backing list shared with mAdapter; it must be changed in place and never reassigned, or the
     * adapter would keep showing the old list.
     */
    private List<SearchResultBean.ItemsBean> mListData;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_game);
        initView();
    }


    private void initView() {
        StatusBarUtils.setTranslucentStatusBar(this);//沉浸式状态栏
        StatusBarUtils.setStatusBarFontColor(this, true);//深色字体

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_top);
        // Top padding equal to the status bar height keeps the header below the translucent status
        // bar set just above.
        layout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        findViewById(R.id.iv_search_back).setOnClickListener(this);
        findViewById(R.id.tv_search_result).setOnClickListener(this);
        mEditSearch = (EditText) findViewById(R.id.et_search_activity);
        mTextEmpty = (TextView) findViewById(R.id.tv_search_empty);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.lv_search_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mListData = new ArrayList<>();
        mAdapter = new SearchGameAdapter(this, R.layout.item_search_game, mListData);
        recyclerView.setAdapter(mAdapter);

        //软键盘监听
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false lets every other editor
                // action keep its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            //点击搜索
            case R.id.tv_search_result:
                startSearch();
                break;
        }
    }


    /**
     * 执行搜索的方法
     */
    private void startSearch() {
        // Trimmed so input made only of spaces counts as empty and is rejected with a toast.
        String searchText = mEditSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchText)) {
            ToastUtils.showShortToast(this, "搜索不能为空");
            return;
        }
        //隐藏软键盘
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEditSearch.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "searchGame");
        // The one-argument URLEncoder.encode uses the platform default charset; for example, "a b"
        // is sent as "a+b".
        params.put("searchword", URLEncoder.encode(searchText));
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//webservice/h5game/h5gameList.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // A blank body or a null parse result returns early and leaves the current list
                // and empty hint unchanged.
                if (TextUtils.isEmpty(result))
                    return;
                SearchResultBean bean = mGson.fromJson(result, SearchResultBean.class);
                if (bean == null)
                    return;
                // Status 0 is the only success case: for example, 3 items give a list of size 3
                // and hide the empty hint, while null items give size 0 and show it.
                if (bean.getStatus() == 0) {
                    mListData.clear();
                    if (bean.getItems() != null)
                        mListData.addAll(bean.getItems());
                    mAdapter.notifyDataSetChanged();
                    mTextEmpty.setVisibility(mListData.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(SearchGameActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // On failure the old results are dropped and the empty hint is hidden, so only the
                // toast explains the blank list.
                mListData.clear();
                mAdapter.notifyDataSetChanged();
                mTextEmpty.setVisibility(View.GONE);
                ToastUtils.showShortToast(SearchGameActivity.this, "网络异常，请稍后重试");
            }
        });
    }
}
