/*
 * Checks under Robolectric that tapping a face in the rating view from the rate dialog layout
 * selects it, reports the tap to both listeners, and flags a repeated tap as a reselection.
 */
package brasalia.controlcenterios11.splashexit.smilerating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brasalia.controlcenterios11.R;

@RunWith(RobolectricTestRunner.class)
public class SmileRatingTest {

    @Test
    public void tapSelectsAndMarksAFaceAndATapOnItAgainIsAReselection() {
        SmileRating rating = (SmileRating) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.rate_us_dailog, null).findViewById(R.id.ratingView);
        final List<String> heard = new ArrayList<>();
        rating.setOnSmileySelectionListener((smiley, reselected) -> heard.add("smiley " + smiley + " " + reselected));
        rating.setOnRatingSelectedListener((level, reselected) -> heard.add("level " + level + " " + reselected));
        // Before any tap the selection reads -1.
        assertEquals(-1, rating.getSelectedSmile());

        rating.getChildAt(2).performClick();
        // The same face tapped twice reports reselected as true.
        rating.getChildAt(2).performClick();
        rating.getChildAt(4).performClick();
        assertEquals(4, rating.getSelectedSmile());
        // Each tap reports the smiley listener first; the level is the face index plus one, so
        // index 2 gives level 3.
        assertEquals(Arrays.asList("smiley 2 false", "level 3 false", "smiley 2 true", "level 3 true",
                "smiley 4 false", "level 5 false"), heard);
        assertEquals(1f, rating.getChildAt(4).getAlpha(), 0f);
        // The face left behind is dimmed below full alpha.
        assertTrue(rating.getChildAt(2).getAlpha() < 1f);
    }
}
