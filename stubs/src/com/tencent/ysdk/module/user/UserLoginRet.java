// Stand-in for YSDK's login result (com.tencent.ysdk.module.user.UserLoginRet).
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag;

    /**
     * No login is ever made, so there is no login type.
     */
    public int getLoginType() {
        return 0;
    }
}
