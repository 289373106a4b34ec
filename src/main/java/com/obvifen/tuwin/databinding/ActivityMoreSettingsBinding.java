/*
 * Binds the more-settings layout, a ScrollView root with twenty-three required children: twelve
 * btn views, six Switch toggles and five tv text views. Both inflate methods inflate the layout
 * and route the root through bind, which looks up each child in field order. A binding is returned
 * only when all twenty-three lookups succeed, so every field of a returned instance is non-null.
 * The first absent id stops the search and is reported through a NullPointerException naming that
 * id's resource. The fields are final and set once by the private constructor.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvifen.tuwin.R;

public final class ActivityMoreSettingsBinding implements ViewBinding {
    /**
     * Returned from getRoot as a ScrollView, so callers can scroll without casting.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The btn fields mix FrameLayout, LinearLayout and TextView types, so changing one of these
     * views' class in the layout means changing its field, constructor parameter and local
     * variable in bind to match.
     */
    @NonNull
    public final FrameLayout btnCircleRecordDuration;

    @NonNull
    public final FrameLayout btnDeviceName;

    @NonNull
    public final FrameLayout btnDpiSetting;

    /**
     * btnParkingLevel, btnUrgentLevel and btnWindNoise are LinearLayout containers, each paired
     * with a Switch field of a matching name.
     */
    @NonNull
    public final LinearLayout btnParkingLevel;

    /**
     * btnResetDevice, btnSoftwareUpdate, btnStorageSetting, btnSyncTime and btnWifiSetting are
     * TextView instances, so they can be clicked and can show text directly.
     */
    @NonNull
    public final TextView btnResetDevice;

    @NonNull
    public final TextView btnSoftwareUpdate;

    @NonNull
    public final TextView btnStorageSetting;

    @NonNull
    public final TextView btnSyncTime;

    @NonNull
    public final LinearLayout btnUrgentLevel;

    /**
     * btnWifiMode is a FrameLayout alongside tvWifiModeDesc, which holds its text separately.
     */
    @NonNull
    public final FrameLayout btnWifiMode;

    @NonNull
    public final TextView btnWifiSetting;

    @NonNull
    public final LinearLayout btnWindNoise;

    /**
     * The six toggles are typed as android.widget.Switch, so the layout must use that class at
     * these ids, not another switch widget.
     */
    @NonNull
    public final Switch switchParkingLevel;

    @NonNull
    public final Switch switchRecordVoice;

    /**
     * switchShangxia and switchZuoyou have no matching btn container among the fields, unlike the
     * three level and noise switches.
     */
    @NonNull
    public final Switch switchShangxia;

    @NonNull
    public final Switch switchUrgentLevel;

    @NonNull
    public final Switch switchWindNoise;

    @NonNull
    public final Switch switchZuoyou;

    /**
     * The tv fields are plain TextView instances that hold each setting's displayed value; three
     * of them share a name with a FrameLayout btn field.
     */
    @NonNull
    public final TextView tvCircleRecordDuration;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvDpiSetting;

    @NonNull
    public final TextView tvSoftVersion;

    @NonNull
    public final TextView tvWifiModeDesc;

    /**
     * Takes the root plus twenty-three views in the same order as the field declarations; bind
     * passes them in that order, so a reordering here must be mirrored there.
     */
    private ActivityMoreSettingsBinding(@NonNull ScrollView rootView,
            @NonNull FrameLayout btnCircleRecordDuration, @NonNull FrameLayout btnDeviceName,
            @NonNull FrameLayout btnDpiSetting, @NonNull LinearLayout btnParkingLevel,
            @NonNull TextView btnResetDevice, @NonNull TextView btnSoftwareUpdate,
            @NonNull TextView btnStorageSetting, @NonNull TextView btnSyncTime,
            @NonNull LinearLayout btnUrgentLevel, @NonNull FrameLayout btnWifiMode,
            @NonNull TextView btnWifiSetting, @NonNull LinearLayout btnWindNoise,
            @NonNull Switch switchParkingLevel, @NonNull Switch switchRecordVoice,
            @NonNull Switch switchShangxia, @NonNull Switch switchUrgentLevel,
            @NonNull Switch switchWindNoise, @NonNull Switch switchZuoyou,
            @NonNull TextView tvCircleRecordDuration, @NonNull TextView tvDeviceName,
            @NonNull TextView tvDpiSetting, @NonNull TextView tvSoftVersion,
            @NonNull TextView tvWifiModeDesc) {
        this.rootView = rootView;
        this.btnCircleRecordDuration = btnCircleRecordDuration;
        this.btnDeviceName = btnDeviceName;
        this.btnDpiSetting = btnDpiSetting;
        this.btnParkingLevel = btnParkingLevel;
        this.btnResetDevice = btnResetDevice;
        this.btnSoftwareUpdate = btnSoftwareUpdate;
        this.btnStorageSetting = btnStorageSetting;
        this.btnSyncTime = btnSyncTime;
        this.btnUrgentLevel = btnUrgentLevel;
        this.btnWifiMode = btnWifiMode;
        this.btnWifiSetting = btnWifiSetting;
        this.btnWindNoise = btnWindNoise;
        this.switchParkingLevel = switchParkingLevel;
        this.switchRecordVoice = switchRecordVoice;
        this.switchShangxia = switchShangxia;
        this.switchUrgentLevel = switchUrgentLevel;
        this.switchWindNoise = switchWindNoise;
        this.switchZuoyou = switchZuoyou;
        this.tvCircleRecordDuration = tvCircleRecordDuration;
        this.tvDeviceName = tvDeviceName;
        this.tvDpiSetting = tvDpiSetting;
        this.tvSoftVersion = tvSoftVersion;
        this.tvWifiModeDesc = tvWifiModeDesc;
    }

    /**
     * Covariant override of ViewBinding.getRoot returning the ScrollView.
     */
    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMoreSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMoreSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params and the addView below
        // does the single attach; attachToParent true with a null parent fails at that addView.
        View root = inflater.inflate(R.layout.activity_more_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMoreSettingsBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block with its id still in "id".
        int id;
        missingId: {
            // id is set before each lookup so that, after a break, it names the view that was not
            // found; views after it are never searched.
            id = R.id.btn_circle_record_duration;
            FrameLayout btnCircleRecordDuration = ViewBindings.findChildViewById(rootView, id);
            if (btnCircleRecordDuration == null) {
                break missingId;
            }

            id = R.id.btn_device_name;
            FrameLayout btnDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (btnDeviceName == null) {
                break missingId;
            }

            id = R.id.btn_dpi_setting;
            FrameLayout btnDpiSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnDpiSetting == null) {
                break missingId;
            }

            id = R.id.btn_parking_level;
            LinearLayout btnParkingLevel = ViewBindings.findChildViewById(rootView, id);
            if (btnParkingLevel == null) {
                break missingId;
            }

            // A view with this id that is not a TextView fails with ClassCastException at this
            // assignment rather than reaching the missing-view exception.
            id = R.id.btn_reset_device;
            TextView btnResetDevice = ViewBindings.findChildViewById(rootView, id);
            if (btnResetDevice == null) {
                break missingId;
            }

            id = R.id.btn_software_update;
            TextView btnSoftwareUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnSoftwareUpdate == null) {
                break missingId;
            }

            id = R.id.btn_storage_setting;
            TextView btnStorageSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnStorageSetting == null) {
                break missingId;
            }

            id = R.id.btn_sync_time;
            TextView btnSyncTime = ViewBindings.findChildViewById(rootView, id);
            if (btnSyncTime == null) {
                break missingId;
            }

            id = R.id.btn_urgent_level;
            LinearLayout btnUrgentLevel = ViewBindings.findChildViewById(rootView, id);
            if (btnUrgentLevel == null) {
                break missingId;
            }

            id = R.id.btn_wifi_mode;
            FrameLayout btnWifiMode = ViewBindings.findChildViewById(rootView, id);
            if (btnWifiMode == null) {
                break missingId;
            }

            id = R.id.btn_wifi_setting;
            TextView btnWifiSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnWifiSetting == null) {
                break missingId;
            }

            id = R.id.btn_wind_noise;
            LinearLayout btnWindNoise = ViewBindings.findChildViewById(rootView, id);
            if (btnWindNoise == null) {
                break missingId;
            }

            // Switch lookups come after all btn lookups, so a layout missing both btn_wind_noise
            // and switch_wind_noise reports btn_wind_noise.
            id = R.id.switch_parking_level;
            Switch switchParkingLevel = ViewBindings.findChildViewById(rootView, id);
            if (switchParkingLevel == null) {
                break missingId;
            }

            id = R.id.switch_record_voice;
            Switch switchRecordVoice = ViewBindings.findChildViewById(rootView, id);
            if (switchRecordVoice == null) {
                break missingId;
            }

            id = R.id.switch_shangxia;
            Switch switchShangxia = ViewBindings.findChildViewById(rootView, id);
            if (switchShangxia == null) {
                break missingId;
            }

            id = R.id.switch_urgent_level;
            Switch switchUrgentLevel = ViewBindings.findChildViewById(rootView, id);
            if (switchUrgentLevel == null) {
                break missingId;
            }

            id = R.id.switch_wind_noise;
            Switch switchWindNoise = ViewBindings.findChildViewById(rootView, id);
            if (switchWindNoise == null) {
                break missingId;
            }

            id = R.id.switch_zuoyou;
            Switch switchZuoyou = ViewBindings.findChildViewById(rootView, id);
            if (switchZuoyou == null) {
                break missingId;
            }

            // The tv views are checked last; a missing tv view is reported only when every btn and
            // switch lookup has succeeded.
            id = R.id.tv_circle_record_duration;
            TextView tvCircleRecordDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvCircleRecordDuration == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_dpi_setting;
            TextView tvDpiSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvDpiSetting == null) {
                break missingId;
            }

            id = R.id.tv_soft_version;
            TextView tvSoftVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvSoftVersion == null) {
                break missingId;
            }

            // tv_wifi_mode_desc is the final lookup; passing it means every required view was
            // found.
            id = R.id.tv_wifi_mode_desc;
            TextView tvWifiModeDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiModeDesc == null) {
                break missingId;
            }

            // The layout's root must be a ScrollView, or this cast throws ClassCastException.
            return new ActivityMoreSettingsBinding((ScrollView) rootView, btnCircleRecordDuration,
                    btnDeviceName, btnDpiSetting, btnParkingLevel, btnResetDevice, btnSoftwareUpdate,
                    btnStorageSetting, btnSyncTime, btnUrgentLevel, btnWifiMode, btnWifiSetting,
                    btnWindNoise, switchParkingLevel, switchRecordVoice, switchShangxia,
                    switchUrgentLevel, switchWindNoise, switchZuoyou, tvCircleRecordDuration,
                    tvDeviceName, tvDpiSetting, tvSoftVersion, tvWifiModeDesc);
        }
        // Converts the integer id to a "<package>:id/<name>" string; a layout without
        // switch_record_voice, for instance, gives "Missing required view with ID:
        // <package>:id/switch_record_voice".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
