// Stand-in for YSDK's real-name window callback (com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener).
package com.tencent.ysdk.module.antiaddiction.listener;

public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
