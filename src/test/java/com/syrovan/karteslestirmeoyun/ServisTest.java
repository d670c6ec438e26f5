package com.syrovan.karteslestirmeoyun;

import static com.syrovan.karteslestirmeoyun.Fixtures.idle;
import static com.syrovan.karteslestirmeoyun.Fixtures.prefs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServisTest {

    /** The saved remainder counts down, saved each second, and its end refills the lives and stops the service. */
    @Test
    public void refillEndsWithFullLives() {
        prefs().edit().putInt("cansayisi", 0).putLong("long1", 3000).commit();
        servis service = Robolectric.buildService(servis.class).create().get();
        idle(1000);
        assertEquals(0, prefs().getInt("acikmi2", -1));
        assertEquals(2000, prefs().getLong("long1", 0));

        idle(3000);
        assertEquals(5, prefs().getInt("cansayisi", 0));
        assertEquals(1, prefs().getInt("acikmi2", 0));
        assertEquals(18000000, prefs().getLong("long1", 0));
        assertEquals(servis.class.getName(),
                shadowOf(service.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /** With nothing saved the refill takes 5 hours. */
    @Test
    public void firstRefillTakesFiveHours() {
        prefs().edit().putInt("cansayisi", 0).commit();
        Robolectric.buildService(servis.class).create();
        idle(1000);
        assertEquals(18000000 - 1000, prefs().getLong("long1", 0));
    }

    /** A service stopped before the end leaves the reset remainder alone and refills nothing. */
    @Test
    public void stoppedRefillStaysStopped() {
        prefs().edit().putInt("cansayisi", 0).putLong("long1", 3000).commit();
        Robolectric.buildService(servis.class).create().destroy();
        idle(1000);
        assertEquals(18000000, prefs().getLong("long1", 0));
        idle(3000);
        assertEquals(0, prefs().getInt("cansayisi", -1));
    }
}
