package com.zenronor.lesy;

import static com.zenronor.lesy.TestSupport.idleFor;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.TestSupport.startApp;

import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensMain() throws Exception {
        startApp();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = startNext(splash);
        idleFor(5000);
    }
}
