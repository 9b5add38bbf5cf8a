package com.lornevio.shipper_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lornevio.shipper_app.ui.activity.LoginActivity;
import com.lornevio.shipper_app.ui.activity.SplashActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void splashChecksUpdateThenOpensLogin() {
        SplashActivity splash = launch(SplashActivity.class);
        idleFor(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        waitFor(splash::isFinishing);
        follow(splash, LoginActivity.class);
    }
}
