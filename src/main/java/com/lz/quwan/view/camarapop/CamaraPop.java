/*
 * Shows a full-screen menu for choosing a picture source over an activity and turns the choice
 * into a camera or gallery request. showPopup builds the popup once and wires its three buttons to
 * onClick, which dismisses the popup and then calls takePicture or openAlbum. Both launchers first
 * record the type string on the BaseActivity, and takePicture also stores the target file there.
 * This lets the activity match the later result to what was asked: the camera result comes back
 * under request code 102 and the gallery result under 103.
 */
package com.lz.quwan.view.camarapop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lz.quwan.R;
import com.lz.quwan.activity.BaseActivity;
import com.lz.quwan.utils.app.ApkFile;

import java.io.File;

public class CamaraPop implements View.OnClickListener {
    private Button btn_camara;
    private Button btn_photo;
    private Button btn_cancel;
    private PopupWindow popWindow;
    private BaseActivity mActivity;
    /**
     * Handed to the activity before each launch so the returned picture can be tied to the
     * caller's purpose.
     */
    private String mStringType;

    public CamaraPop(BaseActivity activity, String stringType) {
        this.mActivity = activity;
        mStringType = stringType;

    }

    public void showPopup(View v) {
        try {
            LayoutInflater inflater = (LayoutInflater) v.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.activity_dialog_change_icon, null);
            // The buttons and window are created only on the first call, so later calls reuse the
            // same window and its first layout.
            if (popWindow == null) {
                btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
                btn_camara = (Button) layout.findViewById(R.id.btn_camara);
                btn_photo = (Button) layout.findViewById(R.id.btn_photo);
                popWindow = new PopupWindow(
                        layout, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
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
            // Any touch that reaches the root view dismisses the popup, and returning false lets
            // the event continue.
            layout.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (popWindow != null) popWindow.dismiss();
                    return false;
                }
            });
            // Returning true consumes touches inside this inner area, so they never reach the root
            // listener above and the menu stays open.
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
        // Each branch dismisses first, so the popup is gone before another activity takes the
        // screen.
        switch (v.getId()) {
            case R.id.btn_camara:
                popWindow.dismiss();
                takePicture();
                break;

            case R.id.btn_cancel:
                popWindow.dismiss();
                break;
            case R.id.btn_photo:
                popWindow.dismiss();
                openAlbum();
                break;
        }
    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        // 调用相册选择图片
        try {
            // Recorded before launching so the activity knows which type the picked image under
            // request code 103 belongs to.
            mActivity.setStringPicType(mStringType);
            Intent takePictureFromAlbumIntent = new Intent(Intent.ACTION_PICK);
            takePictureFromAlbumIntent.setType("image/*");
            mActivity.startActivityForResult(takePictureFromAlbumIntent, 103);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void takePicture() {

        // Without camera permission this only asks for it under request code 101 and returns, and
        // the camera opens on a later call once permission is granted.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 101);

        } else {
            //调用照相机拍照
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File outDir = Environment.getExternalStorageDirectory();
                // The name is the current time in milliseconds, for example 1234567890123.jpg,
                // placed in the external storage root.
                File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
                // Stored on the activity so it can read the photo that the camera app writes to
                // this path.
                mActivity.setOutFile(outFile);
                mActivity.setStringPicType(mStringType);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(
                            mActivity,
                            ApkFile.getProviderAuthor(mActivity),
                            outFile);
                } else {
                    uri = Uri.fromFile(outFile);
                }
                intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        uri);
                mActivity.startActivityForResult(intent, 102);

            } else {
                // When no external storage is mounted, this only logs and launches nothing.
                Log.e("error reason:", "请确认已经插入SD卡");
            }

        }

    }
}
