/*
 * Receives a game's id, package name and play time as an int.
 */
package com.lz.quwan.interfac;

public interface IGamePlayTimeCallback {
    void gamePlayTimeCallback(String gameId, String gamePackage, int gamePlayTime);
}
