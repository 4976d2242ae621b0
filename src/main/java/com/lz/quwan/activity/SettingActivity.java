/*
 * Shows the account settings screen and routes each row tap in onClick to another page, a dialog,
 * cache clearing or a version check. Every onResume reposts the user-info request, and its
 * callback stores the first returned MyInfoBean in mUserinfo and fills the phone and WeChat
 * labels. The profile, phone, password and WeChat rows do nothing until that has happened. The
 * version check posts to a separate endpoint and compares the server version with the installed
 * versionName. When they differ, it hands the result to showUpdataDialog, which either opens the
 * update link in another app or downloads the APK with a moving progress label and then installs
 * it.
 */
package com.lz.quwan.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.MyInfoBean;
import com.lz.quwan.bean.UserAccountBean;
import com.lz.quwan.bean.VersionCheckBean;
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.interfac.IOnWxLoginOrBind;
import com.lz.quwan.utils.CacheUtis.SDCardUtil;
import com.lz.quwan.utils.FileDownLoad.FileDownLoadUtil;
import com.lz.quwan.utils.GlideUtils.GlideCacheUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ApkFile;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.PageUtils;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ThreadPoolUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.app.UnicodeUtil;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.lz.quwan.utils.html.HtmlTextUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.LoadingView;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRelativeVersionCheck, mRelativeYinsi, mRelativeGuanyu, mRelativeQingchuHuancun, mRelativePersonInfo, mRelativeUpdataPwd, mRelativeWXBind;
    private TextView mTextVerison;
    private RelativeLayout mRelativeBindPhone, mRelativeBack;
    private TextView mTextLogout;

    private TextView mTextBind;
    private LinearLayout mLinearUnBind;
    /**
     * Update dialog, kept so showUpdataDialog can refuse to open a second one while this one shows
     * and so the "not now" button can dismiss it.
     */
    private Dialog dialog;
    /**
     * Installed versionName read in initView; it stays null if the package lookup throws, and then
     * no server version equals it, so the update dialog appears.
     */
    private String mStringVersionName;
    /**
     * True while a version-check request is in flight; it is set before posting and cleared in
     * both callbacks, so repeated taps send one request.
     */
    private boolean mBooleanIsCheckVerison;
    /**
     * Null until getData succeeds; onClick returns early on the profile, phone, password and
     * WeChat rows while it is null.
     */
    private MyInfoBean mUserinfo;
    private TextView mTextWxAccount;
    /**
     * Created lazily on the first cache clear and reused afterwards.
     */
    private LoadingView loadingView;
    /**
     * Bound to the main looper so the delayed dismissal after clearing the cache runs on the UI
     * thread.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);
        mHandler = new Handler(Looper.getMainLooper());
        mRelativeBack = findViewById(R.id.backarea);
        mRelativeBack.setOnClickListener(this);
        mTextLogout = findViewById(R.id.tv_myinfo_setting_logout);
        mTextLogout.setOnClickListener(this);
        mLinearUnBind = findViewById(R.id.ll_myinfo_phone_unbind);
        mTextBind = findViewById(R.id.tv_myinfo_bind);
        mRelativeBindPhone = findViewById(R.id.shoujibangdingarea);
        mRelativeBindPhone.setOnClickListener(this);

        mRelativeWXBind = findViewById(R.id.weixinbangding);
        mRelativeWXBind.setOnClickListener(this);
        mTextWxAccount = findViewById(R.id.tv_myinfo_bind_wx);


        mRelativeUpdataPwd = findViewById(R.id.xiugaimimaarea);
        mRelativeUpdataPwd.setOnClickListener(this);
        mRelativePersonInfo = findViewById(R.id.gerenziliao);
        mRelativePersonInfo.setOnClickListener(this);
        mRelativeQingchuHuancun = findViewById(R.id.qingchuhuancun);
        mRelativeQingchuHuancun.setOnClickListener(this);
        mRelativeVersionCheck = findViewById(R.id.banbengengxin);
        mRelativeVersionCheck.setOnClickListener(this);

        mTextVerison = findViewById(R.id.tv_myinfonew_setting_version);
        mRelativeYinsi = findViewById(R.id.yinsizhengce);
        mRelativeYinsi.setOnClickListener(this);
        mRelativeGuanyu = findViewById(R.id.guanyudandanz);
        mRelativeGuanyu.setOnClickListener(this);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            String versionName = packageInfo.versionName;
            mStringVersionName = versionName;
        } catch (Exception para) {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means that returning from PhoneBind, PersonalInfo or the
        // password page redraws the phone and WeChat rows with the server's current values.
        getData();
        // The label shows HttpUtil's version code, not mStringVersionName, and keeps its layout
        // text when that code is empty.
        if (!TextUtils.isEmpty(HttpUtil.getInstance().getmStringVersionCode())) {
            mTextVerison.setText("V." + HttpUtil.getInstance().getmStringVersionCode());
        }
    }

    private void getData() {
        // Posts with no parameters; the failure callback is empty, so the rows keep their previous
        // state when the request fails.
        HttpUtil.getInstance().postFormRequest(this, "https://app.example/WebService/account/User_Info.ashx", null, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    // Status "0" means success; any other status goes to RequestFailStausUtil, and
                    // JSON errors are only printed.
                    if ("0".equals(status)) {
                        String items = object.getString("items");
                        if (TextUtils.isEmpty(items)) {
                            return;
                        }
                        // items holds a JSON array of user records; only the first element is
                        // used.
                        List<MyInfoBean> myInfos = mGson.fromJson(items, new TypeToken<List<MyInfoBean>>() {
                        }.getType());
                        if (myInfos != null && myInfos.size() > 0) {
                            mUserinfo = myInfos.get(0);
                            if (mUserinfo != null) {
                                // The logout text is revealed only once a user record has loaded.
                                mTextLogout.setVisibility(View.VISIBLE);
                                String phone = mUserinfo.getPHONE();
                                if (TextUtils.isEmpty(phone)) {
                                    //未绑定手机
                                    mTextBind.setVisibility(View.GONE);
                                    mLinearUnBind.setVisibility(View.VISIBLE);
                                } else {
                                    mTextBind.setVisibility(View.VISIBLE);
                                    mLinearUnBind.setVisibility(View.GONE);
                                    // Masks the middle of the number: for "12345678901" the label
                                    // reads "123****8901". Numbers of seven characters or fewer
                                    // keep whatever text the label already had.
                                    if (phone.length() > 7) {
                                        mTextBind.setText(phone.subSequence(0, 3) + "****" + phone.subSequence(phone.length() - 4, phone.length()));
                                    }
                                }
                                String wxAccount = mUserinfo.getWXNICKNAME();
                                if (TextUtils.isEmpty(wxAccount)) {
                                    mTextWxAccount.setVisibility(View.GONE);
                                } else {
                                    mTextWxAccount.setVisibility(View.VISIBLE);
                                    // The nickname arrives URL-encoded; it is decoded, prefixed
                                    // with the bound label and passed through
                                    // UnicodeUtil.unicodeToString before display.
                                    mTextWxAccount.setText(UnicodeUtil.unicodeToString("已绑定：" + URLDecoder.decode(wxAccount)));
                                }
                            }
                        }
                    } else {
                        RequestFailStausUtil.handlerRequestErrorStatus(SettingActivity.this, result);
                    }
                } catch (Exception para) {
                    para.printStackTrace();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // When mAntiShake.check returns true for this view, the tap is dropped before any branch
        // runs.
        if (mAntiShake.check(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.backarea:
                finish();
                break;
            case R.id.yinsizhengce:
                // The privacy page is opened by building a ClickBean with method "WebView" and a
                // JSON config holding the page URL, then letting ClickUtil dispatch it; any error
                // is only printed.
                try {
                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("WebView");
                    JSONObject configJSon = new JSONObject();
                    configJSon.put("url", "https://app.example//page/help/policy.aspx");
                    clickBean.setConfig(configJSon.toString());
                    ClickUtil.click(this, clickBean);
                } catch (Exception para) {
                    para.printStackTrace();
                }
                break;
            case R.id.banbengengxin:
                checkNewVersion();
                break;
            case R.id.qingchuhuancun:
                // The loading view is built once, and show is skipped if it is already visible.
                if (loadingView == null) {
                    loadingView = new LoadingView(this, R.style.AlertDialog);
                    loadingView.setText("请稍后...");
                }
                if (!loadingView.isShowing()) {
                    loadingView.show();
                }
                // The size has to be read before clearing, otherwise the toast would report the
                // already emptied cache.
                String cacheSize = GlideCacheUtil.getInstance().getCacheSize(this);
                GlideCacheUtil.getInstance().clearImageAllCache(this);
                // The loading view stays up for a fixed 1500 ms, however long clearing takes, and
                // then the size measured above is toasted.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                        ToastUtils.showShortToast(SettingActivity.this, "成功清除" + cacheSize);
                    }
                }, 1500);
                // Besides the image cache, the H5 game cache and an app folder on external storage
                // are deleted, both on pool threads.
                clearGames();

                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Without write permission the external folder is left alone; no
                        // permission is requested here.
                        if (ActivityCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            // The folder is deleted only when external storage is mounted.
                            String filePath = Environment.getExternalStorageDirectory().toString() + "/lz_ddz_dir";
                            GlideCacheUtil.getInstance().deleteFolderFile(filePath, false);
                        }
                    }
                });

                break;
            case R.id.gerenziliao:
                if (mUserinfo == null) {
                    return;
                }
                // Passes the loaded user record to PersonalInfo as a Serializable extra under
                // "userinfo".
                Intent personIntent = new Intent(this, PersonalInfo.class);
                Bundle personBundle = new Bundle();
                personBundle.putSerializable("userinfo", mUserinfo);
                personIntent.putExtras(personBundle);
                startActivity(personIntent);
                break;
            case R.id.shoujibangdingarea:
                if (mUserinfo == null) {
                    return;
                }
                Intent phoneBindIntent = new Intent(this, PhoneBind.class);
                // PhoneBind gets "bind" true when ISMOBILE is "1" and false for any other value,
                // including null.
                if ("1".equals(mUserinfo.getISMOBILE())) {
                    phoneBindIntent.putExtra("bind", true);
                } else {
                    phoneBindIntent.putExtra("bind", false);
                }
                phoneBindIntent.putExtra("title", "绑定手机号");
                startActivity(phoneBindIntent);
                break;
            case R.id.xiugaimimaarea:
                if (mUserinfo == null) {
                    return;
                }
                // Changing the password requires ISMOBILE to be "1"; otherwise a dialog offers
                // phone binding first.
                if ("1".equals(mUserinfo.getISMOBILE())) {
                    Intent updataPwdIntent = new Intent(this, MyInfoForgetPwd.class);
                    startActivity(updataPwdIntent);
                } else {
                    DialogUtil.getInstance().showPublicDialog(this,
                            "请先绑定手机号",
                            "您还没有绑定手机号，为保证帐号安全，请先完成手机绑定。绑定手机号将作为你的登录帐号，请牢记！",
                            "手机绑定", "以后再说", new IOnBtnClick() {
                                @Override
                                public void onClick(Object... obj) {
                                    // obj[0] carries the tapped button's index; only index 0 opens
                                    // PhoneBind in unbound mode, and any other index does nothing
                                    // here.
                                    int index = (int) obj[0];
                                    if (index == 0) {
                                        Intent phoneBindIntent = new Intent(SettingActivity.this, PhoneBind.class);
                                        phoneBindIntent.putExtra("bind", false);
                                        phoneBindIntent.putExtra("title", "绑定手机号");
                                        startActivity(phoneBindIntent);
                                    }

                                }
                            });
                }
                break;
            case R.id.weixinbangding:
                if (mUserinfo == null) {
                    return;
                }
                // The WeChat binding dialog opens only when ISWECHAT is not "1"; when it is, the
                // tap has no effect.
                if (!"1".equals(mUserinfo.getISWECHAT())) {
                    DialogUtil.getInstance().showBindWx(this, new IOnWxLoginOrBind() {
                        @Override
                        public void onBindOrLoginResult(UserAccountBean bean) {
                            if (bean == null) {
                                return;
                            }
                            // A status of 0 refetches user info so the WeChat label updates; the
                            // decoded server message is toasted whatever the status.
                            if (bean.getStatus() == 0) {
                                getData();
                            }
                            String msg = bean.getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showShortToast(SettingActivity.this, URLDecoder.decode(msg));
                            }


                        }
                    });
                }
                break;
            case R.id.tv_myinfo_setting_logout:
                // Logout is handed over entirely to PageUtils.turnLogin.
                PageUtils.turnLogin(this);
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the "lzgames" folder under H5GamesWebView's disk cache directory on a pool thread;
     * an empty directory path skips the deletion.
     */
    private void clearGames() {
        String cachePath = H5GamesWebView.getDiskCacheDir(this);
        if (TextUtils.isEmpty(cachePath)) {
            return;
        }
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {

                SDCardUtil.deleteFolderFile(cachePath + "/lzgames", true);
            }
        });

    }

    private void checkNewVersion() {
        if (mBooleanIsCheckVerison) {
            //当前正在检查
            return;
        }
        mBooleanIsCheckVerison = true;
        // The flag is reset as the first step of each callback, so an empty reply or a failed
        // request still lets the next tap check again.
        HttpUtil.getInstance().postFormRequest(this, "https://app.example/WebService/base/versionCheck.ashx", null, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleanIsCheckVerison = false;
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                VersionCheckBean bean = mGson.fromJson(result, VersionCheckBean.class);
                if (bean == null) {
                    return;
                }
                // Status 0 carries the version, notes, URL and download type; any other status
                // goes to RequestFailStausUtil.
                if (bean.getStatus() == 0) {
                    String newVersion = bean.getVersion();
                    String releaseNote = bean.getReleaseNote();
                    String updateUrl = bean.getUpdateUrl();
                    String dloadType = bean.getDloadType();
                    // Only an exact string match counts as current. Server "2.1" against installed
                    // "2.1" toasts that the app is up to date, while "2.1" against "2.0", or an
                    // empty server version, calls showUpdataDialog, which then stops if the
                    // version or URL is empty.
                    if (!TextUtils.isEmpty(newVersion) && newVersion.equals(mStringVersionName)) {
                        ToastUtils.showShortToast(SettingActivity.this, "当前已是最新版本");
                    } else {
                        showUpdataDialog(dloadType, releaseNote, updateUrl, newVersion);
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(SettingActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsCheckVerison = false;
            }
        });

    }


    /**
     * downloadType "1" sends the user to updateUrl in an external app; any other value downloads
     * the APK inside this dialog and installs it, sliding the percentage label along the bar as
     * bytes arrive.
     */
    private void showUpdataDialog(String downloadType, String releaseNote, String updateUrl, String newversion) {
        if (TextUtils.isEmpty(newversion) || TextUtils.isEmpty(updateUrl)) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // show() comes before getWindow, setLayout and setContentView, so the window exists and
        // the custom layout replaces the default content.
        dialog = new AlertDialog.Builder(SettingActivity.this, R.style.AlertDialog).create();
        dialog.show();
        final Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final View view = View.inflate(this, R.layout.dialog_update_version, null);
        window.setContentView(view);
        dialog.setCancelable(false);
        LinearLayout llRoot = view.findViewById(R.id.ll_root);
        // The root background is made fully transparent, so only what the inflated layout draws
        // inside it is visible.
        llRoot.setBackgroundColor(Color.parseColor("#00000000"));
        TextView tvNote = view.findViewById(R.id.tv_verison_check_releasenotes);
        // Release notes arrive URL-encoded; the decoded text goes through HtmlTextUtil for
        // clickable spans, and LinkMovementMethod below makes those spans respond to taps.
        tvNote.setText(HtmlTextUtil.getClickableSpan(this, TextUtils.isEmpty(releaseNote) ? "" : URLDecoder.decode(releaseNote)));
        tvNote.setMovementMethod(LinkMovementMethod.getInstance());
        final LinearLayout llProgress = view.findViewById(R.id.ll_progress);
        final TextView tvProgress = view.findViewById(R.id.tv_progress);
        final ProgressBar mProgressBar = view.findViewById(R.id.pb_versin_check);
        llProgress.setVisibility(View.GONE);
        final LinearLayout llBtn = view.findViewById(R.id.ll_version_btn);
        final TextView tvStartUpdate = view.findViewById(R.id.tv_verison_startupdate);
        final TextView tvNo = view.findViewById(R.id.tv_version_not);

        tvNo.setVisibility(View.VISIBLE);
        llBtn.setVisibility(View.VISIBLE);
        // These bound the progress label's left margin: minLeftMargin at 0% and minLeftMargin +
        // qujian at 100%. On a 1080 px screen at density 3, 24 dp is 72 px and qujian is 1080 −
        // 579 = 501 px.
        final int minLeftMargin = ScreenUtils.dp2px(SettingActivity.this, 24);
        final int qujian = ScreenUtils.getScreenWidth(SettingActivity.this) - ScreenUtils.dp2px(SettingActivity.this, 193);

        tvStartUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAntiShake.check(v)) {
                    return;
                }

                // "1" hands the decoded URL to whichever app handles ACTION_VIEW and leaves the
                // dialog open; a failure to start it is only printed.
                if ("1".equals(downloadType)) {
                    try {
                        Uri uri = Uri.parse(URLDecoder.decode(updateUrl));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception para) {
                        para.printStackTrace();
                    }
                    return;
                }

                // Storage permission is checked only for apps targeting below API 29. Without it,
                // setClickDownloadView is called, read and write permissions are requested with
                // code 105, and no download starts on this tap.
                if (getApplicationInfo().targetSdkVersion < 29 && ActivityCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    setClickDownloadView(tvStartUpdate);
                    ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 105);
                    return;
                }
                // Switches the dialog from buttons to the progress row and resets the bar and
                // label to 0% at the leftmost position.
                if (llProgress != null) {
                    llProgress.setVisibility(View.VISIBLE);
                }
                if (llBtn != null) {
                    llBtn.setVisibility(View.GONE);
                }
                if (tvNo != null) {
                    tvNo.setVisibility(View.GONE);
                }
                if (mProgressBar != null) {
                    mProgressBar.setProgress(0);
                }
                if (tvProgress != null) {
                    LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) tvProgress.getLayoutParams();
                    tvParams.leftMargin = minLeftMargin;
                    tvProgress.setLayoutParams(tvParams);
                    tvProgress.setText("0%");
                }
                String name = SettingActivity.this.getResources().getString(R.string.app_name);
                // The app name is URL-encoded and joined with the version: name "App" and version
                // "2.1" give "App2.1.apk".
                String fileName = (TextUtils.isEmpty(name) ? "" : URLEncoder.encode(name)) + newversion + ".apk";
                String mTargetPath = ApkFile.getDownLoadPath(SettingActivity.this, fileName);
                // An empty target path restores the buttons so the user can try again or dismiss.
                if (TextUtils.isEmpty(mTargetPath)) {
                    llProgress.setVisibility(View.GONE);
                    llBtn.setVisibility(View.VISIBLE);
                    tvNo.setVisibility(View.VISIBLE);
                    return;
                }
                // The decoded URL is downloaded to mTargetPath; the callbacks below update views
                // captured from this dialog.
                FileDownLoadUtil.startDownLoadFile(URLDecoder.decode(updateUrl), mTargetPath, "", new FileDownLoadUtil.FileDownLoaderCallBack() {
                    @Override
                    public void downLoadComplated(BaseDownloadTask task) {
                        // Completion snaps the bar and label to 100%, brings the buttons back and
                        // installs from the task's path; the dialog itself stays open.
                        if (mProgressBar != null) {
                            mProgressBar.setProgress(100);
                        }
                        if (llProgress != null) {
                            llProgress.setVisibility(View.GONE);
                        }
                        if (llBtn != null) {
                            llBtn.setVisibility(View.VISIBLE);
                        }
                        if (tvNo != null) {
                            tvNo.setVisibility(View.VISIBLE);
                        }
                        if (tvProgress != null) {
                            LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) tvProgress.getLayoutParams();
                            tvParams.leftMargin = minLeftMargin + qujian;
                            tvProgress.setLayoutParams(tvParams);
                            tvProgress.setText("100%");
                        }
                        ApkFile.install(SettingActivity.this, new File(task.getPath()));
                    }

                    @Override
                    public void downLoadError(BaseDownloadTask task, Throwable e) {
                        // On error the progress row hides and the buttons return, with no message
                        // shown.
                        if (llProgress != null) {
                            llProgress.setVisibility(View.GONE);
                        }
                        if (llBtn != null) {
                            llBtn.setVisibility(View.VISIBLE);
                        }
                        if (tvNo != null) {
                            tvNo.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // A non-positive total skips the update, so there is no division by zero.
                        if (totalBytes <= 0) {
                            return;
                        }
                        double sofar = soFarBytes;
                        double total = totalBytes;
                        // Example: 2,500,000 of 10,000,000 bytes gives 25; with the example screen
                        // the margin becomes (int)(72 + 501 × 0.25) = 197 px.
                        int progress = (int) (sofar / total * 100);
                        if (mProgressBar != null) {
                            mProgressBar.setProgress(progress);
                        }
                        if (tvProgress != null) {
                            LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) tvProgress.getLayoutParams();
                            tvParams.leftMargin = (int) (minLeftMargin + qujian * (progress / 100.00));
                            tvProgress.setLayoutParams(tvParams);
                            tvProgress.setText(progress + "%");
                        }
                    }

                    @Override
                    public void downLoadPause(BaseDownloadTask task, int soFarBytes, int totalBytes) {


                    }
                });

            }
        });


        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAntiShake.check(v)) {
                    return;
                }
                // This listener is the only place the dialog is dismissed, since
                // setCancelable(false) blocks the back button and outside taps.
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
    }
}
