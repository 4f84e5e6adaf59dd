package com.zenronor.lesy.home;

import static com.zenronor.lesy.TestSupport.clickText;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startMain;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.gson.JsonElement;
import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.TestSupport;
import com.zenronor.lesy.ui.activity.CategoryActivity;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.SectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job 2: the Explore tab (230) and a category's whole list (CategoryActivity, 190); the Popular tab's genre chips (252, 153). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = TestSupport.TALL)
public class CategoriesTest {

    @Test
    public void exploreOpensACategoryWithAllItsTitles() throws Exception {
        MainActivity main = startMain().get();
        main.findViewById(R.id.dJNd).performClick();
        Fragment explore = ((FragmentPagerAdapter) main.mViewPager.getAdapter()).getItem(1);
        idleUntil(() -> texts(explore.getView()).contains("Trending Movies"), 10000);
        assertTrue(texts(explore.getView()).containsAll(List.of("Orbitfall", "Circuit Breaker", "Trending Series")));

        clickText(explore.getView(), "Trending Movies");
        CategoryActivity category = startNext(main);
        View list = category.findViewById(R.id.dDZx);
        idleUntil(() -> texts(list).contains("Redline Run"), 10000);
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("Orbitfall", "Circuit Breaker", "Second Helping",
                "The Long Harbour", "Paper Lanterns")));
    }

    @Test
    public void popularGenreChipsOpenTheirGenresTitles() throws Exception {
        MainActivity main = startMain().get();
        Fragment featured = ((FragmentPagerAdapter) main.mViewPager.getAdapter()).getItem(0);
        idleUntil(() -> featured.getView() != null && texts(featured.getView()).contains("Popular"), 10000);
        View home = featured.getView();
        clickText(home, "Popular");
        idleUntil(() -> texts(home).contains("Sci-Fi"), 10000);

        assertEquals(List.of("Circuit Breaker", "Deep Signal", "Orbitfall"), genrePage(main, home, "Sci-Fi"));
        assertEquals(List.of("Office of Small Wonders", "Paper Lanterns", "Second Helping"), genrePage(main, home, "Comedy"));
    }

    /** Taps a genre chip and returns the sorted titles that its section page lists. */
    private static List<String> genrePage(MainActivity main, View home, String genre) throws Exception {
        clickText(home, genre);
        SectionActivity section = startNext(main);
        View list = section.findViewById(R.id.dioF);
        idleUntil(() -> texts(list).size() >= 3, 10000);
        assertEquals(genre, ((TextView) section.findViewById(R.id.dIrZ)).getText().toString());
        List<String> titles = new ArrayList<>();
        for (JsonElement title : TestSupport.serverData().getAsJsonArray("titles")) {
            titles.add(title.getAsJsonObject().get("title").getAsString());
        }
        titles.retainAll(texts(list));
        Collections.sort(titles);
        assertFalse(titles.isEmpty());
        return titles;
    }
}
