package com.lz.quwan.utils.dialog;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.html.HtmlTextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹窗dialog的创建
 */

public class DialogUtil {

    /**
     * Both methods share this one dialog. While either dialog is showing, a second call to either
     * method returns without doing anything.
     */
    private Dialog myDialog;


    /**
     * This is only read when showstatus is true. It is reset every time showYinSiXieYiDialog
     * builds a dialog.
     */
    private boolean hasXuanzhongXieyi_gxb;// 是否选中同意协议


    //隐私协议弹出框
    public void showYinSiXieYiDialog(final Activity activity, final boolean showstatus, final IOnBtnClick iChoiceBtnClick) {
        // A null activity, or a dialog that is already showing, ends the call with no callback.
        if (activity == null) return;
        if (myDialog != null && myDialog.isShowing()) {
            return;
        }
        // The dialog is shown before its window is changed. AlertDialog installs its own layout
        // when it is first shown, so content set earlier would be replaced.
        myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        myDialog.show();
        myDialog.setOwnerActivity(activity);
        Window window = myDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final View rootView = View.inflate(activity, R.layout.dialog_yinsixieyi, null);
        window.setContentView(rootView);
        // The dialog cannot be cancelled, so it closes only through the agree or disagree button.
        // Each of those reports its choice to iChoiceBtnClick.
        myDialog.setCancelable(false);
        RelativeLayout rl_root = (RelativeLayout) rootView.findViewById(R.id.rl_root);
        rl_root.setBackground(null);

        //根据屏幕高度设置滚动区域的高度
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
        // The cast requires the scroll view's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        // The scroll area gets 30% of the screen height, truncated. For example, a 2340 px screen
        // gives 702 px.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(activity) * 0.3);
        scrollView.setLayoutParams(layoutParams);

        final LinearLayout ll_toggle = (LinearLayout) rootView.findViewById(R.id.ll_toggle);
        // When showstatus is false, the checkbox row is hidden and agreeing needs no tick.
        if (showstatus) {
            ll_toggle.setVisibility(View.VISIBLE);
        } else {
            ll_toggle.setVisibility(View.GONE);
        }
        RelativeLayout rl_status = (RelativeLayout) rootView.findViewById(R.id.rl_status);
        final ImageView ivStatus = (ImageView) rootView.findViewById(R.id.iv_stauts);
        ivStatus.setImageResource(R.mipmap.xz);
        // xz is the unchecked image and dl is the checked one, so every new dialog starts
        // unchecked.
        hasXuanzhongXieyi_gxb = false;
        rl_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasXuanzhongXieyi_gxb) {
                    ivStatus.setImageResource(R.mipmap.xz);
                } else {
                    ivStatus.setImageResource(R.mipmap.dl);
                }
                hasXuanzhongXieyi_gxb = !hasXuanzhongXieyi_gxb;
            }
        });


        //点击用户协议
        ClickableSpan yhssaSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url", "https://app.example//page/help/policy.aspx");
                    clickBean.setConfig(jsonObject.toString());
                    ClickUtil.click(activity, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        //点击用户隐私政策
        ClickableSpan yssaSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url", "https://app.example//page/help/privacy.aspx");
                    clickBean.setConfig(jsonObject.toString());
                    ClickUtil.click(activity, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };


        TextView tvAgreeDes = (TextView) rootView.findViewById(R.id.tv_agree_des);
        //第一步，要修改的文本内容
        String content1 = "已阅读并同意遵循用户协议与隐私政策";
        // These offsets depend on both phrases being in content1. Here 用户协议 covers [8,12) and 隐私政策
        // covers [13,17). If either phrase is edited out, indexOf returns -1 and setSpan throws.
        int index_hzxy = content1.indexOf("用户协议");
        int index_hzxy_yssa = content1.indexOf("隐私政策");
        SpannableString spannableString = new SpannableString(content1);
        //TextView中设置Span,
        spannableString.setSpan(yhssaSpan, index_hzxy, index_hzxy + "用户协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(yssaSpan, index_hzxy_yssa, index_hzxy_yssa + "隐私政策".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This one span runs from 0 to the end of the second link ([0,17) here), so it removes the
        // underline from both links.
        spannableString.setSpan(new HtmlTextUtil.NoUnderlineSpan(), 0, index_hzxy_yssa + "隐私政策".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ffa200"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#ffa200"));
        spannableString.setSpan(foregroundColorSpan, index_hzxy, index_hzxy + "用户协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, index_hzxy_yssa, index_hzxy_yssa + "隐私政策".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //TextView连接MovementMethod控制链接的动作
        tvAgreeDes.setText(spannableString);
        // ClickableSpan only reacts to taps when the TextView has LinkMovementMethod.
        tvAgreeDes.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_title.setText("用户和隐私协议");
        TextView tv_des = (TextView) rootView.findViewById(R.id.tv_des);
        String content11 = "      感谢您安装使用" + activity.getResources().getString(R.string.app_name) + "！在您使用前请仔细阅读《用户协议》和《隐私政策》的条款内容，" + activity.getResources().getString(R.string.app_name) + "将严格遵守相关法律与政策。\n\n" +
                "      为了您享受本平台的优质服务，使用过程中需要开启手机以下权限，否则会导致本平台功能缺失。\n\n      储存空间：app版本管理，使用本平台查看、下载、存储内容需要使用此权限\n\n      网络状态：提供网络服务，与后端服务器交互，为了正常使用此互联网软件app，我们需要此权限功能\n\n      安装应用：app在版本管理，升级安装的时候，需要申请此权限\n\n      手机状态权限：我们会申请此权限，获取设备码信息IMEI，用于账号安全校验和广告投放效果分析\n\n      如您已经阅读并同意用户协议和隐私政策的相关服务说明，请点击下方同意并继续按钮开始使用吧！";
        // The search uses the bracketed forms, so the unbracketed 用户协议和隐私政策 near the end gets no
        // link. The offsets are taken after app_name is inserted, so they hold for any name
        // length.
        int sp_yhssaindex_start = content11.indexOf("《用户协议》");
        int sp_yssaindex_start = content11.indexOf("《隐私政策》");

        //第一步，要修改的文本内容
        SpannableString spannableString11 = new SpannableString(content11);
        //TextView中设置Span,
        spannableString11.setSpan(yhssaSpan, sp_yhssaindex_start, sp_yhssaindex_start + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString11.setSpan(yssaSpan, sp_yssaindex_start, sp_yssaindex_start + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString11.setSpan(new HtmlTextUtil.NoUnderlineSpan(), 0, sp_yssaindex_start + "《隐私政策》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        spannableString11.setSpan(foregroundColorSpan3, sp_yhssaindex_start, sp_yhssaindex_start + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString11.setSpan(foregroundColorSpan4, sp_yssaindex_start, sp_yssaindex_start + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //TextView连接MovementMethod控制链接的动作
        tv_des.setText(spannableString11);
        tv_des.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tv_know = (TextView) rootView.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing is blocked only while the checkbox row is visible and unticked.
                if (!hasXuanzhongXieyi_gxb && showstatus) {
                    ToastUtils.showShortToast(activity, "请先勾选同意用户协议与隐私政策");
                    return;
                }
                // The flag is stored before dismissing and before the callback runs, so the
                // callback already sees it set. Only agreeing stores it.
                SharedPreferencesUtil.getInstance(activity).setHasshowysxy(true);
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (iChoiceBtnClick != null) {
                    // Code 0 means agreed.
                    iChoiceBtnClick.onClick(0);
                }

            }
        });


        TextView tvnoagree = (TextView) rootView.findViewById(R.id.tv_noagree);
        tvnoagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (iChoiceBtnClick != null) {
                    // Code 1 means disagreed. Nothing is stored, so the caller decides what
                    // happens next.
                    iChoiceBtnClick.onClick(1);
                }
            }
        });


    }


    //展示不同意时的隐私协议和用户协议提示
    public void showDisagreeYinsiXieYiDialog(final Activity activity, final IOnBtnClick iChoiceBtnClick) {
        if (activity == null) return;
        if (myDialog != null && myDialog.isShowing()) {
            return;
        }
        myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        myDialog.show();
        myDialog.setOwnerActivity(activity);
        Window window = myDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View rootView = View.inflate(activity, R.layout.dialog_disagree_xieyi, null);
        window.setContentView(rootView);
        myDialog.setCancelable(false);
        RelativeLayout rl_root = (RelativeLayout) rootView.findViewById(R.id.rl_root);
        rl_root.setBackground(null);

        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_title.setText("温馨提示");
        TextView tv_des = (TextView) rootView.findViewById(R.id.tv_des);
        String content = "      根据相关法律规定，请您同意《用户协议》和《隐私政策》的条款内容后再开始使用我们的应用服务。";
        // yinsixieyi_startindex holds the position of 《用户协议》, and yonghuxieyi_startindex holds the
        // position of 《隐私政策》.
        int yinsixieyi_startindex = content.indexOf("《用户协议》");
        int yonghuxieyi_startindex = content.indexOf("《隐私政策》");


        //第一步，要修改的文本内容
        SpannableString spannableString = new SpannableString(content);


        //点击用户协议
        ClickableSpan yhssaSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url", "https://app.example//page/help/policy.aspx");
                    clickBean.setConfig(jsonObject.toString());
                    ClickUtil.click(activity, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        //点击用户隐私政策
        ClickableSpan yssaSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url", "https://app.example//page/help/privacy.aspx");
                    clickBean.setConfig(jsonObject.toString());
                    ClickUtil.click(activity, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };


        //TextView中设置Span,
        spannableString.setSpan(yhssaSpan, yinsixieyi_startindex, yinsixieyi_startindex + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(yssaSpan, yonghuxieyi_startindex, yonghuxieyi_startindex + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new HtmlTextUtil.NoUnderlineSpan(), 0, yonghuxieyi_startindex + "《隐私政策》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        spannableString.setSpan(foregroundColorSpan, yinsixieyi_startindex, yinsixieyi_startindex + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, yonghuxieyi_startindex, yonghuxieyi_startindex + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //TextView连接MovementMethod控制链接的动作
        tv_des.setText(spannableString);
        tv_des.setMovementMethod(LinkMovementMethod.getInstance());


        TextView tv_know = (TextView) rootView.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing from this follow-up dialog stores the same flag as the first dialog.
                SharedPreferencesUtil.getInstance(activity).setHasshowysxy(true);
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (iChoiceBtnClick != null) {
                    iChoiceBtnClick.onClick(0);
                }

            }
        });


        TextView tvnoagree = (TextView) rootView.findViewById(R.id.tv_noagree);
        tvnoagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (iChoiceBtnClick != null) {
                    iChoiceBtnClick.onClick(1);
                }
            }
        });
        // This toast appears as soon as the dialog opens, not in response to a click.
        ToastUtils.showShortToast(activity, "同意后可继续使用");

    }


}
