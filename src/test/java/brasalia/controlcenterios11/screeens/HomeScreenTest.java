/*
 * Drives HomeScreen under Robolectric through what a user sees: the launcher entry, the option
 * rows and their stored switches, the background dialog, the rate-on-back flow, and the
 * music-control and menu rows. Each test builds the screen with setup, which runs it to resumed.
 * It then taps views and checks three kinds of outcome: the values in PreferenceControle, the
 * intents recorded by the activity's shadow, and the latest dialog or toast. Globals.isRate is
 * process-wide, so the rate test sets it itself rather than trusting the order of tests.
 */
package brasalia.controlcenterios11.screeens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brasalia.controlcenterios11.R;
import brasalia.controlcenterios11.service.ControlCenterService;
import brasalia.controlcenterios11.splashexit.global.Globals;
import brasalia.controlcenterios11.utils.PreferenceControle;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The store page that the share text ends with and that the rate menu item opens.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=brasalia.controlcenterios11";

    private static boolean isChecked(Activity activity, int id) {
        return ((SwitchCompat) activity.findViewById(id)).isChecked();
    }

    /**
     * Starts from the package's launcher intent, resolved to a class at run time, so the test also
     * proves which activity the launcher opens. Vibration and notification are stored as true
     * beforehand; touch is never stored.
     */
    @Test
    public void launchesFromTheLauncherIntentWithStoredOptions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new PreferenceControle(context).setStatusVibration(true);
        new PreferenceControle(context).setStatusShowNoti(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> start = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        AppCompatActivity home = (AppCompatActivity) Robolectric.buildActivity(start, launch).setup().get();

        assertTrue(home.findViewById(R.id.fl_adplaceholder) != null);
        // Creating the screen starts ControlCenterService.
        assertEquals(ControlCenterService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        assertTrue(isChecked(home, R.id.sw_vibration));
        // Touch was never stored, so its default of false shows.
        assertFalse(isChecked(home, R.id.sw_touch));
        assertTrue(isChecked(home, R.id.sw_noti));
        assertEquals(Lifecycle.State.RESUMED, home.getLifecycle().getCurrentState());
    }

    /**
     * Taps the rows, not the switches: vibration twice (on, then off), and touch and notification
     * once each. That gives false, true, true. A second screen must then show the same stored
     * values.
     */
    @Test
    public void optionRowsFlipAndStoreTheirSwitches() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.rl_vibration).performClick();
        home.findViewById(R.id.rl_touch).performClick();
        home.findViewById(R.id.rl_noti).performClick();
        home.findViewById(R.id.rl_vibration).performClick();

        PreferenceControle stored = new PreferenceControle(home);
        assertFalse(stored.getStatusVibration());
        assertTrue(stored.getStatusTouch());
        assertTrue(stored.getStatusShowNoti());
        HomeScreen again = Robolectric.buildActivity(HomeScreen.class).setup().get();
        assertFalse(isChecked(again, R.id.sw_vibration));
        assertTrue(isChecked(again, R.id.sw_touch));
        assertTrue(isChecked(again, R.id.sw_noti));
    }

    @Test
    public void backgroundDialogStoresTheChosenIndex() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // The dialog's choices in stored-index order: tapping the nth one stores n, matching
        // PreferenceControle's 0 (transparent) to 3 (blur).
        int[] choices = {R.id.tv_trans, R.id.tv_wallpaper, R.id.tv_selected_bg, R.id.tv_blur};
        for (int index = 0; index < choices.length; index++) {
            // Each round reopens the dialog, because a choice closes it.
            home.findViewById(R.id.rl_bgr).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(choices[index]).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(index, new PreferenceControle(home).getIndexBackground());
        }
    }

    @Test
    public void firstBackAsksForARatingAndTheNextFinishes() {
        // Cleared first, because the flag is static and another test may have set it.
        Globals.isRate = false;
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Rating with no face chosen shows a toast and keeps the dialog open.
        dialog.findViewById(R.id.tv_rateNow).performClick();
        assertEquals("Please Select Rating.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // With a face chosen, rating opens the store link and closes the dialog.
        dialog.findViewById(R.id.im_emoji_five).performClick();
        dialog.findViewById(R.id.tv_rateNow).performClick();
        assertEquals("market://details?id=brasalia.controlcenterios11", shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        // With no store app to take the link, a toast says so and the dialog still closes.
        Globals.isRate = false;
        // Makes startActivity throw when no activity resolves the intent, so opening the store
        // link fails.
        shadowOf(home.getApplication()).checkActivities(true);
        home.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.im_emoji_one).performClick();
        dialog.findViewById(R.id.tv_rateNow).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // The rate dialog has already been shown in this process, so this back press finishes the
        // screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void musicControlAndMenuItemsOpenWhatTheySay() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.rl_music_control).performClick();
        ShadowActivity.IntentForResult music = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, music.intent.getAction());
        // Music control asks for notification-listener access with request code 1023.
        assertEquals(1023, music.requestCode);
        // The same start is also queued as a plain started activity. Draining it lets the next
        // lookup see the menu's first intent.
        shadowOf(home).getNextStartedActivity();

        home.findViewById(R.id.menu_right).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.item_edit_business_logo).performClick();
        // The feedback mail is wrapped in a chooser, so the real mailto intent sits in
        // EXTRA_INTENT. Its body names the app and its version.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getDataString().startsWith("mailto:"));
        assertTrue(mail.getDataString().contains("App name : Control Center\nApp version : 1.0"));

        popup.findViewById(R.id.item_edit_cover_photo).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));

        // The rate item opens the store page and thanks the user in a toast.
        popup.findViewById(R.id.item_edit_business_name).performClick();
        assertEquals(STORE_PAGE, shadowOf(home).getNextStartedActivity().getDataString());
        assertEquals("Thanks for your rating and comment :)", ShadowToast.getTextOfLatestToast());

        // More apps opens a store search by publisher.
        popup.findViewById(R.id.item_more).performClick();
        assertEquals("market://search?q=pub:Sample Publisher", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
