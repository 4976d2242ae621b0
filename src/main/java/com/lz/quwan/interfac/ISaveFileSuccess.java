/*
 * Callback with no arguments, called when a file save succeeds.
 */
package com.lz.quwan.interfac;

public interface ISaveFileSuccess {
    void onSuccess();
}
