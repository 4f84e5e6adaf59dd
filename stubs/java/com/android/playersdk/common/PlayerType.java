// Stand-in for the player SDK's PlayerType: which engine plays.
package com.android.playersdk.common;

public enum PlayerType {
    EXO_PLAYER
}
