// Stand-in for the Unity engine, the host program that is not rebuilt here.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * Logs each message that would reach the game object.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + ": " + message);
    }
}
