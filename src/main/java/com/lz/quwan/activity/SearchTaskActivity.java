/*
 * Drives a task search screen that first shows hot tags and a locally stored search history, then
 * swaps to a result list once a search returns. On start, getHotTagData posts a form request and,
 * on success, fills the hot-tag layout and then the history layout. A search starts from the
 * keyboard search key, the search text view or a tag click. startSearch posts the keyword; if
 * nothing matches, getListWhenEmpty fetches a recommended list and shows a header naming the
 * missing word. Both success paths fill the shared mListData, move the word to the front of the
 * comma-separated history and redraw the history tags.
 */
package com.lz.quwan.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.quwan.R;
import com.lz.quwan.adapter.searchTask.SearchTaskAdapter;
import com.lz.quwan.bean.TaskBean;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.FlowLayout;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 玩赚搜索页面
 */
public class SearchTaskActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Result list; its adapter is mAdapter, so row 0 is always the recommendation header view.
     */
    private RecyclerView mRecyclerView;

    ImageView mImageBack;

    private TextView mTextSearchResult;

    /**
     * Hot tag container, filled by setHotTagData with one TextView per decoded ADNAME.
     */
    private FlowLayout mFlowlayoutHot;

    //搜索历史标题栏
    private LinearLayout mLinearHistory;

    /**
     * History tag container, rebuilt by setHistoryData from the comma-separated string in
     * SharedPreferencesUtil.
     */
    private FlowLayout mFlowLayoutHistory;

    //历史清除文字
    private TextView mTextClearHistory;

    //清空搜索框按钮
    private RelativeLayout mRelativeClearEdit;

    //搜索框
    private EditText mEditSearch;

    //热搜和历史的整体布局
    private LinearLayout mLinearTagsWhole;

    // 搜索之后的列表的整体布局
    private LinearLayout mLinearListWhile;

    //RecyclerView的二级头部
    private View mViewhead;
    /**
     * Shown only on the fallback path in getListWhenEmpty; startSearch hides it when real matches
     * arrive.
     */
    private LinearLayout mLinearHeadTuijian;
    private TextView mTextHeadTuijian;

    /**
     * Wraps SearchTaskAdapter so mViewhead sits above the items; change notifications go to this
     * wrapper, not the inner adapter.
     */
    private HeaderAndFooterWrapper mAdapter;

    /**
     * Same list instance handed to SearchTaskAdapter, so results are swapped with clear/addAll in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<TaskBean> mListData;
    /**
     * Fetched lazily on the first hiddensoftkeyboard call and reused afterwards.
     */
    private InputMethodManager mInputManager;
    private String mStringEditSearch;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData because the request callbacks write to those views.
        setContentView(R.layout.activity_search_task);
        initView();
        initData();
    }


    private void initView() {
        StatusBarUtils.setTranslucentStatusBar(this);//沉浸式状态栏
        StatusBarUtils.setStatusBarFontColor(this, true);//深色字体

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_top);
        layout.setBackgroundColor(Color.parseColor("#f9db58"));
        // Top padding equals the status bar height, which keeps the bar's content below the
        // translucent status bar set above.
        layout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        mGson = new Gson();
        mImageBack = (ImageView) findViewById(R.id.iv_search_back);
        mImageBack.setOnClickListener(this);

        mFlowlayoutHot = (FlowLayout) findViewById(R.id.fl_search_hot_tag);
        // Both tag layouts get the same value 4 through setmIntMaxRows.
        mFlowlayoutHot.setmIntMaxRows(4);

        mFlowLayoutHistory = (FlowLayout) findViewById(R.id.fl_search_history_tag);
        mFlowLayoutHistory.setmIntMaxRows(4);
        mLinearHistory = (LinearLayout) findViewById(R.id.ll_search_history);
        mTextSearchResult = (TextView) findViewById(R.id.tv_search_result);
        mTextSearchResult.setOnClickListener(this);

        mEditSearch = (EditText) findViewById(R.id.et_search_activity);
        mLinearTagsWhole = (LinearLayout) findViewById(R.id.ll_searchtag_whole);
        mLinearListWhile = (LinearLayout) findViewById(R.id.ll_search_list);

        // Inflated with no parent so it can be handed to the header wrapper as a detached view.
        mViewhead = View.inflate(this, R.layout.head_search_tuijian, null);
        mLinearHeadTuijian = (LinearLayout) mViewhead.findViewById(R.id.ll_searhead_tuijian);
        mTextHeadTuijian = (TextView) mViewhead.findViewById(R.id.tv_search_tuijian);

        mTextClearHistory = (TextView) findViewById(R.id.tv_search_activity_clear_history);
        mTextClearHistory.setOnClickListener(this);
        mRelativeClearEdit = (RelativeLayout) findViewById(R.id.rl_search_clear_edit);
        mRelativeClearEdit.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.lv_search_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mListData = new ArrayList<>();
        SearchTaskAdapter adapter = new SearchTaskAdapter(this, R.layout.item_search_list, mListData);
        mAdapter = new HeaderAndFooterWrapper(adapter);

        // The header is registered before setAdapter, so the first layout pass already includes
        // it.
        mAdapter.addHeaderView(mViewhead);
        mRecyclerView.setAdapter(mAdapter);

        //输入框监听：有文字时显示清空按钮，为空时隐藏清空按钮和搜索结果布局，显示热搜和历史
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check uses the trimmed text, so input of only spaces such as "   " counts as
                // empty: the clear button hides and the tag view returns.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim())) {
                    mRelativeClearEdit.setVisibility(View.VISIBLE);
                } else {
                    // Any change that leaves the box empty, including the clear button's
                    // setText(""), brings back the hot and history tags and hides the result list.
                    mLinearTagsWhole.setVisibility(View.VISIBLE);
                    mLinearListWhile.setVisibility(View.GONE);
                    mRelativeClearEdit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //软键盘监听
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves the
                // default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hiddensoftkeyboard();
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 加载数据
     */
    private void initData() {
        getHotTagData();
    }

    /**
     * 加载并配置热搜和搜索历史
     */
    private void getHotTagData() {
        // stype "1" asks for the hot list; getListWhenEmpty calls the same action with "2".
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getAdListHot");
        params.put("stype", "1");//1是热搜，2是不匹配推荐
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//WebService/appad/AppAd_List_New.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                try {
                    if (TextUtils.isEmpty(result))
                        return;
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Only status "0" is parsed; any other status goes to RequestFailStausUtil
                    // with the raw response.
                    if ("0".equals(status)) {
                        String items = jsonObject.getString("items");
                        if (TextUtils.isEmpty(items))
                            return;
                        List<TaskBean> hotList = mGson.fromJson(items, new TypeToken<List<TaskBean>>() {
                        }.getType());
                        // The history section is only drawn after a non-empty hot list has been
                        // parsed, so an empty or failed hot request leaves history undrawn.
                        if (hotList == null || hotList.size() == 0)
                            return;
                        setHotTagData(hotList);
                        //设置历史搜索
                        setHistoryData();
                    } else {
                        RequestFailStausUtil.handlerRequestErrorStatus(SearchTaskActivity.this, result);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * 设置历史搜索
     */
    private void setHistoryData() {
        // The history title row is made visible even when the stored string is empty, in which
        // case the method returns before touching the tags.
        mLinearHistory.setVisibility(View.VISIBLE);
        String Tasksearchhistory = SharedPreferencesUtil.getInstance(this).getTasksearchhistory();
        if (TextUtils.isEmpty(Tasksearchhistory))
            return;
        mFlowLayoutHistory.removeAllViews();
        // Stored entries are newest first because every save prepends; for "b,a" this builds the
        // tags "b" then "a".
        String[] strings = Tasksearchhistory.split(",");
        for (int i = 0; i < strings.length; i++) {
            final String text = strings[i];
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = ScreenUtils.dp2px(this, 28);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = ScreenUtils.dp2px(this, 8);
            layoutParams.rightMargin = ScreenUtils.dp2px(this, 10);
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundResource(R.drawable.background_hot_tag_text);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setPadding(ScreenUtils.dp2px(this, 10), 0, ScreenUtils.dp2px(this, 10), 0);
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            // A history tag runs the same path as a hot tag: fill the box, then search.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(text);
                }
            });
            mFlowLayoutHistory.addView(textView);

        }
    }

    /**
     * 设置热搜热词
     *
     * @param tagDataList
     */
    private void setHotTagData(List<TaskBean> tagDataList) {
        if (tagDataList == null)
            return;
        for (int i = 0; i < tagDataList.size(); i++) {
            TaskBean tagData = tagDataList.get(i);
            if (tagData == null)
                continue;

            // ADNAME is percent-decoded before display and search; null items and names that
            // decode to an empty string are skipped.
            final String tag = URLDecoder.decode(tagData.getADNAME());
            if (TextUtils.isEmpty(tag))
                continue;
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = ScreenUtils.dp2px(this, 28);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = ScreenUtils.dp2px(this, 8);
            layoutParams.rightMargin = ScreenUtils.dp2px(this, 10);
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundResource(R.drawable.background_hot_tag_text);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setPadding(ScreenUtils.dp2px(this, 10), 0, ScreenUtils.dp2px(this, 10), 0);
            textView.setText(tag);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(tag);
                }
            });
            mFlowlayoutHot.addView(textView);

        }
    }

    /**
     * setText fires the TextWatcher, which shows the clear button, before startSearch reads the
     * box.
     */
    private void onTagClick(String tag) {
        if (TextUtils.isEmpty(tag))
            return;
        mEditSearch.setText(tag);
        startSearch();
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id for the four views that registered this activity as their click
        // listener in initView.
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            //清空历史
            case R.id.tv_search_activity_clear_history:
                clearHistory();
                break;
            //点击搜索
            case R.id.tv_search_result:
                startSearch();
                break;
            //清空搜索输入框
            case R.id.rl_search_clear_edit:
                // Setting empty text relies on the TextWatcher to hide the clear button and
                // restore the tag view.
                mEditSearch.setText("");
                break;
        }
    }

    /**
     * 清空历史本地缓存
     */
    private void clearHistory() {
        // Stores an empty string, which both setHistoryData and the save logic treat as no
        // history.
        SharedPreferencesUtil.getInstance(this).setTaskSearchHistory("");
        mFlowLayoutHistory.removeAllViews();
    }


    /**
     * 隐藏软键盘的方法
     */
    private void hiddensoftkeyboard() {

        if (mInputManager == null) {
            mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        mInputManager.hideSoftInputFromWindow(mEditSearch.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 执行搜索的方法
     */
    private void startSearch() {

        // Puts the cursor after the text, for example after a tag click has filled the box.
        mEditSearch.setSelection(mEditSearch.getText().length());//游标位置
        // Trimmed before use, so " abc " is sent and stored as "abc".
        final String searchText = mEditSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchText)) {
            ToastUtils.showShortToast(this, "搜索不能为空");
            return;
        }
        // Kept in a field and sent as the search word below.
        mStringEditSearch = searchText;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getAdListSearch");
        // The word is URL-encoded before it goes into the form parameters.
        params.put("searchword", URLEncoder.encode(mStringEditSearch));
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//WebService/appad/AppAd_List_New.ashx",
                params, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        if (TextUtils.isEmpty(result))
                            return;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.getString("status");
                            // Status "0" with matches shows them; "0" with no items or an empty
                            // list, and any status except "-8" or "-9", fall back to
                            // getListWhenEmpty.
                            if ("0".equals(status)) {
                                String items = jsonObject.getString("items");
                                if (TextUtils.isEmpty(items)) {
                                    getListWhenEmpty(searchText);
                                    return;
                                }
                                List<TaskBean> filmBeens = mGson.fromJson(items, new TypeToken<List<TaskBean>>() {
                                }.getType());
                                // On matches the tag view hides, the list shows with the header
                                // row collapsed, and the keyboard is dismissed.
                                if (filmBeens != null && filmBeens.size() != 0) {
                                    mLinearHeadTuijian.setVisibility(View.GONE);
                                    hiddensoftkeyboard();
                                    mLinearTagsWhole.setVisibility(View.GONE);
                                    mLinearListWhile.setVisibility(View.VISIBLE);
                                    mListData.clear();
                                    mListData.addAll(filmBeens);
                                    mAdapter.notifyDataSetChanged();

                                    // Moves the word to the front without duplicating it: stored
                                    // "b,a,c" plus search "a" becomes "a,b,c"; with nothing stored
                                    // it becomes just "a".
                                    String Tasksearchhistory = SharedPreferencesUtil.getInstance(SearchTaskActivity.this).getTasksearchhistory();
                                    if (TextUtils.isEmpty(Tasksearchhistory)) {
                                        SharedPreferencesUtil.getInstance(SearchTaskActivity.this).setTaskSearchHistory(searchText);
                                    } else {
                                        String[] strings = Tasksearchhistory.split(",");
                                        String setText = searchText;
                                        for (int i = 0; i < strings.length; i++) {
                                            if (!searchText.equals(strings[i])) {
                                                setText += "," + strings[i];
                                            }
                                        }

                                        SharedPreferencesUtil.getInstance(SearchTaskActivity.this).setTaskSearchHistory(setText);
                                    }
                                    //设置历史搜索
                                    setHistoryData();
                                    // Returning here keeps the fallback call below from replacing
                                    // real results.
                                    return;
                                }
                                // Reached when items parse to null or an empty list.
                                getListWhenEmpty(searchText);
                            } else if ("-8".equals(status) || "-9".equals(status)) {
                                // These two statuses are handed to RequestFailStausUtil; no
                                // fallback list is loaded for them.
                                RequestFailStausUtil.handlerRequestErrorStatus(SearchTaskActivity.this, result);
                            }else {
                                // Every other status still loads the recommended list for the
                                // typed word.
                                getListWhenEmpty(searchText);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        // Only a toast; the current tag or list view is left as it was.
                        ToastUtils.showShortToast(SearchTaskActivity.this, "网络异常，请稍后重试");
                    }
                });

    }

    /**
     * 获取相关数据为空时加载数据
     *
     * @param mStringEditSearch 未搜索到结果的搜索词
     */
    private void getListWhenEmpty(final String mStringEditSearch) {
        // The parameter is the trimmed word that found nothing; it shares its name with the field
        // but shadows it, so the field is not read here.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getAdListHot");
        params.put("stype", "2");//1是热搜，2是不匹配推荐
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//WebService/appad/AppAd_List_New.ashx", params,
                "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.getString("status");
                            if ("0".equals(status)) {
                                String items = jsonObject.getString("items");
                                if (TextUtils.isEmpty(items))
                                    return;
                                List<TaskBean> filmBeens = mGson.fromJson(items, new TypeToken<List<TaskBean>>() {
                                }.getType());
                                if (filmBeens == null || filmBeens.size() == 0)
                                    return;
                                // The header row shows the missing word in orange; htmlEncode
                                // makes characters like < or & in the word display literally
                                // instead of being read as markup.
                                mLinearHeadTuijian.setVisibility(View.VISIBLE);
                                //将mStringEditSearch的文本字体颜色变为橙色
                                mTextHeadTuijian.setText(Html.fromHtml("未搜索到“"
                                        + "<font color=#ff6400>" + TextUtils.htmlEncode(mStringEditSearch) + "</font>"
                                        + "”相关游戏  看看其他的热门吧"));
                                // Shows the recommended list in place of the tag view, using the
                                // same list swap as a normal search.
                                hiddensoftkeyboard();
                                mLinearTagsWhole.setVisibility(View.GONE);
                                mLinearListWhile.setVisibility(View.VISIBLE);
                                mListData.clear();
                                mListData.addAll(filmBeens);
                                mAdapter.notifyDataSetChanged();
                                //存储搜索名
                                String Tasksearchhistory = SharedPreferencesUtil.getInstance(SearchTaskActivity.this).getTasksearchhistory();
                                // Saves the unmatched word the same way startSearch does, so words
                                // that found nothing also enter the history at the front.
                                if (TextUtils.isEmpty(Tasksearchhistory)) {
                                    SharedPreferencesUtil.getInstance(SearchTaskActivity.this).setTaskSearchHistory(mStringEditSearch);
                                } else {
                                    String[] strings = Tasksearchhistory.split(",");
                                    String setText = mStringEditSearch;
                                    for (int i = 0; i < strings.length; i++) {
                                        if (!mStringEditSearch.equals(strings[i])) {
                                            setText += "," + strings[i];
                                        }
                                    }

                                    SharedPreferencesUtil.getInstance(SearchTaskActivity.this).setTaskSearchHistory(setText);
                                }
                                //设置历史搜索
                                setHistoryData();
                            } else {
                                // Non-zero statuses on this request always go to
                                // RequestFailStausUtil.
                                RequestFailStausUtil.handlerRequestErrorStatus(SearchTaskActivity.this, result);
                            }
                        } catch (Exception e) {
                        }
                    }


                    // A network failure here does nothing, so the screen stays on whatever view
                    // was showing before the search.
                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });

    }



}
