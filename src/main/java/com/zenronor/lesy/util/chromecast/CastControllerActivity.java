/*
 * Customizes the Cast expanded controller by binding two of its button slots to seeking and adding
 * a cast route button to its menu.
 */
package com.zenronor.lesy.util.chromecast;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.zenronor.lesy.R;

public class CastControllerActivity extends ExpandedControllerActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This runs first because super.onCreate builds the controller views that
        // getButtonImageViewAt returns.
        super.onCreate(savedInstanceState);

        ImageView rewindBtn = getButtonImageViewAt(1);

        // Slot 1 rewinds and slot 2 forwards, each by 10 * 1000 ms, which is ten seconds.
        getUIMediaController().bindViewToRewind(rewindBtn, 10 * 1000);

        ImageView forwardBtn = getButtonImageViewAt(2);

        getUIMediaController().bindViewToForward(forwardBtn, 10 * 1000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.u5request_fired, menu);
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.dLHL);
        return true;
    }
}
