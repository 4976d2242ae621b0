/*
 * Singleton facade that forwards icon calls to the module registered as "icon" in ModuleManager.
 * The module is looked up lazily and cached. While no such module exists, each call does nothing
 * and getIconVersion returns "".
 */
package com.velroto;

import com.tencent.ysdk.framework.verification.YSDKSupportVersion;
import com.tencent.ysdk.module.icon.IIconApi;
import com.tencent.ysdk.module.msgbox.MsgItem;

@YSDKSupportVersion("1.2.4")
public class IconApiImpl implements IIconApi {
    /**
     * Declared volatile for the double-checked locking in getInstance.
     */
    private static volatile IconApiImpl instance;
    protected IconModule iconImpl = null;

    private IconApiImpl() {
    }

    public static IconApiImpl getInstance() {
        if (instance == null) {
            synchronized (IconApiImpl.class) {
                if (instance == null) {
                    instance = new IconApiImpl();
                }
            }
        }
        return instance;
    }

    /**
     * The module is cached only once it has been found. Until then every call repeats the lookup,
     * and a module of another type is treated as absent.
     */
    private IconModule getIconImpl() {
        if (this.iconImpl != null) {
            return this.iconImpl;
        }
        ModuleManager ysdkContainer = ModuleManager.getInstance();
        if (ysdkContainer != null) {
            Module module = ysdkContainer.getModule("icon");
            if (module instanceof IconModule) {
                this.iconImpl = (IconModule) module;
            }
        }
        return this.iconImpl;
    }

    public String getIconVersion() {
        String version = "";
        IconModule icon = getIconImpl();
        if (icon != null) {
            version = icon.getIconVersion();
        }
        return version;
    }

    @Override // com.tencent.ysdk.module.icon.IIconApi
    public void hideIcon() {
        IconModule icon = getIconImpl();
        if (icon != null) {
            // Exceptions from hide and load are printed and swallowed.
            try {
                icon.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.tencent.ysdk.module.icon.IIconApi
    public void loadIcon() {
        IconModule icon = getIconImpl();
        if (icon != null) {
            try {
                icon.load();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.tencent.ysdk.module.icon.IIconApi
    public void showIconBubble(MsgItem msgItem) {
        IconModule icon = getIconImpl();
        if (icon != null) {
            // This call has no try block, so exceptions from showIconBubble reach the caller.
            icon.showIconBubble(msgItem);
        }
    }
}
