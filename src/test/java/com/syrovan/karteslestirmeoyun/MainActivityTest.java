/*
 * Drives MainActivity, the home screen, through Robolectric. On a start with no "sayac" flag a
 * name dialog opens, and its save button checks the name against the "Bilgiler" records before
 * writing one. The lives from "cansayisi" show as "X<n>" with an icon, and tapping that icon shows
 * a rewarded ad. The servis countdown drives the textsure label.
 */
package com.syrovan.karteslestirmeoyun;

import static com.syrovan.karteslestirmeoyun.Fixtures.assertStarted;
import static com.syrovan.karteslestirmeoyun.Fixtures.drawableId;
import static com.syrovan.karteslestirmeoyun.Fixtures.idle;
import static com.syrovan.karteslestirmeoyun.Fixtures.players;
import static com.syrovan.karteslestirmeoyun.Fixtures.prefs;
import static com.syrovan.karteslestirmeoyun.Fixtures.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Fixtures.noPlayers();
    }

    /**
     * setup() takes the screen through create, start and resume, so its views and any dialog are
     * ready when it returns.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Storing "sayac" as 1 makes the screen open without the name dialog. commit() writes at once,
     * before onCreate reads the values.
     */
    private static MainActivity home(int lives) {
        prefs().edit().putInt("sayac", 1).putInt("cansayisi", lives).commit();
        return home();
    }

    /** The README's start command: the manifest's launcher intent, started on fresh preferences. */
    @Test
    public void launcherStartsHomeScreen() throws Exception {
        // The activity class comes from the package manager's launch intent, so the test follows
        // the manifest; the cast fails if another activity is the launcher.
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity home = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back is pressed on the dialog itself, and it is still showing afterwards, so back does
        // not dismiss it.
        dialog.onBackPressed();
        System.out.println("Home screen: lives " + home.cantext.getText() + ", name dialog showing: " + dialog.isShowing());
        assertEquals("X5", home.cantext.getText().toString());
        assertTrue(dialog.isShowing());
    }

    /** A new name is recorded with three scores of "1000" and the home screen restarts without the dialog. */
    @Test
    public void registersNewName() {
        MainActivity home = home();
        Dialog dialog = home.dialog;
        ((EditText) dialog.findViewById(R.id.editisim)).setText("Ayşe");
        dialog.findViewById(R.id.buttonisimkayit).performClick();

        Bilgiler record = records().get("Ayşe");
        assertEquals("Ayşe", record.getName());
        assertEquals("1000", record.getSkor7());
        assertEquals("1000", record.getSkor14());
        assertEquals("1000", record.getSkor21());
        assertEquals("Kaydedildi   Ayşe", ShadowToast.getTextOfLatestToast());
        assertEquals(1, prefs().getInt("sayac", 0));
        assertEquals("Ayşe", prefs().getString("isim", null));
        assertFalse(dialog.isShowing());
        assertStarted(MainActivity.class);
        // This second home screen starts with "sayac" now 1, so no dialog shows.
        assertFalse(home().dialog.isShowing());
    }

    /** An empty name, a name already taken and one that can't be a record's key are refused, and nothing is written. */
    @Test
    public void refusesEmptyAndTakenNames() {
        players().child("Ali").setValue(new Bilgiler("Ali", "20", "30", "40"));
        MainActivity home = home();
        Dialog dialog = home.dialog;
        TextView warning = dialog.findViewById(R.id.textuyari);
        View save = dialog.findViewById(R.id.buttonisimkayit);

        save.performClick();
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals("Lütfen isim giriniz", warning.getText().toString());

        ((EditText) dialog.findViewById(R.id.editisim)).setText("Ali");
        save.performClick();
        assertEquals("Lütfen başka bir isim giriniz", warning.getText().toString());

        ((EditText) dialog.findViewById(R.id.editisim)).setText("Ay/şe");
        save.performClick();
        assertEquals("Lütfen başka bir isim giriniz", warning.getText().toString());

        // Only Ali's key and his unchanged score remain, so neither refused name reached the
        // database.
        assertEquals("[Ali]", records().keySet().toString());
        assertEquals("20", records().get("Ali").getSkor7());
        // The -1 default shows "sayac" is stored and still 0, not merely absent.
        assertEquals(0, prefs().getInt("sayac", -1));
        assertTrue(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** "X<n>" with the full icon at 5 and the clickable ad icon below it. */
    @Test
    public void showsLivesAndIcon() {
        MainActivity full = home(5);
        assertEquals("X5", full.cantext.getText().toString());
        assertEquals(R.drawable.can, drawableId(full.imagecan.getDrawable()));

        MainActivity low = home(2);
        assertEquals("X2", low.cantext.getText().toString());
        assertEquals(R.drawable.like, drawableId(low.imagecan.getDrawable()));
        assertTrue(low.imagecan.isClickable());
    }

    /** A watched ad adds a life up to 5 and the icon turns full; at 5 or while no ad is loaded, a toast. */
    @Test
    public void rewardedAdAddsLife() {
        MainActivity home = home(4);
        // RewardedAd.show clears its loaded flag and posts its callbacks to the main looper. The
        // second tap comes before the looper runs, so it finds no loaded ad and gets the error
        // toast.
        home.imagecan.performClick();
        home.imagecan.performClick();
        assertEquals("Hata oluştu sonra tekrar deneyiniz!!", ShadowToast.getTextOfLatestToast());

        // idle(0) runs the posted open, reward and close callbacks, taking the lives from 4 to 5.
        idle(0);
        assertEquals("X5", home.cantext.getText().toString());
        assertEquals(5, prefs().getInt("cansayisi", 0));
        assertEquals(R.drawable.can, drawableId(home.imagecan.getDrawable()));

        home.imagecan.performClick();
        assertEquals("Canınız dolu!", ShadowToast.getTextOfLatestToast());
        idle(0);
        assertEquals(5, prefs().getInt("cansayisi", 0));
    }

    /** The home screen counts the refill down as hh:mm:ss, then shows the refilled lives. */
    @Test
    public void refillCountdownEndsWithFullLives() {
        // 3,725,000 ms is 1 h 2 min 5 s. About a second into the countdown the label reads
        // 01:02:0x, and the regex leaves that last digit open.
        prefs().edit().putInt("cansayisi", 0).putLong("long1", 3_725_000L).commit();
        Robolectric.buildService(servis.class).create();
        idle(0);
        MainActivity home = home(0);
        idle(1000);
        assertEquals(View.VISIBLE, home.textsure.getVisibility());
        String left = home.textsure.getText().toString();
        assertTrue(left, left.matches("01:02:0\\d"));

        // Advancing by the whole remainder passes the countdown's end, so the label hides and the
        // lives are full.
        idle(3_725_000L);
        assertEquals(View.INVISIBLE, home.textsure.getVisibility());
        assertEquals("X5", home.cantext.getText().toString());
        assertEquals(R.drawable.can, drawableId(home.imagecan.getDrawable()));
    }

    /** The play button opens the mode select, the ranking button the leaderboard. */
    @Test
    public void buttonsOpenScreens() {
        MainActivity home = home(5);
        // assertStarted takes started screens in order, so each check follows its own click.
        home.findViewById(R.id.bttplay).performClick();
        assertStarted(oyunsecme.class);
        home.findViewById(R.id.buttsiralama).performClick();
        assertStarted(siralama.class);
    }
}
