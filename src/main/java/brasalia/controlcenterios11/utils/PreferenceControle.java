/*
 * Wraps one private SharedPreferences file in typed getters and setters, each with its own key and
 * default. Every setter uses apply, which updates the in-memory values at once and writes to disk
 * later. A new PreferenceControle built right after a set therefore reads the new value, and the
 * tests rely on this. Screens, the service and the tests each create their own instances, and all
 * share the one file.
 */
package brasalia.controlcenterios11.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The control center's stored options, all in one SharedPreferences file.
 */
public class PreferenceControle {
    private final SharedPreferences preferences;

    public PreferenceControle(Context context) {
        // The file name matters beyond this class, because the tests read "status_control"
        // straight from this file.
        preferences = context.getSharedPreferences("control_center", Context.MODE_PRIVATE);
    }

    public boolean getStatusVibration() {
        return preferences.getBoolean("status_vibration", false);
    }

    public void setStatusVibration(boolean status) {
        preferences.edit().putBoolean("status_vibration", status).apply();
    }

    public boolean getStatusTouch() {
        return preferences.getBoolean("status_touch", false);
    }

    public void setStatusTouch(boolean status) {
        preferences.edit().putBoolean("status_touch", status).apply();
    }

    public boolean getStatusShowNoti() {
        return preferences.getBoolean("status_show_noti", false);
    }

    public void setStatusShowNoti(boolean status) {
        preferences.edit().putBoolean("status_show_noti", status).apply();
    }

    /**
     * There is no getter; the tests read this key directly.
     */
    public void setStatusControl(boolean status) {
        preferences.edit().putBoolean("status_control", status).apply();
    }

    /**
     * 0 transparent, 1 wallpaper, 2 the selected image (the default), 3 blur.
     */
    public int getIndexBackground() {
        // Unset means 2, so a fresh install uses the selected image.
        return preferences.getInt("index_background", 2);
    }

    public void setIndexBackground(int index) {
        preferences.edit().putInt("index_background", index).apply();
    }

    /**
     * Which of BackgroundImages' bundled images is the selected one.
     */
    public int getSelectedBackground() {
        return preferences.getInt("selected_background", 0);
    }

    public void setSelectedBackground(int index) {
        preferences.edit().putInt("selected_background", index).apply();
    }

    public int getSizeControl() {
        // 50 when unset. SettingsScreen puts it straight into the seek bar.
        return preferences.getInt("size_control", 50);
    }

    public void setSizeControl(int size) {
        preferences.edit().putInt("size_control", size).apply();
    }

    /**
     * The index of the handle's colour among SettingsScreen's choices.
     */
    public int getColorControl() {
        return preferences.getInt("color_control", 0);
    }

    public void setColorControl(int index) {
        preferences.edit().putInt("color_control", index).apply();
    }

    /**
     * 0 left, 1 right.
     */
    public int getPositionControl() {
        // Unset means 1, the right side.
        return preferences.getInt("position_control", 1);
    }

    public void setPositionControl(int index) {
        preferences.edit().putInt("position_control", index).apply();
    }

    public Set<String> getFavoriteApps() {
        // A copy: the set that SharedPreferences returns must not be changed.
        return new HashSet<>(preferences.getStringSet("favorite_apps", new HashSet<String>()));
    }

    /**
     * Stores the given set as it is. The shown caller passes a copy from getFavoriteApps with its
     * one change applied.
     */
    public void setFavoriteApps(Set<String> packageNames) {
        preferences.edit().putStringSet("favorite_apps", packageNames).apply();
    }
}
