package com.lz.quwan.utils.svga;

import android.content.Context;

import com.lz.quwan.interfac.IOnLoadSvgaSuccess;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * svga动画：把动画文件交给SVGAImageView。
 * 这里的SVGAImageView不解析也不播放svga，没有加载成功这一步，所以不回调IOnLoadSvgaSuccess。
 */
public class SvgaUtil {

    /**
     * assets里的svga
     */
    public static void loadLocalSvga(Context context, String assetName, SVGAImageView imageView) {
        // Delegates with loops = 0, which the overload documents as infinite looping.
        loadLocalSvga(context, assetName, imageView, 0);
    }

    /**
     * @param loops 循环次数，0为无限循环
     */
    public static void loadLocalSvga(Context context, String assetName, SVGAImageView imageView, int loops) {
        // A null view returns without doing anything, in both the asset and the network overloads.
        if (imageView == null) {
            return;
        }
        imageView.setTag("file:///android_asset/" + assetName);
    }

    /**
     * 网络svga
     */
    public static void loadSvga(Context context, String url, SVGAImageView imageView) {
        loadSvga(context, url, imageView, null);
    }

    public static void loadSvga(Context context, String url, SVGAImageView imageView, IOnLoadSvgaSuccess iOnLoadSvgaSuccess) {
        if (imageView == null) {
            return;
        }
        // setTag replaces any tag the view already had, so the last call wins.
        imageView.setTag(url);
    }
}
