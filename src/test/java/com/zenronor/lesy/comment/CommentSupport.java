package com.zenronor.lesy.comment;

import static com.zenronor.lesy.TestSupport.idleFor;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startNext;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.comment.CommentResponse;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.util.IntentHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** What the comment and notice tests share: the player's comments tab, the input sheet, popups. */
public final class CommentSupport {

    private CommentSupport() {
    }

    /**
     * Opens Northbound's season 2 episode 1 as the episode lists do, and waits for the episode's comments: the quick
     * comment line under the player shows once they have come, and the tab's list is laid out with them. (The list
     * shows its empty footer as soon as the tabs are made, before the episode is chosen; the comment control ignores
     * a tap until then.) The clip plays on a loop, so the player stays on this episode.
     */
    public static MoviePlayerActivity openNorthbound() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.openEpisodePlayer(from, "201", "2012", "201201", 4, 2, "Northbound", 3, "", "", false);
        MoviePlayerActivity player = startNext(from);
        TextSwitcher quick = player.findViewById(R.id.dnCo);
        idleUntil(() -> {
            Player clip = ((StyledPlayerView) player.findViewById(R.id.dCBn)).getPlayer();
            if (clip == null) {
                return false;
            }
            // the stand-in's clip lasts 1 s; at its end the player goes on to the next episode and its comments
            clip.setRepeatMode(Player.REPEAT_MODE_ONE);
            RecyclerView list = player.findViewById(R.id.dCwK);
            return ((TextView) quick.getCurrentView()).length() > 0
                    && list != null && list.getChildCount() > 0 && !list.hasPendingAdapterUpdates();
        }, 5000);
        return player;
    }

    /** Types into the comment input sheet and sends it. */
    public static void submitInput(FragmentActivity activity, String text) {
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("input") != null, 5000);
        Dialog input = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("input")).getDialog();
        ((TextView) input.findViewById(R.id.dCFi)).setText(text);
        input.findViewById(R.id.dMVL).performClick();
    }

    /** The comment rows of the player's comments tab, top to bottom. */
    public static List<View> rows(MoviePlayerActivity player) {
        RecyclerView list = player.findViewById(R.id.dCwK);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.dnTv) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** The row at a list position, scrolled into view as the user would. */
    public static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // a layout pass needs a frame: let the clock reach the next one
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            return list.findViewHolderForAdapterPosition(position) != null;
        }, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A screen tall enough for the player page's tabs: its layout stacks the player's controls above them. */
    public static final String PLAYER_SCREEN = "w360dp-h4000dp-mdpi";

    /** The comment reports the stand-in server received (357): no screen shows them. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> reports() {
        try {
            return (List<Map<String, String>>) Class.forName("server.StubServer", true, ClassLoader.getSystemClassLoader())
                    .getMethod("reports").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a view whose handler drops taps within a second of the last one (ClickThrottle), a second later. */
    public static void tapLater(View view) {
        idleFor(1100);
        view.performClick();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static <T extends PopupWindow> T latestPopup(Class<T> type) {
        idleUntil(() -> type.isInstance(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()), 5000);
        return type.cast(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** Sends one request and returns the id of the comment the server answers with. */
    public static String send(Consumer<ResultCallback> request) {
        String[] id = new String[1];
        request.accept(new ResultCallback() {
            @Override
            public void onSuccess(int code, String body) {
                id[0] = GsonUtils.fromJson2(body, CommentResponse.class).getData().getId();
            }

            @Override
            public void onFailed(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        idleUntil(() -> id[0] != null, 5000);
        return id[0];
    }
}
