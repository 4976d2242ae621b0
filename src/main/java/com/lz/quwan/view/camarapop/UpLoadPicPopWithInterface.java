/*
 * Shows the same full-screen menu for choosing a picture source but leaves the action to the
 * caller. showPopup builds the popup once and routes the three buttons to onClick, which dismisses
 * the popup. For camera or album, onClick then reports 1 or 2 to the IonBtnClick given through
 * setIonBtnClick. Cancel only dismisses, and when no listener is set the other two buttons do the
 * same.
 */
package com.lz.quwan.view.camarapop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lz.quwan.R;

public class UpLoadPicPopWithInterface implements View.OnClickListener {
    private Button btn_camara;
    private Button btn_photo;
    private Button btn_cancel;
    private PopupWindow popWindow;
    /**
     * Optional, and while it is null, camera and album taps only close the menu.
     */
    private IonBtnClick ionBtnClick;
    private Activity mActivity;

    public IonBtnClick getIonBtnClick() {
        return ionBtnClick;
    }

    public void setIonBtnClick(IonBtnClick ionBtnClick) {
        this.ionBtnClick = ionBtnClick;
    }

    public UpLoadPicPopWithInterface(Activity activity) {
        this.mActivity = activity;

    }

    public void showPopup(View v) {
        try {
            LayoutInflater inflater = (LayoutInflater) v.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.activity_dialog_change_icon, null);
            // The window is created only on the first call, so later calls reuse it with its
            // original buttons.
            if (popWindow == null) {
                btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
                btn_camara = (Button) layout.findViewById(R.id.btn_camara);
                btn_photo = (Button) layout.findViewById(R.id.btn_photo);
                // The fourth argument makes the window focusable at creation, which the
                // setFocusable call below repeats.
                popWindow = new PopupWindow(
                        layout, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT, true);
            }

            // 使其聚集
            popWindow.setFocusable(true);
            // 设置不允许在外点击消失
            popWindow.setOutsideTouchable(false);
            // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
            popWindow.setBackgroundDrawable(new BitmapDrawable());

            popWindow.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWindow.setClippingEnabled(false);
            // 设置显示的位置
            popWindow.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
            // 设置消失监听
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            btn_camara.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            btn_photo.setOnClickListener(this);
            // Touches reaching the root view close the menu, and because exit_layout2 consumes its
            // own touches below, only touches outside that area get here.
            layout.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (popWindow != null) popWindow.dismiss();
                    return false;
                }
            });
            layout.findViewById(R.id.exit_layout2).setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return true;

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The codes passed on are 1 for the camera and 2 for the album, while cancel sends none.
        switch (v.getId()) {
            case R.id.btn_camara:
                popWindow.dismiss();
                if (ionBtnClick != null) ionBtnClick.onBtnClick(1);
                break;

            case R.id.btn_cancel:
                popWindow.dismiss();
                break;
            case R.id.btn_photo:
                popWindow.dismiss();
                if (ionBtnClick != null) ionBtnClick.onBtnClick(2);
                break;
        }
    }


    /**
     * Called with 1 for the camera button or 2 for the album button, after the popup has already
     * been dismissed.
     */
    public interface IonBtnClick {
        void onBtnClick(int id);
    }
}
