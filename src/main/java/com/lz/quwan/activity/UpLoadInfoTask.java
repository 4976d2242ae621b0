/*
 * Builds the submission screen for one ad id. On create it posts a getAdInfo form request, fills
 * the header, and inflates one row per step, choosing the layout by the step's STYPE.
 * Picture-upload and text-entry steps each add one UpLoadPicEditBean to mListUpLoadEditBean,
 * pre-filled from earlier submitted values in mListHaskUpLoadEditBean. Text rows also register
 * their EditText in mMapUploadEdit by step ID. A camera or gallery pick is posted as a file, and
 * the returned path is stored in the bean whose ID was saved in mStringUploadid when the row was
 * tapped. Submit copies the typed text into the beans, requires a value in every bean, posts the
 * list as JSON, then refreshes only the button text.
 */
package com.lz.quwan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.TaskUploadInfoBean;
import com.lz.quwan.bean.UpLoadPicBean;
import com.lz.quwan.bean.UpLoadPicEditBean;
import com.lz.quwan.interfac.ISaveFileSuccess;
import com.lz.quwan.utils.CacheUtis.CopyBoardContentUtil;
import com.lz.quwan.utils.CacheUtis.SDCardUtil;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ApkFile;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.FlowLayout;
import com.lz.quwan.view.ResizeScrollView;
import com.lz.quwan.view.StrokeTextView;
import com.lz.quwan.view.camarapop.UpLoadPicPopWithInterface;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Request;

import org.json.JSONObject;

public class UpLoadInfoTask extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mRelativeBack;
    private LinearLayout mLinearDes;
    private LinearLayout mLinearMoney;
    private TextView mTextQi;
    private StrokeTextView mTextAdname;
    private TextView mTextDesSize;
    private TextView mTextAdprice;
    private StrokeTextView mTextRenwubuzhou;
    private LinearLayout mLinearSteps;
    private LinearLayout mLinearRoot;
    private ImageView mImageAdHead;
    private Button mButtonUpload;
    private ResizeScrollView mScrollView;
    private String mStringAdid;
    /**
     * Filled from the server's user_subinfo and read only while rows are built, to pre-fill them.
     * It stays null when user_subinfo is empty, and each row builder checks for that.
     */
    private List<UpLoadPicEditBean> mListHaskUpLoadEditBean;//服务器已经上传了得信息
    /**
     * Holds one entry per upload-picture or text step, in step order. COMVALUE holds the image
     * path or the typed text. An entry with an empty COMVALUE blocks submission in startUpload.
     */
    private List<UpLoadPicEditBean> mListUpLoadEditBean = new ArrayList<>();
    /**
     * Maps a step ID to its EditText. If two steps share an ID the later EditText replaces the
     * earlier one here, but both beans stay in the list.
     */
    private HashMap<String, EditText> mMapUploadEdit = new HashMap<>();
    /**
     * Set while savePicture is fetching an image. The save button ignores taps until the save
     * callback or an early return clears it.
     */
    private boolean mBooleanIsSavingPic;
    /**
     * Stops a second subInfo request from starting while one is pending. It is cleared in both
     * request callbacks.
     */
    private boolean mBooleanIsUpload;
    /**
     * Holds the step ID of the upload image tapped last. onActivityResult passes it to
     * uploadAdImage so the returned path lands in that step's bean, which means only one pick can
     * be pending at a time.
     */
    private String mStringUploadid = "";
    /**
     * Created on the first tap of any upload image and reused for every row. This works because
     * its callback reads the shared fields at click time.
     */
    private UpLoadPicPopWithInterface mUpLoadPop;//上传图片弹窗
    /**
     * Holds the upload ImageView tapped last. uploadAdImage shows the uploaded picture in it.
     */
    private ImageView mImageTempUpload;//临时暂存，方便代码写
    /**
     * The file the camera app is told to write to. It is checked for existence when request 102
     * returns.
     */
    private File mFileTakePhoto;
    /**
     * Shown while an image uploads and dismissed in both upload callbacks.
     */
    private ProgressDialog pdialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadinfo);
        // Without an adid no request can be made, so the activity closes before any view is bound.
        mStringAdid = getIntent().getStringExtra("adid");
        if (TextUtils.isEmpty(mStringAdid)) {
            finish();
            return;
        }
        initView();
        // Passing false builds the header and step rows. Passing true only refreshes the button
        // text.
        initData(false);
    }

    private void initView() {
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        //状态栏字体颜色设置为暗
        StatusBarUtils.setStatusBarFontColor(this, true);
        mLinearRoot = (LinearLayout) findViewById(R.id.ll_root);
        mRelativeBack = (RelativeLayout) findViewById(R.id.backarea);
        mRelativeBack.setOnClickListener(this);
        mImageAdHead = (ImageView) findViewById(R.id.adpic);
        mTextQi = (TextView) findViewById(R.id.qi);
        mTextAdname = (StrokeTextView) findViewById(R.id.adname);
        mTextDesSize = (TextView) findViewById(R.id.addesc);
        mLinearDes = (LinearLayout) findViewById(R.id.ll_headadtask_des1);
        mLinearMoney = (LinearLayout) findViewById(R.id.ll_headadtask_price);
        mTextAdprice = (TextView) findViewById(R.id.adprice);
        mTextRenwubuzhou = (StrokeTextView) findViewById(R.id.tv_renwubuzhou);
        mScrollView = (ResizeScrollView) findViewById(R.id.scrollview);
        mLinearSteps = (LinearLayout) findViewById(R.id.ll_quicktask_edit_upload_steps);
        mButtonUpload = (Button) findViewById(R.id.bt_upload);
        mButtonUpload.setOnClickListener(this);
    }

    /**
     * With getButtonOnly true, only the button text is updated. This matters because setStepData
     * appends rows and beans without clearing mLinearSteps, so a second full run would duplicate
     * every step.
     */
    private void initData(final boolean getButtonOnly) {
        HashMap<String, String> parmMap = new HashMap<>();
        parmMap.put("action", "getAdInfo");
        parmMap.put("adid", mStringAdid);
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//WebService/appad/AppAd_NewSub_Info.ashx",
                parmMap, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        try {
                            // Empty or unparsable responses leave the screen unchanged. Any
                            // exception thrown while binding is caught below, so a half-filled
                            // screen can remain.
                            if (TextUtils.isEmpty(result)) {
                                return;
                            }
                            TaskUploadInfoBean bean = mGson.fromJson(result, TaskUploadInfoBean.class);//解析数据
                            if (bean == null) {
                                return;
                            }
                            // A status of 0 means success. Any other status goes to
                            // RequestFailStausUtil with the raw response.
                            if (bean.getStatus() == 0) {
                                TaskUploadInfoBean.DataBean data = bean.getData();
                                if (data == null) {
                                    return;
                                }
                                //上传按钮-start
                                String btnmsg = data.getBtnmsg();
                                if (!TextUtils.isEmpty(btnmsg)) {
                                    mButtonUpload.setText(Html.fromHtml(btnmsg));
                                }
                                // This return comes after the button text, so a refresh-only call
                                // skips the icon, the header text and the steps.
                                if (getButtonOnly) {
                                    return;
                                }
                                //上传按钮-end
                                //图标-start
                                String imgurl = data.getImgurl();
                                if (!TextUtils.isEmpty(imgurl)) {
                                    GlideUtil.loadRoundBitmap(UpLoadInfoTask.this, mImageAdHead,
                                            URLDecoder.decode(imgurl), ScreenUtils.dp2px(UpLoadInfoTask.this,8),
                                            ScreenUtils.dp2px(UpLoadInfoTask.this,60));
                                }
                                //图标-end
                                //标签，一期二期-start
                                String tag = data.getTag();
                                if (!TextUtils.isEmpty(tag)) {
                                    mTextQi.setVisibility(View.VISIBLE);
                                    mTextQi.setText(Html.fromHtml(URLDecoder.decode(tag)));
                                } else {
                                    mTextQi.setVisibility(View.GONE);
                                }
                                //标签，一期二期-end
                                //app名称-start
                                String adname = data.getAdname();
                                if (!TextUtils.isEmpty(adname)) {
                                    mTextAdname.setText(Html.fromHtml(URLDecoder.decode(adname)));
                                }
                                //app名称-end
                                //app简介-start
                                String appsize = data.getAppsize();
                                if (!TextUtils.isEmpty(appsize)) {
                                    mTextDesSize.setText(Html.fromHtml(URLDecoder.decode(appsize)));
                                }
                                // The description row is shown even when appsize is empty; only
                                // the size text is left unset.
                                mLinearDes.setVisibility(View.VISIBLE);
                                //app简介-end
                                //app金额-start
                                String displayeggs = data.getDisplayeggs();
                                if (!TextUtils.isEmpty(displayeggs)) {
                                    // URLDecoder turns an encoded %2B back into a plus sign, so an
                                    // encoded "%2B1.5元" is shown as "1.5".
                                    mTextAdprice.setText(URLDecoder.decode(displayeggs).replace("元", "").replace("+", ""));
                                    mLinearMoney.setVisibility(View.VISIBLE);
                                }
                                //app金额-end
                                //已经上传过的信息-start
                                String user_subinfo = data.getUser_subinfo();
                                if (!TextUtils.isEmpty(user_subinfo)) {
                                    // The anonymous TypeToken subclass keeps the generic type
                                    // List<UpLoadPicEditBean>, so Gson builds bean objects rather
                                    // than maps.
                                    TypeToken<List<UpLoadPicEditBean>> t = new TypeToken<List<UpLoadPicEditBean>>() {
                                    };
                                    Type ty = t.getType();
                                    // This list must be filled before setStepData runs below,
                                    // because the picture and text row builders look up prior
                                    // values in it.
                                    mListHaskUpLoadEditBean = mGson.fromJson(URLDecoder.decode(user_subinfo), ty);
                                }
                                //已经上传过的信息-end
                                List<TaskUploadInfoBean.DataBean.SubinfoBean> subinfo = data.getSubinfo();
                                setStepData(subinfo);
                            } else {
                                RequestFailStausUtil.handlerRequestErrorStatus(UpLoadInfoTask.this, result);
                            }
                        } catch (Exception e) {
                        }
                    }

                    // On a network failure no message is shown and the screen stays empty.
                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }

    /**
     * 设置详细步骤
     *
     * @param list
     */
    private void setStepData(List<TaskUploadInfoBean.DataBean.SubinfoBean> list) {
        // The number shown on each step is its list position plus one, and null or unknown-type
        // entries still use up a position. For example, if the second entry is null, the rows read
        // 1 and 3.
        if (list == null || list.size() <= 0) return;
        mTextRenwubuzhou.setVisibility(View.VISIBLE);
        for (int i = 0; i < list.size(); i++) {
            TaskUploadInfoBean.DataBean.SubinfoBean bean = list.get(i);
            if (bean == null) {
                continue;
            }
            String stype = bean.getSTYPE();
            View view = null;
            // STYPE codes "0" to "6" each select one layout and binder. Any other value produces
            // no row.
            if ("0".equals(stype)) {//点击下载
                view = View.inflate(this, R.layout.item_quicktask_edit_upload_down, null);
                setClickDownData(view, bean, i);
            } else if ("1".equals(stype)) {//二维码
                view = View.inflate(this, R.layout.item_quicktask_edit_upload_erweima, null);
                setErweimaData(view, bean, i);
            } else if ("2".equals(stype)) {//文字复制
                view = View.inflate(this, R.layout.item_quicktask_edit_upload_copy, null);
                setCopyData(view, bean, i);
            } else if ("3".equals(stype)) {//图片示例
                view = View.inflate(this, R.layout.item_quicktask_edit_upload_yulantu, null);
                setYuLanTuData(view, bean, i);
            } else if ("4".equals(stype)) {//上传图片
                view = View.inflate(this, R.layout.item_quicktask_edit_upload_pic, null);
                setUploadPicData(view, bean, i);
            } else if ("5".equals(stype)) {//输入内容
                view = View.inflate(this, R.layout.item_quicktask_edit_upload_edit, null);
                setEditData(view, bean, i);
            } else if ("6".equals(stype)) {//无类型
                view = View.inflate(this, R.layout.item_quicktask_edit_upload_content, null);
                setNoTypeData(view, bean, i);
            }
            if (view != null) {
                mLinearSteps.addView(view);
            }
        }
    }

    /**
     * 无类型
     *
     * @param view
     * @param bean
     */
    private void setNoTypeData(View view, TaskUploadInfoBean.DataBean.SubinfoBean bean, int i) {
        // Shows only the step number and title.
        if (view == null || bean == null) return;
        TextView tv_step = (TextView) view.findViewById(R.id.tv_step);
        // The expression is evaluated left to right, so i = 0 gives 0 + 1 = 1 and then "1", not
        // "01".
        tv_step.setText(i + 1 + "");
        String title = bean.getTITLE();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(Html.fromHtml(URLDecoder.decode(title)));
        }
    }

    /**
     * 输入内容
     *
     * @param view
     * @param bean
     */
    private void setEditData(View view, TaskUploadInfoBean.DataBean.SubinfoBean bean, int i) {
        // Binds a text-entry step and adds its bean to mListUpLoadEditBean. startUpload later
        // fills the bean from the EditText registered here.
        if (view == null || bean == null) return;
        TextView tv_step = (TextView) view.findViewById(R.id.tv_step);
        tv_step.setText(i + 1 + "");
        String title = bean.getTITLE();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(Html.fromHtml(URLDecoder.decode(title)));
        }
        EditText et_quicktask_edit = (EditText) view.findViewById(R.id.et_quicktask_edit);
        mMapUploadEdit.put(bean.getID(), et_quicktask_edit);
        String comvalue = bean.getCOMVALUE();
        if (!TextUtils.isEmpty(comvalue)) {
            // COMVALUE is used as the hint here, not as the field's value.
            et_quicktask_edit.setHint(URLDecoder.decode(comvalue));
        }
        // A bean is added for every text step, even with no prior value, so startUpload always
        // finds an entry whose ID matches the map key.
        UpLoadPicEditBean upLoadPicEditBean = new UpLoadPicEditBean();
        upLoadPicEditBean.setID(bean.getID());
        if (mListHaskUpLoadEditBean != null && mListHaskUpLoadEditBean.size() > 0) {
            for (UpLoadPicEditBean b : mListHaskUpLoadEditBean) {
                if(b==null){
                    continue;
                }
                String id = b.getID();
                // The first prior entry with a matching ID wins. A match with an empty value
                // leaves both the field and the bean empty.
                if (!TextUtils.isEmpty(id) && id.equals(bean.getID())) {
                    String comvalue1 = b.getCOMVALUE();
                    if (!TextUtils.isEmpty(comvalue1)) {
                        et_quicktask_edit.setText(comvalue1);
                        upLoadPicEditBean.setCOMVALUE(comvalue1);
                    }
                    break;
                }
            }
        }
        mListUpLoadEditBean.add(upLoadPicEditBean);
    }

    /**
     * 上传图片
     *
     * @param view
     * @param subinfoBean
     * @param i
     */
    private void setUploadPicData(View view, final TaskUploadInfoBean.DataBean.SubinfoBean subinfoBean, int i) {
        // Binds a picture-upload step. It shows a sample image, pre-fills any earlier upload, and
        // wires the tap-to-pick and cancel actions. The upload ImageView's tag is Boolean true
        // while it shows an uploaded picture.
        if (view == null || subinfoBean == null) return;
        TextView tv_step = (TextView) view.findViewById(R.id.tv_step);
        tv_step.setText(i + 1 + "");
        String title = subinfoBean.getTITLE();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(Html.fromHtml(URLDecoder.decode(title)));
        }
        String describe = subinfoBean.getDESCRIBE();
        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
        if (!TextUtils.isEmpty(describe)) {
            tv_des.setVisibility(View.VISIBLE);
            tv_des.setText(Html.fromHtml(URLDecoder.decode(describe)));
        } else {
            tv_des.setVisibility(View.GONE);
        }
        String comvalue = subinfoBean.getCOMVALUE();
        if (!TextUtils.isEmpty(comvalue)) {
            // COMVALUE is a list of sample image URLs separated by ";", and only the first is
            // shown. For example, "a;b" shows a.
            final String[] split = comvalue.split(";");
            if (split != null && split.length > 0) {
                final ImageView iv_shili = (ImageView) view.findViewById(R.id.iv_shili);
                GlideUtil.loadBitmap(this, iv_shili, URLDecoder.decode(split[0]));
                iv_shili.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SDCardUtil.showBigPic(UpLoadInfoTask.this, split[0], 0);
                    }
                });
            }
        }
        final ImageView iv_upload = (ImageView) view.findViewById(R.id.iv_upload_pic);
        UpLoadPicEditBean upLoadPicEditBean = new UpLoadPicEditBean();
        upLoadPicEditBean.setID(subinfoBean.getID());
        if (mListHaskUpLoadEditBean != null && mListHaskUpLoadEditBean.size() > 0) {
            boolean uploadPic = false;
            for (UpLoadPicEditBean b : mListHaskUpLoadEditBean) {
                if(b==null){
                    continue;
                }
                String id = b.getID();
                if (!TextUtils.isEmpty(id) && id.equals(subinfoBean.getID())) {
                    String comvalue1 = b.getCOMVALUE();
                    if (!TextUtils.isEmpty(comvalue1)) {
                        // The Boolean flag is cleared before the Glide load and set to true
                        // afterwards. This way the load never finds a Boolean already sitting in
                        // the view's tag.
                        iv_upload.setTag(null);
                        Glide.with(this).load(comvalue1).into(iv_upload);
                        iv_upload.setTag(true);
                        upLoadPicEditBean.setCOMVALUE(comvalue1);
                        uploadPic = true;
                    }
                    break;
                }
            }
            // With no prior value for this step, the flag is false, so the cancel button does
            // nothing.
            if (!uploadPic) iv_upload.setTag(false);
        } else {
            iv_upload.setTag(false);
        }
        mListUpLoadEditBean.add(upLoadPicEditBean);
        iv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view and this step's ID are saved in fields because the popup and
                // onActivityResult are shared by all upload rows. A later tap on another row
                // overwrites both.
                if(v==null||!(v instanceof ImageView))return;
                mImageTempUpload=(ImageView)v;
                mStringUploadid=subinfoBean.getID();//这里统一设置下的uploadid值
                if(mUpLoadPop==null){
                    //实例化上传图片的弹窗
                    mUpLoadPop=new UpLoadPicPopWithInterface(UpLoadInfoTask.this);
                    mUpLoadPop.setIonBtnClick(new UpLoadPicPopWithInterface.IonBtnClick() {
                        @Override
                        public void onBtnClick(int id) {
                            // Popup button 1 opens the camera and button 2 opens the gallery.
                            // Without camera permission, only the permission request is made and
                            // no capture starts.
                            if (1 == id) {//调用相机
                                if (ContextCompat.checkSelfPermission(UpLoadInfoTask.this,
                                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(UpLoadInfoTask.this, new String[]{Manifest.permission.CAMERA}
                                            , 101);
                                } else {
                                    if (Environment.getExternalStorageState().equals(
                                            Environment.MEDIA_MOUNTED)) {
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // 指定调用相机拍照后照片的储存路径
                                        mFileTakePhoto = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                                        Uri imageUri;
                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                            //临时添加一个拍照的uri
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            imageUri = FileProvider.getUriForFile(UpLoadInfoTask.this, ApkFile.getProviderAuthor(UpLoadInfoTask.this), mFileTakePhoto);
                                        } else {
                                            imageUri = Uri.fromFile(mFileTakePhoto);
                                        }
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        // Request code 102 is handled in onActivityResult as a
                                        // camera result.
                                        startActivityForResult(intent, 102);
                                    } else {
                                        ToastUtils.showShortToast(UpLoadInfoTask.this, "请先插入sd卡");
                                    }
                                }
                            } else if (2 == id) {//调用相册
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                // Request code 103 is handled in onActivityResult as a gallery
                                // result.
                                startActivityForResult(intent, 103);
                            }
                        }
                    });
                }
                mUpLoadPop.showPopup(mLinearRoot);//显示弹窗口
            }
        });
        ImageView iv_upload_pic_cancle = (ImageView) view.findViewById(R.id.iv_upload_pic_cancle);
        iv_upload_pic_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b;
                // Any tag other than Boolean true, including null, counts as no uploaded picture,
                // so the tap is ignored.
                Object tag = iv_upload.getTag();
                if (tag != null && tag instanceof Boolean) {
                    b = (boolean) tag;
                } else {
                    b = false;
                }
                if (b) {
                    // The view goes back to the add placeholder and this step's bean value is
                    // cleared, so startUpload will again ask for a picture.
                    iv_upload.setImageResource(R.mipmap.quick_task_edit_addpics);
                    iv_upload.setTag(null);
                    for (UpLoadPicEditBean bean : mListUpLoadEditBean) {
                        if(bean==null){
                            continue;
                        }
                        String id = bean.getID();
                        if (!TextUtils.isEmpty(id) && id.equals(subinfoBean.getID())) {
                            bean.setCOMVALUE("");
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 103 turns the gallery Uri into a file path before uploading. Code 102 uploads the
        // camera file. Other codes are ignored.
        if(requestCode==103){//相册
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if(uri==null){
                    return;
                }
                String imagePath = "";
                // From KitKat on, the gallery may return a document Uri, which has to be mapped to
                // a media or downloads row before a path can be read.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
                    if(DocumentsContract.isDocumentUri(this,uri)){
                        String docId = DocumentsContract.getDocumentId(uri);
                        if("com.android.providers.media.documents".equals(uri.getAuthority())){
                            // A media document ID has the form type:rowId. For example, "image:42"
                            // gives the selection _ID=42 on external images.
                            String id=docId.split(":")[1];
                            String selection = MediaStore.Images.Media._ID + "=" + id;
                            imagePath=getImagePath(this,MediaStore.Images.Media.EXTERNAL_CONTENT_URI,selection);
                        }else if("com.android.providers.downloads.documents".equals(uri.getAuthority())){
                            // For the downloads provider the document ID is read as a numeric row
                            // ID and appended to the public downloads Uri. A non-numeric ID makes
                            // Long.valueOf throw, and then imagePath stays "".
                            try {
                                uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                        Long.valueOf(docId));
                                imagePath=getImagePath(this,uri,null);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }else if("content".equalsIgnoreCase(uri.getScheme())){
                        imagePath=getImagePath(this,uri,null);
                    }else if("file".equalsIgnoreCase(uri.getScheme())){
                        imagePath=uri.getPath();
                    }
                }else{
                    imagePath=getImagePath(this,uri,null);
                }
                // A path that could not be resolved stays "", and new File("") does not exist, so
                // no upload starts and no message is shown.
                File file = new File(imagePath);
                if(file.exists()){
                    uploadAdImage(file,mStringUploadid);//上传广告图片
                }
            }
        }else{
            try {
                if(requestCode==102){//拍照上传
                    // The camera app writes to mFileTakePhoto through EXTRA_OUTPUT. The existence
                    // check skips uploads when the capture was cancelled or nothing was written.
                    if(resultCode==Activity.RESULT_OK&&mFileTakePhoto!=null&&mFileTakePhoto.exists()){
                        uploadAdImage(mFileTakePhoto,mStringUploadid);//上传广告图片
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传广告图片
     */
    private void uploadAdImage(File file,final String id){
        // Posts the image file with a bucketName field. On status 0 it shows the returned path in
        // mImageTempUpload and stores it in the bean whose ID equals id. The id is captured when
        // the call is made, not read later from mStringUploadid.
        if(file==null){
            return;
        }
        pdialog = ProgressDialog.show(this, "", "请稍后...");
        HashMap<String, String> parmMap = new HashMap<>();
        parmMap.put("bucketName", "ddzgg");
        HttpUtil.getInstance().postFileRequest(this,
                "https://api.example/WebService/UploadImg/UploadImgNew.ashx",
                parmMap, "", file, new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // The dialog is dismissed first, so it also closes when the response fails
                        // to parse.
                        pdialog.dismiss();
                        UpLoadPicBean bean = mGson.fromJson(result, UpLoadPicBean.class);
                        if (bean != null) {
                            if (bean.getStatus() == 0) {
                                String imgpath = bean.getImgpath();
                                if (!TextUtils.isEmpty(imgpath)) {
                                    if(mImageTempUpload!=null){
                                        mImageTempUpload.setTag(null);
                                        GlideUtil.loadBitmap(UpLoadInfoTask.this, mImageTempUpload, URLDecoder.decode(imgpath));
                                        mImageTempUpload.setTag(true);
                                    }
                                    for (UpLoadPicEditBean editBean : mListUpLoadEditBean) {
                                        if(editBean==null){
                                            continue;
                                        }
                                        String uploadid = editBean.getID();
                                        // The id comes from mStringUploadid, which defaults to "",
                                        // so it is never null here. A bean with a null ID simply
                                        // does not match.
                                        if (id.equals(uploadid)) {
                                            // The decoded path stored here is what startUpload
                                            // later serialises for this step.
                                            editBean.setCOMVALUE(URLDecoder.decode(imgpath));
                                            break;
                                        }
                                    }
                                }
                                if(!TextUtils.isEmpty(bean.getMsg())){
                                    ToastUtils.showShortToast(UpLoadInfoTask.this, URLDecoder.decode(bean.getMsg()));
                                }
                            } else {
                                RequestFailStausUtil.handlerRequestErrorStatus(UpLoadInfoTask.this, result);
                            }
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        pdialog.dismiss();
                    }
                });
    }

    /**
     * 图片示例
     *
     * @param view
     * @param bean
     */
    private void setYuLanTuData(View view, TaskUploadInfoBean.DataBean.SubinfoBean bean, int i) {
        // Adds one thumbnail to the FlowLayout for each ";"-separated URL in COMVALUE. Each
        // thumbnail is labelled with its 1-based position.
        if (view == null || bean == null) return;
        TextView tv_step = (TextView) view.findViewById(R.id.tv_step);
        tv_step.setText(i + 1 + "");
        String title = bean.getTITLE();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(Html.fromHtml(URLDecoder.decode(title)));
        }
        String describe = bean.getDESCRIBE();
        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
        if (!TextUtils.isEmpty(describe)) {
            tv_des.setVisibility(View.VISIBLE);
            tv_des.setText(Html.fromHtml(URLDecoder.decode(describe)));
        } else {
            tv_des.setVisibility(View.GONE);
        }
        String comvalue = bean.getCOMVALUE();
        final String finalComvalue = comvalue;
        if (!TextUtils.isEmpty(comvalue)) {
            String[] split = comvalue.split(";");
            if (split != null && split.length > 0) {
                FlowLayout flowlayout = (FlowLayout) view.findViewById(R.id.flowlayout);
                for (int j = 0; j < split.length; j++) {
                    final int finalI = j;
                    View item_task_yulantu = View.inflate(this, R.layout.item_task_yulantu, null);
                    ImageView iv_shili = (ImageView) item_task_yulantu.findViewById(R.id.iv_shili);
                    TextView tv_shili = (TextView) item_task_yulantu.findViewById(R.id.tv_shili);
                    int baseShili=1;
                    // For j = 0 the label ends in 1, for j = 1 in 2, and so on.
                    tv_shili.setText("示例图"+(finalI+baseShili));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    item_task_yulantu.setLayoutParams(params);
                    flowlayout.addView(item_task_yulantu);
                    Glide.with(this).load(split[j]).into(iv_shili);
                    iv_shili.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The whole COMVALUE string and this thumbnail's index are passed. For
                            // "a;b;c", tapping the third thumbnail passes index 2.
                            SDCardUtil.showBigPic(UpLoadInfoTask.this, finalComvalue, finalI);
                        }
                    });
                }
            }
        }
    }

    /**
     * 文本复制
     *
     * @param view
     * @param bean
     */
    private void setCopyData(View view, TaskUploadInfoBean.DataBean.SubinfoBean bean, int i) {
        // Shows the decoded COMVALUE text; tapping it copies the same text to the clipboard. With
        // an empty COMVALUE the text is not set and no listener is added.
        if (view == null || bean == null) return;
        TextView tv_step = (TextView) view.findViewById(R.id.tv_step);
        tv_step.setText(i + 1 + "");
        String title = bean.getTITLE();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(Html.fromHtml(URLDecoder.decode(title)));
        }
        String describe = bean.getDESCRIBE();
        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
        if (!TextUtils.isEmpty(describe)) {
            tv_des.setVisibility(View.VISIBLE);
            tv_des.setText(Html.fromHtml(URLDecoder.decode(describe)));
        } else {
            tv_des.setVisibility(View.GONE);
        }
        String comvalue = bean.getCOMVALUE();
        final String finalComvalue = comvalue;
        StrokeTextView tv_copy = (StrokeTextView) view.findViewById(R.id.tv_copy);
        if (!TextUtils.isEmpty(comvalue)) {
            tv_copy.setText(URLDecoder.decode(comvalue));
            tv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CopyBoardContentUtil.setCopyContent(UpLoadInfoTask.this, URLDecoder.decode(finalComvalue));
                    ToastUtils.showShortToast(UpLoadInfoTask.this, "复制成功");
                }
            });
        }
    }

    /**
     * 二维码
     *
     * @param view
     * @param bean
     */
    private void setErweimaData(View view, TaskUploadInfoBean.DataBean.SubinfoBean bean, int i) {
        // Shows the QR image from COMVALUE. The button below saves that image to storage, one save
        // at a time.
        if (view == null || bean == null) return;
        TextView tv_step = (TextView) view.findViewById(R.id.tv_step);
        tv_step.setText(i + 1 + "");
        String title = bean.getTITLE();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(Html.fromHtml(URLDecoder.decode(title)));
        }
        String comvalue = bean.getCOMVALUE();
        final String finalErweimaurl = comvalue;
        ImageView iv_twocode = (ImageView) view.findViewById(R.id.iv_twocode);
        if (!TextUtils.isEmpty(comvalue)) {
            Glide.with(this).load(URLDecoder.decode(comvalue)).into(iv_twocode);
        }
        TextView tv_button = (TextView) view.findViewById(R.id.tv_button);
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during an unfinished save are dropped until mBooleanIsSavingPic is cleared.
                if (mBooleanIsSavingPic) {
                    return;
                }
                if (!TextUtils.isEmpty(finalErweimaurl)) {
                    savePicture(URLDecoder.decode(finalErweimaurl));
                }
            }
        });
    }

    /**
     * 保存图片
     *
     * @param picPath
     */
    private void savePicture(String picPath) {
        // Every early return clears mBooleanIsSavingPic so the save button works again.
        if (!SDCardUtil.checkSdCardPermission(this)) {
            mBooleanIsSavingPic = false;
            return;
        }
        if (TextUtils.isEmpty(picPath)) {
            ToastUtils.showShortToast(this, "保存失败");
            mBooleanIsSavingPic = false;
            return;
        } else {
            mBooleanIsSavingPic = true;
        }
        //图片不为空
        picPath = URLDecoder.decode(picPath);
        File sdCardPath = new File(SDCardUtil.getSdCardPosition() + "/ddz_share2wx/");
        if (!sdCardPath.exists()) {
            //如果目录不存在则创建
            sdCardPath.mkdirs();
        }
        // The saved file keeps the last path segment of the URL. For example, ".../img/qr.png"
        // becomes qr.png in the share folder.
        final String filename = picPath.substring(picPath.lastIndexOf("/") + 1);
        final String savePath = SDCardUtil.getSdCardPosition() + "/ddz_share2wx/"
                + filename;
        // Runs after getBitmapAndSave has written the file. Toasts go through runOnUiThread so
        // they work whichever thread calls onSuccess.
        ISaveFileSuccess sss = new ISaveFileSuccess() {
            @Override
            public void onSuccess() {
                File appDir = new File(savePath);
                // If the expected file is not there, the save counts as failed.
                if (!appDir.exists()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(UpLoadInfoTask.this, "保存失败");
                        }
                    });
                    mBooleanIsSavingPic = false;
                    return;
                }
                String fileName = String.valueOf(System.currentTimeMillis() / 1000 + ".jpg");
                String file_path = appDir.getAbsolutePath();
                try {
                    // Inserts a copy into the media store under a name of epoch seconds plus .jpg.
                    // A failure here is only logged and the save still reports success.
                    MediaStore.Images.Media.insertImage(getContentResolver(),
                            file_path, fileName, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    MediaScannerConnection.scanFile(UpLoadInfoTask.this,
                            new String[]{appDir.getAbsolutePath()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Intent mediaScanIntent = new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    mediaScanIntent.setData(uri);
                                    sendBroadcast(mediaScanIntent);
                                }
                            });
                } else {
                    String relationDir = appDir.getParent();
                    File file2 = new File(relationDir);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file2.getAbsoluteFile())));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(UpLoadInfoTask.this, "保存成功");
                    }
                });
                mBooleanIsSavingPic = false;
            }
        };
        SDCardUtil.getBitmapAndSave(picPath, sss);
    }

    /**
     * 点击下载
     *
     * @param view
     * @param bean
     */
    private void setClickDownData(View view, TaskUploadInfoBean.DataBean.SubinfoBean bean, int i) {
        // The button label comes from COMVALUE. CLICKURL is decoded and parsed into a ClickBean
        // once, at bind time, and ClickUtil.click handles it on each tap. Without COMVALUE the
        // button gets neither a label nor a listener.
        if (view == null || bean == null) return;
        TextView tv_step = (TextView) view.findViewById(R.id.tv_step);
        tv_step.setText(i + 1 + "");
        String title = bean.getTITLE();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(Html.fromHtml(URLDecoder.decode(title)));
        }
        String comvalue = bean.getCOMVALUE();
        TextView tv_button = (TextView) view.findViewById(R.id.tv_button);
        if (!TextUtils.isEmpty(comvalue)) {
            tv_button.setText(Html.fromHtml(URLDecoder.decode(comvalue)));
            String clickurl = bean.getCLICKURL();
            if (!TextUtils.isEmpty(clickurl)) {
                final ClickBean clickBean = mGson.fromJson(URLDecoder.decode(clickurl), ClickBean.class);
                tv_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickUtil.click(UpLoadInfoTask.this, clickBean);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // mAntiShake.check returns true for rapid repeat taps, which are ignored.
        if(mAntiShake.check(v)){//防止抖动，防抖处理
            return;
        }
        switch (v.getId()) {
            case R.id.backarea:
                finish();
                break;
            case R.id.bt_upload:
                startUpload();//开始上传
                break;
        }
    }

    private void startUpload() {
        if (mMapUploadEdit == null || mListUpLoadEditBean == null) return;
        //在这儿检查文本输入框是否输入了信息，没输入，toast提示
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            View focusView = getCurrentFocus();
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Copies each trimmed field into its bean and stops at the first empty field. Fields are
        // visited in HashMap key order, not step order.
        Set<String> strings = mMapUploadEdit.keySet();
        for (String key : strings) {
            EditText editText = mMapUploadEdit.get(key);
            if (editText == null) {
                continue;
            }
            String inputInfo = editText.getText().toString().trim();
            if (TextUtils.isEmpty(inputInfo)) {
                ToastUtils.showShortToast(UpLoadInfoTask.this, "请输入完整信息");
                return;
            }
            for (UpLoadPicEditBean bean : mListUpLoadEditBean) {
                if(bean==null){
                    continue;
                }
                String id = bean.getID();
                if (key.equals(id)) {
                    bean.setCOMVALUE(inputInfo);
                    break;
                }
            }
        }
        // Text fields were already checked above, so an empty value here normally belongs to a
        // picture step.
        for (UpLoadPicEditBean bean : mListUpLoadEditBean) {
            if(bean==null){
                continue;
            }
            if (TextUtils.isEmpty(bean.getCOMVALUE())) {
                ToastUtils.showShortToast(this, "请上传图片");
                return;
            }
        }
        // Serialisation and validation happen before the pending check, so the toasts still appear
        // while a submission is in flight.
        String s = mGson.toJson(mListUpLoadEditBean);
        // Validation runs before this check, so taps during a pending submission still show the
        // toasts. The flag is cleared when the request succeeds or fails.
        if(mBooleanIsUpload){
            return;
        }

        // Set before the request starts, so taps made until a callback runs are dropped.
        mBooleanIsUpload=true;

        HashMap<String,String> parm=new HashMap<>();
        parm.put("action", "subInfo");
        parm.put("adid", mStringAdid);
        // The JSON list is URL-encoded into the subinfo form field.
        parm.put("subinfo", URLEncoder.encode(s));
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//WebService/appad/AppAd_NewSub_Info.ashx",
                parm, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                try {
                    // Cleared at the start of the success callback, so a parse error below still
                    // allows a retry.
                    mBooleanIsUpload=false;
                    if(TextUtils.isEmpty(result)){
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Status "0" refreshes only the button text and shows msg in a dialog. "-8"
                    // and "-9" go to the shared error handler, and any other status shows msg as a
                    // toast. A missing msg makes getString throw, and the catch below swallows
                    // that.
                    if ("0".equals(status)) {
                        initData(true);//重新调用接口刷新
                        if(jsonObject.has("msg")&&!TextUtils.isEmpty(jsonObject.getString("msg"))){
                            DialogUtil.getInstance().showPublicDialog(UpLoadInfoTask.this, "",
                                    URLDecoder.decode(jsonObject.getString("msg")), "知道了", "", null);
                        }
                    } else if("-8".equals(status)||"-9".equals(status)){
                        RequestFailStausUtil.handlerRequestErrorStatus(UpLoadInfoTask.this, result);
                    }else{
                        String msg = jsonObject.getString("msg");
                        if(!TextUtils.isEmpty(msg)){
                            ToastUtils.showShortToast(UpLoadInfoTask.this, URLDecoder.decode(msg));
                        }
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Cleared so the button works again after a network failure.
                mBooleanIsUpload=false;
                ToastUtils.showShortToast(UpLoadInfoTask.this,"网络异常，提交失败");
            }
        });
    }
}
