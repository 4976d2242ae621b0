/*
 * Provides a shared base for the app's screens: it registers each screen with AppManager, creates
 * Gson and AntiShake, and handles permission results and activity results for downloads, installs,
 * phone-state reads and image picking. Callers first store pending work through the setters, then
 * request a permission or launch a picker, camera or cropper, and the callbacks read that stored
 * state and clear part of it. Storage permission resumes a download, a view click or a screenshot.
 * Phone-state permission refreshes device identifiers in HttpUtil, posts to the server and then
 * replays a click. Image results lead to cropping or upload, and a finished crop is uploaded.
 */
package com.lz.quwan.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.UpLoadPicBean;
import com.lz.quwan.bean.VersionCheckBean;
import com.lz.quwan.interfac.IOnScreenShot;
import com.lz.quwan.interfac.ISaveFileSuccess;
import com.lz.quwan.utils.CacheUtis.SDCardUtil;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.FileDownLoad.FileDownLoadUtil;
import com.lz.quwan.utils.JsBridge.LDJSCallbackContext;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.app.ApkFile;
import com.lz.quwan.utils.app.AppManager;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.Md5Util;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Keeps one set of pending-request fields per screen, so only one pending download, click,
 * screenshot, install or image flow can be stored at a time; setting a field again overwrites the
 * previous request.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate and used to parse the upload and version-check responses.
     */
    public Gson mGson;
    /**
     * Camera output file; it must be set before the camera is launched with
     * CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE, otherwise the capture result is ignored.
     */
    private File outFile=null;
    /**
     * 防抖服务
     */
    public AntiShake mAntiShake;
    /**
     * View whose click is replayed once storage permission is granted, but only when no download
     * URL is pending; it is cleared after the click.
     */
    private View clickDownloadView;
    /**
     * Combined with the download URL to build the MD5-based apk file name.
     */
    private String mStringDownloadId;

    /**
     * Passed unchanged to FileDownLoadUtil when the download starts.
     */
    private String mStringIsinstall;

    /**
     * Stored URL-encoded and decoded just before the download. When it is non-empty it takes
     * priority over clickDownloadView and the screenshot config.
     */
    private String mStringDownloadUrl;

    /**
     * Used only when neither a download URL nor clickDownloadView is pending; it is cleared
     * together with iOnScreenShot after one screenshot.
     */
    private String mStringscreenShotConfig;
    private IOnScreenShot iOnScreenShot;
    /**
     * An empty string means no install is pending, and both install paths return early in that
     * case.
     */
    private String mStringInstallPath = "";
    /**
     * "1" means crop the image and then upload it to a fixed bucket; "2" means upload it directly
     * to mStringBucketname. Any other value leaves picked or captured images unprocessed.
     */
    private String mStringPicType;
    /**
     * Read only for picture type "2"; if it is empty the upload is abandoned.
     */
    private String mStringBucketname;

    public void setOutFile(File outFile) {
        this.outFile = outFile;
    }

    public void setStringPicType(String mStringPicType) {
        this.mStringPicType = mStringPicType;
    }

    public void setCallbackContext(LDJSCallbackContext callbackContext) {
        this.callbackContext = callbackContext;
    }

    public void setmStringBucketname(String mStringBucketname) {
        this.mStringBucketname = mStringBucketname;
    }

    /**
     * Bridge callback that receives the raw upload response once and is then cleared.
     */
    private LDJSCallbackContext callbackContext;

    public void setClickDownloadView(View clickDownloadView) {
        this.clickDownloadView = clickDownloadView;
    }

    /**
     * The config and its callback are stored together and consumed together in the
     * storage-permission path.
     */
    public void setmStringscreenShotConfig(String mStringscreenShotConfig, IOnScreenShot iOnScreenShot) {
        this.mStringscreenShotConfig = mStringscreenShotConfig;
        this.iOnScreenShot = iOnScreenShot;
    }

    /**
     * All three are reset to empty once a download has been started from the permission result.
     */
    public void setDownParmas(String mStringDownloadId,String mStringIsinstall,String mStringDownloadUrl) {
        this.mStringDownloadId = mStringDownloadId;
        this.mStringIsinstall =mStringIsinstall;
        this.mStringDownloadUrl = mStringDownloadUrl;
    }

    /**
     * Used both as a permission request code and as an activity result code; each callback has its
     * own branch for it.
     */
    public static final int REQUEST_INSTALL = 101;
    public void setmStringInstallPath(String mStringInstallPath) {
        this.mStringInstallPath = mStringInstallPath;
    }

    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 102;
    public static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 103;
    public static final int CAMARA_CROP = 104;

    /**
     * Storage permission request code; a grant resumes whichever download, click or screenshot is
     * pending.
     */
    public static final int REQUEST_SDCARD = 105;
    /**
     * Click replayed after phone-state permission is granted and the device-id post finishes; a
     * denial also clears it.
     */
    private ClickBean mRequestReadPheonClickBean;
    public static final int REQUEST_READ_PHONE_STATUS_CLICK_CPL = 106;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is undone in both finish and onDestroy.
        AppManager.getInstance().addActivity(this);
        mGson = new Gson();
        mAntiShake = new AntiShake();
    }

    public void setmRequestReadPheonClickBean(ClickBean mRequestReadPheonClickBean) {
        this.mRequestReadPheonClickBean = mRequestReadPheonClickBean;
    }

    /**
     * Set to true only from the phone-state denial dialog when the user opens app settings, so the
     * next onResume re-reads the identifiers once.
     */
    private boolean hasGoDefaultSettingPage=false;
    @Override
    protected void onResume() {
        super.onResume();
        // MainActivity is excluded here, so the version check runs on every resume of any other
        // screen.
        if(!(this instanceof MainActivity)) {
            versionCheck();
        }
        if(hasGoDefaultSettingPage){
            //重置设置
            hasGoDefaultSettingPage=false;
            try {
                // Identifiers are read only up to API 28; on newer versions this whole block is
                // skipped.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED) {
                        // HttpUtil decides whether the stored identifiers need refreshing; if not,
                        // nothing is read or posted.
                        if (HttpUtil.getInstance().needResetDeviceid()) {
                            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
                            String getdeviceID = telephonyManager.getDeviceId();
                            // An empty device id keeps whatever value HttpUtil already holds,
                            // while the SIM fields below are always overwritten, with "" as the
                            // fallback.
                            if (!TextUtils.isEmpty(getdeviceID)) {
                                HttpUtil.getInstance().setmStringDeviceid(getdeviceID);
                            }
                            String operatorName = telephonyManager.getNetworkOperatorName();
                            String subscriberId = telephonyManager.getSubscriberId();
                            operatorName = TextUtils.isEmpty(operatorName) ? "" : operatorName;
                            subscriberId = TextUtils.isEmpty(subscriberId) ? "" : subscriberId;
                            HttpUtil.getInstance().setmStringSimtype(operatorName);
                            HttpUtil.getInstance().setmStringSimid(subscriberId);
                            // getImei(int) exists from API 26, so the two slot IMEIs are read only
                            // there, and a null slot is stored as "".
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                String imei0 = telephonyManager.getImei(0);
                                String imei1 = telephonyManager.getImei(1);
                                imei0 = (imei0 == null) ? "" : imei0;
                                imei1 = (imei1 == null) ? "" : imei1;
                                HttpUtil.getInstance().setmStringImei0(imei0);
                                HttpUtil.getInstance().setmStringImei1(imei1);
                            }

                            // A null callback means nothing is replayed after this post, unlike
                            // the permission-result path.
                            resetDeviceid(null);
                        }
                    }
                }

            }catch (Exception exception){

            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * One dialog is shared by both denial paths, and the isShowing checks keep a second settings
     * dialog from stacking on top of it.
     */
    AlertDialog dialog;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_SDCARD) {
            if(grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                if (!TextUtils.isEmpty(mStringDownloadUrl)) {
                    // For example, id "7" and url "u" give "ddzwebad_" + MD5("7u") + ".apk", so
                    // the same id and URL always map to the same file. An empty path returns
                    // without clearing the pending parameters.
                    String downLoadPath = ApkFile.getDownLoadPath(this, "ddzwebad_" + Md5Util.MD5(mStringDownloadId + mStringDownloadUrl) + ".apk");
                    if(TextUtils.isEmpty(downLoadPath)){
                        return;
                    }
                    FileDownLoadUtil.startDownLoadFileToWeb(this, URLDecoder.decode(mStringDownloadUrl), downLoadPath, mStringDownloadId, mStringIsinstall);
                    mStringDownloadUrl = "";
                    mStringDownloadId = "";
                    mStringIsinstall = "";
                } else {
                    // Reached only when no URL is pending; the view click takes priority over the
                    // screenshot.
                    if (clickDownloadView != null) {
                        clickDownloadView.performClick();
                        clickDownloadView=null;
                    }else if(!TextUtils.isEmpty(mStringscreenShotConfig)){
                        SDCardUtil.screenShotWithQRcode(this, mStringscreenShotConfig, iOnScreenShot);
                        mStringscreenShotConfig="";
                        iOnScreenShot=null;
                    }
                }
            }else if( permissions!= null && permissions.length > 0){
                // A true rationale means the user denied without choosing "don't ask again", so a
                // toast is enough. Otherwise only the system settings page can grant the
                // permission, so a non-cancelable dialog offers to open it.
                if (ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, permissions[0])) {
                    ToastUtils.showShortToast(this, "请先允许权限再下载！");
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("请在设置界面打开储存权限！【权限--存储--允许】");
                    builder.setCancelable(false);
                    builder.setPositiveButton("任然拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("去设置界面", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // This storage path does not set hasGoDefaultSettingPage, so coming
                            // back from settings triggers nothing automatically.
                            ApkFile.toSelfSetting(BaseActivity.this);
                        }
                    });
                    dialog = builder.create();
                    dialog.show();

                }
            }

        } else if(requestCode==REQUEST_INSTALL){
            // In the REQUEST_INSTALL permission branch the grant result is not checked; the
            // installer opens whenever a path is stored.
            try {
                if (TextUtils.isEmpty(mStringInstallPath)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From Android N the apk must be shared through a FileProvider content Uri with a
                // read grant; earlier versions use a plain file Uri.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Uri fileUri = FileProvider.getUriForFile(this, ApkFile.getProviderAuthor(this), new File(mStringInstallPath));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(new File(mStringInstallPath)), "application/vnd.android.package-archive");
                }
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(requestCode==REQUEST_READ_PHONE_STATUS_CLICK_CPL){
            // After a grant, the identifiers are refreshed as in onResume, but without the API 28
            // limit.
            if(grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                try {
                    if (HttpUtil.getInstance().needResetDeviceid()) {
                        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
                        String getdeviceID = telephonyManager.getDeviceId();
                        if (!TextUtils.isEmpty(getdeviceID)) {
                            HttpUtil.getInstance().setmStringDeviceid(getdeviceID);
                        }
                        String operatorName = telephonyManager.getNetworkOperatorName();
                        String subscriberId = telephonyManager.getSubscriberId();
                        operatorName = TextUtils.isEmpty(operatorName) ? "" : operatorName;
                        subscriberId = TextUtils.isEmpty(subscriberId) ? "" : subscriberId;
                        HttpUtil.getInstance().setmStringSimtype(operatorName);
                        HttpUtil.getInstance().setmStringSimid(subscriberId);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            String imei0 = telephonyManager.getImei(0);
                            String imei1 = telephonyManager.getImei(1);
                            imei0 = (imei0 == null) ? "" : imei0;
                            imei1 = (imei1 == null) ? "" : imei1;
                            HttpUtil.getInstance().setmStringImei0(imei0);
                            HttpUtil.getInstance().setmStringImei1(imei1);
                        }
                    }
                }catch (Exception exception){

                }
                // This call sits outside the try, so the post and the click replay still happen if
                // reading the identifiers threw.
                resetDeviceid(new ISaveFileSuccess() {
                    @Override
                    public void onSuccess() {
                        if(mRequestReadPheonClickBean!=null){
                            ClickUtil.click(BaseActivity.this, mRequestReadPheonClickBean);
                            mRequestReadPheonClickBean=null;
                        }
                    }
                });

            }else{
                // The pending click is dropped on denial, so granting the permission later from
                // settings does not replay it.
                mRequestReadPheonClickBean=null;
                if( permissions!= null && permissions.length > 0) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, permissions[0])) {
                        ToastUtils.showShortToast(this, "请先允许权限再进入页面！");
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("温馨提示");
                        builder.setMessage("请在设置界面打开储存权限！【权限--电话--允许】");
                        builder.setCancelable(false);
                        builder.setPositiveButton("任然拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("去设置界面", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Set before leaving, so onResume re-reads the identifiers when
                                // the user returns from settings.
                                hasGoDefaultSettingPage=true;
                                ApkFile.toSelfSetting(BaseActivity.this);
                            }
                        });
                        dialog = builder.create();
                        dialog.show();
                    }
                }
        }
        }
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Installs through ApkFile only when the user returned with RESULT_OK and a path is still
        // stored.
        if (requestCode == REQUEST_INSTALL) {
            if (resultCode == RESULT_OK) {
                if(TextUtils.isEmpty(mStringInstallPath)){
                    return;
                }
                ApkFile.install(this, new File(mStringInstallPath));
            }
        }else if(requestCode==PICK_IMAGE_ACTIVITY_REQUEST_CODE){
            if (resultCode == RESULT_OK) {
                if(data==null){
                    return;
                }

                Uri uri = data.getData();
                if(uri==null){
                    return;
                }
                String imageFilePath = null;
                // Resolves the picked Uri to a file path: document Uris from the media or
                // downloads providers, plain content Uris through the resolver, and file Uris
                // directly; other document authorities leave the path null.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    if (DocumentsContract.isDocumentUri(this, uri)) {
                        String docId = DocumentsContract.getDocumentId(uri);
                        if ("com.android.providers.media.documents".equals(uri.getAuthority())) {// MediaProvider
                            // A docId such as "image:42" gives id "42" and the selection "_id=42"
                            // against external images.
                            String id = docId.split(":")[1];
                            String selection = MediaStore.Images.Media._ID + "=" + id;
                            imageFilePath = getImagePath(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {// DownloadsProvider
                            try {
                                // The downloads document id must be numeric; otherwise the
                                // exception is caught and the path stays null, which ends the flow
                                // below.
                                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                                imageFilePath = getImagePath(this, contentUri, null);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if ("content".equalsIgnoreCase(uri.getScheme())) {// MediaStore (and general)
                        imageFilePath = getImagePath(this, uri, null);
                    } else if ("file".equalsIgnoreCase(uri.getScheme())) {// File
                        imageFilePath = uri.getPath();
                    }
                } else {
                    imageFilePath = getImagePath(this, uri, null);
                }
                if(imageFilePath==null){
                    return;
                }
                File file = new File(imageFilePath);
                Uri coutUri=null;
                // A Uri for the cropper is built from the resolved file, using FileProvider from N
                // onward, just as for camera output.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    coutUri = FileProvider.getUriForFile(this, ApkFile.getProviderAuthor(this), file);
                } else {
                    coutUri = Uri.fromFile(file);
                }
                if(coutUri==null){
                    return;
                }
                // Type "1" goes to the cropper with the Uri, and type "2" uploads the original
                // file directly.
                if("1".equals(mStringPicType)) {
                    startPhotoZoom(coutUri);
                }else if("2".equals(mStringPicType)){
                    uploadImage(file);
                }
            }

        }else if(requestCode==CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE){
            Uri coutUri=null;
            if (resultCode == RESULT_OK) {
                if(outFile==null){
                    return;
                }
                // Only the crop path needs a Uri; the direct upload uses outFile itself.
                if("1".equals(mStringPicType)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        coutUri = FileProvider.getUriForFile(this, ApkFile.getProviderAuthor(this), outFile);
                    } else {
                        coutUri = Uri.fromFile(outFile);
                    }
                    startPhotoZoom(coutUri);
                }else if("2".equals(mStringPicType)){
                    uploadImage(outFile);
                }
            }

        } else if(requestCode==CAMARA_CROP){
                // Reads crop.jpg from the external storage root, the same file startPhotoZoom
                // passed to the cropper as its output.
                if (resultCode == RESULT_OK) {
                    File cropFile = new File(Environment.getExternalStorageDirectory(),
                            "crop.jpg");
                    uploadImage(cropFile);
            }

        }
    }

    /**
     * Posts an empty form to the device-id endpoint. The callback runs when the JSON status is 0
     * and also on network failure; a non-zero or missing status (kept at -1) skips it.
     */
    private void resetDeviceid(final ISaveFileSuccess successCallback) {
        String url="https://api.example//WebService/base/User_InitDeviceid.ashx";
        HttpUtil.getInstance().postFormRequest(this, url,  null,"", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                int status=-1;
                if (jsonObject.has("status")) {
                    status = jsonObject.getInt("status");
                }
                if(status==0){
                   if(successCallback!=null){
                       successCallback.onSuccess();
                   }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                if(successCallback!=null){
                    successCallback.onSuccess();
                }
            }
        });
    }

    /**
     * Empty hook; subclasses override it to receive the uploaded image path after a status-0
     * response.
     */
    protected void onUpLoadPicSuccess(String imgUrl){}
    /**
     * Uploads one file under the bucket chosen by mStringPicType, shows a progress dialog during
     * the request, and passes the raw response to callbackContext.
     */
    private void uploadImage(File file) {
        if(file==null){
            return;
        }
        if(!"1".equals(mStringPicType)&&!"2".equals(mStringPicType)){
            return;
        }

        // The dialog is shown before the bucket check, which is why the empty-bucket return below
        // must dismiss it first.
        pdialog=ProgressDialog.show(this,"","请稍后...");
        //网络请求
        String url="https://api.example/WebService/UploadImg/UploadImgNew.ashx";
        HashMap<String, String> params = new HashMap<>();
        if("1".equals(mStringPicType)) {
            // The crop flow always uploads into this fixed bucket, whatever mStringBucketname
            // holds.
            params.put("bucketName", "ddz-head");
        }else if("2".equals(mStringPicType)){
            if(TextUtils.isEmpty(mStringBucketname)){
                pdialog.dismiss();
                return;
            }
            params.put("bucketName", mStringBucketname);
        }
        HttpUtil.getInstance().postFileRequest(this, url, params, "",file , new HttpUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                pdialog.dismiss();
                // The parsed status only decides between the success hook and the error handler;
                // callbackContext still gets the raw result, even when the bean is null or the
                // status is an error.
                UpLoadPicBean bean = mGson.fromJson(result, UpLoadPicBean.class);
                if (bean != null) {
                    int status = bean.getStatus();
                    //0成功
                    if (status == 0) {
                        String imgUrl = bean.getImgpath();
                        onUpLoadPicSuccess(imgUrl);
                        if(!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShortToast(BaseActivity.this, URLDecoder.decode(bean.getMsg()));
                        }
                    } else {
                        RequestFailStausUtil.handlerRequestErrorStatus(BaseActivity.this, result);
                    }
                }
                if (callbackContext != null) {
                    callbackContext.success(result);
                    // Cleared after one response, so a later upload reaches the bridge only if a
                    // new callback has been set.
                    callbackContext=null;
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // On network failure only the dialog is dismissed; callbackContext is not notified
                // and stays set.
                pdialog.dismiss();
            }
        });
    }
    /**
     * Holds the current upload's progress dialog; each upload replaces it.
     */
    private ProgressDialog pdialog;
    /**
     * Returns the DATA column of the first row matching the selection, or null when the query
     * returns no cursor or no rows; the cursor is closed in both cases.
     */
    public String getImagePath(Context context, Uri uri, String selection) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the shared DialogUtil dialog only when this activity owns it, so other
        // screens' dialogs stay open.
        if (DialogUtil.getInstance().getMyDialog() != null && DialogUtil.getInstance().getMyDialog().getOwnerActivity() != null) {
            if (DialogUtil.getInstance().getMyDialog().getOwnerActivity() == this) {
                DialogUtil.getInstance().getMyDialog().dismiss();
            }
        }
        try {
            // Removal runs from both finish and onDestroy; each call is wrapped so an exception
            // cannot stop the super call.
            AppManager.getInstance().removeActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        try {
            AppManager.getInstance().removeActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    /**
     * Needs a stored token; without one no request is sent. On status 0, needUpdate "1" shows the
     * update prompt unless the returned version equals the stored getNewVerison value, and "2"
     * shows it unconditionally. MainActivity gets its own prompt, and other screens use
     * DialogUtil.
     */
    public void versionCheck() {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getToken())) {
            return;
        }
        String url = "https://api.example/WebService/base/versionCheck.ashx";
        HttpUtil.getInstance().postFormRequest(this, url, null, "",new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                VersionCheckBean versionCheckBean = mGson.fromJson(result, VersionCheckBean.class);
                if (versionCheckBean != null) {

                    int status = versionCheckBean.getStatus();
                    if (status == 0) {
                        String version = versionCheckBean.getVersion();
                        String needUpdate = versionCheckBean.getNeedUpdate();
                        String releaseNote = versionCheckBean.getReleaseNote();
                        String updateUrl = versionCheckBean.getUpdateUrl();

                        String dloadType = versionCheckBean.getDloadType();
                        // Integer.valueOf throws on a null or non-numeric needUpdate, so the
                        // server must send a number here.
                        if (Integer.valueOf(needUpdate) == 1) {
                            //可更新
                            if (version.equals(SharedPreferencesUtil.getInstance(BaseActivity.this).getNewVerison())) {
                                //当前版本已禁止更新
                            } else {
                                if (BaseActivity.this instanceof MainActivity) {
                                    ((MainActivity) BaseActivity.this).showVerisonUpdate(needUpdate, version, releaseNote, updateUrl, dloadType);
                                } else {
                                    DialogUtil.getInstance().showUpdataVersionDialog(BaseActivity.this, needUpdate, version, releaseNote, updateUrl, dloadType);
                                }

                            }
                        } else if (Integer.valueOf(needUpdate) == 2) {
                            if (BaseActivity.this instanceof MainActivity) {
                                ((MainActivity) BaseActivity.this).showVerisonUpdate(needUpdate, version, releaseNote, updateUrl, dloadType);
                            } else {
                                DialogUtil.getInstance().showUpdataVersionDialog(BaseActivity.this, needUpdate, version, releaseNote, updateUrl, dloadType);
                            }
                        }
                    } else {
                        RequestFailStausUtil.handlerRequestErrorStatus(BaseActivity.this, result);
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Sends the image to the system crop action with a 1:1 aspect and 150x150 output. The result
     * goes to crop.jpg and comes back under CAMARA_CROP, where that file is uploaded.
     */
    public void startPhotoZoom(Uri uri) {
        try {
            File file = new File(Environment.getExternalStorageDirectory(),
                    "crop.jpg");
            try {
                // An existing crop.jpg is deleted so the old image is not uploaded again;
                // otherwise an empty file is created. The result of either call is ignored.
                if (file.exists()) {
                    boolean bool = file.delete();
                } else {
                    boolean bool = file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The output target is always a plain file Uri, while the input may be a FileProvider
            // content Uri.
            Uri coutUri = Uri.fromFile(file);
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= 24) {
                // Lets the crop app read a FileProvider input Uri from API 24 onward.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "image/*");
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", "true");

            // aspectX aspectY 是宽高的比例,这里设置正方形
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            // With return-data false, the crop is written to EXTRA_OUTPUT instead of being
            // returned as a bitmap in the result intent.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    coutUri);
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            startActivityForResult(intent,
                    CAMARA_CROP);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
