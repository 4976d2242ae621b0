/*
 * Wraps an ad SDK behind one shared instance that loads and shows splash, rewarded-video,
 * full-screen and interstitial ads, and reports each outcome through IonShowGDTAdStatus. Each show
 * method checks its inputs, builds an SDK ad object with an anonymous listener, and starts
 * loading. Listener callbacks turn SDK events into onAdError, onAdShow, onAdClick and onAdClose.
 * Splash and rewarded loads are guarded by DogUtil watchdogs whose timeout also reports onAdError.
 * The rewarded flow shares a loading flag across calls, and the two interstitial-style ads keep
 * their last instance in fields so it can be released later.
 */
package com.lz.quwan.utils.AdUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.lz.quwan.utils.app.DogUtil;
import com.lz.quwan.utils.app.ToastUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GDTAdUtil {
    private static GDTAdUtil instance;
    /**
     * Watchdog timeout used by the rewarded-video load; the splash load uses its own value of
     * 3000.
     */
    private static final int mIntTimeout = 10000;
    /**
     * Interstitial and full-screen ads are held in separate fields, so releasing one leaves the
     * other untouched.
     */
    private UnifiedInterstitialAD mGdtChapingAd;
    private UnifiedInterstitialAD mGdtFullScreenAd;
    /**
     * Set on each showJlAd call and read back inside its listener to check hasShown() and
     * isValid() before showing.
     */
    private RewardVideoAD mGtdRewardVideoAD;
    /**
     * True while a rewarded-video load is in flight; showJlAd returns silently, with no callback,
     * while it is set. It is cleared by the timeout, by a load, cache or error callback, and also
     * when the caller's watchdog has already expired.
     */
    private boolean mBooleanIsLoadJLAd;

    /**
     * Creates the instance lazily on first call; every later call returns that same object, so ad
     * fields and the loading flag are shared by all callers.
     */
    public static GDTAdUtil getInstance(){
        if (instance == null){
            instance = new GDTAdUtil();
        }
        return instance;
    }


    private GDTAdUtil() {
    }

    /**
     * 优量汇初始化
     * @param context Context上下文
     */
    public void init(final Context context) {
        // The SDK is initialised first and started as a separate step; start failures are only
        // logged.
        GDTAdSdk.initWithoutStart(context, "YOUR_GDT_APP_ID");
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
            }

            @Override
            public void onStartFailed(Exception e) {
                Log.e("gdt onStartFailed:", e.toString());
            }
        });
    }

    /**
     * Every callback gets back the codeId the ad was requested with, so one listener can tell
     * several ad slots apart.
     */
    public interface IonShowGDTAdStatus {
        void onAdError(String codeId);

        void onAdShow(String codeId);

        void onAdClose(String codeId);

        /**
         * clickTimes is the number of clicks counted while the ad was on screen, sent once when it
         * closes and only if it is above zero.
         */
        void onAdClick(String codeId, int clickTimes);
    }

    /**
     * 开屏广告
     * @param mContext Activity对象
     * @param mContainer 广告展示的ViewGroup对象
     * @param codeId 广告id
     * @param ionShowGDTAdStatus 广告状态回调
     */
    public void loadSplashAd(final Activity mContext, final ViewGroup mContainer, final String
            codeId, final IonShowGDTAdStatus ionShowGDTAdStatus) {
        // Missing inputs are reported at once through onAdError, without creating any SDK object.
        if (mContext == null || mContainer == null || TextUtils.isEmpty(codeId)) {
            if (ionShowGDTAdStatus != null) {
                ionShowGDTAdStatus.onAdError(codeId);
            }
            return;
        }
        // If no load result arrives before the 3000 timeout, the watchdog reports onAdError. The
        // SDK callbacks below check it first, so an error reported by the timeout is not reported
        // again.
        DogUtil dogUtil = new DogUtil(3000, new DogUtil.IOnTimeout() {
            @Override
            public void onTimeOut() {
                if (ionShowGDTAdStatus != null) {
                    ionShowGDTAdStatus.onAdError(codeId);
                }
            }
        });
        // The 2000 passed at the end of this constructor is handed to the SDK unchanged.
        final SplashAD[] splashAD = {new SplashAD(mContext, codeId, new SplashADListener() {

            // Counts clicks for this one splash ad; it starts at zero because each call builds a
            // fresh listener.
            private int clickTimes = 0;

            // Clicks are reported before close, then the container is emptied. Both steps sit
            // inside the listener null check.
            @Override
            public void onADDismissed() {
                if (null != ionShowGDTAdStatus) {
                    if (clickTimes > 0) {
                        ionShowGDTAdStatus.onAdClick(codeId, clickTimes);
                    }
                    ionShowGDTAdStatus.onAdClose(codeId);
                    if (mContainer != null) {
                        mContainer.removeAllViews();
                    }
                }
            }

            @Override
            public void onADExposure() {
                if (ionShowGDTAdStatus != null) {
                    ionShowGDTAdStatus.onAdShow(codeId);
                }
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {
                clickTimes++;
            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onNoAD(AdError adError) {
                // A true checkTimeout() means the timeout callback has already sent onAdError, so
                // returning here prevents a second error report.
                if (dogUtil.checkTimeout()) {
                    return;
                }
                dogUtil.cancelDog();
                if (null != ionShowGDTAdStatus) {
                    ionShowGDTAdStatus.onAdError(codeId);
                }
            }

            @Override
            public void onADLoaded(long l) {
                // A successful load only stops the watchdog; onAdShow comes later, from
                // onADExposure.
                if (dogUtil.checkTimeout()) {
                    return;
                }
                dogUtil.cancelDog();
            }
        }, 2000)};
        // Fetches the ad and places it into the given container in one call.
        splashAD[0].fetchAndShowIn(mContainer);
    }

    /**
     * 激励视频广告
     * @param context Context上下文
     * @param codeId 广告id
     * @param ionShowGDTAdStatus 广告状态回调
     * @param allDogUtil 总的超时处理
     */
    public void showJlAd(final Context context, final String codeId, final IonShowGDTAdStatus
            ionShowGDTAdStatus, final DogUtil allDogUtil) {
        if (TextUtils.isEmpty(codeId) ||  context == null) {
            if (ionShowGDTAdStatus != null) {
                ionShowGDTAdStatus.onAdError(codeId);
            }
            return;
        }
        // A second call during a load is dropped. For example, two quick taps give a single ad and
        // a single set of callbacks.
        if (mBooleanIsLoadJLAd) {
            return;
        }
        mBooleanIsLoadJLAd = true;
        // A per-load watchdog that runs next to the caller's optional allDogUtil; on timeout it
        // clears the loading flag so later calls can load again.
        DogUtil dgtDogUtil = new DogUtil(mIntTimeout, new DogUtil.IOnTimeout() {
            @Override
            public void onTimeOut() {
                mBooleanIsLoadJLAd = false;
                if (ionShowGDTAdStatus != null) {
                    ionShowGDTAdStatus.onAdError(codeId);
                }
            }
        });

        mGtdRewardVideoAD = new RewardVideoAD(context, codeId, new RewardVideoADListener() {
            private int clickTimes;
            // Captured when the listener is built, just before loadAD(), so the elapsed time
            // checked on close includes loading time.
            private long longTime = System.currentTimeMillis();
            private boolean hasStart;

            @Override
            public void onADLoad() {
                if (dgtDogUtil.checkTimeout()) {
                    return;
                }
                dgtDogUtil.cancelDog();
                // If the caller's overall watchdog already fired, this load is abandoned. The
                // local watchdog is marked as timed out so later callbacks from this load return
                // early.
                if (allDogUtil != null) {
                    if (allDogUtil.checkTimeout()) {
                        mBooleanIsLoadJLAd = false;
                        dgtDogUtil.setTimeOutState();
                        return;
                    }
                    allDogUtil.cancelDog();
                }
                mBooleanIsLoadJLAd = false;
                // The ad is shown from the load callback itself, but only once and only while the
                // SDK still reports it as valid.
                if (!mGtdRewardVideoAD.hasShown()  && mGtdRewardVideoAD.isValid()) {
                    mGtdRewardVideoAD.showAD();
                }
            }

            // Caching follows the same watchdog checks as onADLoad and clears the flag, but does
            // not show the ad.
            @Override
            public void onVideoCached() {
                if ( dgtDogUtil.checkTimeout()) {
                    return;
                }
                dgtDogUtil.cancelDog();
                if (allDogUtil != null) {
                    if (allDogUtil.checkTimeout()) {
                        mBooleanIsLoadJLAd = false;
                        dgtDogUtil.setTimeOutState();
                        return;
                    }
                    allDogUtil.cancelDog();
                }
                mBooleanIsLoadJLAd = false;
            }

            @Override
            public void onADShow() {
                if (ionShowGDTAdStatus != null) {
                    ionShowGDTAdStatus.onAdShow(codeId);
                }
                // Showing the ad also stops the caller's overall watchdog, in case no load
                // callback did so earlier.
                if (allDogUtil != null) {
                    if (allDogUtil.checkTimeout()) {
                        dgtDogUtil.setTimeOutState();
                        return;
                    }
                    allDogUtil.cancelDog();
                }
                hasStart = true;
            }

            // hasStart is set by show, exposure or completion; any one of them is enough for a
            // close to count as watched.
            @Override
            public void onADExpose() {
                hasStart = true;
            }

            @Override
            public void onReward(Map<String, Object> map) {

            }

            @Override
            public void onADClick() {
                clickTimes++;
            }

            @Override
            public void onVideoComplete() {
                hasStart = true;
            }

            // Clicks are reported first. onAdClose is sent only if more than 5000 passed since the
            // listener was created and playback started. For example, a close 4000 after the
            // request shows a toast instead of onAdClose.
            @Override
            public void onADClose() {
                if (ionShowGDTAdStatus != null) {
                    if (clickTimes > 0) {
                        ionShowGDTAdStatus.onAdClick(codeId, clickTimes);
                    }
                    if (System.currentTimeMillis() - longTime > 5000 && hasStart) {
                        ionShowGDTAdStatus.onAdClose(codeId);
                    } else {
                        ToastUtils.showShortToast(context, "广告加载失败");
                    }
                }
            }

            @Override
            public void onError(AdError adError) {
                // Load errors pass through the same two watchdog checks, so onAdError is sent at
                // most once per load.
                if ( dgtDogUtil.checkTimeout()) {
                    return;
                }
                dgtDogUtil.cancelDog();
                if (allDogUtil != null) {
                    if (allDogUtil.checkTimeout()) {
                        mBooleanIsLoadJLAd = false;
                        dgtDogUtil.setTimeOutState();
                        return;
                    }
                    allDogUtil.cancelDog();
                }
                mBooleanIsLoadJLAd = false;
                if (ionShowGDTAdStatus != null) {
                    ionShowGDTAdStatus.onAdError(codeId);
                }
            }
        });
        // Loading starts here; every result, including the show itself, is driven by the listener
        // above.
        mGtdRewardVideoAD.loadAD();
    }

    /**
     * 全屏广告
     * @param context Activity对象
     * @param codeId 广告id
     * @param ionShowGDTAdStatus 广告状态回调
     */
    public void showQpAd(final Activity context, final String codeId, final IonShowGDTAdStatus
            ionShowGDTAdStatus) {
        if (TextUtils.isEmpty(codeId) ||  context == null) {
            if (ionShowGDTAdStatus != null) {
                ionShowGDTAdStatus.onAdError(codeId);
            }
            return;
        }
        // Any exception thrown while building or loading the ad is printed, and no listener
        // callback is sent for it.
        try {
            // Any earlier full-screen ad is closed and destroyed before the field is reassigned,
            // so only one is held at a time.
            if (mGdtFullScreenAd != null) {
                mGdtFullScreenAd.close();
                mGdtFullScreenAd.destroy();
                mGdtFullScreenAd = null;
            }
            mGdtFullScreenAd = new UnifiedInterstitialAD(context, codeId, new UnifiedInterstitialADListener() {

                private int clickTimes;

                @Override
                public void onADReceive() {
                    // The ad is shown as soon as it is received, using the field that holds this
                    // same instance.
                    mGdtFullScreenAd.show();
                }

                @Override
                public void onNoAD(AdError adError) {
                    if (ionShowGDTAdStatus != null) {
                        ionShowGDTAdStatus.onAdError(codeId);
                    }
                }


                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {
                    if (ionShowGDTAdStatus != null) {
                        ionShowGDTAdStatus.onAdShow(codeId);
                    }
                }

                @Override
                public void onADClicked() {
                    clickTimes++;
                }

                @Override
                public void onADLeftApplication() {

                }

                // Clicks are reported before close, and only when at least one happened.
                @Override
                public void onADClosed() {

                    if (ionShowGDTAdStatus != null) {
                        if (clickTimes > 0) {
                            ionShowGDTAdStatus.onAdClick(codeId, clickTimes);

                        }
                        ionShowGDTAdStatus.onAdClose(codeId);
                    }
                }


                @Override
                public void onVideoCached() {


                }

                @Override
                public void onRenderSuccess() {


                }

                @Override
                public void onRenderFail() {


                }
            });
            // Video in the full-screen ad starts playing muted.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .build();
            mGdtFullScreenAd.setVideoOption(videoOption);
            // Limits the videos the ad may carry to durations from 0 to 60, set before loading so
            // they apply to this request.
            mGdtFullScreenAd.setMinVideoDuration(0);
            mGdtFullScreenAd.setMaxVideoDuration(60);
            mGdtFullScreenAd.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  释放全屏广告对象
     */
    public void releaseQpAd() {
        // Closes and destroys the held full-screen ad; calling it with no ad held does nothing.
        if (null != mGdtFullScreenAd) {
            mGdtFullScreenAd.close();
            mGdtFullScreenAd.destroy();
            mGdtFullScreenAd = null;
        }
    }


    /**
     * 插屏广告
     * @param context Activity上下文
     * @param codeId 广告id
     * @param ionShowGDTAdStatus 广告状态回调
     */
    public  void showCpAd(final Activity context, final String codeId, final IonShowGDTAdStatus ionShowGDTAdStatus) {
        // The input check sits inside the try here, unlike showQpAd, but missing inputs still
        // report onAdError and return.
        try {
            if (context == null || TextUtils.isEmpty(codeId)) {
                if (ionShowGDTAdStatus != null) {
                    ionShowGDTAdStatus.onAdError(codeId);
                }
                return;
            }
            // The previous interstitial is torn down before a new one is created, so a repeat call
            // replaces the pending ad.
            if (mGdtChapingAd != null) {
                mGdtChapingAd.close();
                mGdtChapingAd.destroy();
                mGdtChapingAd = null;
            }
            mGdtChapingAd = new UnifiedInterstitialAD(context, codeId, new UnifiedInterstitialADListener() {

                private int clickTimes;

                @Override
                public void onADReceive() {
                    // Like the full-screen ad, the interstitial is shown straight from the receive
                    // callback.
                    mGdtChapingAd.show();
                }

                @Override
                public void onNoAD(AdError adError) {
                    if (ionShowGDTAdStatus != null) {
                        ionShowGDTAdStatus.onAdError(codeId);
                    }
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {
                    if (ionShowGDTAdStatus != null) {
                        ionShowGDTAdStatus.onAdShow(codeId);
                    }
                }

                @Override
                public void onADClicked() {
                    clickTimes++;
                }

                @Override
                public void onADLeftApplication() {

                }

                // The close order is the same as in the other ads: the click count, if any, then
                // onAdClose.
                @Override
                public void onADClosed() {
                    if (ionShowGDTAdStatus != null) {
                        if (clickTimes > 0) {
                            ionShowGDTAdStatus.onAdClick(codeId, clickTimes);
                        }
                        ionShowGDTAdStatus.onAdClose(codeId);
                    }
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {

                }
            });
            // The listener drives everything from here; onNoAD sends onAdError if no ad is
            // returned.
            mGdtChapingAd.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     *  释放插屏广告对象
     */
    public  void releasrCPAd() {
        // Releases only the interstitial held in mGdtChapingAd; the full-screen ad is released by
        // releaseQpAd.
        if (null != mGdtChapingAd) {
            mGdtChapingAd.close();
            mGdtChapingAd.destroy();
            mGdtChapingAd = null;
        }
    }
}
