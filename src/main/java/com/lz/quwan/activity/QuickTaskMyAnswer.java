/*
 * Shows one quick task's question, an optional image and an answer box, all filled from Intent
 * extras, then posts the typed answer to a remote endpoint. onCreate looks up the views in
 * initView before initData fills them. initData closes the activity at once if the adid or
 * question extra is empty. Each text extra is URL-decoded before display, and the answer is
 * URL-encoded before posting. Clicks on the back area call finish, and clicks on the submit button
 * call startUpload, whose callback shows a closing dialog on status "0" and a toast otherwise.
 */
package com.lz.quwan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lz.quwan.R;
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

public class QuickTaskMyAnswer extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRelativeBack;
    /**
     * 题目
     */
    private TextView mTextQuestion;
    /**
     * 底下图
     */
    private ImageView mImagePic;
    /**
     * 编辑框
     */
    private EditText mEdit;
    /**
     * 编辑框名字
     */
    private TextView mTextEditName;
    /**
     * 提交按钮
     */
    private Button mButtonUpload;
    /**
     * Raw question from the "auditmsg" extra, still URL-encoded; it is decoded and parsed as HTML
     * only when shown.
     */
    private String mStringMyQuestion;
    private String mStringPicUrl;
    /**
     * Sent with every upload; if it is empty, initData closes the activity before anything is
     * shown.
     */
    private String mStringAdid;
    private String mStringEditHint;
    /**
     * Prefilled answer, read from the "merid" extra.
     */
    private String mStringEditText;
    private String mStringEditName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_task_myanswer);
        // Must follow initView, because initData writes into the view fields that initView
        // assigns.
        initView();
        initData();
    }

    private void initView() {
        //修改statusbar背景颜色。
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        //修改statusbar字体颜色
        StatusBarUtils.setStatusBarFontColor(this, true);

        mRelativeBack = findViewById(R.id.rl_back);
        mRelativeBack.setOnClickListener(this);

        mTextQuestion = findViewById(R.id.tv_quick_task_myanswer_question);

        mImagePic = findViewById(R.id.iv_quick_task_myanswer_pic);

        mEdit = findViewById(R.id.et_quick_task_myanswer);

        mTextEditName = findViewById(R.id.tv_quick_task_myanswer_et_name);

        mButtonUpload = findViewById(R.id.bt_quick_task_myanswer);
        mButtonUpload.setOnClickListener(this);
    }

    private void initData() {
        //我的问题
        mStringMyQuestion = getIntent().getStringExtra("auditmsg");
        //图片链接 有就显示 没有不显示
        mStringPicUrl = getIntent().getStringExtra("yinyingPic");
        //adid  上传需要传的adid
        mStringAdid = getIntent().getStringExtra("adid");
        //提示文字
        mStringEditHint = getIntent().getStringExtra("subbtnmsg");
        //内容
        mStringEditText = getIntent().getStringExtra("merid");
        //下面编辑框名字
        mStringEditName = getIntent().getStringExtra("subtxtname");



        //安全性判断  如果adid或问题为空则直接finish
        if (TextUtils.isEmpty(mStringAdid) || TextUtils.isEmpty(mStringMyQuestion)){
            // finish only schedules the close, so the return is what stops the rest from decoding
            // a null question.
            finish();
            return;
        }

        //我的问题  这个加载 富文本所以用 Html转化下
        mTextQuestion.setText(Html.fromHtml(URLDecoder.decode(mStringMyQuestion)));
        //如果我的问题中有图片
        if (!TextUtils.isEmpty(mStringPicUrl)){
            mImagePic.setVisibility(View.VISIBLE);
            //设置imageview 依据屏幕宽度  避免图片不充满屏幕宽度
            LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) mImagePic.getLayoutParams();
            // Height keeps a 183:344 ratio to the screen width minus 28 pixels, e.g. width 1080
            // gives 1052*183/344 = 559 after integer division.
            linearParams.height = ((ScreenUtils.getScreenWidth(this)-28)*183/344);
            mImagePic.setLayoutParams(linearParams);
            // Glide loads in the background and binds the request to this activity.
            Glide.with(this).load(URLDecoder.decode(mStringPicUrl)).into(mImagePic);
        }else {
            // GONE rather than INVISIBLE, so the image takes no layout space when no URL was
            // passed.
            mImagePic.setVisibility(View.GONE);
        }

        //接下来设置 编辑框和名字
        if (!TextUtils.isEmpty(mStringEditHint)){
            mEdit.setHint(URLDecoder.decode(mStringEditHint));
        }

        if (!TextUtils.isEmpty(mStringEditText)){
            // Once text is set the hint is no longer visible, so a prefilled answer takes the
            // hint's place.
            mEdit.setText(URLDecoder.decode(mStringEditText));
        }

        if (!TextUtils.isEmpty(mStringEditName)){
            mTextEditName.setText(URLDecoder.decode(mStringEditName));
        }

    }

    @Override
    public void onClick(View v) {
        //防止多次点击
        if (mAntiShake.check(v)) {
            // A click that mAntiShake.check flags is dropped, so quick repeated taps on submit do
            // not send several requests.
            return;
        }
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.bt_quick_task_myanswer:
                startUpload();
                break;
            default:
                break;

        }
    }

    /**
     * 上传
     */
    private void startUpload() {
        // The answer is trimmed first, so input made only of spaces is rejected as empty.
        String answer = mEdit.getText().toString().trim();
        if (TextUtils.isEmpty(answer)){
            ToastUtils.showShortToast(this,"答案不能为空");
            return;
        }
        // Encoded before it goes into the form map, matching how text coming back from the server
        // is decoded.
        String encodeAnswer = URLEncoder.encode(answer);
        String url = "https://service.example//WebService/appad/AppAd_KsSubInfoV2.ashx";
        HashMap<String, String> map = new HashMap<>();
        map.put("action","SubAccount");
        map.put("adid",mStringAdid);
        map.put("Account",encodeAnswer);
        // Both callbacks act on this activity, either through toasts or through the dialog.
        HttpUtil.getInstance().postFormRequest(this, url, map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast(QuickTaskMyAnswer.this,"网络异常，提交失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // getString throws if a key is missing; the catch below then shows a
                    // failure message.
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");
                    // getString also turns a numeric 0 into "0", so either form counts as success,
                    // and any other status counts as failure.
                    if ("0".equals(status)) {
                        DialogUtil.getInstance().showPublicDialog(QuickTaskMyAnswer.this, "恭喜提交成功 请等待发奖",
                                "你提交的答案可在本页面查看", "知道了", "", new IOnBtnClick() {
                                    @Override
                                    public void onClick(Object... obj) {
                                        // The page closes only when the dialog's button is
                                        // pressed, not when the success response arrives.
                                        finish();
                                    }
                                });
                    } else {
                        // An empty msg on failure shows nothing, so the user gets no feedback in
                        // that case.
                        if (!TextUtils.isEmpty(msg)){
                            ToastUtils.showShortToast(QuickTaskMyAnswer.this,URLDecoder.decode(msg));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Malformed JSON and a missing status or msg key both end here with the same
                    // generic message.
                    ToastUtils.showShortToast(QuickTaskMyAnswer.this,"提交失败，请稍后重试");
                }
            }
        });
    }
}
