package com.lz.quwan.utils.dialog;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lz.quwan.R;
import com.lz.quwan.activity.BaseActivity;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.FileDownLoad.FileDownLoadUtil;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.app.ApkFile;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.html.HtmlTextUtil;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class DialogUtil {
    private Dialog myDialog;
    private AntiShake mAntiShake = new AntiShake();
    //版本更新弹框
    public void showMainUpdateVerison(final MainActivity activity, final ViewGroup viewContainer, final String needUpdate, final String newversion, final String updatelog, final String updateUrl, final String downloadType) {
        //需要更新,版本号,日志,下载地址,下载类型
        if (activity == null || viewContainer == null) {
            return;
        }
        if (TextUtils.isEmpty(needUpdate)) {
            return;
        }
        if (TextUtils.isEmpty(newversion)) {
            return;
        }
        if (TextUtils.isEmpty(updateUrl)) {
            return;
        }
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.removeAllViews();
        final View view = View.inflate(activity, R.layout.dialog_update_version, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        viewContainer.addView(view);
        TextView tv_verison_check_releasenotes = (TextView) view.findViewById(R.id.tv_verison_check_releasenotes);
        tv_verison_check_releasenotes.setText(HtmlTextUtil.getClickableSpan(activity, TextUtils.isEmpty(updatelog) ? "" : URLDecoder.decode(updatelog)));
        tv_verison_check_releasenotes.setMovementMethod(LinkMovementMethod.getInstance());
        final LinearLayout ll_progress = (LinearLayout) view.findViewById(R.id.ll_progress);
        final TextView tv_progress = (TextView) view.findViewById(R.id.tv_progress);
        final ProgressBar pb_versin_check = (ProgressBar) view.findViewById(R.id.pb_versin_check);
        ll_progress.setVisibility(View.GONE);
        final LinearLayout ll_version_btn = (LinearLayout) view.findViewById(R.id.ll_version_btn);
        final TextView tv_verison_startupdate = (TextView) view.findViewById(R.id.tv_verison_startupdate);
        final TextView tv_nozgxbb = (TextView) view.findViewById(R.id.tv_version_not);
        if ("1".equals(needUpdate)) {
            tv_nozgxbb.setVisibility(View.VISIBLE);
        } else {
            tv_nozgxbb.setVisibility(View.GONE);
        }
        ll_version_btn.setVisibility(View.VISIBLE);
        int marginLeft = ScreenUtils.dp2px(activity, 24);
        int marginRight = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 193);
        tv_verison_startupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAntiShake.check(v)) {
                    return;
                }
                if ("1".equals(downloadType)) {
                    try {
                        Uri uri = Uri.parse(URLDecoder.decode(updateUrl));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                if (activity.getApplicationInfo().targetSdkVersion
                        < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //没有sd卡读写权限,先去授权;
                    activity.setClickDownloadView(tv_verison_startupdate);
                    String[] permissionArry = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(activity, permissionArry, 105);
                } else {
                    if (ll_progress != null) {
                        ll_progress.setVisibility(View.VISIBLE);
                    }
                    if (ll_version_btn != null) {
                        ll_version_btn.setVisibility(View.GONE);
                    }
                    if (tv_nozgxbb != null) {
                        tv_nozgxbb.setVisibility(View.GONE);
                    }
                    if (pb_versin_check != null) {
                        pb_versin_check.setProgress(0);
                    }
                    if (tv_progress != null) {
                        LinearLayout.LayoutParams tv_progressLp = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                        tv_progressLp.leftMargin = marginLeft;
                        tv_progress.setLayoutParams(tv_progressLp);
                        tv_progress.setText("0%");
                    }
                    String name = activity.getResources().getString(R.string.app_name);
                    name = TextUtils.isEmpty(name) ? "" : URLEncoder.encode(name);
                    String filename = name + newversion + ".apk";//给下载的APK文件起名
                    String path = ApkFile.getDownLoadPath(activity, filename);
                    if (TextUtils.isEmpty(path)) {
                        //文件夹没有创建成功;
                        return;
                    }
                    FileDownLoadUtil.startDownLoadFile(URLDecoder.decode(updateUrl), path, "",
                            new FileDownLoadUtil.FileDownLoaderCallBack() {
                                @Override
                                public void downLoadError(BaseDownloadTask task, Throwable e) {
                                    if (ll_progress != null) {
                                        ll_progress.setVisibility(View.GONE);
                                    }
                                    if (ll_version_btn != null) {
                                        ll_version_btn.setVisibility(View.VISIBLE);
                                    }
                                    if (tv_nozgxbb != null) {
                                        if ("1".equals(needUpdate)) {
                                            tv_nozgxbb.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_nozgxbb.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                @Override
                                public void downLoadComplated(BaseDownloadTask task) {
                                    if (pb_versin_check != null) {
                                        pb_versin_check.setProgress(100);
                                    }
                                    if (ll_progress != null) {
                                        ll_progress.setVisibility(View.GONE);
                                    }
                                    if (ll_version_btn != null) {
                                        ll_version_btn.setVisibility(View.VISIBLE);
                                    }
                                    if (tv_nozgxbb != null) {
                                        if ("1".equals(needUpdate)) {
                                            tv_nozgxbb.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_nozgxbb.setVisibility(View.GONE);
                                        }
                                    }
                                    if (tv_progress != null) {
                                        LinearLayout.LayoutParams tv_progressLp = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                                        tv_progressLp.leftMargin = marginLeft + marginRight;
                                        tv_progress.setLayoutParams(tv_progressLp);
                                        tv_progress.setText("100%");
                                    }
                                    ApkFile.install(activity, new File(task.getPath()));
                                }

                                @Override
                                public void downLoadPause(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    double currentLen = soFarBytes;
                                    double totalLen = totalBytes;
                                    int pre = (int) (currentLen / totalLen * 100);
                                    if (pb_versin_check != null) {
                                        pb_versin_check.setProgress(pre);
                                    }
                                    if (tv_progress != null) {
                                        LinearLayout.LayoutParams tv_progressLp = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                                        tv_progressLp.leftMargin = (int) (marginLeft + marginRight * (pre / 100.0));
                                        tv_progress.setLayoutParams(tv_progressLp);
                                        tv_progress.setText(pre + "%");
                                    }
                                }
                            });
                }
            }
        });
        tv_nozgxbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAntiShake.check(v)) {
                    return;
                }
                //不再更新;
                SharedPreferencesUtil.getInstance(activity).setNewVerison(newversion);
                Animation outAnimation = AnimationUtils.loadAnimation(activity,
                        R.anim.notice_out);
                outAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewContainer.removeAllViews();
                        viewContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                viewContainer.startAnimation(outAnimation);
            }
        });
    }

    //版本更新弹框
    public void showUpdataVersionDialog(final BaseActivity activity, final String needUpdate, final String newversion, final String updatelog, final String updateUrl, final String downloadType) {
        //需要更新,版本号,日志,下载地址,下载类型
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(needUpdate)) {
            return;
        }
        if (TextUtils.isEmpty(newversion)) {
            return;
        }
        if (TextUtils.isEmpty(updateUrl)) {
            return;
        }
        if (myDialog != null) {
            if (myDialog.isShowing()) {
                return;
            }
            myDialog = null;
        }
        myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        myDialog.show();
        myDialog.setOwnerActivity(activity);
        Window window = myDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        View view = View.inflate(activity, R.layout.dialog_update_version, null);
        window.setContentView(view);
        myDialog.setCancelable(false);
        LinearLayout ll_updateversion = (LinearLayout) view.findViewById(R.id.ll_root);
        ll_updateversion.setBackground(null);
        TextView tv_verison_check_releasenotes = (TextView) view.findViewById(R.id.tv_verison_check_releasenotes);
        tv_verison_check_releasenotes.setText(HtmlTextUtil.getClickableSpan(activity, TextUtils.isEmpty(updatelog) ? "" : URLDecoder.decode(updatelog)));
        tv_verison_check_releasenotes.setMovementMethod(LinkMovementMethod.getInstance());
        final LinearLayout ll_progress = (LinearLayout) view.findViewById(R.id.ll_progress);
        final TextView tv_progress = (TextView) view.findViewById(R.id.tv_progress);
        final ProgressBar pb_versin_check = (ProgressBar) view.findViewById(R.id.pb_versin_check);
        ll_progress.setVisibility(View.GONE);
        final LinearLayout ll_version_btn = (LinearLayout) view.findViewById(R.id.ll_version_btn);
        final TextView tv_verison_startupdate = (TextView) view.findViewById(R.id.tv_verison_startupdate);
        final TextView tv_nozgxbb = (TextView) view.findViewById(R.id.tv_version_not);
        if ("1".equals(needUpdate)) {
            tv_nozgxbb.setVisibility(View.VISIBLE);
        } else {
            tv_nozgxbb.setVisibility(View.GONE);
        }
        ll_version_btn.setVisibility(View.VISIBLE);
        int marginLeft = ScreenUtils.dp2px(activity, 24);
        int marginRight = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 193);
        tv_verison_startupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAntiShake.check(v)) {
                    return;
                }
                if ("1".equals(downloadType)) {
                    try {
                        Uri uri = Uri.parse(URLDecoder.decode(updateUrl));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                if (activity.getApplicationInfo().targetSdkVersion
                        < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //没有sd卡读写权限,先去授权;
                    activity.setClickDownloadView(tv_verison_startupdate);
                    String[] permissionArry = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(activity, permissionArry, 105);
                } else {
                    if (ll_progress != null) {
                        ll_progress.setVisibility(View.VISIBLE);
                    }
                    if (ll_version_btn != null) {
                        ll_version_btn.setVisibility(View.GONE);
                    }
                    if (tv_nozgxbb != null) {
                        tv_nozgxbb.setVisibility(View.GONE);
                    }
                    if (pb_versin_check != null) {
                        pb_versin_check.setProgress(0);
                    }
                    if (tv_progress != null) {
                        LinearLayout.LayoutParams tv_progressLp = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                        tv_progressLp.leftMargin = marginLeft;
                        tv_progress.setLayoutParams(tv_progressLp);
                        tv_progress.setText("0%");
                    }
                    String name = activity.getResources().getString(R.string.app_name);
                    name = TextUtils.isEmpty(name) ? "" : URLEncoder.encode(name);
                    String filename = name + newversion + ".apk";//给下载的APK文件起名
                    String path = ApkFile.getDownLoadPath(activity, filename);
                    if (TextUtils.isEmpty(path)) {
                        //文件夹没有创建成功;
                        return;
                    }
                    FileDownLoadUtil.startDownLoadFile(URLDecoder.decode(updateUrl), path, "",
                            new FileDownLoadUtil.FileDownLoaderCallBack() {
                                @Override
                                public void downLoadError(BaseDownloadTask task, Throwable e) {
                                    if (ll_progress != null) {
                                        ll_progress.setVisibility(View.GONE);
                                    }
                                    if (ll_version_btn != null) {
                                        ll_version_btn.setVisibility(View.VISIBLE);
                                    }
                                    if (tv_nozgxbb != null) {
                                        if ("1".equals(needUpdate)) {
                                            tv_nozgxbb.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_nozgxbb.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                @Override
                                public void downLoadComplated(BaseDownloadTask task) {
                                    if (pb_versin_check != null) {
                                        pb_versin_check.setProgress(100);
                                    }
                                    if (ll_progress != null) {
                                        ll_progress.setVisibility(View.GONE);
                                    }
                                    if (ll_version_btn != null) {
                                        ll_version_btn.setVisibility(View.VISIBLE);
                                    }
                                    if (tv_nozgxbb != null) {
                                        if ("1".equals(needUpdate)) {
                                            tv_nozgxbb.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_nozgxbb.setVisibility(View.GONE);
                                        }
                                    }
                                    if (tv_progress != null) {
                                        LinearLayout.LayoutParams tv_progressLp = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                                        tv_progressLp.leftMargin = marginLeft + marginRight;
                                        tv_progress.setLayoutParams(tv_progressLp);
                                        tv_progress.setText("100%");
                                    }
                                    ApkFile.install(activity, new File(task.getPath()));
                                }

                                @Override
                                public void downLoadPause(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    double currentLen = soFarBytes;
                                    double totalLen = totalBytes;
                                    int pre = (int) (currentLen / totalLen * 100);
                                    if (pb_versin_check != null) {
                                        pb_versin_check.setProgress(pre);
                                    }
                                    if (tv_progress != null) {
                                        LinearLayout.LayoutParams tv_progressLp = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                                        tv_progressLp.leftMargin = (int) (marginLeft + marginRight * (pre / 100.0));
                                        tv_progress.setLayoutParams(tv_progressLp);
                                        tv_progress.setText(pre + "%");
                                    }
                                }
                            });
                }
            }
        });
        tv_nozgxbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAntiShake.check(v)) {
                    return;
                }
                //不再更新;
                SharedPreferencesUtil.getInstance(activity).setNewVerison(newversion);
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        });
    }

}
