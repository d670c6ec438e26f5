/*
 * Fills the players' node with 17 records and checks the siralama screen. Each of its three
 * buttons puts an adapter on the RecyclerView that lists the best 15 of one score, ranked as
 * numbers.
 */
package com.syrovan.karteslestirmeoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SiralamaTest {

    /** Each button lists the 15 lowest scores of its size, by number, ranked from 1; a closed screen follows no change. */
    @Test
    public void buttonsListBestFifteen() {
        Fixtures.noPlayers();
        // For player i, skor7 is 17 - i, so p16 leads with 1 and p0 and p1 fall outside the 15.
        // skor14 is 3i. skor21 is i * 5 % 17 + 8; since 5 and 17 share no factor, each value from
        // 8 to 24 appears once: p0 8, p7 9, p14 10, p13 22.
        for (int i = 0; i < 17; i++) {
            Fixtures.players().child("p" + i).setValue(new Bilgiler("p" + i,
                    String.valueOf(17 - i), String.valueOf(i * 3), String.valueOf(i * 5 % 17 + 8)));
        }
        ActivityController<siralama> controller = Robolectric.buildActivity(siralama.class).setup();
        siralama screen = controller.get();
        RecyclerView rv = screen.findViewById(R.id.rv);
        // No list shows until a button is pressed.
        assertNull(rv.getAdapter());

        screen.findViewById(R.id.bttsira7).performClick();
        assertRows(rv, "1 p16 1", "2 p15 2", "3 p14 3", "15 p2 15");
        screen.findViewById(R.id.bttsira14).performClick();
        // Ranked as text, "12" would come before "3", so p1's 3 in second place shows numeric
        // order.
        assertRows(rv, "1 p0 0", "2 p1 3", "3 p2 6", "15 p14 42");
        screen.findViewById(R.id.bttsira21).performClick();
        assertRows(rv, "1 p0 8", "2 p7 9", "3 p14 10", "15 p13 22");

        RecyclerView.Adapter<?> shown = rv.getAdapter();
        controller.pause().stop().destroy();
        Fixtures.players().child("p0").setValue(new Bilgiler("p0", "1", "2", "3"));
        // The adapter is the same object after destroy, so the closed screen did not rebuild its
        // list on the database change.
        assertSame(shown, rv.getAdapter());
    }

    /** The first three rows and the fifteenth, the last one shown, as "rank name score". */
    @SuppressWarnings("unchecked")
    private static void assertRows(RecyclerView rv, String first, String second, String third, String last) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        assertEquals(15, adapter.getItemCount());
        String[] expected = {first, second, third, last};
        int[] positions = {0, 1, 2, 14};
        for (int i = 0; i < positions.length; i++) {
            // A fresh holder of view type 0 is bound at each checked position, so rows are read
            // without laying out the list.
            RecyclerView.ViewHolder row = adapter.createViewHolder(rv, 0);
            adapter.bindViewHolder(row, positions[i]);
            assertEquals(expected[i], text(row, R.id.sira) + " " + text(row, R.id.isim) + " " + text(row, R.id.skor));
        }
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
