/*
 * Covers how HomeScreen's main switch and notification row drive ControlCenterService, and how the
 * service decides whether its notification shows. setServiceRunning fills the shadow
 * ActivityManager's running list, which is what isMyServiceRunning scans. That lets a test choose
 * whether the main switch starts or stops the service. Notification state is read as the shadow
 * NotificationManager's count of active notifications.
 */
package brasalia.controlcenterios11.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import brasalia.controlcenterios11.R;
import brasalia.controlcenterios11.screeens.HomeScreen;
import brasalia.controlcenterios11.utils.PreferenceControle;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * An empty list means not running; true adds one entry named after ControlCenterService.
     */
    private void setServiceRunning(boolean running) {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        if (running) {
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.service = new ComponentName(context, ControlCenterService.class);
            services.add(service);
        }
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void mainSwitchStartsAndStopsTheServiceAndAsksForListenerAccess() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Drains the start made by creating HomeScreen, so the next check sees the switch's own
        // start.
        shadowOf(home).getNextStartedService();
        home.findViewById(R.id.rl_activate_service_main).performClick();

        // Reads the key directly from the file that PreferenceControle uses.
        assertTrue(context.getSharedPreferences("control_center", 0).getBoolean("status_control", false));
        assertTrue(((SwitchCompat) home.findViewById(R.id.sw_main)).isChecked());
        assertEquals(ControlCenterService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        // Listener access has not been granted, so switching on shows a dialog asking for it.
        AlertDialog access = ShadowAlertDialog.getLatestAlertDialog();
        access.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button click is delivered through a main-looper message, so the looper must run
        // before the settings screen starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        // Now listed as running, so the same row stops the service and turns the switch off.
        setServiceRunning(true);
        home.findViewById(R.id.rl_activate_service_main).performClick();
        assertEquals(ControlCenterService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
        assertFalse(((SwitchCompat) home.findViewById(R.id.sw_main)).isChecked());

        // With the access granted, switching on asks nothing.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, ControlCenterService.class).flattenToString());
        setServiceRunning(false);
        home.findViewById(R.id.rl_activate_service_main).performClick();
        // No new dialog appeared, so the latest is still the one from the first switch-on.
        assertSame(access, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void notificationOptionReachesTheRunningService() {
        // The service is listed as running, so tapping the notification row sends the new value to
        // it straight away.
        setServiceRunning(true);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.rl_noti).performClick();
        Intent sent = shadowOf(home).getNextStartedService();
        assertTrue(sent.getBooleanExtra("PUT_SHOW_NOTI", false));
        // The marker is a string, but the service checks only that the key is present.
        assertEquals("ACCESS_SHOW_NOTI", sent.getStringExtra("ACCESS_SHOW_NOTI"));
        ServiceController<ControlCenterService> service = Robolectric.buildService(ControlCenterService.class, sent).create().startCommand(0, 1);
        assertEquals(1, notifications().size());

        home.findViewById(R.id.rl_noti).performClick();
        // The second tap sends false, which cancels the notification.
        service.withIntent(shadowOf(home).getNextStartedService()).startCommand(0, 2);
        assertEquals(0, notifications().size());
    }

    @Test
    public void onlyAMarkedIntentOverridesTheStoredValueAndDestroyRemovesTheNotification() {
        new PreferenceControle(context).setStatusShowNoti(true);
        // Started with no marker, so the stored true decides: one notification.
        ServiceController<ControlCenterService> service = Robolectric.buildService(ControlCenterService.class).create().startCommand(0, 1);
        assertEquals(1, notifications().size());

        Intent off = new Intent(context, ControlCenterService.class).putExtra("PUT_SHOW_NOTI", false);
        // PUT_SHOW_NOTI alone is ignored, so the stored true still holds.
        service.withIntent(off).startCommand(0, 2);
        assertEquals(1, notifications().size());
        // With the marker added, the intent's false wins and the notification goes.
        service.withIntent(off.putExtra("ACCESS_SHOW_NOTI", "ACCESS_SHOW_NOTI")).startCommand(0, 3);
        assertEquals(0, notifications().size());

        // A plain intent falls back to the stored true and brings the notification back; destroy
        // then removes it.
        service.withIntent(new Intent(context, ControlCenterService.class)).startCommand(0, 4);
        assertEquals(1, notifications().size());
        service.destroy();
        assertEquals(0, notifications().size());
    }
}
