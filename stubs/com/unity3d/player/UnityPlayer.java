// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which a Unity game build supplies: only the
// members the Unity wrapper uses. The engine (or a test) sets currentActivity; UnitySendMessage, which would call a
// method on a game object, logs "<obj>.<method>: <message>" under tag UnityPlayer.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String obj, String method, String message) {
        Log.i("UnityPlayer", obj + "." + method + ": " + message);
    }
}
