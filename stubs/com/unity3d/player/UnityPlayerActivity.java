package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's host activity (the engine is not rebuilt here): a plain
 * Activity, so the game shell's own lifecycle code runs.
 */
public class UnityPlayerActivity extends Activity {
}
