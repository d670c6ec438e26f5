/*
 * Plays the oyunekrani card board, whose size comes from the "oyun" extra of the starting intent.
 * Helpers read the cards from the grid's children and group them by their onplan face into pairs.
 * They click cards and advance the main looper with idle() so a match can settle or a wrong pair
 * can flip back. Every screen built goes into a list so teardown can cancel its Timer. Wins and
 * losses are judged against a record from Fixtures.player and the "cansayisi" preference.
 */
package com.syrovan.karteslestirmeoyun;

import static com.syrovan.karteslestirmeoyun.Fixtures.assertStarted;
import static com.syrovan.karteslestirmeoyun.Fixtures.drawableId;
import static com.syrovan.karteslestirmeoyun.Fixtures.idle;
import static com.syrovan.karteslestirmeoyun.Fixtures.prefs;
import static com.syrovan.karteslestirmeoyun.Fixtures.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class OyunekraniTest {
    /**
     * Holds each screen a test builds, so stopClocks can cancel every Timer. A Timer left running
     * keeps its own thread alive after the test.
     */
    private final List<oyunekrani> screens = new ArrayList<>();
    /**
     * Holds the controller of the latest play(), so muteExitAndBack can take that screen through
     * pause, stop and destroy.
     */
    private ActivityController<oyunekrani> controller;

    @Before
    public void setUp() {
        // Gives every data source a default MediaInfo, so the shadow MediaPlayer can load the
        // sounds played on taps.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Fixtures.noPlayers();
        // Five lives, so a loss shows up as 5 going to 4 unless a test stores another count.
        prefs().edit().putInt("cansayisi", 5).commit();
    }

    /** The game's clock is a real java.util.Timer. */
    @After
    public void stopClocks() {
        for (oyunekrani screen : screens) {
            screen.timer.cancel();
        }
    }

    private oyunekrani play(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), oyunekrani.class).putExtra("oyun", mode);
        controller = Robolectric.buildActivity(oyunekrani.class, intent).setup();
        oyunekrani screen = controller.get();
        screens.add(screen);
        return screen;
    }

    private static GridLayout grid(oyunekrani screen) {
        return screen.findViewById(R.id.grid);
    }

    private static List<View> cards(oyunekrani screen) {
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < grid(screen).getChildCount(); i++) {
            cards.add(grid(screen).getChildAt(i));
        }
        return cards;
    }

    /**
     * Two cards of one pair share an onplan value, which pairs() groups by. Any view other than
     * the three card classes would fail the last cast.
     */
    private static int face(View card) {
        return card instanceof oyun1 ? ((oyun1) card).onplan
                : card instanceof oyun2 ? ((oyun2) card).onplan : ((oyun3) card).onplan;
    }

    private static boolean open(View card) {
        return card instanceof oyun1 ? ((oyun1) card).acikmi
                : card instanceof oyun2 ? ((oyun2) card).acikmi : ((oyun3) card).acikmi;
    }

    /**
     * LinkedHashMap keeps the faces in board order, so finishRound works through the pairs in a
     * fixed order.
     */
    private static Map<Integer, List<View>> pairs(oyunekrani screen) {
        Map<Integer, List<View>> pairs = new LinkedHashMap<>();
        for (View card : cards(screen)) {
            pairs.computeIfAbsent(face(card), k -> new ArrayList<>()).add(card);
        }
        return pairs;
    }

    /** Finds every pair, waiting out each match. */
    private static void finishRound(oyunekrani screen) {
        // After each pair the looper advances 400 ms, which is under the 700 ms flip-back of a
        // wrong pair, before the next pair starts.
        for (List<View> pair : pairs(screen).values()) {
            pair.get(0).performClick();
            pair.get(1).performClick();
            idle(400);
        }
    }

    private static int openCount(oyunekrani screen) {
        int open = 0;
        for (View card : cards(screen)) {
            open += open(card) ? 1 : 0;
        }
        return open;
    }

    /** A shuffled board of pairs in each size, played to its end. */
    @Test
    public void wholeRoundInEachMode() {
        String[] modes = {"oyun1", "oyun2", "oyun3"};
        // Each row gives the card count, columns and rows for one mode: 20 = 4 × 5, 30 = 5 × 6, 40
        // = 5 × 8.
        int[][] sizes = {{20, 4, 5}, {30, 5, 6}, {40, 5, 8}};
        for (int m = 0; m < modes.length; m++) {
            oyunekrani screen = play(modes[m]);
            GridLayout grid = grid(screen);
            assertEquals(sizes[m][0], grid.getChildCount());
            assertEquals(sizes[m][1], grid.getColumnCount());
            assertEquals(sizes[m][2], grid.getRowCount());
            Map<Integer, List<View>> pairs = pairs(screen);
            assertEquals(sizes[m][0] / 2, pairs.size());
            for (List<View> pair : pairs.values()) {
                assertEquals(2, pair.size());
            }
            finishRound(screen);
            assertEquals(sizes[m][0] / 2, screen.eslesensayisi);
            // TimerTask.cancel() returns false when the task was already cancelled, so false shows
            // the round's end stopped the clock.
            assertFalse("the clock was stopped", screen.timerTask.cancel());
            assertTrue(screen.dialog.isShowing());
        }
        // Collects the card ids of the 40-card board in grid order. An order that differs from its
        // sorted copy shows the cards were dealt shuffled.
        List<Integer> order = new ArrayList<>();
        for (View card : cards(screens.get(2))) {
            order.add(card.getId());
        }
        List<Integer> sorted = new ArrayList<>(order);
        sorted.sort(null);
        assertNotEquals(sorted, order);
    }

    /** A wrong pair flips back after 700 ms, taps meanwhile are ignored, the same card twice resets. */
    @Test
    public void wrongPairAndSameCardTwice() {
        oyunekrani screen = play("oyun1");
        List<View> cards = cards(screen);
        View first = cards.get(0);
        View other = cards.get(1);
        // Ends on the last card whose face differs from the first one's, so the next two taps are
        // a wrong pair.
        for (View card : cards) {
            if (face(card) != face(first)) {
                other = card;
            }
        }
        first.performClick();
        other.performClick();
        // A third tap while two cards are open is ignored, so two stay open.
        cards.get(2).performClick();
        assertEquals(2, openCount(screen));
        // Both cards are still open at 699 ms and close 1 ms later, which pins the flip-back delay
        // at 700 ms.
        idle(699);
        assertEquals(2, openCount(screen));
        idle(1);
        assertEquals(0, openCount(screen));

        // Tapping one card twice closes it again. The next tap then opens a new first card, and
        // sonkart takes its id.
        first.performClick();
        first.performClick();
        assertEquals(0, openCount(screen));
        other.performClick();
        assertTrue(open(other));
        assertEquals(other.getId(), screen.sonkart);
        assertEquals(0, screen.eslesensayisi);
    }

    /** A found pair is locked: tapping its places again starts no turn and counts nothing. */
    @Test
    public void foundPairTakesNoPartInTurn() {
        oyunekrani screen = play("oyun2");
        List<View> pair = pairs(screen).values().iterator().next();
        pair.get(0).performClick();
        pair.get(1).performClick();
        idle(400);
        assertEquals(1, screen.eslesensayisi);
        // The matched places are tapped again. eslesensayisi stays 1 and birdenfazlatiklama stays
        // 0, so neither tap counted.
        pair.get(0).performClick();
        pair.get(1).performClick();
        idle(400);
        assertEquals(1, screen.eslesensayisi);
        assertEquals(0, screen.birdenfazlatiklama);
    }

    /** The again button deals a new board and restarts the clock; the old open pair plays no part in it. */
    @Test
    public void againStartsNewBoard() {
        oyunekrani screen = play("oyun3");
        List<View> oldPair = pairs(screen).values().iterator().next();
        View old = oldPair.get(0);
        old.performClick();
        oldPair.get(1).performClick();
        // again is clicked while the old pair's match step is still waiting on the looper.
        screen.again.performClick();

        List<View> cards = cards(screen);
        assertEquals(40, cards.size());
        // The new board is made of new views, so no old card remains in the grid.
        assertFalse(cards.contains(old));
        assertEquals("00:00", screen.timertext.getText().toString());
        assertEquals(0.0, screen.timerdouble, 0);
        View card = cards.get(0);
        card.performClick();
        // After 700 ms only the new card is open, so the old pair's pending step did not act on
        // the new board.
        idle(700);
        assertTrue(open(card));
        assertEquals(1, openCount(screen));
        assertEquals(card.getId(), screen.sonkart);
        assertEquals(0, screen.eslesensayisi);
    }

    /** A time below the stored best writes that size's score only and opens the win dialog. */
    @Test
    public void newBestIsSaved() {
        Fixtures.player("Ali", "1000", "1000", "1000");
        oyunekrani screen = play("oyun2");
        finishRound(screen);

        Bilgiler record = records().get("Ali");
        // The tests tie oyun1 to skor7, oyun2 to skor14 and oyun3 to skor21. The saved value is
        // the text shown in saniyetext.
        assertEquals(screen.saniyetext.getText().toString(), record.getSkor14());
        assertNotEquals("1000", record.getSkor14());
        assertEquals("1000", record.getSkor7());
        assertEquals("1000", record.getSkor21());
        assertEquals(5, prefs().getInt("cansayisi", 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's buttons are tried in turn on the same dialog, with replay last because it
        // closes the dialog and deals a new 30-card board.
        dialog.findViewById(R.id.buttonsıralamayabakK).performClick();
        assertStarted(siralama.class);
        dialog.findViewById(R.id.oyunsecmeK).performClick();
        assertStarted(oyunsecme.class);
        dialog.findViewById(R.id.buttontekraroynaK).performClick();
        assertEquals(0, screen.eslesensayisi);
        assertEquals(30, grid(screen).getChildCount());
        assertFalse(dialog.isShowing());
    }

    /** A time not below the best costs a life and opens the loss dialog with replay. */
    @Test
    public void noBestCostsLife() {
        // A best of "0" cannot be beaten, so this round ends as a loss.
        Fixtures.player("Ali", "0", "1000", "1000");
        oyunekrani screen = play("oyun1");
        finishRound(screen);

        assertEquals(4, prefs().getInt("cansayisi", 0));
        assertEquals("0", records().get("Ali").getSkor7());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.buttontekraroyna).getVisibility());
        dialog.findViewById(R.id.baskamod).performClick();
        assertStarted(oyunsecme.class);
        // Lives remain at 4, so no refill service starts.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** Losing the last life starts the refill, hides replay and leads home. */
    @Test
    public void lastLifeStartsRefill() {
        // A skor21 of "0" makes the oyun3 round a loss, and with one life that loss is the last.
        Fixtures.player("Ali", "1000", "1000", "0");
        prefs().edit().putInt("cansayisi", 1).commit();
        oyunekrani screen = play("oyun3");
        finishRound(screen);

        assertEquals(0, prefs().getInt("cansayisi", -1));
        assertEquals(servis.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // 18,000,000 ms is 5 hours, the remainder the refill counts down from.
        assertEquals(18000000, prefs().getLong("long1", 0));
        assertEquals(1, prefs().getInt("baslat", 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no lives, replay is hidden and baskamod leads home, not to the mode select as in
        // noBestCostsLife.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.buttontekraroyna).getVisibility());
        dialog.findViewById(R.id.baskamod).performClick();
        assertStarted(MainActivity.class);
    }

    /** Mute silences the sounds and switches its icon, a played sound is released; exit goes home, back to the mode select and stops the clock. */
    @Test
    public void muteExitAndBack() {
        oyunekrani screen = play("oyun1");
        // While muted, a tap creates no player, so tik stays null.
        screen.mute.performClick();
        assertEquals(R.drawable.volumeoff, drawableId(screen.mute.getBackground()));
        cards(screen).get(0).performClick();
        assertNull(screen.tik);

        screen.mute.performClick();
        assertEquals(R.drawable.volumeup, drawableId(screen.mute.getBackground()));
        // Once unmuted, a tap creates tik. After a second of looper time tik is in END, the state
        // a MediaPlayer enters on release().
        cards(screen).get(1).performClick();
        assertNotNull(screen.tik);
        idle(1000);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.tik).getState());

        screen.exit.performClick();
        assertStarted(MainActivity.class);
        screen.onBackPressed();
        assertStarted(oyunsecme.class);
        assertTrue(screen.isFinishing());
        // A cancelled java.util.Timer throws IllegalStateException on schedule(), so the throw
        // shows destroying the screen stopped its clock.
        controller.pause().stop().destroy();
        assertThrows(IllegalStateException.class, () -> screen.timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }
}
