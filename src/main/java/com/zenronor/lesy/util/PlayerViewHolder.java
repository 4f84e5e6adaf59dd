/*
 * Holds one process-wide binding of a shared StyledPlayerView together with its listener, parent
 * container and HistoryItemView controller, so other code can find where the player currently
 * sits. bind overwrites any previous binding and marks it attached, while reset returns every
 * field to null and false. The getters and applyDataType act on whatever is bound at the moment
 * they run.
 */
package com.zenronor.lesy.util;

import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zenronor.lesy.data.bean.VideoListResponse2;
import com.zenronor.lesy.view.HistoryItemView;

public final class PlayerViewHolder {

    private static final String TAG = "r";

    public static final int INVALID_ID = -1;

    private PlayerViewHolder() {
    }

    private static StyledPlayerView playerView = null;
    private static Player.Listener playerListener = null;
    private static ViewGroup playerContainer = null;
    private static boolean attached = false;
    private static HistoryItemView playerController = null;

    public static void reset() {
        playerContainer = null;
        playerListener = null;
        playerView = null;
        attached = false;
        playerController = null;
    }

    public static boolean isAttached() {
        return attached;
    }

    public static Player.Listener getPlayerListener() {
        return playerListener;
    }

    public static StyledPlayerView getPlayerView() {

        return playerView;
    }

    public static ViewGroup getPlayerContainer() {

        return playerContainer;
    }


    public static void applyDataType(VideoListResponse2.VideoItem dataType) {
        // Without a bound controller the data type is dropped, so call this after bind.
        if (playerController != null) {
            playerController.setDataType(dataType);
        }
    }
    public static void bind(StyledPlayerView view, Player.Listener listener, HistoryItemView controller) {
        playerView = view;
        playerListener = listener;
        // The container is taken from the view's parent at bind time, so a view not yet added to a
        // parent leaves it null, and a null view throws.
        playerContainer = (ViewGroup) playerView.getParent();
        attached = true;
        playerController = controller;
    }
}
