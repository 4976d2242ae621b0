// Stand-in for the Pangle ad SDK's privacy controller (com.bytedance.sdk.openadsdk.TTCustomController).
package com.bytedance.sdk.openadsdk;

public interface TTCustomController {
    boolean isCanUseAndroidId();
}
