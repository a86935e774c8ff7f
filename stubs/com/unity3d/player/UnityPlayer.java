// Stand-in for the Unity engine's player (a host program, not rebuilt here): the one member that
// this library reads. The host sets it to the game's activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
