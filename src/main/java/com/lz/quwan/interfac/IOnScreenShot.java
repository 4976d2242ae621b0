/*
 * Callback that is given the file path of a saved screenshot image.
 */
package com.lz.quwan.interfac;

public interface IOnScreenShot {
    public void onScreenShot(String  imgPath);
}
