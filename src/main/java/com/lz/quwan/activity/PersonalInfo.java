/*
 * Shows the user's head image, nickname and phone from a MyInfoBean passed in the launching
 * intent, and opens a CamaraPop when the head row is tapped. The stored values are URL-encoded, so
 * each is decoded before display, and the nickname also goes through UnicodeUtil. When the base
 * activity reports a finished picture upload through onUpLoadPicSuccess, the head view is reloaded
 * from the new URL. Back and head clicks share one listener, guarded by the base class's
 * anti-shake check.
 */
package com.lz.quwan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.MyInfoBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.UnicodeUtil;
import com.lz.quwan.view.camarapop.CamaraPop;

import java.net.URLDecoder;

/**
 * Description: 个人资料，点击头像更换
 */
public class PersonalInfo extends BaseActivity implements View.OnClickListener {

    private MyInfoBean mUserinfo;
    private ImageView mImageHead;
    private TextView mTextNickname;
    private TextView mTextPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Null when the intent carries no "userinfo" extra; initView then leaves the text and
        // image views at their layout defaults.
        mUserinfo = (MyInfoBean) getIntent().getSerializableExtra("userinfo");
        initView();
    }

    private void initView() {
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.backarea);
        rlBack.setOnClickListener(this);
        RelativeLayout rlHead = (RelativeLayout) findViewById(R.id.rl_personal_info_head);
        rlHead.setOnClickListener(this);
        mImageHead = (ImageView) findViewById(R.id.iv_personal_info_head);
        mTextNickname = (TextView) findViewById(R.id.tv_personal_info_nickname);
        mTextPhone = (TextView) findViewById(R.id.tv_personal_info_phone);
        // Listeners are attached before this early return, so the back and head rows still work
        // when no user info was passed.
        if (mUserinfo == null) {
            return;
        }
        String headimg = mUserinfo.getHEADIMG();
        if (!TextUtils.isEmpty(headimg)) {
            // Decoded first, then loaded as a circle; an empty value skips loading and keeps the
            // layout's default image.
            GlideUtil.loadCircleBitmap(this, mImageHead, URLDecoder.decode(headimg));
        }
        String nickname = mUserinfo.getNICKNAME();
        if (!TextUtils.isEmpty(nickname)) {
            // Order matters: URL decoding runs first, then the Unicode conversion is applied to
            // the decoded text.
            mTextNickname.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickname)));
        }
        String phone = mUserinfo.getPHONE();
        if (!TextUtils.isEmpty(phone)) {
            mTextPhone.setText(URLDecoder.decode(phone));
        }
    }

    @Override
    protected void onUpLoadPicSuccess(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        // An empty URL from the upload keeps the current head image rather than clearing it.
        GlideUtil.loadCircleBitmap(this, mImageHead, URLDecoder.decode(imgUrl));
    }

    @Override
    public void onClick(View v) {
        // A true result from the shared mAntiShake drops this click, so repeated fast taps do not
        // open several popups or finish twice.
        if (mAntiShake.check(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.backarea:
                finish();
                break;
            case R.id.rl_personal_info_head:
                CamaraPop camaraPop = new CamaraPop(this, "1");
                camaraPop.showPopup(v);
                break;
            default:
                break;
        }
    }
}
