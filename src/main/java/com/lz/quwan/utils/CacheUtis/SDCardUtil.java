/*
 * Static helpers around external storage: a permission gate, a background download into the
 * ddz_share2wx folder, a share image built from a background plus a QR code and tip text, a
 * full-screen image pager, stream copying and recursive deletion. checkSdCardPermission and
 * screenShotWithQRcode test WRITE_EXTERNAL_STORAGE first. When it is missing, they request both
 * storage permissions with BaseActivity.REQUEST_SDCARD, so the activity's permission result is
 * where work resumes. Heavy work runs on ThreadPoolUtils. screenShotWithQRcode captures the screen
 * on the calling thread before handing off and posts its result back with runOnUiThread, while
 * getBitmapAndSave calls back on the worker thread.
 */
package com.lz.quwan.utils.CacheUtis;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lz.quwan.activity.BaseActivity;
import com.lz.quwan.bean.ShareQrcodeBean;
import com.lz.quwan.interfac.IOnScreenShot;
import com.lz.quwan.interfac.ISaveFileSuccess;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.app.ThreadPoolUtils;
import com.lz.quwan.utils.app.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 存储卡
 */
public class SDCardUtil {

    /**
     * Both permissions are requested together, but the checks below test only the write
     * permission.
     */
    private static final String[] PERMISSIONS_STORAGE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 存储卡根目录
     */
    public static String getSdCardPosition() {
        // Every path this class builds starts from this root.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 存储卡是否可用、是否有存储权限，没有权限就申请(BaseActivity.REQUEST_SDCARD)
     */
    public static boolean checkSdCardPermission(Activity activity) {
        // Checked before the permission, so an unmounted card shows a toast instead of a prompt; a
        // false return from either branch means the caller should not write yet.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastUtils.showShortToast(activity, "存储卡不可用");
            return false;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Returns false right after asking; the grant arrives later through the activity's
            // permission callback with REQUEST_SDCARD, so the caller must try again then.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, BaseActivity.REQUEST_SDCARD);
            return false;
        }
        return true;
    }

    /**
     * 下载图片保存到 存储卡/ddz_share2wx/文件名，结束后回调，保存失败时文件不存在
     */
    public static void getBitmapAndSave(final String url, final ISaveFileSuccess iSaveFileSuccess) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The name is everything after the last slash, query string included; a URL
                // without a slash gives lastIndexOf -1, so the whole URL becomes the name.
                File file = new File(getSdCardPosition() + "/ddz_share2wx/" + url.substring(url.lastIndexOf("/") + 1));
                try {
                    // The mkdirs result is ignored; if the folder cannot be made, the
                    // FileOutputStream inside writeToFile throws and the catch below handles it.
                    file.getParentFile().mkdirs();
                    writeToFile(new URL(url).openStream(), file);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Removes any partly written file, so a failed download leaves nothing behind.
                    file.delete();
                }
                // Fires on failure as well, on the worker thread, so a callback should check that
                // the file exists before using it.
                if (iSaveFileSuccess != null) {
                    iSaveFileSuccess.onSuccess();
                }
            }
        });
    }

    /**
     * 生成带二维码的分享图，保存后回调图片路径(失败时为"")
     *
     * @param config ShareQrcodeBean的json：base64背景图(没有就截当前屏幕)，ewm二维码链接，
     *               坐标、大小都是相对图片宽高的比例
     */
    public static void screenShotWithQRcode(final Activity activity, String config, final IOnScreenShot iOnScreenShot) {
        // A null activity or empty config returns without ever calling back.
        if (activity == null || TextUtils.isEmpty(config)) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //授权后BaseActivity再截图
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).setmStringscreenShotConfig(config, iOnScreenShot);
            }
            // Only a BaseActivity keeps the config for a later retry; for any other activity this
            // call stores nothing.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, BaseActivity.REQUEST_SDCARD);
            return;
        }
        final ShareQrcodeBean bean;
        try {
            // Malformed JSON is logged and dropped, and like a null bean below, no callback fires.
            bean = new Gson().fromJson(config, ShareQrcodeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (bean == null) {
            return;
        }
        // Captured here on the calling thread, because views must be drawn on the UI thread, and
        // only when no base64 background is given; a view not laid out yet gives null and so an
        // empty path later.
        final Bitmap screen = TextUtils.isEmpty(bean.getBase64()) ? getScreenBitmap(activity) : null;
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Stays empty when there is no background or any step throws, and the callback
                // then receives the empty string.
                String path = "";
                try {
                    Bitmap background = screen != null ? screen : decodeBase64(bean.getBase64());
                    if (background != null) {
                        Bitmap bitmap = drawQrcodeImage(background, bean);
                        // Timestamped names keep successive shares from overwriting each other;
                        // JPEG has no alpha, which is why drawQrcodeImage paints white first.
                        File file = new File(getSdCardPosition() + "/ddz_share2wx/share_" + System.currentTimeMillis() + ".jpg");
                        file.getParentFile().mkdirs();
                        OutputStream out = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.close();
                        path = file.getAbsolutePath();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String finalPath = path;
                // Posts the result back to the UI thread, so the callback can touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (iOnScreenShot != null) {
                            iOnScreenShot.onScreenShot(finalPath);
                        }
                    }
                });
            }
        });
    }

    /**
     * Renders the window's decor view into a new ARGB bitmap of its current size; zero width or
     * height means it has not been measured yet and gives null.
     */
    private static Bitmap getScreenBitmap(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        if (decorView.getWidth() <= 0 || decorView.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Accepts raw base64 or a data URI; returns null when the bytes are not a decodable image, and
     * invalid base64 makes Base64.decode throw IllegalArgumentException, which the caller's catch
     * absorbs.
     */
    private static Bitmap decodeBase64(String base64) {
        //去掉 data:image/png;base64, 前缀
        if (base64.startsWith("data:")) {
            base64 = base64.substring(base64.indexOf(",") + 1);
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Paints white, stretches the background to the output size, then places the QR code and tip
     * text; bean positions and sizes are fractions of output width or height, e.g. width 1080,
     * height 1920, ewmsize 0.3, ewmx 0.35, ewmy 0.7 gives a 324-pixel code at (378, 1344).
     */
    private static Bitmap drawQrcodeImage(Bitmap background, ShareQrcodeBean bean) throws Exception {
        int width = background.getWidth();
        // imgHWRate sets height as a multiple of width, e.g. 1080 × 1.5 = 1620; zero or negative
        // keeps the background's own height.
        int height = bean.getImgHWRate() > 0 ? (int) (width * bean.getImgHWRate()) : background.getHeight();
        int color = Color.BLACK;
        if (!TextUtils.isEmpty(bean.getMarkcolor())) {
            // Uri.decode lets the color arrive URL-encoded, such as %23FF0000; Color.parseColor
            // throws on an unknown color, which aborts the whole image.
            color = Color.parseColor(Uri.decode(bean.getMarkcolor()));
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // A null source rect draws the whole background scaled into the target rect, with bitmap
        // filtering for smoother scaling.
        canvas.drawBitmap(background, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        //二维码
        int qrSize = (int) (width * bean.getEwmsize());
        if (!TextUtils.isEmpty(bean.getEwm()) && qrSize > 0) {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // MARGIN 1 keeps a one-module quiet zone instead of the wider default border.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(Uri.decode(bean.getEwm()), BarcodeFormat.QR_CODE, qrSize, qrSize, hints);
            // QRCodeWriter can return a matrix larger than qrSize when the code needs more modules
            // than pixels, so the real side is read back here.
            int size = matrix.getWidth();
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Dark modules take the mark color and light ones white, stored row-major at y
                    // * size + x.
                    pixels[y * size + x] = matrix.get(x, y) ? color : Color.WHITE;
                }
            }
            Bitmap qrBitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
            canvas.drawBitmap(qrBitmap, width * bean.getEwmx(), height * bean.getEwmy(), null);
        }
        //提示文字，宽度按比例缩放字号
        if (!TextUtils.isEmpty(bean.getTipsImg())) {
            String tips = Uri.decode(bean.getTipsImg());
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            // Measures at a reference size of 40 so the size can be scaled linearly to the wanted
            // width.
            paint.setTextSize(40);
            float textWidth = paint.measureText(tips);
            if (textWidth > 0 && bean.getTipsImgW() > 0) {
                // Text width grows in proportion to text size, so 40 × target / measured hits the
                // target; e.g. width 1000, tipsImgW 0.5, measured 250 gives 40 × 500 / 250 = 80.
                paint.setTextSize(40 * width * bean.getTipsImgW() / textWidth);
            }
            // ascent is negative, so subtracting it moves the baseline down and makes tipsImgY the
            // top of the text instead of its baseline.
            canvas.drawText(tips, width * bean.getTipsImgX(), height * bean.getTipsImgY() - paint.ascent(), paint);
        }
        return bitmap;
    }

    /**
     * 查看大图
     *
     * @param imgurl 图片地址，多张用;隔开
     * @param index  先显示第几张
     */
    public static void showBigPic(final Activity activity, String imgurl, int index) {
        if (activity == null || TextUtils.isEmpty(imgurl)) {
            return;
        }
        // String.split drops trailing empty pieces, so a trailing semicolon adds no blank page.
        final String[] urls = imgurl.split(";");
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager viewPager = new ViewPager(activity);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page builds a fresh image view, and tapping any page closes the dialog.
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                GlideUtil.loadBitmap(activity, imageView, Uri.decode(urls[position]));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are removed when the pager releases them, so only pages near the current
                // one stay attached.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index takes effect; ViewPager clamps an index past the last
        // page.
        viewPager.setCurrentItem(index);
        dialog.setContentView(viewPager);
        dialog.show();
    }

    /**
     * 把输入流写入文件
     */
    public static void writeToFile(InputStream in, File file) throws IOException {
        // try-with-resources closes both streams, including the caller's input, even when a read
        // or write throws.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * 删除文件夹里的文件
     *
     * @param deleteThisPath 是否连这个文件夹一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // Walks depth first: children and their folders are always removed, while deleteThisPath
        // governs only the top path; an unlistable folder gives a null array and its contents are
        // skipped.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFolderFile(f.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
