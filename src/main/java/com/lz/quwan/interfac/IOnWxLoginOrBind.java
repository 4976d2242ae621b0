/*
 * Callback that receives the UserAccountBean from a login or bind result.
 */
package com.lz.quwan.interfac;

import com.lz.quwan.bean.UserAccountBean;

public interface IOnWxLoginOrBind {
   void onBindOrLoginResult(UserAccountBean userInfo);
}
