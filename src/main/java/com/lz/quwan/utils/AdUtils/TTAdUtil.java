/*
 * Wraps the TTAdSdk ad SDK behind one shared instance. It configures and starts the SDK, then
 * loads and shows a splash ad, a reward video ad, two full-screen video ads and a native express
 * ad, and turns SDK callbacks into IonShowTTAdStatus callbacks keyed by the ad code id. Each video
 * load is guarded by its own boolean flag on the singleton, so a second request of the same kind
 * is dropped while one is in flight. Each video load also has a DogUtil watchdog whose timeout
 * reports onAdError, and every watched load callback first checks that watchdog so a late result
 * adds no second outcome. For the splash and video ads, clicks are counted while the ad is up and
 * reported once, just before close.
 */
package com.lz.quwan.utils.AdUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.LittleGameUtils.GameUpLoadUtil;
import com.lz.quwan.utils.app.DogUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ToastUtils;

import java.util.List;

/**
 * Reached only through getInstance, so the loading flags and mCPAd are shared by every caller in
 * the process.
 */
public class TTAdUtil {

    /**
     * Duration handed to the watchdog of each video-ad load (10 * 1000 = 10000); the splash
     * watchdog uses its own 3000 instead.
     */
    private static final int mIntTimeout = 10 * 1000;
    /**
     * True while a showJlAd load is in flight. It is cleared on timeout, on error, on load and on
     * cache. While it is true, any further showJlAd call returns at once with no callback to its
     * listener.
     */
    private boolean mBooleanIsLoadinJLAD;
    /**
     * Same in-flight guard as above, for showCPAd.
     */
    private boolean mBooleanIsLoadingCpAd;
    /**
     * Same in-flight guard as above, for showQpAd.
     */
    private boolean mBooleanIsLoadinQpAd;

    /**
     * Holds the ad from showCPAd's load callback until the show posted to the UI thread reads it.
     * It is cleared again when that ad closes.
     */
    private TTFullScreenVideoAd mCPAd;
    private static TTAdUtil instance;

    /**
     * Creates the instance lazily on the first call; later calls return that same object.
     */
    public static TTAdUtil getInstance() {
        if (instance == null) {
            instance = new TTAdUtil();
        }
        return instance;
    }

    private TTAdUtil() {
    }

    /**
     * historyActiveFlag only selects which of two configurations is passed to TTAdSdk.init. Every
     * load method below obtains its manager from TTAdSdk.getAdManager() after this setup.
     */
    public void init(Context context, boolean historyActiveFlag) {
        // The two builders are identical except for directDownloadNetworkType. The true branch
        // calls it with no arguments; the false branch calls it with 4, 5, 3.
        TTAdSdk.init(context, historyActiveFlag ?
                new TTAdConfig.Builder()
                        .appId("YOUR_APP_ID")
                        .useTextureView(true)
                        .appName("熊猫趣玩")
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .directDownloadNetworkType()
                        .supportMultiProcess(true)
                        .customController(new TTCustomController() {
                            // Both configurations report false here, so the SDK is told it may not
                            // use the Android ID.
                            @Override
                            public boolean isCanUseAndroidId() {
                                return false;
                            }
                        })
                        .build() :
                new TTAdConfig.Builder()
                        .appId("YOUR_APP_ID")
                        .useTextureView(true)
                        .appName("熊猫趣玩")
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .directDownloadNetworkType(4, 5, 3)
                        .supportMultiProcess(true)
                        .customController(new TTCustomController() {
                            @Override
                            public boolean isCanUseAndroidId() {
                                return false;
                            }
                        })
                        .build());
        // start is called right after init. Both of its callbacks are empty, so a failed start is
        // not reported to any caller.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    /**
     * Loads a splash ad for code id provider and shows it inside viewGroup. The outcome reaches
     * ionShowTTAdStatus as either one onAdError, or onAdShow followed later by optional onAdClick
     * and then onAdClose.
     */
    public void loadSplashAd(final Context context, final ViewGroup viewGroup, String provider, final IonShowTTAdStatus ionShowTTAdStatus) {
        // A null context or container, or an empty code id, fails fast with onAdError(provider),
        // and nothing is requested.
        if (context == null || viewGroup == null || TextUtils.isEmpty(provider)) {
            if (ionShowTTAdStatus != null) {
                ionShowTTAdStatus.onAdError(provider);
            }
            return;
        }
        final TTAdNative ad = TTAdSdk.getAdManager().createAdNative(context);
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(provider)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        final String codeid = provider;
        // Watchdog with 3000, separate from the 2000 passed as the last argument of loadSplashAd.
        // When it fires, the caller receives onAdError. Each load callback then checks it first,
        // so a result arriving afterwards is dropped.
        final DogUtil dgtDogUtil = new DogUtil(3000, new DogUtil.IOnTimeout() {
            @Override
            public void onTimeOut() {
                if (ionShowTTAdStatus != null) {
                    ionShowTTAdStatus.onAdError(codeid);
                }
            }
        });
        // onSplashLoadSuccess is empty; the ad is attached only once onSplashRenderSuccess
        // delivers a rendered view.
        ad.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ttSplashAd) {
                // The watchdog already fired and the caller already has onAdError, so returning
                // here keeps a late render from also showing the ad.
                if (dgtDogUtil.checkTimeout()) {
                    return;
                }
                dgtDogUtil.cancelDog();
                if (ttSplashAd == null) {
                    if (ionShowTTAdStatus != null) {
                        ionShowTTAdStatus.onAdError(codeid);
                    }
                    return;
                }
                View view = ttSplashAd.getSplashView();
                if (view == null) {
                    if (ionShowTTAdStatus != null) {
                        ionShowTTAdStatus.onAdError(codeid);
                    }
                    return;
                }
                // Clears the container first, so it holds only the splash view.
                viewGroup.removeAllViews();
                viewGroup.addView(view);
                ttSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    // Counts clicks for this one splash; the total is reported only once, when the
                    // splash closes.
                    private int clickTimes = 0;
                    // Makes close handling run once. A repeated onSplashAdClose from the SDK
                    // reports nothing and leaves the container alone.
                    private boolean adClosed = false;

                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        if (ionShowTTAdStatus != null) {
                            ionShowTTAdStatus.onAdShow(codeid);
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        clickTimes++;
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // Example: two clicks and then a close give onAdClick(codeid, 2), then
                        // onAdClose(codeid), then an emptied container. A second close call does
                        // nothing.
                        if (ionShowTTAdStatus != null && !adClosed) {
                            if (clickTimes > 0) {
                                ionShowTTAdStatus.onAdClick(codeid, clickTimes);
                            }
                            ionShowTTAdStatus.onAdClose(codeid);
                            if (viewGroup != null) {
                                viewGroup.removeAllViews();
                            }
                        }
                        adClosed = true;
                    }
                });
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ttSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                if (dgtDogUtil.checkTimeout()) {
                    return;
                }
                dgtDogUtil.cancelDog();
                if (ionShowTTAdStatus != null) {
                    ionShowTTAdStatus.onAdError(codeid);
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                if (dgtDogUtil.checkTimeout()) {
                    return;
                }
                dgtDogUtil.cancelDog();
                if (ionShowTTAdStatus != null) {
                    ionShowTTAdStatus.onAdError(codeid);
                }
            }
        }, 2000);
    }

    /**
     * Loads a reward video for codeid and shows it in activity once it loads. allDogUtil is an
     * optional watchdog owned by the caller; when it is present, a load result is reported only if
     * it has not fired, and it is cancelled otherwise.
     */
    public void showJlAd(final Activity activity, final String codeid, int AdOrientation, final IonShowTTAdStatus ionShowTTAdStatus, final DogUtil allDogUtil) {
        // A null activity, an empty codeid or a negative orientation fails fast with onAdError and
        // leaves the loading flag untouched.
        if (activity == null || TextUtils.isEmpty(codeid) || AdOrientation < 0) {
            if (ionShowTTAdStatus != null) {
                ionShowTTAdStatus.onAdError(codeid);
            }
            return;
        }
        if (mBooleanIsLoadinJLAD) {
            return;
        }
        mBooleanIsLoadinJLAD = true;
        // Local watchdog over the load. Its timeout clears the flag and reports onAdError; the
        // load callbacks below check it before doing anything.
        DogUtil dgtDogUtil = new DogUtil(mIntTimeout, new DogUtil.IOnTimeout() {
            @Override
            public void onTimeOut() {
                mBooleanIsLoadinJLAD = false;
                if (ionShowTTAdStatus != null) {
                    ionShowTTAdStatus.onAdError(codeid);
                }
            }
        });
        // The stored user id goes into the slot through setUserID.
        SharedPreferencesUtil spu = SharedPreferencesUtil.getInstance(activity);
        String use_ID = spu.getUserid();
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        final TTAdNative mTTAdNative = ttAdManager.createAdNative(activity.getApplicationContext());
        // The screen width and height are passed through ScreenUtils.px2dp and used as the express
        // view size.
        int width = ScreenUtils.px2dp(activity, ScreenUtils.getScreenWidth(activity));
        int height = ScreenUtils.px2dp(activity, ScreenUtils.getScreenHeight(activity));
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeid) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(use_ID)//用户id
                .setExpressViewAcceptedSize(width, height)
                .setOrientation(AdOrientation) //期望视频的播放方向
                .build();
        //请求激励视频广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // 计时从发起请求开始，用于判断关闭时是否已播放足够时长
            private boolean hasStart;
            // Counts video bar clicks. It lives on the load listener, so each request starts again
            // at zero.
            private int clickltimes = 0;
            private long longTime = System.currentTimeMillis();

            @Override
            public void onError(int code, String message) {
                if (dgtDogUtil.checkTimeout()) {
                    return;
                }
                dgtDogUtil.cancelDog();
                if (allDogUtil != null) {
                    // If the caller's outer watchdog has already fired, the local one is marked
                    // timed out and nothing is reported. This keeps a late result from producing a
                    // second outcome. In this branch the loading flag is still cleared.
                    if (allDogUtil.checkTimeout()) {
                        dgtDogUtil.setTimeOutState();
                        mBooleanIsLoadinJLAD = false;
                        return;
                    }
                    allDogUtil.cancelDog();
                }
                if (ionShowTTAdStatus != null) {
                    ionShowTTAdStatus.onAdError(codeid);
                }
                mBooleanIsLoadinJLAD = false;
            }

            //激励视频广告加载完毕
            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                if (dgtDogUtil.checkTimeout()) {
                    return;
                }
                dgtDogUtil.cancelDog();
                if (allDogUtil != null) {
                    // Same outer-watchdog check as in onError. If the outer watchdog fired, the ad
                    // is not shown and only the flag is cleared.
                    if (allDogUtil.checkTimeout()) {
                        dgtDogUtil.setTimeOutState();
                        mBooleanIsLoadinJLAD = false;
                        return;
                    }
                    allDogUtil.cancelDog();
                }
                // The flag is cleared before the null check, so a null ad still frees the guard
                // for the next call.
                mBooleanIsLoadinJLAD = false;
                if (ad == null) {
                    if (ionShowTTAdStatus != null) {
                        ionShowTTAdStatus.onAdError(codeid);
                    }
                    return;
                }
                // The interaction listener is attached before the show is posted, so the first
                // onAdShow reaches it.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        if (ionShowTTAdStatus != null) {
                            ionShowTTAdStatus.onAdShow(codeid);
                        }
                        hasStart = true;
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        clickltimes++;
                    }

                    @Override
                    public void onAdClose() {
                        if (ionShowTTAdStatus != null) {
                            if (clickltimes > 0) {
                                ionShowTTAdStatus.onAdClick(codeid, clickltimes);
                            }
                            // The close is reported only if onAdShow or onVideoComplete ran and
                            // more than 5000 passed since the request. Example: a close 4000 after
                            // the request shows the failure toast, and the caller gets neither
                            // onAdClose nor onAdError.
                            if ((System.currentTimeMillis() - longTime) > 5 * 1000 && hasStart) {
                                ionShowTTAdStatus.onAdClose(codeid);
                            } else {
                                ToastUtils.showShortToast(activity, "广告加载失败");
                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        // Completion also marks the video as started, so a finished video passes
                        // the close check even without onAdShow.
                        hasStart = true;
                    }

                    // This can follow onAdShow, so a caller may see onAdShow and then onAdError
                    // for the same ad.
                    @Override
                    public void onVideoError() {
                        if (ionShowTTAdStatus != null) {
                            ionShowTTAdStatus.onAdError(codeid);
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                    }


                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                });

                // The show call is posted with runOnUiThread, so it runs on the activity's UI
                // thread whatever thread delivered the load callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ad.showRewardVideoAd(activity);
                    }
                });
            }

            // When caching is reported after onRewardVideoAdLoad, the watchdog is normally already
            // cancelled, so this only repeats the cancel and clears the flag again.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                if (dgtDogUtil.checkTimeout()) {
                    return;
                }
                dgtDogUtil.cancelDog();
                mBooleanIsLoadinJLAD = false;
            }

            @Override
            public void onRewardVideoCached() {

            }


        });
    }

    /**
     * Loads a full-screen video for codeid and shows it in activity. It follows the same flag,
     * dual-watchdog and reporting rules as showJlAd, with a 3000 close threshold and no user id in
     * the slot.
     */
    public void showQpAd(final Activity activity, final String codeid, int AdOrientation, final IonShowTTAdStatus ionShowTTAdStatus, final DogUtil allDogUtil) {
        if (activity == null || TextUtils.isEmpty(codeid) || AdOrientation < 0) {
            if (ionShowTTAdStatus != null) {
                ionShowTTAdStatus.onAdError(codeid);
            }
            return;
        }
        if (mBooleanIsLoadinQpAd) {
            return;
        }
        mBooleanIsLoadinQpAd = true;
        DogUtil dgtDogUtil = new DogUtil(mIntTimeout, new DogUtil.IOnTimeout() {
            @Override
            public void onTimeOut() {
                mBooleanIsLoadinQpAd = false;
                if (ionShowTTAdStatus != null) {
                    ionShowTTAdStatus.onAdError(codeid);
                }
            }
        });
        // Unlike showJlAd, the slot carries no user id.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = ttAdManager.createAdNative(activity.getApplicationContext());

        //创建广告请求参数AdSlot
        int width = ScreenUtils.px2dp(activity, ScreenUtils.getScreenWidth(activity));
        int height = ScreenUtils.px2dp(activity, ScreenUtils.getScreenHeight(activity));
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeid)
                .setOrientation(AdOrientation)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(1080, 1920)
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (dgtDogUtil.checkTimeout()) {
                    return;
                }
                dgtDogUtil.cancelDog();
                if (allDogUtil != null) {
                    if (allDogUtil.checkTimeout()) {
                        dgtDogUtil.setTimeOutState();
                        mBooleanIsLoadinQpAd = false;
                        return;
                    }
                    allDogUtil.cancelDog();
                }
                if (ionShowTTAdStatus != null) {
                    ionShowTTAdStatus.onAdError(codeid);
                }
                mBooleanIsLoadinQpAd = false;
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                if (dgtDogUtil.checkTimeout()) {
                    return;
                }
                dgtDogUtil.cancelDog();
                if (allDogUtil != null) {
                    if (allDogUtil.checkTimeout()) {
                        dgtDogUtil.setTimeOutState();
                        mBooleanIsLoadinQpAd = false;
                        return;
                    }
                    allDogUtil.cancelDog();
                }
                mBooleanIsLoadinQpAd = false;
                if (ad == null) {
                    if (ionShowTTAdStatus != null) {
                        ionShowTTAdStatus.onAdError(codeid);
                    }
                    return;
                }
                // The click count, start flag and start time live on this interaction listener, so
                // timing begins when the ad has loaded, not when the request was made.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    private int clickTimes;
                    private boolean hasStart;
                    private long longTime = System.currentTimeMillis();

                    @Override
                    public void onAdShow() {
                        if (ionShowTTAdStatus != null) {
                            ionShowTTAdStatus.onAdShow(codeid);
                        }
                        hasStart = true;
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        clickTimes++;
                    }

                    @Override
                    public void onAdClose() {
                        if (ionShowTTAdStatus != null) {
                            if (clickTimes > 0) {
                                ionShowTTAdStatus.onAdClick(codeid, clickTimes);
                            }
                            // Example: a close 2500 after the load callback shows the toast
                            // instead of onAdClose, even if the video had started.
                            if ((System.currentTimeMillis() - longTime > 3 * 1000) && hasStart) {
                                ionShowTTAdStatus.onAdClose(codeid);
                            } else {
                                ToastUtils.showShortToast(activity, "广告加载失败");
                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        hasStart = true;
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ad.showFullScreenVideoAd(activity);
                    }
                });

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (dgtDogUtil.checkTimeout()) {
                    return;
                }
                dgtDogUtil.cancelDog();
                mBooleanIsLoadinQpAd = false;
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * Loads a full-screen video sized from the caller's width and height, keeps it in mCPAd, and
     * shows it. This path has no outer watchdog; only the local one and mBooleanIsLoadingCpAd
     * guard it.
     */
    public void showCPAd(final Activity activity, final String codeid, int width, int height, int orientation, final IonShowTTAdStatus ionShowTTAdStatus) {
        // width must be positive, but a height of 0 is accepted; only a negative height is
        // rejected.
        if (TextUtils.isEmpty(codeid) || activity == null || width <= 0 || height < 0 || orientation < 0) {
            if (ionShowTTAdStatus != null) {
                ionShowTTAdStatus.onAdError(codeid);
            }
            return;
        }
        if (mBooleanIsLoadingCpAd) {
            return;
        }
        mBooleanIsLoadingCpAd = true;
        DogUtil dgtDogUtil = new DogUtil(mIntTimeout, new DogUtil.IOnTimeout() {
            @Override
            public void onTimeOut() {
                mBooleanIsLoadingCpAd = false;
                if (ionShowTTAdStatus != null) {
                    ionShowTTAdStatus.onAdError(codeid);
                }
            }
        });

        TTAdManager ttAdManager = TTAdSdk.getAdManager();

        //创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);
        //创建用于请求广告的AdSlot
        width = ScreenUtils.px2dp(activity, width);
        // width, above, and height are both replaced by their ScreenUtils.px2dp results, and the
        // slot gets only the converted sizes. No image size is set here.
        height = ScreenUtils.px2dp(activity, height);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeid)
                .setOrientation(orientation)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .build();


        // Errors and timeouts report onAdError directly, since no outer watchdog has to be
        // consulted.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (dgtDogUtil.checkTimeout()) {
                    return;
                }
                dgtDogUtil.cancelDog();
                if (ionShowTTAdStatus != null) {
                    ionShowTTAdStatus.onAdError(codeid);
                }
                mBooleanIsLoadingCpAd = false;
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                if (dgtDogUtil.checkTimeout()) {
                    return;
                }
                dgtDogUtil.cancelDog();
                mBooleanIsLoadingCpAd = false;
                if (ad == null) {
                    if (ionShowTTAdStatus != null) {
                        ionShowTTAdStatus.onAdError(codeid);
                    }
                    return;
                }
                // The ad is stored in the shared field so the posted show below reads it there.
                mCPAd = ad;
                mCPAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd
                        .FullScreenVideoAdInteractionListener() {
                    private int clickTimes;
                    private boolean hasStart;
                    private long longTime = System.currentTimeMillis();

                    @Override
                    public void onAdShow() {
                        if (ionShowTTAdStatus != null) {
                            ionShowTTAdStatus.onAdShow(codeid);
                        }
                        hasStart = true;
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        clickTimes++;
                    }

                    @Override
                    public void onAdClose() {
                        if (ionShowTTAdStatus != null) {
                            if (clickTimes > 0) {
                                ionShowTTAdStatus.onAdClick(codeid, clickTimes);
                            }
                            // The ad is reported as closed only when it started and more than 3000
                            // passed since its listener was created; otherwise a toast is shown.
                            if ((System.currentTimeMillis() - longTime > 3 * 1000) && hasStart) {
                                ionShowTTAdStatus.onAdClose(codeid);
                            } else {
                                ToastUtils.showShortToast(activity, "广告加载失败");
                            }
                        }
                        // The field is cleared only if it still refers to this ad, so a later ad
                        // stored in it is kept.
                        if (mCPAd == ad) {
                            mCPAd = null;
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        hasStart = true;
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If mCPAd was cleared before this runnable ran, nothing is shown.
                        if (mCPAd != null) {

                            mCPAd.showFullScreenVideoAd(activity);
                        }
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (dgtDogUtil.checkTimeout()) {
                    return;
                }
                dgtDogUtil.cancelDog();
                mBooleanIsLoadingCpAd = false;
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * Loads one native express ad and hands the rendered view to ionNativeView. The caller must
     * place that view itself. There is no loading flag and no watchdog, so each call starts its
     * own independent request.
     */
    public void showXXLAd(final Activity context, String codeid, int width, int height, final IonShowTTAdStatus ionShowTTAdStatus, final IonNativeView ionNativeView) {
        // Only the code id, the activity and a positive width are checked; height is passed on
        // unchecked.
        if (TextUtils.isEmpty(codeid) || context == null
                || width <= 0) {
            if (ionShowTTAdStatus != null) {
                ionShowTTAdStatus.onAdError(codeid);
            }
            return;
        }
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
        // The express size is converted with ScreenUtils.px2dp, while the image size takes the raw
        // width and height.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeid)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ScreenUtils.px2dp(context, width), ScreenUtils.px2dp(context, height))
                .setImageAcceptedSize(width, height)
                .build();
        final String codeId = codeid;
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (ionShowTTAdStatus != null) {
                    ionShowTTAdStatus.onAdError(codeId);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    if (ionShowTTAdStatus != null) {
                        ionShowTTAdStatus.onAdError(codeId);
                    }
                    return;
                }
                // At most one ad is requested, so only the first list entry is used. An empty list
                // or a null entry reports onAdError.
                TTNativeExpressAd ad = ads.get(0);
                if (ad == null) {
                    if (ionShowTTAdStatus != null) {
                        ionShowTTAdStatus.onAdError(codeId);
                    }
                    return;
                }
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        if (ionShowTTAdStatus != null) {
                            ionShowTTAdStatus.onAdClose(codeId);
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (ionShowTTAdStatus != null) {
                            // A click is reported as one click immediately followed by onAdClose,
                            // so the caller treats the ad as finished once it is clicked.
                            ionShowTTAdStatus.onAdClick(codeId, 1);
                            ionShowTTAdStatus.onAdClose(codeId);
                        }
                        // Sends a click report through GameUpLoadUtil. The show report below
                        // differs only in the third argument and the last one.
                        GameUpLoadUtil.submitAdAction(context, "-1", "1", "0", codeId, "2", "4", 1);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (ionShowTTAdStatus != null) {
                            ionShowTTAdStatus.onAdShow(codeId);
                        }
                        GameUpLoadUtil.submitAdAction(context, "-1", "2", "0", codeId, "2", "4", 0);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (ionShowTTAdStatus != null) {
                            ionShowTTAdStatus.onAdError(codeId);
                        }
                    }

                    // The rendered view goes only to ionNativeView; if that is null, the view is
                    // never attached anywhere.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (ionNativeView != null)
                            ionNativeView.onNativeView(view);
                    }
                });
                // Choosing a dislike option does not remove anything here; it calls
                // onClickSelectAndRemoveAd, and the caller removes the ad.
                ad.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        if (ionNativeView != null) {
                            ionNativeView.onClickSelectAndRemoveAd();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // Rendering starts only after both listeners are attached, so onRenderSuccess and
                // onRenderFail reach them.
                ad.render();
            }
        });
    }

    public void releaseNativeExpressAd() {
    }

    /**
     * Outcome callbacks for every ad method above. Each receives the ad code id in provider, which
     * may be null or empty on the fail-fast paths.
     */
    public interface IonShowTTAdStatus {
        void onAdShow(String provider);

        /**
         * times is the number of clicks counted while the ad was up. The native express ad always
         * passes 1, once per click.
         */
        void onAdClick(String provider, int times);

        void onAdClose(String provider);

        void onAdError(String provider);
    }

    /**
     * Used only by showXXLAd: onNativeView receives the rendered express view, and
     * onClickSelectAndRemoveAd fires when a dislike option is chosen.
     */
    public interface IonNativeView {
        void onNativeView(View view);

        void onClickSelectAndRemoveAd();
    }

}
