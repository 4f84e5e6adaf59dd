/*
 * Tests the first launch after startApp: MainActivity shows dIMA, hides dbWU and lists trailers
 * that the search box deyz filters. Typing a word narrows the list to one title. After a further
 * two-second wait, DataSource.isDowbload is still false and dIMA is still shown, so the word acted
 * only as a search.
 */
package com.zenronor.lesy.home;

import static com.zenronor.lesy.TestSupport.idleFor;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.launch;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.TestSupport;
import com.zenronor.lesy.data.DataSource;
import com.zenronor.lesy.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

/** A fresh install opens in review mode: trailers (194) and a search; a word other than the server's keeps it there. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = TestSupport.TALL)
public class ReviewModeTest {

    @Test
    public void freshStartShowsTrailersAndOtherWordsDoNotUnlock() throws Exception {
        startApp();
        MainActivity main = launch().get();
        // dIMA visible with dbWU gone is the layout a fresh start must show.
        assertEquals(View.VISIBLE, main.findViewById(R.id.dIMA).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.dbWU).getVisibility());
        View trailers = main.findViewById(R.id.dioF);
        // More than one nonblank text means the trailer list has loaded.
        idleUntil(() -> titles(trailers).size() > 1, 10000);

        ((EditText) main.findViewById(R.id.deyz)).setText("orbit");
        idleUntil(() -> titles(trailers).equals(List.of("Orbitfall")), 10000);
        // Extra idle time lets anything the typed word starts run to the end before the mode is
        // asserted unchanged.
        idleFor(2000);
        assertFalse(DataSource.isDowbload());
        assertTrue(main.findViewById(R.id.dIMA).isShown());
    }

    /**
     * Blank texts are dropped so empty views in rows are not counted as titles.
     */
    private static List<String> titles(View list) {
        return texts(list).stream().filter(t -> !t.isEmpty()).collect(Collectors.toList());
    }
}
