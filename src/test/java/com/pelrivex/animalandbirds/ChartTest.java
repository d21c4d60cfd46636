/*
 * Reaches Chart through a real Menu intent and walks the two-level chart layout. Rows alternate:
 * even rows hold the pictures, tagged Tag0, Tag1 and so on in item order, and odd rows hold the
 * word images. Tapping a picture speaks its item only while sound is on, and the sound button
 * flips that state and its icon.
 */
package com.pelrivex.animalandbirds;

import static com.pelrivex.animalandbirds.ReadTest.menuIntent;
import static com.pelrivex.animalandbirds.ReadTest.speechReady;
import static com.pelrivex.animalandbirds.ReadTest.spoken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Chart, from the intent that Menu sends for "animals" with the fourth mode chosen. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {
    @Test
    public void showsEachWordAsPictureAndTextAndSpeaksATappedPicture() {
        MyApp app = speechReady();
        Chart chart = Robolectric.buildActivity(Chart.class, menuIntent(R.id.game_opt4, R.id.icon1)).setup().get();
        LinearLayout rows = chart.findViewById(R.id.llchartlayout);
        int pictures = 0;
        int words = 0;
        for (int r = 0; r < rows.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                ImageView cell = (ImageView) row.getChildAt(c);
                // Cells with no drawable are left out of both counts.
                if (cell.getDrawable() == null) continue;
                // Every drawn cell in an odd row counts as a word; each drawn cell in an even row
                // is matched to the next item in order, so its tag index and drawable follow that
                // item.
                if (r % 2 == 1) {
                    words++;
                } else {
                    String item = chart.items.get(pictures++).toLowerCase();
                    assertEquals("Tag" + (pictures - 1), cell.getTag());
                    // The expected drawable is found by the item's lowercase name in the app's
                    // drawable resources.
                    assertEquals(chart.getResources().getIdentifier(item, "drawable", chart.getPackageName()),
                            shadowOf(cell.getDrawable()).getCreatedFromResId());
                }
            }
        }
        // Each item has to appear exactly once as a picture and once as a word.
        assertEquals(chart.items.size(), pictures);
        assertEquals(chart.items.size(), words);

        // Tag2 is the third item's picture, so tapping it speaks chart.items.get(2).
        ImageView third = rows.findViewWithTag("Tag2");
        third.performClick();
        assertEquals(chart.items.get(2), spoken(app));

        ImageView sound = chart.findViewById(R.id.ivsound);
        // Sound off sets app.soundOn to false and shows soundoff; the tap on Tag0 then speaks
        // nothing, so the last spoken text is still item 2.
        sound.performClick();
        assertFalse(app.soundOn);
        assertEquals(R.drawable.soundoff, shadowOf(sound.getDrawable()).getCreatedFromResId());
        rows.findViewWithTag("Tag0").performClick();
        assertEquals(chart.items.get(2), spoken(app));
        sound.performClick();
        assertTrue(app.soundOn);
        // With sound back on, the same tap speaks the first item.
        rows.findViewWithTag("Tag0").performClick();
        assertEquals(chart.items.get(0), spoken(app));
    }
}
