/*
 * Lazily created shared holder for one IGamePlayTimeCallback. onCallBackDestory drops the
 * instance, so the next getInstance returns a new holder with no callback set.
 */
package com.lz.quwan.interfac;

public class GameCallBackInstance {

    private IGamePlayTimeCallback callback;

    public IGamePlayTimeCallback getCallback() {
        return callback;
    }

    public void setCallback(IGamePlayTimeCallback callback) {
        this.callback = callback;
    }

    private GameCallBackInstance() {
    }

    private static GameCallBackInstance instance;

    public static GameCallBackInstance getInstance() {
        if (instance == null) {
            instance = new GameCallBackInstance();
        }
        return instance;
    }

    public void onCallBackDestory() {
        instance = null;
    }
}
