package com.zenronor.lesy.home;

import static com.zenronor.lesy.TestSupport.clickText;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startMain;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.TestSupport.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.TestSupport;
import com.zenronor.lesy.ui.activity.CategoryActivity;
import com.zenronor.lesy.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 2: the Explore tab (230) and a category's whole list (CategoryActivity, 190). */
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
}
