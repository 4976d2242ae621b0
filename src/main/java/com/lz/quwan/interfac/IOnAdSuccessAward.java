/*
 * Callback that receives an ad reward as an int amount.
 */
package com.lz.quwan.interfac;

public interface IOnAdSuccessAward {
    void onSuccessAward(int award);
}
