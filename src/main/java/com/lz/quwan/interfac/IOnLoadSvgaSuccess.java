/*
 * Called after an SVGA load succeeds, with its width and height.
 */
package com.lz.quwan.interfac;

public interface IOnLoadSvgaSuccess {
   void  onSuccess(int width,int height);
}
