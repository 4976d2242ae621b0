/*
 * Single-method callback that passes one untyped result object.
 */
package com.lz.quwan.interfac;

public interface IOnCallback {
   void onCallback(Object object);
}
