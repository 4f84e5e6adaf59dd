package com.zenronor.lesy.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DisplayUtilsTest {

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dpAndPxRoundTripAtTheScreenDensity() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(75, DisplayUtils.dpToPx(context, 25));
        assertEquals(25, DisplayUtils.pxToDp(context, 75));
    }
}
