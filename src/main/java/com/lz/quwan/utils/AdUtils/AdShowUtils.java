/*
 * Shows a reward, full-screen or interstitial ad by walking an ordered list of network types. It
 * tries TTAdUtil or GDTAdUtil for the entry at index, and when that network reports an error it
 * calls itself again with index + 1. The three show methods share one shape: an optional DogUtil
 * timeout check, guards for a null activity and empty IDs, the dispatch, and a final onAdError
 * once the list is used up. Show, close and click events are forwarded to the caller's
 * IonShowAdStatus, and close and click are also reported through GameUpLoadUtil.submitAdAction.
 */
package com.lz.quwan.utils.AdUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.lz.quwan.utils.LittleGameUtils.GameUpLoadUtil;
import com.lz.quwan.utils.app.DogUtil;

public class AdShowUtils {
    /**
     * These values go in adTypeArr. Each show method only acts on its own pair, so an entry of
     * another kind matches neither branch and ends that call without any callback.
     */
    public static final int TYPE_AD_CSJ_JL = 0;//穿山甲激励视频广告
    public static final int TYPE_AD_GDT_JL = 1;//广点通激励视频广告
    public static final int TYPE_AD_CSJ_QP = 2;//穿山甲全屏视频广告
    public static final int TYPE_AD_GDT_QP = 3;//广点通全屏视频广告
    public static final int TYPE_AD_CSJ_CP = 4;//穿山甲插屏广告
    public static final int TYPE_AD_GDT_CP = 5;//广点通插屏广告

    /**
     * Reward-ad entry point; callers pass the order to try in adTypeArr and normally start with
     * index 0, so {TYPE_AD_CSJ_JL, TYPE_AD_GDT_JL} tries TTAdUtil first and falls back to
     * GDTAdUtil. Only the upper bound of index is checked, so it must not be negative.
     */
    public static void showJlAd(final Activity activity, final String ttRewardid, final String gdtRewardid, final int direction, final int index, final int[] adTypeArr, final String orginType, final String gameid, final IonShowAdStatus ionShowAdStatus, DogUtil dogUtil) {
        // Once the watchdog has timed out the method returns without calling any IonShowAdStatus
        // method, so the caller hears nothing more from this chain.
        if (null != dogUtil) {
            if (dogUtil.checkTimeout()) {
                return;
            }
        }
        // Without an activity nothing can be shown. The error reports the ID of the first network
        // in the list, falling back to ttRewardid when the list is null, empty or starts with
        // another type.
        if (activity == null) {
            if (ionShowAdStatus != null) {
                String adId = ttRewardid;
                if (adTypeArr != null && adTypeArr.length > 0) {
                    if (adTypeArr[0] == AdShowUtils.TYPE_AD_CSJ_JL) {
                        adId = ttRewardid;
                    } else if (adTypeArr[0] == AdShowUtils.TYPE_AD_GDT_JL) {
                        adId = gdtRewardid;
                    }
                }
                ionShowAdStatus.onAdError(adId);
            }
            return;
        }
        // TextUtils.isEmpty counts null as empty, so two null IDs also end here, with an
        // empty-string error ID.
        if (TextUtils.isEmpty(ttRewardid) && TextUtils.isEmpty(gdtRewardid)) {
            if (ionShowAdStatus != null) {
                ionShowAdStatus.onAdError("");
            }
            return;
        }
        // index reaching adTypeArr.length means every network in the list has been tried, which
        // sends control to the else branch at the end.
        if (adTypeArr != null && index < adTypeArr.length) {
            int i = adTypeArr[index];
            if (i == TYPE_AD_CSJ_JL) {
                // The same dogUtil instance is handed to TTAdUtil and to every fallback call, so
                // one timeout covers the whole chain.
                TTAdUtil.getInstance().showJlAd(activity, ttRewardid, direction, new TTAdUtil.IonShowTTAdStatus() {
                    @Override
                    public void onAdError(String adId) {
                        // On failure the whole method runs again with the next list entry and
                        // every other argument unchanged, so the timeout and guard checks repeat
                        // before the next network is tried.
                        showJlAd(activity, ttRewardid, gdtRewardid, direction, index + 1, adTypeArr, orginType, gameid, ionShowAdStatus, dogUtil);
                    }

                    @Override
                    public void onAdShow(String adId) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdShow(adId);
                        }
                    }

                    @Override
                    public void onAdClose(String adId) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdClose(adId);
                        }
                        // Close reports pass "2" as the third argument and an ecpm of 0, while
                        // click reports pass "1" and the ecpm received. The sixth argument is "2"
                        // in the TTAdUtil branches and "1" in the GDTAdUtil ones, and the seventh
                        // is "0" throughout this method.
                        GameUpLoadUtil.submitAdAction(activity, orginType, "2", gameid, adId, "2", "0", 0);
                    }

                    @Override
                    public void onAdClick(String adId, int ecpm) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdClick(adId, ecpm);
                        }
                        GameUpLoadUtil.submitAdAction(activity, orginType, "1", gameid, adId, "2", "0", ecpm);
                    }

                }, dogUtil);
            } else if (i == TYPE_AD_GDT_JL) {
                GDTAdUtil.getInstance().showJlAd(activity, gdtRewardid, new GDTAdUtil.IonShowGDTAdStatus() {
                    @Override
                    public void onAdError(String adId) {
                        showJlAd(activity, ttRewardid, gdtRewardid, direction, index + 1, adTypeArr, orginType, gameid, ionShowAdStatus, dogUtil);
                    }

                    @Override
                    public void onAdShow(String adId) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdShow(adId);
                        }
                    }

                    @Override
                    public void onAdClose(String adId) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdClose(adId);
                        }
                        GameUpLoadUtil.submitAdAction(activity, orginType, "2", gameid, adId, "1", "0", 0);
                    }

                    @Override
                    public void onAdClick(String adId, int ecpm) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdClick(adId, ecpm);
                        }
                        GameUpLoadUtil.submitAdAction(activity, orginType, "1", gameid, adId, "1", "0", ecpm);
                    }

                }, dogUtil);
            }
        } else {
            // Trace with adTypeArr {0, 1} and index 0: TTAdUtil fails, index 1 tries GDTAdUtil,
            // that fails too, and index 2 equals the length. The caller then gets
            // onAdError(ttRewardid), because adTypeArr[0] is TYPE_AD_CSJ_JL.
            if (ionShowAdStatus != null) {
                String adId = ttRewardid;
                if (adTypeArr != null && adTypeArr.length > 0) {
                    if (adTypeArr[0] == AdShowUtils.TYPE_AD_CSJ_JL) {
                        adId = ttRewardid;
                    } else if (adTypeArr[0] == AdShowUtils.TYPE_AD_GDT_JL) {
                        adId = gdtRewardid;
                    }
                }
                ionShowAdStatus.onAdError(adId);
            }
        }
    }

    /**
     * Same fallback chain as showJlAd, but for full-screen ads: it matches TYPE_AD_CSJ_QP and
     * TYPE_AD_GDT_QP and passes "1" as the seventh submitAdAction argument.
     */
    public static void showQPAd(final Activity activity, final String ttQPId, final String gdtQPId, final int oritation, final int index, final int[] adTypeArr, final String orginType, final String gameid, final IonShowAdStatus ionShowAdStatus, DogUtil dogUtil) {
        if (null != dogUtil) {
            if (dogUtil.checkTimeout()) {
                return;
            }
        }
        if (activity == null) {
            if (ionShowAdStatus != null) {
                String adId = ttQPId;
                if (adTypeArr != null && adTypeArr.length > 0) {
                    if (adTypeArr[0] == AdShowUtils.TYPE_AD_CSJ_QP) {
                        adId = ttQPId;
                    } else if (adTypeArr[0] == AdShowUtils.TYPE_AD_GDT_QP) {
                        adId = gdtQPId;
                    }
                }
                ionShowAdStatus.onAdError(adId);
            }
            return;
        }
        if (TextUtils.isEmpty(ttQPId) && TextUtils.isEmpty(gdtQPId)) {
            if (ionShowAdStatus != null) {
                ionShowAdStatus.onAdError("");
            }
            return;
        }
        if (adTypeArr != null && index < adTypeArr.length) {
            int i = adTypeArr[index];
            if (i == TYPE_AD_CSJ_QP) {
                TTAdUtil.getInstance().showQpAd(activity, ttQPId, oritation, new TTAdUtil.IonShowTTAdStatus() {
                    @Override
                    public void onAdError(String adId) {
                        showQPAd(activity, ttQPId, gdtQPId, oritation, index + 1, adTypeArr, orginType, gameid, ionShowAdStatus, dogUtil);
                    }

                    @Override
                    public void onAdShow(String adId) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdShow(adId);
                        }
                    }

                    @Override
                    public void onAdClose(String adId) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdClose(adId);
                        }
                        GameUpLoadUtil.submitAdAction(activity, orginType, "2", gameid, adId, "2", "1", 0);
                    }

                    @Override
                    public void onAdClick(String adId, int ecpm) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdClick(adId, ecpm);
                        }
                        GameUpLoadUtil.submitAdAction(activity, orginType, "1", gameid, adId, "2", "1", ecpm);
                    }

                }, dogUtil);
            } else if (i == TYPE_AD_GDT_QP) {
                // The watchdog is cancelled before the GDTAdUtil attempt, since GDTAdUtil.showQpAd
                // takes no DogUtil. A fallback call made after this still receives the same
                // dogUtil and checks its timeout at the top.
                if (null != dogUtil) {
                    dogUtil.cancelDog();
                }
                GDTAdUtil.getInstance().showQpAd(activity, gdtQPId, new GDTAdUtil.IonShowGDTAdStatus() {
                    @Override
                    public void onAdError(String adId) {
                        showQPAd(activity, ttQPId, gdtQPId, oritation, index + 1, adTypeArr, orginType, gameid, ionShowAdStatus, dogUtil);
                    }

                    @Override
                    public void onAdShow(String adId) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdShow(adId);
                        }
                    }

                    @Override
                    public void onAdClose(String adId) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdClose(adId);
                        }
                        GameUpLoadUtil.submitAdAction(activity, orginType, "2", gameid, adId, "1", "1", 0);
                    }

                    @Override
                    public void onAdClick(String adId, int ecpm) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdClick(adId, ecpm);
                        }
                        GameUpLoadUtil.submitAdAction(activity, orginType, "1", gameid, adId, "1", "1", ecpm);
                    }

                });
            }
        } else {
            // Same exhaustion rule as showJlAd: the error ID follows adTypeArr[0] and defaults to
            // ttQPId.
            if (ionShowAdStatus != null) {
                String adId = ttQPId;
                if (adTypeArr != null && adTypeArr.length > 0) {
                    if (adTypeArr[0] == AdShowUtils.TYPE_AD_CSJ_QP) {
                        adId = ttQPId;
                    } else if (adTypeArr[0] == AdShowUtils.TYPE_AD_GDT_QP) {
                        adId = gdtQPId;
                    }
                }
                ionShowAdStatus.onAdError(adId);
            }
        }
    }

    /**
     * Interstitial variant with no DogUtil, so no timeout check happens anywhere in its chain.
     * width and height reach only TTAdUtil.showCPAd, while GDTAdUtil.showCpAd gets just the
     * activity and ID. The seventh submitAdAction argument is "2" here.
     */
    public static void showCPAd(final Activity activity, final String ttCPId, final String gdtCPId, final int width, final int height, final int index, final int[] adTypeArr, final String orginType, final String gameid, final IonShowAdStatus ionShowAdStatus) {
        if (activity == null) {
            if (ionShowAdStatus != null) {
                String adId = ttCPId;
                if (adTypeArr != null && adTypeArr.length > 0) {
                    if (adTypeArr[0] == AdShowUtils.TYPE_AD_CSJ_CP) {
                        adId = ttCPId;
                    } else if (adTypeArr[0] == AdShowUtils.TYPE_AD_GDT_CP) {
                        adId = gdtCPId;
                    }
                }
                ionShowAdStatus.onAdError(adId);
            }
            return;
        }
        if (TextUtils.isEmpty(ttCPId) && TextUtils.isEmpty(gdtCPId)) {
            if (ionShowAdStatus != null) {
                ionShowAdStatus.onAdError("");
            }
            return;
        }
        if (adTypeArr != null && index < adTypeArr.length) {
            int i = adTypeArr[index];
            if (i == TYPE_AD_CSJ_CP) {
                TTAdUtil.getInstance().showCPAd(activity, ttCPId, width, height, 1, new TTAdUtil.IonShowTTAdStatus() {
                    @Override
                    public void onAdError(String adId) {
                        // The fallback keeps width and height, so a later TTAdUtil entry in the
                        // list gets the same size.
                        showCPAd(activity, ttCPId, gdtCPId, width, height, index + 1, adTypeArr, orginType, gameid, ionShowAdStatus);
                    }

                    @Override
                    public void onAdShow(String adId) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdShow(adId);
                        }
                    }

                    @Override
                    public void onAdClose(String adId) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdClose(adId);
                        }
                        GameUpLoadUtil.submitAdAction(activity, orginType, "2", gameid, adId, "2", "2", 0);
                    }

                    @Override
                    public void onAdClick(String adId, int ecpm) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdClick(adId, ecpm);
                        }
                        GameUpLoadUtil.submitAdAction(activity, orginType, "1", gameid, adId, "2", "2", ecpm);
                    }

                });
            } else if (i == TYPE_AD_GDT_CP) {
                GDTAdUtil.getInstance().showCpAd(activity, gdtCPId, new GDTAdUtil.IonShowGDTAdStatus() {
                    @Override
                    public void onAdError(String adId) {
                        showCPAd(activity, ttCPId, gdtCPId, width, height, index + 1, adTypeArr, orginType, gameid, ionShowAdStatus);
                    }

                    @Override
                    public void onAdShow(String adId) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdShow(adId);
                        }
                    }

                    @Override
                    public void onAdClose(String adId) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdClose(adId);
                        }
                        GameUpLoadUtil.submitAdAction(activity, orginType, "2", gameid, adId, "1", "2", 0);
                    }

                    @Override
                    public void onAdClick(String adId, int ecpm) {
                        if (ionShowAdStatus != null) {
                            ionShowAdStatus.onAdClick(adId, ecpm);
                        }
                        GameUpLoadUtil.submitAdAction(activity, orginType, "1", gameid, adId, "1", "2", ecpm);
                    }

                });
            }
        } else {
            // As in the other methods, the list is exhausted here and the error ID follows
            // adTypeArr[0], defaulting to ttCPId.
            if (ionShowAdStatus != null) {
                String adId = ttCPId;
                if (adTypeArr != null && adTypeArr.length > 0) {
                    if (adTypeArr[0] == AdShowUtils.TYPE_AD_CSJ_CP) {
                        adId = ttCPId;
                    } else if (adTypeArr[0] == AdShowUtils.TYPE_AD_GDT_CP) {
                        adId = gdtCPId;
                    }
                }
                ionShowAdStatus.onAdError(adId);
            }
        }
    }


    /**
     * The caller may pass null, since every call on it is null-checked. onAdError comes from the
     * guards or from an exhausted list. onAdShow, onAdClose and onAdClick are relayed from
     * whichever network is showing the ad.
     */
    public interface IonShowAdStatus {

        void onAdError(String adId);

        void onAdShow(String adId);

        void onAdClose(String adId);

        void onAdClick(String adId,int ecpm);
    }
}
