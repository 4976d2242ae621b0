/*
 * Callback that is given the phone number after binding succeeds.
 */
package com.lz.quwan.interfac;

public interface IOnBindPhoneSuccess {
   void bindPhoneSuccess(String bindPhone);

}
