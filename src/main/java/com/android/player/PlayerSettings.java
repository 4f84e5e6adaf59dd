package com.android.player;

/**
 * Player-wide settings that the app takes from its ad config (/84/ "preload").
 */
public class PlayerSettings {
    public static int preload;
}
