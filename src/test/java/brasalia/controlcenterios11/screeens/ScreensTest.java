/*
 * Checks the screens HomeScreen opens: SettingsScreen, AddFavrateAppsActivity and the
 * BackgroundImages picker. Each test taps a HomeScreen row and takes the recorded intent. It
 * builds the target screen from that intent and interacts with it. It then builds the screen again
 * from the same intent, to prove the change was stored and shows on the next open. JUnit makes a
 * new instance per test, so every test gets its own HomeScreen through the field.
 */
package brasalia.controlcenterios11.screeens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import brasalia.controlcenterios11.R;
import brasalia.controlcenterios11.utils.PreferenceControle;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();

    /** Taps the row and returns what it started for result 1023. */
    private Intent startedForResult(int row, Class<?> screen) {
        home.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(1023, started.requestCode);
        return started.intent;
    }

    @Test
    public void settingsScreenStoresSizeColourAndPosition() {
        // The size, colour and position rows all open the same settings screen for result 1023;
        // only the last intent is kept.
        startedForResult(R.id.rl_size, SettingsScreen.class);
        startedForResult(R.id.rl_color, SettingsScreen.class);
        Intent settings = startedForResult(R.id.rl_pos, SettingsScreen.class);
        // Sets size 80, colour child 2 and position child 0; each change is stored as it happens.
        SettingsScreen screen = Robolectric.buildActivity(SettingsScreen.class, settings).setup().get();
        ((SeekBar) screen.findViewById(R.id.sb_size)).setProgress(80);
        ((RadioGroup) screen.findViewById(R.id.rg_color)).getChildAt(2).performClick();
        ((RadioGroup) screen.findViewById(R.id.rg_pos)).getChildAt(0).performClick();

        // The new screen must show 80, the third colour and the first position, all read back from
        // storage in onCreate.
        SettingsScreen again = Robolectric.buildActivity(SettingsScreen.class, settings).setup().get();
        assertEquals(80, ((SeekBar) again.findViewById(R.id.sb_size)).getProgress());
        assertTrue(((RadioButton) ((RadioGroup) again.findViewById(R.id.rg_color)).getChildAt(2)).isChecked());
        assertTrue(((RadioButton) ((RadioGroup) again.findViewById(R.id.rg_pos)).getChildAt(0)).isChecked());
        // Hands a result back so HomeScreen's result handling runs with RESULT_OK; nothing is
        // asserted about it.
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
    }

    @Test
    public void favouriteAppsStoresTheCheckedPackages() {
        // A made-up launcher entry gives the list a known row; other launcher entries may be
        // listed too.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Main";
        mail.nonLocalizedLabel = "Mail";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), mail);
        Intent favourites = startedForResult(R.id.rl_favo, AddFavrateAppsActivity.class);

        ListView apps = (ListView) Robolectric.buildActivity(AddFavrateAppsActivity.class, favourites).setup().get().findViewById(R.id.lv_apps);
        // The row's position depends on what else is listed, so the test finds it by its label.
        int position = 0;
        while (!"Mail".equals(apps.getItemAtPosition(position).toString())) {
            position++;
        }
        // The tap checks the row, and onItemClick stores its package: the set becomes exactly that
        // one package.
        apps.performItemClick(null, position, position);
        assertEquals(Collections.singleton("com.example.mail"), new PreferenceControle(home).getFavoriteApps());

        ListView again = (ListView) Robolectric.buildActivity(AddFavrateAppsActivity.class, favourites).setup().get().findViewById(R.id.lv_apps);
        // Reopened, the row starts checked from storage. A second tap unchecks it and empties the
        // set.
        assertTrue(again.isItemChecked(position));
        again.performItemClick(null, position, position);
        assertTrue(new PreferenceControle(home).getFavoriteApps().isEmpty());
        shadowOf(home).receiveResult(favourites, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void backgroundImagesSelectsAnImageAndClosesTheScreen() {
        // Set to 3 first, so the picker's reset to 2 is visible.
        new PreferenceControle(home).setIndexBackground(3);
        home.findViewById(R.id.rl_choose_bg).performClick();
        // The picker opens with a plain start, not for result.
        Intent images = shadowOf(home).getNextStartedActivity();
        assertEquals(BackgroundImages.class.getName(), images.getComponent().getClassName());
        BackgroundImages screen = Robolectric.buildActivity(BackgroundImages.class, images).setup().get();
        ((ViewGroup) screen.findViewById(R.id.ll_images)).getChildAt(1).performClick();

        assertEquals(1, new PreferenceControle(home).getSelectedBackground());
        assertEquals(2, new PreferenceControle(home).getIndexBackground());
        assertTrue(screen.isFinishing());
        ViewGroup again = (ViewGroup) Robolectric.buildActivity(BackgroundImages.class, images).setup().get().findViewById(R.id.ll_images);
        // The chosen child is opaque and the others stay faded.
        assertEquals(1f, again.getChildAt(1).getAlpha(), 0f);
        assertTrue(again.getChildAt(0).getAlpha() < 1f);
    }
}
