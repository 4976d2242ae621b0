/*
 * Callbacks for a zip file task: start, percent progress, completion, or an error message.
 */
package com.lz.quwan.interfac;

public interface IOnZipFileStatus {
    void onStart();

    void onProgress(int percent);

    void onComplete();

    void onError(String error);
}
