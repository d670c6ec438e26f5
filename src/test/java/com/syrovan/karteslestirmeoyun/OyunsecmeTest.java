/*
 * Tests the oyunsecme mode select. While "cansayisi" is above 0, each of its three buttons starts
 * oyunekrani with an "oyun" extra; at 0 each button only shows a toast. Back returns to
 * MainActivity.
 */
package com.syrovan.karteslestirmeoyun;

import static com.syrovan.karteslestirmeoyun.Fixtures.assertStarted;
import static com.syrovan.karteslestirmeoyun.Fixtures.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OyunsecmeTest {
    /**
     * Order matters: the button at index i must start mode "oyun" + (i + 1).
     */
    private static final int[] BUTTONS = {R.id.buttonsekiz, R.id.buttononalti, R.id.buttonydort};

    /** Each button starts its board while lives remain; back goes home. */
    @Test
    public void buttonsStartTheirBoards() {
        // One life is enough to start a game, while noLivesNoGame shows that 0 is not.
        prefs().edit().putInt("cansayisi", 1).commit();
        oyunsecme screen = Robolectric.buildActivity(oyunsecme.class).setup().get();
        for (int i = 0; i < BUTTONS.length; i++) {
            screen.findViewById(BUTTONS[i]).performClick();
            assertEquals("oyun" + (i + 1), assertStarted(oyunekrani.class).getStringExtra("oyun"));
        }
        screen.onBackPressed();
        assertStarted(MainActivity.class);
    }

    /** With no lives left, each button shows the out-of-lives toast and starts nothing. */
    @Test
    public void noLivesNoGame() {
        prefs().edit().putInt("cansayisi", 0).commit();
        oyunsecme screen = Robolectric.buildActivity(oyunsecme.class).setup().get();
        for (int button : BUTTONS) {
            // Clearing the toasts makes each assertion see this click's toast, not one left by the
            // previous button.
            ShadowToast.reset();
            screen.findViewById(button).performClick();
            assertEquals("Canın bitmiş reklam izleyip can kazana bilirsin\n \n 3 saat sonra canın dolacak",
                    ShadowToast.getTextOfLatestToast());
        }
        // None of the three clicks started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
