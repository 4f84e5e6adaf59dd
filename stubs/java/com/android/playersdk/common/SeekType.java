// Stand-in for the player SDK's SeekType: how a seek lands on key frames (no mode is chosen anywhere in the code).
package com.android.playersdk.common;

public enum SeekType {
}
