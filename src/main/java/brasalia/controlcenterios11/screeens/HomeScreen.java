/*
 * Runs the app's main settings screen: it starts ControlCenterService, lets the user switch it on
 * or off, and persists the vibration, touch, notification and background choices through
 * PreferenceControle. onCreate prepares two interstitial ads, starts the service if it is not
 * running, binds the views, loads the switch states and then requests a native ad for a
 * placeholder frame. Row taps either launch another screen or flip a switch, and each switch
 * change is written back to preferences in onCheckedChanged. Most row taps also show the loaded
 * AdMob interstitial, and returning from a screen launched with request code 1023 shows the
 * Facebook interstitial. Back presses show a rate dialog once per process before the activity may
 * finish.
 */
package brasalia.controlcenterios11.screeens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

import brasalia.controlcenterios11.R;
import brasalia.controlcenterios11.service.ControlCenterService;
import brasalia.controlcenterios11.splashexit.global.Globals;
import brasalia.controlcenterios11.splashexit.smilerating.SmileRating;
import brasalia.controlcenterios11.utils.ApplicationConstants;
import brasalia.controlcenterios11.utils.PreferenceControle;

/**
 * Serves as the single click listener and the single checked-change listener, so onClick and
 * onCheckedChanged both dispatch on the view id of every row and switch registered in initView.
 */
public class HomeScreen extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private RelativeLayout rl_main_service, rl_music_control, rl_main_background_choose;

    private SwitchCompat sw_main;
    private ImageView im_menu;
    /**
     * Holds whichever dialog showBackgroundChoiceDialog or show_PopUpOptions built most recently;
     * each call replaces it, and their click handlers read this field when they run.
     */
    private Dialog customDialog;
    /**
     * Created in onCreate before initView and initData, which both depend on it; every persisted
     * toggle and background index goes through this object.
     */
    private PreferenceControle preferenceControle;
    private RelativeLayout rl_favo, rl_size, rl_color, rl_pos;
    private Typeface tf_home_title;
    private SwitchCompat sw_vibration, sw_touch, sw_noti;
    private RelativeLayout rl_bgr, rl_vibration, rl_touch, rl_noti;
    /**
     * AdMob interstitial, written with its full package name because the imported InterstitialAd
     * on the next line is the Facebook type.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAd;
    /**
     * Paired by position with emojiOffDrawableIds: index i in one array matches index i in the
     * other, five entries each.
     */
    int[] emojiViewIds = {R.id.im_emoji_one, R.id.im_emoji_two, R.id.im_emoji_three, R.id.im_emoji_four, R.id.im_emoji_five};
    int[] emojiOffDrawableIds = {R.drawable.emoji_one_off, R.drawable.emoji_two_off, R.drawable.emoji_three_off,
            R.drawable.emoji_four_off, R.drawable.emoji_five_off};
    private boolean to_palystore = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1023) {
            showFBInterstitial();
        }
    }

    @Override
    public void onBackPressed() {
        // Globals.isRate is set as soon as ShowRateDialog opens, so the first back press in a
        // process shows the dialog and the next one finishes, unless the "isRate" preference is
        // already true.
        if (Globals.isRate || Globals.getPrefBoolean(HomeScreen.this, "isRate")) {
            finish();
        } else {
            ShowRateDialog(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, otherwise the
        // framework throws, so these two calls keep their place above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.home);

        // Initiating Admob Interstitial Ads..
        initAdmobInterstitial(HomeScreen.this);
        // Both ad objects are built before loading because loadAdmobInterstitial and
        // loadFBInterstitial skip the load while their field is still null.
        initFBInterstitial(HomeScreen.this);
        loadAdmobInterstitial();
        loadFBInterstitial();
        preferenceControle = new PreferenceControle(HomeScreen.this);
        // Starts the service only if it is not already running, so reopening the screen does not
        // issue another start request.
        if (!ApplicationConstants.isMyServiceRunning(HomeScreen.this, ControlCenterService.class)) {
            startService(new Intent(HomeScreen.this, ControlCenterService.class));
        }

        // initView must run first because initData calls setChecked on the switches it binds.
        // Their listeners are already attached, so any stored true value fires onCheckedChanged
        // and writes the same value back.
        initView();
        initData();
        showGOOGLEAdvance();
    }

    private void initData() {
        sw_vibration.setChecked(preferenceControle.getStatusVibration());
        sw_touch.setChecked(preferenceControle.getStatusTouch());
        sw_noti.setChecked(preferenceControle.getStatusShowNoti());
        // The main switch shows whether the service is actually running, not the stored control
        // status. It has no change listener, so setting it here does not loop back into
        // checkControlService.
        sw_main.setChecked(ApplicationConstants.isMyServiceRunning(HomeScreen.this, ControlCenterService.class));
    }

    private void initView() {
        rl_main_service = findViewById(R.id.rl_activate_service_main);
        rl_main_background_choose = findViewById(R.id.rl_choose_bg);
        sw_main = findViewById(R.id.sw_main);
        im_menu = findViewById(R.id.menu_right);
        rl_favo = findViewById(R.id.rl_favo);
        sw_vibration = findViewById(R.id.sw_vibration);
        sw_touch = findViewById(R.id.sw_touch);
        sw_noti = findViewById(R.id.sw_noti);

        rl_size = findViewById(R.id.rl_size);
        rl_color = findViewById(R.id.rl_color);
        rl_pos = findViewById(R.id.rl_pos);
        rl_music_control = findViewById(R.id.rl_music_control);
        rl_bgr = findViewById(R.id.rl_bgr);
        rl_vibration = findViewById(R.id.rl_vibration);
        rl_touch = findViewById(R.id.rl_touch);
        rl_noti = findViewById(R.id.rl_noti);

        /* Setting Listeners */
        sw_vibration.setOnCheckedChangeListener(this);
        sw_touch.setOnCheckedChangeListener(this);
        sw_noti.setOnCheckedChangeListener(this);

        rl_size.setOnClickListener(HomeScreen.this);
        rl_color.setOnClickListener(HomeScreen.this);
        rl_pos.setOnClickListener(HomeScreen.this);
        rl_music_control.setOnClickListener(HomeScreen.this);
        rl_bgr.setOnClickListener(HomeScreen.this);
        rl_vibration.setOnClickListener(HomeScreen.this);
        rl_touch.setOnClickListener(HomeScreen.this);
        rl_noti.setOnClickListener(HomeScreen.this);
        rl_favo.setOnClickListener(HomeScreen.this);
        rl_main_background_choose.setOnClickListener(HomeScreen.this);
        rl_main_service.setOnClickListener(HomeScreen.this);

        im_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_PopUpOptions();
            }
        });
    }


    /**
     * Saves the requested state, mirrors it on the main switch, then starts or stops the service.
     * When enabling, it also prompts for notification-listener access if the package is not listed
     * as granted. Start is skipped when the service already runs.
     */
    private void checkControlService(boolean b) {
        preferenceControle.setStatusControl(b);
        sw_main.setChecked(b);
        if (b) {
            if (!checkNotificationAccessPermission()) {
                showDialog();
            }
            if (!ApplicationConstants.isMyServiceRunning(HomeScreen.this, ControlCenterService.class)) {
                startService(new Intent(HomeScreen.this, ControlCenterService.class));
            }
        } else {
            stopService(new Intent(HomeScreen.this, ControlCenterService.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_activate_service_main:
                // Passes the inverse of the live running state, so a tap while the service runs
                // stops it and a tap while it is stopped starts it.
                checkControlService(!ApplicationConstants.isMyServiceRunning(HomeScreen.this, ControlCenterService.class));
                // Shows the ad only if one has finished loading; otherwise the tap just performs
                // its action with no ad.
                showAdmobIntrestitial();
                break;

            case R.id.rl_choose_bg:
                startActivity(new Intent(HomeScreen.this, BackgroundImages.class));
                showAdmobIntrestitial();
                break;

            case R.id.rl_favo:
                startActivityForResult(new Intent(HomeScreen.this, AddFavrateAppsActivity.class), 1023);
                showAdmobIntrestitial();
                break;

            case R.id.rl_size:
                // The size, colour and position rows all open SettingsScreen with the same request
                // code, so they behave identically from this screen.
                startActivityForResult(new Intent(HomeScreen.this, SettingsScreen.class), 1023);
                showAdmobIntrestitial();
                break;


            case R.id.rl_color:
                startActivityForResult(new Intent(HomeScreen.this, SettingsScreen.class), 1023);
                showAdmobIntrestitial();
                break;

            case R.id.rl_pos:
                startActivityForResult(new Intent(HomeScreen.this, SettingsScreen.class), 1023);
                showAdmobIntrestitial();
                break;


            case R.id.rl_music_control:
                // Opens the system notification-listener settings. On return, request code 1023
                // routes back through onActivityResult like the in-app screens.
                startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 1023);
                showAdmobIntrestitial();
                break;

            case R.id.rl_bgr:
                showBackgroundChoiceDialog(HomeScreen.this);
                showAdmobIntrestitial();
                break;


            case R.id.rl_vibration:
                // Flips the switch from the stored preference rather than from the switch's own
                // state. onCheckedChanged then persists the new value.
                sw_vibration.setChecked(!preferenceControle.getStatusVibration());
                showAdmobIntrestitial();
                break;

            case R.id.rl_touch:
                sw_touch.setChecked(!preferenceControle.getStatusTouch());
                showAdmobIntrestitial();
                break;

            case R.id.rl_noti:
                sw_noti.setChecked(!preferenceControle.getStatusShowNoti());
                showAdmobIntrestitial();
                break;
        }
    }

    /**
     * Asks before sending the user to system settings. "No" only closes the dialog, and the main
     * switch stays on.
     */
    private void showDialog() {
        new AlertDialog.Builder(HomeScreen.this)
                .setTitle("Notification Listener Service")
                .setMessage("For the app to work appropriately you need to enable the Notification Listener Service. Enable it now?")
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                                // The new-task flag makes the system settings screen open in its
                                // own task instead of the activity's back stack.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                .setNegativeButton(android.R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }


    /**
     * Reads the secure setting listing enabled notification listeners. A null value counts as not
     * granted; otherwise access is granted when the string contains this app's package name as a
     * substring.
     */
    private boolean checkNotificationAccessPermission() {
        return Settings.Secure.getString(HomeScreen.this.getContentResolver(),
                "enabled_notification_listeners") != null && Settings.Secure.getString(HomeScreen.this.getContentResolver(),
                "enabled_notification_listeners").contains(HomeScreen.this.getApplicationContext().getPackageName());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_vibration:
                preferenceControle.setStatusVibration(isChecked);
                break;

            case R.id.sw_touch:
                preferenceControle.setStatusTouch(isChecked);
                break;

            case R.id.sw_noti:
                preferenceControle.setStatusShowNoti(isChecked);
                // Sends the change to the service only when it is running, by delivering a start
                // intent carrying the new boolean and a marker extra. When the service is stopped,
                // the value lives only in preferences.
                if (ApplicationConstants.isMyServiceRunning(HomeScreen.this, ControlCenterService.class)) {
                    Intent intent = new Intent(HomeScreen.this, ControlCenterService.class);
                    intent.putExtra("PUT_SHOW_NOTI", isChecked);
                    intent.putExtra("ACCESS_SHOW_NOTI", "ACCESS_SHOW_NOTI");
                    startService(intent);

                }
                break;
        }
    }


    /**
     * Background index mapping used here and in showBackgroundChoiceDialog: 0 transparent, 1
     * wallpaper, 2 default, 3 blur. Any other stored value leaves no radio button checked.
     */
    private void showBackgroundOptionsDialog() {
        final Dialog dialog = new Dialog(HomeScreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_bg_options);
        RadioButton rd_trans = dialog.findViewById(R.id.rd_trans);
        RadioButton rd_wallpaper = dialog.findViewById(R.id.rd_wallpaper);
        RadioButton rd_default = dialog.findViewById(R.id.rd_default);
        RadioButton rd_blur = dialog.findViewById(R.id.rd_blur);

        // The stored index is applied before the group listener is attached below, so pre-checking
        // a button neither rewrites the preference nor dismisses the dialog.
        switch (preferenceControle.getIndexBackground()) {
            case 0:
                rd_trans.setChecked(true);
                break;

            case 1:
                rd_wallpaper.setChecked(true);
                break;

            case 2:
                rd_default.setChecked(true);
                break;

            case 3:
                rd_blur.setChecked(true);
                break;

        }

        RadioGroup rg_bgn = dialog.findViewById(R.id.rg_bgr);
        rg_bgn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rd_trans:
                        preferenceControle.setIndexBackground(0);
                        break;

                    case R.id.rd_wallpaper:
                        preferenceControle.setIndexBackground(1);

                        break;

                    case R.id.rd_default:

                        preferenceControle.setIndexBackground(2);

                        break;

                    case R.id.rd_blur:

                        preferenceControle.setIndexBackground(3);

                        break;


                }
                // Any new selection closes the dialog at once; tapping the already-checked button
                // fires no change, so the dialog stays open.
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Both the null check and isLoaded guard against showing before initAdmobInterstitial has run
     * or before a load has completed.
     */
    private void showAdmobIntrestitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void loadAdmobInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * The ad unit id comes from a string resource. The listener's only action beyond calling super
     * is to reload after the ad closes, so another ad can be ready for the next tap.
     */
    private void initAdmobInterstitial(Context context) {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_full_screen));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Each shown AdMob interstitial is consumed, so a fresh request starts here.
                // Failures are not retried because onAdFailedToLoad only calls super.
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }


    ////////////////////////////////////// Rate Dialog/////////////////////////////////////////////////////////////////////////

    private void ShowRateDialog(final Context c) {
        // Set before the dialog is shown, so even closing it with the X still lets the next back
        // press finish the activity.
        Globals.isRate = true;
        // The translucent theme lets the dialog cover the whole screen, and setCancelable(false)
        // means only the close icon or a successful rate-now tap can dismiss it.
        final Dialog dialog = new Dialog(c, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_us_dailog);
        dialog.setCancelable(false);
        ImageView ivCloseRate = dialog.findViewById(R.id.ivCloseRate);
        TextView tv_RateNow = dialog.findViewById(R.id.tv_rateNow);


        final SmileRating ratingView = dialog.findViewById(R.id.ratingView);

        ratingView.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int smiley, boolean reselected) {
                // The selected index runs from 0 (Terrible) to 4 (Great), with -1 meaning nothing
                // is selected; each case only writes a log line.
                switch (smiley) {
                    case 1:
                        Log.i(" ", "Bad");
                        break;
                    case 3:
                        Log.i(" ", "Good");
                        break;
                    case 4:
                        Log.i(" ", "Great");
                        break;
                    case 2:
                        Log.i(" ", "Okay");
                        break;
                    case 0:
                        Log.i(" ", "Terrible");
                        break;
                    case -1:
                        Log.i(" ", "None");
                        break;
                }
            }
        });

        ratingView.setOnRatingSelectedListener(new SmileRating.OnRatingSelectedListener() {
            @Override
            public void onRatingSelected(int level, boolean reselected) {
                Log.i("", "Rated as: " + level + " - " + reselected);
            }
        });


        tv_RateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A value of -1 means no smiley was picked, so the dialog stays open with a toast.
                // Any other value leads to the store link.
                int smiley = ratingView.getSelectedSmile();
                if (smiley == -1) {
                    Toast.makeText(HomeScreen.this, "Please Select Rating.",
                            Toast.LENGTH_SHORT).show();
                } else {

                    try {
                        // A market: URI needs an installed app that can handle it; if none exists,
                        // startActivity throws and the catch shows a toast instead.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(myAppLinkToMarket);

                    } catch (Exception e) {
                        Toast.makeText(HomeScreen.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    } finally {
                        // In finally, so the dialog closes whether the store opened or the toast
                        // was shown.
                        dialog.dismiss();
                    }


                }
            }
        });

        ivCloseRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    public void showBackgroundChoiceDialog(final Context mContext) {
        // Each of the four labels stores a background index (wallpaper 1, selected image 2,
        // transparent 0, blur 3) and closes the dialog. Any exception during setup is caught and
        // ignored, leaving no dialog on screen.
        try {
            customDialog = new Dialog(mContext);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background removes the default dialog frame colour around the
            // inflated layout.
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            customDialog.setCancelable(true);

            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.dialog_material_designs, null);
            TextView tv_wallpaper = view.findViewById(R.id.tv_wallpaper);
            TextView tv_selected_bg = view.findViewById(R.id.tv_selected_bg);
            TextView trans_bg = view.findViewById(R.id.tv_trans);
            TextView tv_blur = view.findViewById(R.id.tv_blur);
            tv_wallpaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferenceControle.setIndexBackground(1);
                    customDialog.dismiss();
                }
            });
            tv_selected_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferenceControle.setIndexBackground(2);
                    customDialog.dismiss();
                }
            });
            trans_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same index mapping as showBackgroundOptionsDialog: 0 transparent, 1 wallpaper,
                    // 2 selected image, 3 blur.
                    preferenceControle.setIndexBackground(0);
                    customDialog.dismiss();
                }
            });
            tv_blur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferenceControle.setIndexBackground(3);
                    customDialog.dismiss();
                }
            });

            customDialog.setContentView(view);
            // Called after setContentView and before show, so the dialog spans the full screen
            // width while its height wraps the content.
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            customDialog.show();
        } catch (Exception e) {
        }
    }


    private void show_PopUpOptions() {
        try {
            // Builds a small menu dialog with four entries and routes each tap through
            // onPopupItemClick to popupClicks. As in showBackgroundChoiceDialog, any exception
            // while building is swallowed.
            customDialog = new Dialog(HomeScreen.this);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            customDialog.setCancelable(true);
            Window window = customDialog.getWindow();
            WindowManager.LayoutParams param = window.getAttributes();
            // Anchors the window to the top-right corner; y is a pixel offset down from that edge,
            // and clearing FLAG_DIM_BEHIND keeps the screen behind it undimmed.
            param.gravity = Gravity.TOP | Gravity.RIGHT;
            param.y = 65; // top margin
            param.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(param);

            LayoutInflater inflater = LayoutInflater.from(HomeScreen.this);
            View view = inflater.inflate(R.layout.pop_up_edit_businessdetails, null);

            LinearLayout layout = view.findViewById(R.id.layout);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Adds a 20-pixel right margin to the inner layout so the menu does not touch the
            // screen edge.
            params.setMargins(0, 0, 20, 0);
            layout.setLayoutParams(params);
            // The view ids do not match their roles: item_edit_cover_photo triggers share (1),
            // item_edit_business_name triggers rate (2), and item_edit_business_logo triggers
            // feedback (0).
            TextView tv_share = view.findViewById(R.id.item_edit_cover_photo);
            TextView tv_rate = view.findViewById(R.id.item_edit_business_name);
            TextView item_more = view.findViewById(R.id.item_more);
            TextView tv_feedback = view.findViewById(R.id.item_edit_business_logo);
            tv_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    onPopupItemClick(0);
                }
            });
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    onPopupItemClick(1);
                }
            });
            tv_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    onPopupItemClick(2);
                }
            });
            item_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    onPopupItemClick(3);
                }
            });
            customDialog.setContentView(view);
            customDialog.show();

        } catch (Exception e) {
        }
    }

    private void onPopupItemClick(final int i) {
        popupClicks(i);
    }

    /**
     * Dispatches on the menu index: 0 composes feedback mail, 1 shares a text with the store link,
     * 2 opens the store page, and 3 opens a store search by publisher. Any other value does
     * nothing.
     */
    private void popupClicks(int i) {
        switch (i) {
            case 0:
                SendEmail();
                break;
            case 1:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                // The share text ends with the web store URL built from this package name, so it
                // points to whichever package is installed.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey i found an app in playstore, which shows iphone X control panel in android phone with very useful shorcuts like wifi,bluetooth,camera,etc.I have been using it in a while try it \n" + Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case 2:
                // Uses an https store URL, which a browser can also handle. The thank-you toast
                // appears as soon as the page is launched, before any rating is given.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                Toast.makeText(HomeScreen.this, "Thanks for your rating and comment :)", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Intent i1 = new Intent(Intent.ACTION_VIEW);
                // A market: search URI, which needs an installed app that handles that scheme.
                i1.setData(Uri.parse("market://search?q=pub:Sample Publisher"));
                startActivity(i1);
                break;
        }
    }

    // SEND Email To Developer
    private void SendEmail() {
        // Builds a mailto URI with an encoded address, a subject from resources and a body that
        // ends with the display name and installed version name, then lets the user pick a mail
        // app from a chooser.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // pInfo.versionName is read from the package lookup above, so the body reports the version
        // of the running install.
        intent.setData(Uri.parse("mailto:" + Uri.encode("support@mail.example") + "?subject=" + getResources().getString(R.string.email_subject) + "&body=" + "\n\n\n" + "App name : " + getResources().getString(R.string.app_name_display) + "\n" + "App version : " + pInfo.versionName));
        startActivity(Intent.createChooser(intent, "Send mail..."));
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    /////////////////////////////////////////////////////////FB Ads/////////////////////////////////////////////////////////

    private void initFBInterstitial(Context context) {
        // Creates the Facebook interstitial with the placement id from resources. Only dismissal
        // has an action, which reloads so an ad can be ready for the next return with code 1023.
        interstitialAd = new InterstitialAd(HomeScreen.this, context.getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A shown interstitial cannot be shown again, so a new load starts as soon as it
                // is dismissed.
                loadFBInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Like loadAdmobInterstitial, this does nothing until initFBInterstitial has set the field.
     */
    private void loadFBInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    /**
     * Shows only a fully loaded ad, so calls before loading finishes are ignored without error.
     */
    public void showFBInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    ///////////////////////////////////////// Google Advance ////////////////////////////////////////////////

    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        // Asset views are registered on the ad view first, so the getters below return these child
        // views to fill in.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        // Some assets are guaranteed to be in every NativeContentAd.
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        // Some aren't guaranteed, however, and should be checked.
        List<NativeAd.Image> images = nativeContentAd.getImages();

        // Only the first image is used; when the list is empty, the image view keeps whatever the
        // layout gave it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // INVISIBLE, not GONE, so the logo slot keeps its space and the layout does not shift when
        // an ad has no logo.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        // Called after every asset view is registered and filled, binding the ad to this view.
        adView.setNativeAd(nativeContentAd);
    }

    private void showGOOGLEAdvance() {
        // Requests one native content ad for the unit id in resources. On success it is shown in
        // the fl_adplaceholder frame; on failure only the error code is logged.
        AdLoader.Builder builder = new AdLoader.Builder(HomeScreen.this, getString(R.string.admob_native_advance));
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.ad_content, null);
                populateContentAdView(contentAd, adView);
                // Clearing the frame first ensures a loaded ad replaces any earlier content
                // instead of stacking under it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Video assets in the native ad start with sound on, because setStartMuted is false.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("AdDebug", "Failed to load native ad:: " + errorCode);
            }
        }).build();

        // Each call sends one request, and showGOOGLEAdvance is called once per onCreate, so a new
        // ad is requested whenever the activity is created.
        adLoader.loadAd(new AdRequest.Builder().build());


    }

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
}
