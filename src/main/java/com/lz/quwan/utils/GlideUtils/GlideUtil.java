/*
 * Wraps Glide loading into ImageViews, with an optional success callback, placeholders, and three
 * transformations: rounded corners, circle crop and box blur. Each shaped load applies CenterCrop
 * first and then its own transformation. Each transformation's getId includes its parameters, so
 * Glide caches results for different radii or sampling separately.
 */
package com.lz.quwan.utils.GlideUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Glide加载图片
 */
public class GlideUtil {

    public static void loadBitmap(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载图片，加载成功后回调
     */
    public static void loadBitmap(Context context, ImageView imageView, String url, final IOnLoadSuccess iOnLoadSuccess) {
        Glide.with(context).load(url).into(new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                // Calling super first puts the image in the view before the callback runs.
                super.onResourceReady(resource, animation);
                if (iOnLoadSuccess != null) {
                    iOnLoadSuccess.onsuccess(resource, animation);
                }
            }
        });
    }

    /**
     * 圆角图片
     *
     * @param radius 圆角px
     * @param size   图片宽高px
     */
    public static void loadRoundBitmap(Context context, ImageView imageView, String url, int radius, int size) {
        // override fixes the decoded size at size × size, so CenterCrop yields a square before the
        // corners are rounded.
        Glide.with(context).load(url).override(size, size)
                .transform(new CenterCrop(context), new RoundTransform(context, radius))
                .into(imageView);
    }

    public static void loadRoundBitmap(Context context, ImageView imageView, String url, int radius, int size, int placeholder) {
        // The same resource shows while loading and on failure.
        Glide.with(context).load(url).override(size, size).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(context), new RoundTransform(context, radius))
                .into(imageView);
    }

    /**
     * 圆形图片
     */
    public static void loadCircleBitmap(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new CircleTransform(context))
                .into(imageView);
    }

    public static void loadCircleBitmap(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(context), new CircleTransform(context))
                .into(imageView);
    }

    /**
     * 高斯模糊图片
     *
     * @param radius   模糊半径
     * @param sampling 先缩小的倍数
     */
    public static void loadBitmapBlur(Context context, ImageView imageView, String url, int radius, int sampling) {
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new BlurTransform(context, radius, sampling))
                .into(imageView);
    }

    public interface IOnLoadSuccess {
        void onsuccess(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation);
    }

    private static class RoundTransform extends BitmapTransformation {

        private float mRadius;

        RoundTransform(Context context, int radius) {
            super(context);
            mRadius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Draws the whole source through a clamped shader into a rounded rectangle; the
            // corners outside it stay transparent in the ARGB result.
            Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), mRadius, mRadius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The radius is in the id so images rounded with different radii are cached apart.
            return "GlideUtil.RoundTransform" + mRadius;
        }
    }

    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Takes the centered square; e.g. 300×200 gives size 200 with offsets x 50 and y 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = size / 2f;
            // A circle of radius size/2 centered in the square; the corners stay transparent.
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "GlideUtil.CircleTransform";
        }
    }

    private static class BlurTransform extends BitmapTransformation {

        private int mRadius;
        private int mSampling;

        BlurTransform(Context context, int radius, int sampling) {
            super(context);
            mRadius = radius;
            mSampling = sampling;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Downscaling first makes the blur cheaper and wider in effect; e.g. 400×300 with
            // sampling 4 blurs a 100×75 bitmap, and that small bitmap is what gets returned.
            int width = Math.max(1, toTransform.getWidth() / mSampling);
            int height = Math.max(1, toTransform.getHeight() / mSampling);
            Bitmap bitmap = Bitmap.createScaledBitmap(toTransform, width, height, true)
                    .copy(Bitmap.Config.ARGB_8888, true);
            int[] pixels = new int[width * height];
            int[] temp = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            //三次均值模糊近似高斯模糊
            for (int i = 0; i < 3; i++) {
                // Each call blurs rows and writes the result transposed, so the second call, with
                // width and height swapped, blurs the original columns and transposes back; after
                // each pair, pixels is row-major width × height again.
                boxBlur(pixels, temp, width, height, mRadius);
                boxBlur(temp, pixels, height, width, mRadius);
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }

        /**
         * 按行模糊，结果转置写入out
         */
        private static void boxBlur(int[] in, int[] out, int width, int height, int radius) {
            // Keeps a running per-channel sum over a window of 2·radius+1 pixels, with indices
            // clamped so edge pixels repeat; e.g. radius 1 on the row [0, 30, 60] primes the
            // window as 0, 0, 30, so the first output is 30 / 3 = 10.
            int div = radius * 2 + 1;
            for (int y = 0; y < height; y++) {
                int row = y * width;
                int a = 0, r = 0, g = 0, b = 0;
                for (int i = -radius; i <= radius; i++) {
                    int c = in[row + Math.min(Math.max(i, 0), width - 1)];
                    // The unsigned shift keeps alpha in 0–255.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                for (int x = 0; x < width; x++) {
                    // Written at x * height + y, the transposed position; integer division
                    // truncates each channel average.
                    out[x * height + y] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                    // Slides the window one step: adds the pixel entering at x + radius + 1 and
                    // drops the one leaving at x − radius, both clamped to the row.
                    int cIn = in[row + Math.min(x + radius + 1, width - 1)];
                    int cOut = in[row + Math.max(x - radius, 0)];
                    a += (cIn >>> 24) - (cOut >>> 24);
                    r += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                    g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                    b += (cIn & 0xff) - (cOut & 0xff);
                }
            }
        }

        @Override
        public String getId() {
            return "GlideUtil.BlurTransform" + mRadius + "_" + mSampling;
        }
    }
}
