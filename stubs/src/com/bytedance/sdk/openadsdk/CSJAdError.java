// Stand-in for the Pangle ad SDK's load error (com.bytedance.sdk.openadsdk.CSJAdError).
package com.bytedance.sdk.openadsdk;

public class CSJAdError {

    CSJAdError() {
    }
}
