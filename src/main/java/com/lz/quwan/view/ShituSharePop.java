/*
 * Shows a share panel of five target buttons in a dimmed full-screen popup and passes the chosen
 * target to an IOnBtnClick callback as a code from 1 to 5. The constructor inflates the layout and
 * creates the window; showPopup disables the buttons, shows the window and asks the server which
 * targets are available. The server reply fills the five mInt fields, re-enables the buttons and
 * sets each button's icon and visibility. onClick later reads those same fields to choose between
 * a toast and the callback. Touching outside the rl_share area dismisses the panel.
 */
package com.lz.quwan.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class ShituSharePop implements View.OnClickListener {

    private Activity mActivity;
    private View mView;
    /**
     * Created in the constructor and reused by every showPopup.
     */
    public PopupWindow popWindow;
    private IOnBtnClick iOnBtnClick;

    //0，尚未开通  1，支持免登录分享  其它，不显示
    private int mIntWX;//微信好友
    /**
     * All five start at 0 and change only on a successful server reply; the buttons stay
     * unclickable until that reply arrives.
     */
    private int mIntPYQ;//朋友圈
    private int mIntQQ;//qq好友
    private int mIntQQKJ;//qq空间
    private int mIntWB;//微博

    private TextView weixin;
    private TextView pengyouquan;
    private TextView qqhaoyou;
    private TextView qqkongjian;
    private TextView weibo;

    /**
     * Inflates the panel once and finds the five buttons; the window fills the parent in both
     * directions, takes focus, and has clipping disabled so it may extend beyond the screen
     * bounds.
     */
    public ShituSharePop(Activity activity, IOnBtnClick onBtnClick) {
        this.mActivity=activity;
        this.iOnBtnClick=onBtnClick;
        // 获取R.layout.shitu_share_pop这个view的对象
        mView = View.inflate(mActivity, R.layout.shitu_share_pop,
                null);

        // 创建一个PopupWindow对象，其参数的含义分别是：
        // 1.view 弹出窗口的视图(我们需要显示的效果)
        // 2.弹出窗口的宽度
        // 3.弹出窗口的高度
        // 4.是否可获取焦点
        if (popWindow == null) {
            popWindow = new PopupWindow(mView,
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT, true);
            popWindow.setClippingEnabled(false);
        }

        pengyouquan = (TextView) mView.findViewById(R.id.weixin_pengyouquan);
        weixin = (TextView) mView.findViewById(R.id.weixin_haoyou);
        qqhaoyou = (TextView) mView.findViewById(R.id.qq_haoyou);
        qqkongjian = (TextView) mView.findViewById(R.id.qq_kongjian);
        weibo = (TextView) mView.findViewById(R.id.weibo);

    }

    /**
     * 显示PopupWindow窗口
     */

    @SuppressWarnings("deprecation")
    public void showPopup(View parent) {
        try {
            // Listeners are set first because setOnClickListener makes a view clickable again; the
            // setClickable(false) calls must follow it so the buttons stay inert until the server
            // reply.
            pengyouquan.setOnClickListener(this);
            weixin.setOnClickListener(this);
            qqhaoyou.setOnClickListener(this);
            qqkongjian.setOnClickListener(this);
            weibo.setOnClickListener(this);

            //在查询到信息之前不可点击
            pengyouquan.setClickable(false);
            weixin.setClickable(false);
            qqhaoyou.setClickable(false);
            qqkongjian.setClickable(false);
            weibo.setClickable(false);

            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(false);
            // 设置背景颜色
            ColorDrawable cd = new ColorDrawable(0x55000000);
            popWindow.setBackgroundDrawable(cd);
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);//显示在底部
            // Dismissing needs no cleanup, so the listener does nothing.
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

            // Any touch that reaches the full-screen root dismisses the panel, starting with the
            // first down event; returning false lets the event carry on.
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (popWindow != null) {
                        popWindow.dismiss();
                    }
                    return false;
                }
            });

            // rl_share consumes every touch it receives, so touches inside the panel never reach
            // the root listener and do not dismiss it.
            mView.findViewById(R.id.rl_share).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return true;
                }
            });
            // The query runs on every showPopup after the window is visible, so the panel appears
            // before its buttons become usable.
            initFenXiangStatus();

        } catch (Exception e) {
            // A failure here is printed and swallowed; the window may already be showing when it
            // happens.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch dismisses first and then runs that target's status check; the codes sent to
        // the callback are pengyouquan 1, weixin 2, qqhaoyou 3, qqkongjian 4, weibo 5.
        int id = v.getId();
        switch (id) {
            case R.id.weixin_pengyouquan://微信朋友圈
                popWindow.dismiss();
                weiXinPengYouQuan();
                break;
            case R.id.weixin_haoyou://微信好友
                popWindow.dismiss();
                weixinhaoyou();
                break;
            case R.id.qq_haoyou://qq好友
                popWindow.dismiss();
                qqhaoyou();
                break;
            case R.id.qq_kongjian://qq空间
                popWindow.dismiss();
                qqkongjian();
                break;
            case R.id.weibo://微博
                popWindow.dismiss();
                weibo();
                break;
            default:
                break;
        }

    }

    /**
     * 微信朋友圈
     */
    private void weiXinPengYouQuan() {
        //0，尚未开通
        if (mIntPYQ == 0){
            ToastUtils.showShortToast(mActivity,"该功能暂未开通");
            return;
        }

        // Reached for any status other than 0; code 1 identifies this button, and a null callback
        // means the tap only dismisses the panel.
        if (iOnBtnClick != null) {
            iOnBtnClick.onClick(1);
        }
    }

    /**
     * 微信好友
     */
    private void weixinhaoyou() {
        //0，尚未开通
        if (mIntWX == 0){
            ToastUtils.showShortToast(mActivity,"该功能暂未开通");
            return;
        }
        // Same check as above, using mIntWX and code 2.
        if (iOnBtnClick != null) {
            iOnBtnClick.onClick(2);
        }
    }

    /**
     * qq好友
     */
    private void qqhaoyou() {
        //0，尚未开通
        if (mIntQQ == 0){
            ToastUtils.showShortToast(mActivity,"该功能暂未开通");
            return;
        }
        // Same check, using mIntQQ and code 3.
        if (iOnBtnClick != null) {
            iOnBtnClick.onClick(3);
        }
    }

    /**
     * qq空间
     */
    private void qqkongjian() {
        //0，尚未开通
        if (mIntQQKJ == 0){
            ToastUtils.showShortToast(mActivity,"该功能暂未开通");
            return;
        }
        // Same check, using mIntQQKJ and code 4.
        if (iOnBtnClick != null) {
            iOnBtnClick.onClick(4);
        }
    }

    /**
     * 微博
     */
    private void weibo() {
        //0，尚未开通
        if (mIntWB == 0){
            ToastUtils.showShortToast(mActivity,"该功能暂未开通");
            return;
        }
        // Same check, using mIntWB and code 5.
        if (iOnBtnClick != null) {
            iOnBtnClick.onClick(5);
        }
    }


    /**
     * Posts action=queryShareButton as a form request and updates the five status fields and the
     * buttons from the JSON reply.
     */
    private void initFenXiangStatus() {
        Map<String,String> params = new HashMap<String, String>();
        params.put("action","queryShareButton");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://app.service.example/WebService/shitu/TB_Shitu.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws if status is missing; the catch below then leaves every
                    // button unclickable.
                    String status = object.getString("status");
                    if ("0".equals(status)){
                        // Keys map as wxf to mIntPYQ, wx to mIntWX, qq to mIntQQ, qzone to
                        // mIntQQKJ and sina to mIntWB. All five are read before any button is
                        // enabled, so a missing or non-integer key throws and leaves every button
                        // unclickable.
                        mIntPYQ = object.getInt("wxf");
                        mIntWX = object.getInt("wx");
                        mIntQQ = object.getInt("qq");
                        mIntQQKJ = object.getInt("qzone");
                        mIntWB = object.getInt("sina");


                        // The buttons are enabled before the visibility pass; a button set GONE
                        // below stays clickable but cannot be touched.
                        pengyouquan.setClickable(true);
                        weixin.setClickable(true);
                        qqhaoyou.setClickable(true);
                        qqkongjian.setClickable(true);
                        weibo.setClickable(true);

                        // Per button, 1 shows one icon above the text, 0 shows a different icon
                        // and its tap will only toast, and any other value hides the button; e.g.
                        // wxf=2 hides pengyouquan.
                        if (mIntPYQ == 1){
                            Drawable drawable =mActivity.getResources().getDrawable(R.mipmap.fl_fx_pyq);
                            pengyouquan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            pengyouquan.setVisibility(View.VISIBLE);
                        }else if (mIntPYQ == 0){
                            Drawable drawable =mActivity.getResources().getDrawable(R.mipmap.pyq_h);
                            pengyouquan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            pengyouquan.setVisibility(View.VISIBLE);
                        }else {
                            pengyouquan.setVisibility(View.GONE);
                        }

                        if (mIntWX == 1){
                            Drawable drawable =mActivity.getResources().getDrawable(R.mipmap.fl_fx_wxhy);
                            weixin.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            weixin.setVisibility(View.VISIBLE);
                        }else if (mIntWX == 0){
                            Drawable drawable =mActivity.getResources().getDrawable(R.mipmap.wx_h);
                            weixin.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            weixin.setVisibility(View.VISIBLE);
                        }else {
                            weixin.setVisibility(View.GONE);
                        }

                        if (mIntQQ == 1){
                            Drawable drawable =mActivity.getResources().getDrawable(R.mipmap.fl_fx_qq);
                            qqhaoyou.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            qqhaoyou.setVisibility(View.VISIBLE);
                        }else if (mIntQQ == 0){
                            Drawable drawable =mActivity.getResources().getDrawable(R.mipmap.qq_h);
                            qqhaoyou.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            qqhaoyou.setVisibility(View.VISIBLE);
                        }else {
                            qqhaoyou.setVisibility(View.GONE);
                        }

                        if (mIntQQKJ == 1){
                            Drawable drawable =mActivity.getResources().getDrawable(R.mipmap.fl_fx_qqkj);
                            qqkongjian.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            qqkongjian.setVisibility(View.VISIBLE);
                        }else if (mIntQQKJ == 0){
                            Drawable drawable =mActivity.getResources().getDrawable(R.mipmap.qqkj_h);
                            qqkongjian.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            qqkongjian.setVisibility(View.VISIBLE);
                        }else {
                            qqkongjian.setVisibility(View.GONE);
                        }

                        if (mIntWB == 1){
                            Drawable drawable =mActivity.getResources().getDrawable(R.mipmap.fl_fx_xlwb);
                            weibo.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            weibo.setVisibility(View.VISIBLE);
                        }else if (mIntWB == 0){
                            Drawable drawable =mActivity.getResources().getDrawable(R.mipmap.wb_h);
                            weibo.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            weibo.setVisibility(View.VISIBLE);
                        }else {
                            weibo.setVisibility(View.GONE);
                        }
                    }else {
                        // For any status other than "0", the raw reply goes to
                        // RequestFailStausUtil; the buttons stay unclickable and the five fields
                        // keep their previous values.
                        RequestFailStausUtil.handlerRequestErrorStatus(mActivity,result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure is ignored, leaving the panel up with every button unclickable.
            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }
}
