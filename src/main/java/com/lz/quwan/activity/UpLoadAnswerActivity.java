/*
 * Shows one ad task, picked by the "adid" extra passed in by the caller. It fetches the ad's
 * details and award lists from one form-POST endpoint and fills a header placed inside a
 * RecyclerView list. It then asks a second endpoint which action buttons to show. Tapping a button
 * either opens the answer-submission screen or starts the task. Depending on the ad's download
 * type, starting the task can check usage access, record the click on the server, open the
 * download URL in a browser, download the APK with progress, or start AdMonitorService for an
 * installed package. Later taps and the download callbacks read the fields that the button-info
 * reply sets (packageName, IsBind, apkurlid, download_apkurl); until that reply arrives, those
 * fields are null or hold their earlier values.
 */
package com.lz.quwan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lz.quwan.R;
import com.lz.quwan.adapter.uploadAnswerTask.UploadAnswerAdapter;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.QuickTaskAnswerBean;
import com.lz.quwan.bean.ShowBtnInfo;
import com.lz.quwan.service.AdMonitorService;
import com.lz.quwan.utils.CacheUtis.SDCardUtil;
import com.lz.quwan.utils.FileDownLoad.DownloadListener;
import com.lz.quwan.utils.FileDownLoad.FileDownLoadUtil;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ApkFile;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.Md5Util;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.StrokeTextView;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Data runs onResume → initData → getAdInfo → setdata. setdata fills the header and then calls
 * fillButtonInfo. The button reply goes through showDownLoadButton, which picks which of four
 * areas is visible: the one-button row, the two-button row, the progress row or the installed
 * notice. Download events switch between the progress row and the button rows.
 */
public class UpLoadAnswerActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mPullRefreshFrameLayout;
    private Handler mHandler;
    private View mViewHead;
    private ImageView mImageHeadName;
    private ImageView mImagePic;
    private TextView mTextAnswerdes;
    private TextView mTextAnswerPrice;
    private LinearLayout mLinearMyAnswer;
    private StrokeTextView mTextQiandao;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Backing list shared with UploadAnswerAdapter. fillItems clears and refills this same object
     * and then notifies the wrapper, so the adapter always reads the current items.
     */
    private List<QuickTaskAnswerBean.DataBean.AdtasksBean.AwardListBean> mDataList;
    private LinearLayout mLinearOneBtn;
    private LinearLayout mLinearTwoBtn;
    private Button mButtonStartUpload;
    private Button mButtonStartTask;
    private Button mButtonStartTaskOne;
    private RelativeLayout mRelativePb;
    private ProgressBar mProgressBar;
    private TextView mTextProgress;
    private RelativeLayout mRelativeBack;
    private StrokeTextView mTextAnswerName;
    private TextView mTextMyAnswer;
    private TextView mTextHeadAdd;
    private TextView mTextHeadYuan;
    private TextView mTextDownloadDes;
    private FrameLayout mFrameTitle;
    private RelativeLayout mRelativeUninstall;
    /**
     * Ad id from the launching intent. It is sent with every request, hashed into the APK file
     * name, and compared against each download task's tag.
     */
    private String mStringAdid;
    private TextView adprice;
    private TextView addesc;
    private StrokeTextView adname;
    /**
     * Stays true until the first setdata that gets past the fill steps. This makes the
     * task-message dialog appear once per activity instance, even though onResume and
     * pull-to-refresh reload the data many times.
     */
    private boolean mBooleanFirstIn;
    private QuickTaskAnswerBean mQuickTaskAnswerBean;
    private QuickTaskAnswerBean.DataBean mDataBean;
    /**
     * Set by fillMidTextAnswer from the first award's status: gray unless the status is 1.
     * fillButtonInfo reads it to choose the submit button's background, so setdata calls
     * fillMidTextAnswer first.
     */
    private boolean mBooleanShowGray;
    /**
     * Last raw button-info reply. A reply equal to it is ignored, so showDownLoadButton is not
     * re-run for unchanged data. The download callbacks set it to null so the next reply is always
     * applied.
     */
    private String mStringBtnInfo;
    /**
     * Set to false when a button-info request is sent. It becomes true when a new reply has been
     * applied or the request fails. startTask reads it.
     */
    private boolean mBooleanButtonInfoReady;
    /**
     * URL-decoded download URL from the button-info reply, or an empty string when the reply has
     * none. It is used for browser opens, for the downloader, and in the APK file-name hash.
     */
    private String download_apkurl;
    private String packageName;
    private String mAdname;
    private String apkurlid;
    /**
     * Raw flag from the reply, read when the installed notice is tapped. "0" starts uninstalling
     * the package, "1" shows a toast, and any other value (including null) does nothing.
     */
    private  String   islimitpagename;
    /**
     * showinfo text from CheckUser, kept URL-encoded. It is decoded each time it is shown under
     * the progress bar.
     */
    private String mStringDownLoadDes;
    private long clickdownsecond = 0;

    /**
     * Set when startTask sends the user to the usage-access settings. onResume clears it and shows
     * a toast saying whether access is now granted.
     */
    private boolean mBooleanGone;
    /**
     * Raw bind flag from the reply, compared as the strings "0" and "1". "1" gives the two-button
     * row and starts the monitor service for an installed app. "0" gives the one-button row, or
     * the installed notice when the package is present.
     */
    private String IsBind;

    /**
     * Reads the ad id and builds the views. The data request waits for onResume.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_answer);
        mStringAdid = getIntent().getStringExtra("adid");
        // Without an id the screen closes. finish() here still lets initView run, but Android then
        // goes to onDestroy without calling onResume, so no request is sent.
        if (TextUtils.isEmpty(mStringAdid)) {
            finish();
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded on every resume. Returning from the answer screen, the settings page or
        // the package installer therefore refreshes the buttons, for example to show the installed
        // state.
        initData();
        // True only after coming back from the usage-access settings opened by startTask.
        // isNoSwitch decides which of the two toasts appears.
        if (mBooleanGone) {
            mBooleanGone = false;
            if (!isNoSwitch()) {
                ToastUtils.showShortToast(this, "权限开启失败！");
            } else {
                ToastUtils.showShortToast(this, "请下载体验应用");
            }
        }
    }

    /**
     * Binds the views, builds the header-wrapped list and hides every action area. Nothing here
     * depends on server data, so it runs once, before the first initData.
     */
    private void initView() {
        // Main-looper handler, used only for the delayed stop of the refresh spinner.
        mHandler = new Handler(Looper.getMainLooper());
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);
        // Registers this screen's callback on the shared DownloadListener singleton.
        // executeDownLoad registers it again if the slot is empty, and onDestroy releases it.
        DownloadListener.getInstance().setFileDownLoaderCallBack(createDownLoadListener());
        mBooleanFirstIn = true;
        mBooleanButtonInfoReady = false;

        mRelativeBack = (RelativeLayout) findViewById(R.id.backarea);
        mRelativeBack.setOnClickListener(this);
        mPullRefreshFrameLayout = (SwipeRefreshLayout) findViewById(R.id.ptr_activity_answer);
        mPullRefreshFrameLayout.setColorSchemeColors(getResources().getColor(R.color.swiper));// 设置主题颜色--圆圈颜色--字体颜色(颜色可以自定义)
        mPullRefreshFrameLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UpLoadAnswerActivity.this.initData();
                // getAdInfo stops the spinner only on a non-empty success reply. This 2.5-second
                // delay stops it when the reply is empty or the request fails, since those paths
                // never touch it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mPullRefreshFrameLayout) {
                            mPullRefreshFrameLayout.setRefreshing(false);
                        }
                    }

                },2500);
            }
        });
        mTextDownloadDes = (TextView) findViewById(R.id.tv_adtask_toupload_des);
        mRecyclerView = (RecyclerView) findViewById(R.id.lv_activity_answer);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated without a parent and added as the wrapper's header, so it scrolls as the first
        // row above the award items. The StrokeTextView and label fields below all live inside
        // this header, not in the activity layout.
        mViewHead = View.inflate(this, R.layout.head_quick_task_answer, null);
        mTextAnswerName = (StrokeTextView)mViewHead.findViewById(R.id.tv_head_quick_task_answer_name);
        mTextAnswerdes = (TextView)mViewHead.findViewById(R.id.tv_head_quick_task_answer_des);
        mTextAnswerPrice = (TextView)mViewHead.findViewById(R.id.tv_head_quick_task_answer_price);
        mImageHeadName = (ImageView) mViewHead.findViewById(R.id.iv_head_quick_task_answer_name);
        mTextHeadAdd = (TextView)mViewHead.findViewById(R.id.tv_head_quick_task_answer_add);
        mTextHeadYuan = (TextView) mViewHead.findViewById(R.id.tv_head_quick_task_answer_yuan);
        mTextQiandao = (StrokeTextView)mViewHead.findViewById(R.id.tv_head_quick_task_answer_qiandao);
        mLinearMyAnswer = (LinearLayout)mViewHead.findViewById(R.id.ll_head_quick_task_answer_myanswer);
        mTextMyAnswer = (TextView)mViewHead.findViewById(R.id.tv_head_quick_task_answer_myanswer);


        mImagePic = (ImageView) mViewHead.findViewById(R.id.adpic);
        adname = (StrokeTextView)mViewHead.findViewById(R.id.adname);
        addesc = (TextView)mViewHead.findViewById(R.id.addesc);
        adprice = (TextView)mViewHead.findViewById(R.id.adprice);

        mDataList = new ArrayList<>();
        UploadAnswerAdapter madapter = new UploadAnswerAdapter(this, R.layout.item_yingyin_phone, mDataList);
        // Item changes are announced through this wrapper, which wraps the adapter. Calling
        // notifyDataSetChanged on the inner adapter alone is not what fillItems does.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(madapter);
        mHeaderAndFooterWrapper.addHeaderView(mViewHead);
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);

        mLinearOneBtn = (LinearLayout) findViewById(R.id.ll_quicktask_upload_answer_onebtn);
        mButtonStartTaskOne = (Button) findViewById(R.id.bt_activity_upload_answer_startask_one_btn);
        mButtonStartTaskOne.setOnClickListener(this);

        mLinearTwoBtn = (LinearLayout) findViewById(R.id.ll_quicktask_upload_answer_twobtn);
        mButtonStartUpload = (Button) findViewById(R.id.bt_activity_upload_answer_starupload);
        mButtonStartTask = (Button) findViewById(R.id.bt_activity_upload_answer_starttask);
        mButtonStartUpload.setOnClickListener(this);
        mButtonStartTask.setOnClickListener(this);

        mRelativePb = (RelativeLayout) findViewById(R.id.rl_quicktask_upload_answer_pb);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_quicktask_upload_answer_pb);
        mTextProgress = (TextView) findViewById(R.id.tv_quicktask_upload_answer_pb);

        mRelativeUninstall = (RelativeLayout) findViewById(R.id.rl_adtask_hasinstall);
        mRelativeUninstall.setOnClickListener(this);

        // All action areas and the description start hidden, so no task button is visible before
        // the button-info reply arrives.
        mLinearOneBtn.setVisibility(View.GONE);
        mLinearTwoBtn.setVisibility(View.GONE);
        mRelativePb.setVisibility(View.GONE);
        mRelativeUninstall.setVisibility(View.GONE);
        mTextDownloadDes.setVisibility(View.GONE);

    }

    private void initData() {
        getAdInfo();
    }

    /**
     * Posts action=getAdInfo with the adid. On status 0 the parsed bean is kept in
     * mQuickTaskAnswerBean and setdata renders it. Any other status goes to RequestFailStausUtil.
     * A failed request leaves the screen, and the spinner, as they were.
     */
    private void getAdInfo() {
        HashMap<String, String> value = new HashMap<String, String>();
        value.put("action", "getAdInfo");
        value.put("adid", mStringAdid);
        HttpUtil.getInstance().postFormRequest(this, "https://service.example//WebService/appad/AppAd_KsSubInfoV2.ashx", value, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                if(null!=mPullRefreshFrameLayout){
                    mPullRefreshFrameLayout.setRefreshing(false);
                }
                try {
                    // If parsing throws, the catch below only logs it. The bean keeps its previous
                    // value and the views stay unchanged.
                    mQuickTaskAnswerBean = mGson.fromJson(result, QuickTaskAnswerBean.class);
                    if (mQuickTaskAnswerBean == null) {
                        return;
                    }
                    if (mQuickTaskAnswerBean.getStatus() == 0) {
                        setdata();
                    } else {
                        RequestFailStausUtil.handlerRequestErrorStatus(UpLoadAnswerActivity.this, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * The order matters. fillMidTextAnswer sets mBooleanShowGray, and fillButtonInfo reads it at
     * the end. An exception in any step skips the remaining steps, including the button-info
     * request.
     */
    protected void setdata() {
        if ((mQuickTaskAnswerBean == null) || (mQuickTaskAnswerBean.getData() == null)) {
            return;
        }

        try {
            mDataBean = mQuickTaskAnswerBean.getData();
            fillAdInfo(mQuickTaskAnswerBean.getData());
            fillMidTextAnswer(mQuickTaskAnswerBean.getData());
            fillItems(mQuickTaskAnswerBean.getData());
            // Only the first render reaches the dialog check; refreshes after that skip it.
            if (mBooleanFirstIn) {
                mBooleanFirstIn = false;
                alertDialogOrNot(mQuickTaskAnswerBean.getData());
            }
            fillButtonInfo(mQuickTaskAnswerBean.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the submit button's label and background, marks the button info as not ready, then
     * asks the button-info endpoint about this adid. data is captured by the callback and passed
     * on to showDownLoadButton with the reply.
     */
    private void fillButtonInfo(final QuickTaskAnswerBean.DataBean data) {
        // The gray background appears when the first award's status was not 1, as set by
        // fillMidTextAnswer just before this call.
        if (mBooleanShowGray) {
            mButtonStartUpload.setBackgroundResource(R.drawable.background_task_btn_gray);
        } else {
            mButtonStartUpload.setBackgroundResource(R.drawable.background_quick_task_answer);
        }
        mButtonStartUpload.setText("提交答案");
        mBooleanButtonInfoReady = false;
        HashMap<String, String> params = new HashMap<>();
        params.put("adid", mStringAdid);
        HttpUtil.getInstance().postFormRequest(this, "https://service.example/WebService/TryAD/try_AD_ButtonInfo_show.ashx", params, "task_btn_info", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // A reply identical to the last applied one returns here. Example: a
                // pull-to-refresh that returns the same JSON leaves the views and
                // mBooleanButtonInfoReady as they are.
                if (!TextUtils.isEmpty(mStringBtnInfo) && mStringBtnInfo.equals(result)) {
                    return;
                }
                mStringBtnInfo = result;
                showDownLoadButton(result, data);
                mBooleanButtonInfoReady = true;
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A failed request still marks the info as ready, and the views keep whatever
                // layout they had before.
                mBooleanButtonInfoReady = true;
            }
        });
    }

    /**
     * Parses the reply's first item only; an empty or null item list leaves the views unchanged.
     * The item's URL, package name, ad name, bind flag, URL id and limit flag are stored in fields
     * for the tap handlers and download callbacks. The method then chooses which button rows show
     * and what their labels say.
     */
    protected void showDownLoadButton(String result, QuickTaskAnswerBean.DataBean data) {
        if (data == null) {
            return;
        }

        try {
            ShowBtnInfo showBtnInfo = mGson.fromJson(result, ShowBtnInfo.class);
            if (showBtnInfo == null) {
                return;
            }
            if (showBtnInfo.getStatus() == 0) {
                List<ShowBtnInfo.ItemsBean> items = showBtnInfo.getItems();
                if (items != null && items.size() > 0) {
                    ShowBtnInfo.ItemsBean itemsBean = items.get(0);
                    if (itemsBean == null) {
                        return;
                    }
                    String isshow = itemsBean.getISSHOW();
                    String buttontype = itemsBean.getBUTTONTYPE();
                    String V_BUTTONNAME = itemsBean.getV_BUTTONNAME();

                    // Each text value is either set to an empty string or URL-decoded. After these
                    // steps the button name, URL, package name and ad name are never null.
                    if (TextUtils.isEmpty(V_BUTTONNAME)) {
                        V_BUTTONNAME = "";
                    } else {
                        V_BUTTONNAME = URLDecoder.decode(V_BUTTONNAME);
                    }
                    download_apkurl = itemsBean.getAPPURL();
                    if (TextUtils.isEmpty(download_apkurl)) {
                        download_apkurl = "";
                    } else {
                        download_apkurl = URLDecoder.decode(download_apkurl);
                    }
                    packageName = itemsBean.getPAGENAME();
                    if (TextUtils.isEmpty(packageName)) {
                        packageName = "";
                    } else {
                        packageName = URLDecoder.decode(packageName);
                    }

                    mAdname = itemsBean.getADNAME();
                    if (TextUtils.isEmpty(mAdname)) {
                        mAdname = "";
                    } else {
                        mAdname = URLDecoder.decode(mAdname);
                    }

                     // These three are stored as received, without decoding, so they can be null.
                     IsBind = itemsBean.getISBIND();
                     apkurlid = itemsBean.getAPPURLID();
                      islimitpagename = itemsBean.getISLIMITPAGENAME();

                    // trim drops surrounding spaces so the installed-package checks compare the
                    // exact name.
                    try{
                        packageName = packageName.trim();
                    }catch (Exception e){
                        packageName = "";
                    }

                    /**
                     * 如果存在下载中的的app则显示
                     */
                    boolean canUpdateProgress = false;
                    // Download progress is only checked when the app targets an SDK below 29 and
                    // storage write permission is granted. With a target of 29 or higher, this
                    // check is skipped.
                    if (!TextUtils.isEmpty(download_apkurl)) {
                        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
                        if (targetSdkVersion < 29) {
                            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                canUpdateProgress = true;
                            }
                        }
                    }
                    if (canUpdateProgress) {
                        // Uses the same name formula as executeDownLoad: "ddzad_" + MD5(adid +
                        // url) + ".apk". The same ad and URL therefore map to the same path, and
                        // isDownLoading can find the running task. Returning keeps the progress
                        // row that the download callbacks are updating.
                        String downPath = ApkFile.getDownLoadPath(this, "ddzad_" + Md5Util.MD5(mStringAdid + download_apkurl) + ".apk");
                        boolean runing = FileDownLoadUtil.isDownLoading(URLDecoder.decode(itemsBean.getAPPURL()), downPath);
                        if (runing) {
                            return;
                        }
                    }

                    // Default layout: both task buttons get the server's name, and the notice,
                    // progress row and description are hidden. IsBind "1" shows the two-button row
                    // (task plus submit); any other value, null included, shows the single task
                    // button.
                    mButtonStartTask.setText(V_BUTTONNAME);
                    mButtonStartTaskOne.setText(V_BUTTONNAME);
                    mRelativeUninstall.setVisibility(View.GONE);
                    mRelativePb.setVisibility(View.GONE);
                      mTextDownloadDes.setVisibility(View.GONE);
                    if ("1".equals(IsBind)) {
                        mLinearOneBtn.setVisibility(View.GONE);
                        mLinearTwoBtn.setVisibility(View.VISIBLE);
                    } else {
                        mLinearOneBtn.setVisibility(View.VISIBLE);
                        mLinearTwoBtn.setVisibility(View.GONE);
                    }

                    // Download type 3 only relabels the two-button task button with the open label
                    // and skips every ISSHOW rule below.
                    if (3 == data.getDowntype()) {
                        mButtonStartTask.setText("立即打开");
                    } else if (Integer.valueOf(isshow) == 1) {
                        // If the package is installed and IsBind is "0", every button is hidden,
                        // the installed notice is shown, and hasInstalled reports it to the
                        // server. The return skips the button-type rules.
                        if (!TextUtils.isEmpty(packageName) && ApkFile.isAPKinstall(this, packageName)) {
                            if (!TextUtils.isEmpty(IsBind) && "0".equals(IsBind)) {
                                mLinearOneBtn.setVisibility(View.GONE);
                                mLinearTwoBtn.setVisibility(View.GONE);
                                mRelativePb.setVisibility(View.GONE);
                                mTextDownloadDes.setVisibility(View.GONE);
                                mRelativeUninstall.setVisibility(View.VISIBLE);
                                hasInstalled();
                                return;
                            }
                        }
                        // Button type 3 greys the two-button task button. When unbound, both task
                        // buttons stop accepting clicks. When bound and installed, both become
                        // clickable with the play-now label.
                        if (Integer.valueOf(buttontype) == 3) {
                            mButtonStartTask.setBackgroundResource(R.drawable.background_task_btn_gray);
                            if (Integer.valueOf(IsBind) == 0) {
                                mButtonStartTask.setClickable(false);
                                mButtonStartTaskOne.setClickable(false);
                            } else {
                                if (ApkFile.isAPKinstall(this, packageName)) {
                                    mButtonStartTask.setClickable(true);
                                    mButtonStartTask.setText("立即试玩");

                                    mButtonStartTaskOne.setClickable(true);
                                    mButtonStartTaskOne.setText("立即试玩");
                                }
                            }
                        } else if (Integer.valueOf(buttontype) == 2) {
                            if (!ApkFile.isAPKinstall(this, packageName)) {
                                mButtonStartTask.setText("下载安装");
                                mButtonStartTaskOne.setText("下载安装");
                            }
                        }
                    }
                }
            } else {
                RequestFailStausUtil.handlerRequestErrorStatus(UpLoadAnswerActivity.this, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the adid to the limit endpoint with a null callback, so nothing reads the reply.
     */
    private void hasInstalled() {
        HashMap<String, String> params = new HashMap<>();
        params.put("adid", mStringAdid);
        HttpUtil.getInstance().postFormRequest(this, "https://service.example/WebService/TryAD/try_AD_Limit.ashx", params, "task_btn_info", null);
    }

    /**
     * Runs only for unbound ads (isbind 0) that have a task message. It shows a one-button dialog
     * with the decoded title and message; a missing part becomes an empty string.
     */
    private void alertDialogOrNot(QuickTaskAnswerBean.DataBean data) {
        if (data == null) {
            return;
        }
        if (data.getIsbind() == 0) {
            QuickTaskAnswerBean.DataBean.TaskMsg taskmsg = data.getTaskmsg();
            if (taskmsg == null) {
                return;
            }
            String title = "";
            String msg = "";
            if (!TextUtils.isEmpty(taskmsg.getTitle())) {
                title = URLDecoder.decode(taskmsg.getTitle());
            }
            if (!TextUtils.isEmpty(taskmsg.getMsg())) {
                msg = URLDecoder.decode(taskmsg.getMsg());
            }
            DialogUtil.getInstance().showPublicDialog(this, title, msg, "知道了", "", null);
        }
    }

    /**
     * Takes the second adtask (index 1) as the award list under the header. With fewer than two
     * tasks, a null task or a null award list, the list keeps its previous items.
     */
    private void fillItems(QuickTaskAnswerBean.DataBean data) {
        if (data == null) {
            return;
        }
        if ((data.getAdtasks() == null)
                || (data.getAdtasks().size() < 2)
                || (data.getAdtasks().get(1) == null)) {
            return;
        }
        QuickTaskAnswerBean.DataBean.AdtasksBean adtasksBean = data.getAdtasks().get(1);
        if (adtasksBean.getAwardList() == null) {
            return;
        }
        // An empty award list hides the list's title and uses the grey background. The old items
        // are cleared as well.
        if (adtasksBean.getAwardList().size() == 0) {
            mTextQiandao.setVisibility(View.GONE);
            mRecyclerView.setBackgroundColor(Color.parseColor("#f6f6f6"));
            mDataList.clear();
            mHeaderAndFooterWrapper.notifyDataSetChanged();
            return;
        }
        mTextQiandao.setVisibility(View.VISIBLE);
        mRecyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        String name = adtasksBean.getName();
        if (!TextUtils.isEmpty(name)) {
            // The name is URL-decoded and then parsed as HTML, so markup in the server text is
            // rendered rather than shown as tags.
            mTextQiandao.setText(Html.fromHtml(URLDecoder.decode(name)));
        }
        // Clear-then-add on the shared list replaces the items rather than appending, so repeated
        // refreshes don't duplicate rows.
        mDataList.clear();
        mDataList.addAll(adtasksBean.getAwardList());
        mHeaderAndFooterWrapper.notifyDataSetChanged();

    }

    /**
     * Takes the first adtask (index 0) and its first award for the header's answer section. That
     * award's status picks the highlighted or gray color set used by the labels and the submit
     * button.
     */
    private void fillMidTextAnswer(QuickTaskAnswerBean.DataBean data) {
        if (data == null) {
            return;
        }
        if ((data.getAdtasks() == null)
                || (data.getAdtasks().size() < 1)
                || (data.getAdtasks().get(0) == null)) {
            return;
        }
        QuickTaskAnswerBean.DataBean.AdtasksBean adtasksBean = data.getAdtasks().get(0);
        if (adtasksBean.getAwardList() == null) {
            return;
        }
        List<QuickTaskAnswerBean.DataBean.AdtasksBean.AwardListBean> awardList = adtasksBean.getAwardList();
        if (awardList == null || (awardList.size() < 1) || (awardList.get(0) == null)) {
            return;
        }
        QuickTaskAnswerBean.DataBean.AdtasksBean.AwardListBean awardListBean = awardList.get(0);
        // A status of 1 gives the highlighted colors. Any other value, for example 0 or 2, gives
        // gray.
        if (awardListBean.getStatus() == 1) {
            mBooleanShowGray = false;
        } else {
            mBooleanShowGray = true;
        }
        if (mBooleanShowGray) {
            mImageHeadName.setImageResource(R.mipmap.dt_bq2);
            mTextAnswerdes.setTextColor(Color.parseColor("#979797"));
            mTextHeadAdd.setTextColor(Color.parseColor("#414141"));
            mTextAnswerPrice.setTextColor(Color.parseColor("#414141"));
            mTextHeadYuan.setTextColor(Color.parseColor("#414141"));
            mTextMyAnswer.setTextColor(Color.parseColor("#979797"));
        } else {
            mImageHeadName.setImageResource(R.mipmap.dt_bq1);
            mTextAnswerdes.setTextColor(Color.parseColor("#2d2d2d"));
            mTextHeadAdd.setTextColor(Color.parseColor("#fd455d"));
            mTextAnswerPrice.setTextColor(Color.parseColor("#fd455d"));
            mTextHeadYuan.setTextColor(Color.parseColor("#fd455d"));
            mTextMyAnswer.setTextColor(Color.parseColor("#ff8814"));
        }

        String name = adtasksBean.getName();
        if (!TextUtils.isEmpty(name)) {
            mTextAnswerName.setText(Html.fromHtml(URLDecoder.decode(name)));
        }
        String awardEvent = awardListBean.getAwardEvent();
        if (!TextUtils.isEmpty(awardEvent)) {
            mTextAnswerdes.setText(Html.fromHtml(URLDecoder.decode(awardEvent)));
        }
        String goldEggs = awardListBean.getGoldEggs();
        if (!TextUtils.isEmpty(goldEggs)) {
            // "+" and "元" are stripped before decoding, so "+1.5元" shows as "1.5" between the
            // header's separate plus and currency labels.
            mTextAnswerPrice.setText(URLDecoder.decode(goldEggs.replace("+", "").replace("元", "")));
        }
        String showmsg = data.getShowmsg();
        // The my-answer row is only made visible here. When showmsg is empty, a row shown by an
        // earlier refresh stays visible.
        if (!TextUtils.isEmpty(showmsg)) {
            mLinearMyAnswer.setVisibility(View.VISIBLE);
            mTextMyAnswer.setText(Html.fromHtml(URLDecoder.decode(showmsg)));
        }
    }

    /**
     * Fills the header's picture, ad name, size text and displayed reward. Each empty field leaves
     * its view unchanged.
     */
    private void fillAdInfo(QuickTaskAnswerBean.DataBean data) {
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getImgurl())) {
            // Loads the decoded image URL through GlideUtil with 8 dp and 60 dp converted to
            // pixels, and a placeholder resource.
            GlideUtil.loadRoundBitmap(this, mImagePic, URLDecoder.decode(data.getImgurl()),
                    ScreenUtils.dp2px(this, 8), ScreenUtils.dp2px(this, 60), R.mipmap.zwt);
        }
        if (!TextUtils.isEmpty(data.getAdname())) {
            adname.setText(Uri.decode(data.getAdname()));
        }
        if (!TextUtils.isEmpty(data.getAppsize())) {
            addesc.setText(Uri.decode(data.getAppsize()));
        }
        if (!TextUtils.isEmpty(data.getDisplayeggs())) {
            // Decoded first, then "元" and "+" are removed, the reverse of the order in
            // fillMidTextAnswer.
            adprice.setText(Uri.decode(data.getDisplayeggs()).replace("元", "").replace("+", ""));
        }

    }

    @Override
    public void onClick(View v) {
        // mAntiShake, which comes from the base class, drops the click when check returns true,
        // before any dispatch.
        if (mAntiShake.check(v)) return;
        switch (v.getId()) {
            case R.id.bt_activity_upload_answer_starttask:
                startTask(mButtonStartTask);
                break;
            case R.id.bt_activity_upload_answer_startask_one_btn:
                startTask(mButtonStartTaskOne);
                break;
            case R.id.bt_activity_upload_answer_starupload:
                startUpLoad();
                break;
            case R.id.backarea:
                finish();
                break;
            // The installed notice acts only while the package is installed and IsBind is "0".
            // islimitpagename then decides between starting the uninstall and showing the
            // no-reward toast.
            case R.id.rl_adtask_hasinstall:
                if (!TextUtils.isEmpty(packageName) && ApkFile.isAPKinstall(this, packageName)) {
                    if (!TextUtils.isEmpty(IsBind) && "0".equals(IsBind)){
                     if ("0".equals(islimitpagename)) {
                         ApkFile.uninstallApk(this, packageName);
                     }else if("1".equals(islimitpagename)){
                         ToastUtils.showShortToast(this, "您之前已安装过该应用了暂时无法获得奖励");
                     }
                    }
                }
                break;
        }
    }

    /**
     * Opens QuickTaskMyAnswer with the adid, plus each submission setting from the ad data that is
     * not empty. A known package that is not installed blocks it, unless the download type is 3.
     * An empty package name skips the install check entirely.
     */
    private void startUpLoad() {
        if (null == mDataBean) {
            return;
        }
        if ((!TextUtils.isEmpty(packageName) && !ApkFile.isAPKinstall(this, packageName)) && 3 != mDataBean.getDowntype()) {
            ToastUtils.showShortToast(this, "请先下载安装应用，再来提交答案");
            return;
        }
        String auditmsg = mDataBean.getAuditmsg();
        String showpic = mDataBean.getShowpic();
        String subbtnmsg = mDataBean.getSubbtnmsg();
        String subtxtname = mDataBean.getSubtxtname();
        String merid = mDataBean.getMerid();

        Intent intent = new Intent(this, QuickTaskMyAnswer.class);
        intent.putExtra("adid", mStringAdid);
        if (!TextUtils.isEmpty(auditmsg)) {
            intent.putExtra("auditmsg", auditmsg);
        }
        if (!TextUtils.isEmpty(showpic)) {
            intent.putExtra("yinyingPic", showpic);
        }
        if (!TextUtils.isEmpty(subbtnmsg)) {
            intent.putExtra("subbtnmsg", subbtnmsg);
        }
        if (!TextUtils.isEmpty(subtxtname)) {
            intent.putExtra("subtxtname", subtxtname);
        }
        if (!TextUtils.isEmpty(merid)) {
            intent.putExtra("merid", merid);
        }
        startActivity(intent);
    }

    /**
     * Dispatches on the download type. 1 runs CheckUser, which can lead to the APK download. 2
     * records the click when unbound, then starts the monitor or opens the URL in a browser. 3
     * records the click when unbound, then opens the URL. Other types do nothing.
     */
    private void startTask(View btn) {
        if (null == mDataBean && !mBooleanButtonInfoReady) {
            return;
        }
        if (1 == mDataBean.getDowntype() || 2 == mDataBean.getDowntype()) {
            if (Build.VERSION.SDK_INT >= 21) {
                // For types 1 and 2 on API 21 and above: when the usage-access settings page
                // exists but no usage stats come back, the user is sent there with a hint screen
                // on top. mBooleanGone makes onResume report the result, and the task must be
                // tapped again.
                if (isNoOption() && !isNoSwitch()) {
                    mBooleanGone = true;

                    startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    try {
                        // The hint screen is started after the settings intent so it opens on top
                        // of the settings page. A failure here is only logged.
                        startActivity(new Intent(this, StartPermisonPop.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
        if (1 == mDataBean.getDowntype()) {
            try {
                CheckUser(btn);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (2 == mDataBean.getDowntype()) {
            if (mDataBean.getIsbind() == 0) {
                HashMap params = new HashMap<>();
                params.put("adid", mStringAdid);
                params.put("apkurlid", apkurlid);
                // btype is put as an Integer; the raw HashMap type allows mixing it with the
                // string values.
                params.put("btype", 0);
                HttpUtil.getInstance().postFormRequest(UpLoadAnswerActivity.this, "https://service.example/WebService/TryAD/try_AD_ButtonRecord_new.ashx", params, "ad_download_upload", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.getString("status");
                            // Status 0 with the package installed starts AdMonitorService with the
                            // adid, package and URL id. Otherwise the download URL opens through
                            // ClickUtil's "Browser" method. -8 and -9 go to the shared error
                            // handler, and other statuses toast the decoded msg when present. JSON
                            // errors are ignored silently.
                            if ("0".equals(status)) {
                                if (!TextUtils.isEmpty(packageName) && ApkFile.isAPKinstall(UpLoadAnswerActivity.this, packageName)) {
                                    try {
                                        Intent intent = new Intent(UpLoadAnswerActivity.this, AdMonitorService.class);
                                        intent.putExtra("adid", mStringAdid);
                                        intent.putExtra("packagename", packageName);
                                        intent.putExtra("urlid", apkurlid);
                                        startService(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ClickBean clickBean = new ClickBean();
                                    clickBean.setMethod("Browser");
                                    clickBean.setUrl(download_apkurl);
                                    ClickUtil.click(UpLoadAnswerActivity.this, clickBean);
                                }
                            } else if ("-8".equals(status) || "-9".equals(status)) {
                                RequestFailStausUtil.handlerRequestErrorStatus(UpLoadAnswerActivity.this, result);
                            } else {
                                if (jsonObject.has("msg")) {
                                    String msg = jsonObject.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShortToast(UpLoadAnswerActivity.this, URLDecoder.decode(msg));
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
            } else {
                // Bound ads skip the server record and act straight away, using the same install
                // check as the status-0 branch above.
                if (!TextUtils.isEmpty(packageName) && ApkFile.isAPKinstall(this, packageName)) {
                    try {
                        Intent intent = new Intent(this, AdMonitorService.class);
                        intent.putExtra("adid", mStringAdid);
                        intent.putExtra("packagename", packageName);
                        intent.putExtra("urlid", apkurlid);
                        startService(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("Browser");
                    clickBean.setUrl(download_apkurl);
                    ClickUtil.click(this, clickBean);
                }
            }
        } else if (3 == mDataBean.getDowntype()) {
            // Type 3 never checks install state. Status 0 always opens the download URL in the
            // browser.
            if (mDataBean.getIsbind() == 0) {
                HashMap params = new HashMap<>();
                params.put("adid", mStringAdid);
                params.put("apkurlid", apkurlid);
                params.put("btype", 0);
                HttpUtil.getInstance().postFormRequest(UpLoadAnswerActivity.this, "https://service.example/WebService/TryAD/try_AD_ButtonRecord_new.ashx", params, "ad_download_upload", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.getString("status");
                            if ("0".equals(status)) {
                                ClickBean clickBean = new ClickBean();
                                clickBean.setMethod("Browser");
                                clickBean.setUrl(download_apkurl);
                                ClickUtil.click(UpLoadAnswerActivity.this, clickBean);
                            } else if ("-8".equals(status) || "-9".equals(status)) {
                                RequestFailStausUtil.handlerRequestErrorStatus(UpLoadAnswerActivity.this, result);
                            } else {
                                if (jsonObject.has("msg")) {
                                    String msg = jsonObject.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShortToast(UpLoadAnswerActivity.this, URLDecoder.decode(msg));
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
            } else {
                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("Browser");
                clickBean.setUrl(download_apkurl);

                ClickUtil.click(this, clickBean);
            }
        }
    }

    /**
     * Asks the check endpoint whether this user may start the download for adid and apkurlid.
     * Status 0 continues to executeDownLoad with the tapped button, -8 and -9 go to the shared
     * error handler, and other statuses toast the decoded msg.
     */
    private void CheckUser(final View btn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adid", mStringAdid);
        params.put("apkurlid", apkurlid);
        HttpUtil.getInstance().postFormRequest(UpLoadAnswerActivity.this, "https://service.example/WebService/TryAD/try_AD_ButtonCheckUserV2.ashx", params, "check_task_btn_click", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                try {
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    String msg = "";
                    // msg and showinfo are read in one try block. A reply without msg throws
                    // first, resets msg to an empty string and never reads showinfo.
                    try{
                        msg = jsonObject.getString("msg");
                        if(jsonObject.has("showinfo")){
                            // Kept encoded in the field so the progress views can decode and show
                            // it during the download.
                            mStringDownLoadDes = jsonObject.getString("showinfo");
                            if(!TextUtils.isEmpty(mStringDownLoadDes)){
                                mTextDownloadDes.setText(URLDecoder.decode(mStringDownLoadDes));
                            }
                        }
                    }catch (Exception e){
                        msg = "";
                    }
                    if (status == 0) {
                        executeDownLoad(btn);
                    } else if (status == -8 || status == -9) {
                        RequestFailStausUtil.handlerRequestErrorStatus(UpLoadAnswerActivity.this, result);
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showShortToast(UpLoadAnswerActivity.this, URLDecoder.decode(msg));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }


    /**
     * When the package is already installed there is no download. IsBind "0" shows a toast and
     * launches the app, "1" starts the monitor service, and any other value does nothing.
     * Otherwise it checks permissions, builds the file path, starts the download and shows the
     * progress row at 0%.
     */
    private void executeDownLoad(View btn) {
        if (!TextUtils.isEmpty(packageName) && ApkFile.isAPKinstall(this, packageName)) {

            if (!TextUtils.isEmpty(IsBind) && "0".equals(IsBind)){
                ToastUtils.showShortToast(this,"您之前已安装过该应用了暂时无法获得奖励");
                ApkFile.startAnotherApp(this, packageName);
            }else if(!TextUtils.isEmpty(IsBind) && "1".equals(IsBind)){
                try {
                    Intent intent = new Intent(this, AdMonitorService.class);
                    intent.putExtra("adid", mStringAdid);
                    intent.putExtra("packagename", packageName);
                    intent.putExtra("urlid", apkurlid);
                    startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion < 29) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                setClickDownloadView(btn);
                // Asks for read and write storage access with request code 105 and returns without
                // downloading. The user has to tap again once access is granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 105);
                return;
            }
        }
        // A second storage check through SDCardUtil; a false result returns silently.
        boolean checkSdCardPermission = SDCardUtil.checkSdCardPermission(this);
        if (!checkSdCardPermission) {
            return;
        }

        try {
            if (TextUtils.isEmpty(download_apkurl)) {
                return;
            }
            // Same path formula as showDownLoadButton, so its isDownLoading check can find this
            // task while it runs.
            String downPath = ApkFile.getDownLoadPath(this, "ddzad_" + Md5Util.MD5(mStringAdid + download_apkurl) + ".apk");
            // Registers this screen's callback again when the shared listener currently holds
            // none, so progress and completion still reach these views.
            if (DownloadListener.getInstance().getFileDownLoaderCallBack() == null) {
                DownloadListener.getInstance().setFileDownLoaderCallBack(createDownLoadListener());
            }

            // The adid and URL id go along with the URL and path. The callbacks compare the task's
            // tag with mStringAdid.
            FileDownLoadUtil.startDownLoadFile(this, download_apkurl, downPath, mStringAdid, apkurlid, true);
            // The progress row is shown at 0% and both button rows are hidden straight away,
            // before the first progress event arrives.
            if (mRelativePb != null && mTextDownloadDes != null && mProgressBar != null && mTextProgress != null && mLinearTwoBtn != null && mLinearOneBtn != null && mStringAdid != null) {
                mRelativePb.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(mStringDownLoadDes)){
                    mTextDownloadDes.setVisibility(View.VISIBLE);
                    mTextDownloadDes.setText(URLDecoder.decode(mStringDownLoadDes));
                }
                mProgressBar.setProgress(0);
                mTextProgress.setText("下载" + 0 + "%");
                mLinearTwoBtn.setVisibility(View.GONE);
                mLinearOneBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the four callbacks reads the task's tag and updates views only for this screen's ad.
     * Complete, error and pause bring back the two-button row and clear mStringBtnInfo so
     * fillButtonInfo re-applies a fresh reply. Progress keeps the progress row visible.
     */
    private FileDownLoadUtil.FileDownLoaderCallBack createDownLoadListener() {
        return new FileDownLoadUtil.FileDownLoaderCallBack() {
            @Override
            public void downLoadComplated(BaseDownloadTask baseDownloadTask) {
                try {
                    Object tag = baseDownloadTask.getTag();
                    String adid = "";
                    if (tag != null && tag instanceof String) {
                        adid = (String) tag;
                    }
                    // The task tag holds the adid the download was started for. The monitor service
                    // starts and the views change only when it matches this screen's ad, so events
                    // from other downloads on the shared listener leave this screen alone.
                    if (mRelativePb != null && mTextDownloadDes != null && mProgressBar != null && mTextProgress != null && mLinearTwoBtn != null && mLinearOneBtn != null && mStringAdid != null && mStringAdid.equals(adid)) {
                        Intent intent = new Intent(UpLoadAnswerActivity.this, AdMonitorService.class);
                        intent.putExtra("adid", mStringAdid);
                        intent.putExtra("packagename", packageName);
                        intent.putExtra("urlid", apkurlid);
                        startService(intent);
                        mRelativePb.setVisibility(View.GONE);
                        mTextDownloadDes.setVisibility(View.GONE);
                        mLinearTwoBtn.setVisibility(View.VISIBLE);
                        mLinearOneBtn.setVisibility(View.GONE);
                        // With the cached reply cleared, the duplicate check in fillButtonInfo
                        // passes even when the server returns the same JSON, so the buttons are
                        // rebuilt after the download.
                        mStringBtnInfo = null;
                        try {
                            fillButtonInfo(mDataBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void downLoadError(BaseDownloadTask baseDownloadTask, Throwable e) {

                try {
                    // The file at the task's path is deleted before the tag check. This happens
                    // for a failed download of any ad that reaches this shared callback, not only
                    // this screen's ad.
                    File file = new File(baseDownloadTask.getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                    Object tag = baseDownloadTask.getTag();
                    String adid = "";
                    if (tag != null && tag instanceof String) {
                        adid = (String) tag;
                    }
                    if (mRelativePb != null && mTextDownloadDes != null && mProgressBar != null && mTextProgress != null && mLinearTwoBtn != null && mLinearOneBtn != null && mStringAdid != null && mStringAdid.equals(adid)) {
                        mRelativePb.setVisibility(View.GONE);
                        mTextDownloadDes.setVisibility(View.GONE);
                        mLinearTwoBtn.setVisibility(View.VISIBLE);
                        mLinearOneBtn.setVisibility(View.GONE);
                        mStringBtnInfo = null;
                        fillButtonInfo(mDataBean);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void downLoadPause(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                // Same view changes as the error case, but the partially downloaded file is kept.
                Object tag = baseDownloadTask.getTag();
                String adid = "";
                if (tag != null && tag instanceof String) {
                    adid = (String) tag;
                }
                if (mRelativePb != null && mTextDownloadDes != null && mProgressBar != null && mTextProgress != null && mLinearTwoBtn != null && mLinearOneBtn != null && mStringAdid != null && mStringAdid.equals(adid)) {
                    mRelativePb.setVisibility(View.GONE);
                    mTextDownloadDes.setVisibility(View.GONE);
                    mLinearTwoBtn.setVisibility(View.VISIBLE);
                    mLinearOneBtn.setVisibility(View.GONE);
                    mStringBtnInfo = null;
                    try {
                        fillButtonInfo(mDataBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void downLoadProgress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                // The cast to double keeps the integer division from truncating to 0. Example:
                // 3,500,000 of 10,000,000 bytes gives 35. An unknown total (0 or less) shows 0.
                int p = totalBytes > 0 ? (int) (((double) soFarBytes / totalBytes) * 100) : 0;
                Object tag = baseDownloadTask.getTag();
                String adid = "";
                if (tag != null && tag instanceof String) {
                    adid = (String) tag;
                }
                if (mRelativePb != null && mTextDownloadDes != null && mProgressBar != null && mTextProgress != null && mLinearTwoBtn != null && mLinearOneBtn != null && mStringAdid != null && mStringAdid.equals(adid)) {
                    mRelativePb.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(mStringDownLoadDes)){
                        mTextDownloadDes.setVisibility(View.VISIBLE);
                        mTextDownloadDes.setText(URLDecoder.decode(mStringDownLoadDes));
                    }
                    // The same p feeds both the bar and the label, so the text reads "下载35%" when
                    // the bar is at 35.
                    mProgressBar.setProgress(p);
                    mTextProgress.setText("下载" + p + "%");
                    mLinearTwoBtn.setVisibility(View.GONE);
                    mLinearOneBtn.setVisibility(View.GONE);
                }
            }
        };
    }


    /**
     * 判断系统是否提供"使用情况访问权限"设置页
     */
    private boolean isNoOption() {
        // Resolves ACTION_USAGE_ACCESS_SETTINGS against default-category activities. It returns
        // true when at least one activity handles it, and false on a device with no such settings
        // page.
        PackageManager packageManager = getApplicationContext()
                .getPackageManager();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Usage-stats calls need API 21. startTask only calls this inside its API 21 branch, and
     * onResume only when mBooleanGone is set, which that same branch does.
     */
    @SuppressLint("NewApi")
    private boolean isNoSwitch() {
        long ts = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        // Asks for stats from time 0 to now. Android returns an empty list when this app lacks
        // usage access, so a non-empty list is read as access granted.
        List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_BEST, 0, ts);
        return queryUsageStats != null && !queryUsageStats.isEmpty();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared DownloadListener registered in initView, so download events no
        // longer reach this destroyed screen's views.
        DownloadListener.getInstance().release();
    }
}
