package com.briterix.foi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.briterix.foi.Activity.LocationSelectActivity;
import com.briterix.foi.Activity.SplashPage;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends AppTest {
    @Test
    public void firstRunStoresTokenAndGoesToStoreChoice() {
        SplashPage splash = launch(SplashPage.class);
        waitFor("device token", () -> !prefs().getdevice_tocken().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = nextStarted(splash);
        assertEquals(LocationSelectActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(prefs().isSelected());
    }
}
