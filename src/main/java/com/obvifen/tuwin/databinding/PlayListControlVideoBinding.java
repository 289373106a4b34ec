/*
 * Binds the video-player control layout: a RelativeLayout root with 28 required descendants,
 * including buttons, cover and state images, progress bars, a seek bar, time texts and a surface
 * container. inflate builds the tree from the layout resource and passes it to bind. bind looks up
 * every child by id, in alphabetical order of the id names, and passes them with the root to the
 * private constructor. If any child is absent, bind throws a NullPointerException naming that id,
 * so the public final fields are all non-null whenever a binding exists.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.obvifen.tuwin.R;

public final class PlayListControlVideoBinding implements ViewBinding {
    /**
     * No child field points to this root, so all 28 fields below hold views strictly inside it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView back;

    /**
     * This layout has two ProgressBar fields, this one and gsyProgressBar, plus the SeekBar
     * progress. Each is matched by its own id, so the three cannot be told apart by type.
     */
    @NonNull
    public final ProgressBar bottomProgressbar;

    @NonNull
    public final LinearLayout btnGsyChangeSpeed;

    @NonNull
    public final LinearLayout btnGsyChangeVoice;

    /**
     * btnGsyDownload is a TextView but btnGsyDownloadSmall is an ImageView, and the screenshot
     * pair splits the same way. Code that treats a pair alike can only use methods they share as
     * View.
     */
    @NonNull
    public final TextView btnGsyDownload;

    @NonNull
    public final ImageView btnGsyDownloadSmall;

    @NonNull
    public final LinearLayout btnGsyRecordVideo;

    @NonNull
    public final TextView btnGsyScreenshot;

    @NonNull
    public final ImageView btnGsyScreenshotSmall;

    @NonNull
    public final TextView current;

    @NonNull
    public final ProgressBar gsyProgressBar;

    @NonNull
    public final ImageView ivGsyCover;

    @NonNull
    public final ImageView ivGsyFullscreen;

    @NonNull
    public final ImageView ivGsyPlayButton;

    @NonNull
    public final ImageView ivGsyRecordState;

    @NonNull
    public final ImageView ivGsyVoice;

    @NonNull
    public final ImageView ivGsyVoiceState;

    @NonNull
    public final LinearLayout layoutBottom;

    /**
     * layoutGsyRight and layoutGsyTop are BLLinearLayout, while layoutGsyRightSmall and
     * layoutBottom are plain LinearLayout. If a tag in the layout changes, the type here must
     * change too, or the lookup's unchecked cast fails.
     */
    @NonNull
    public final BLLinearLayout layoutGsyRight;

    @NonNull
    public final LinearLayout layoutGsyRightSmall;

    @NonNull
    public final BLLinearLayout layoutGsyTop;

    @NonNull
    public final SeekBar progress;

    /**
     * The FrameLayout type is enforced only by the cast in bind.
     */
    @NonNull
    public final FrameLayout surfaceContainer;

    @NonNull
    public final TextView total;

    @NonNull
    public final TextView tvGsyChangeSpeed;

    @NonNull
    public final TextView tvGsyChangeSpeedSmall;

    @NonNull
    public final TextView tvGsyRecordState;

    @NonNull
    public final TextView tvGsyVoiceState;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every argument for null.
     */
    private PlayListControlVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
            @NonNull ProgressBar bottomProgressbar, @NonNull LinearLayout btnGsyChangeSpeed,
            @NonNull LinearLayout btnGsyChangeVoice, @NonNull TextView btnGsyDownload,
            @NonNull ImageView btnGsyDownloadSmall, @NonNull LinearLayout btnGsyRecordVideo,
            @NonNull TextView btnGsyScreenshot, @NonNull ImageView btnGsyScreenshotSmall,
            @NonNull TextView current, @NonNull ProgressBar gsyProgressBar,
            @NonNull ImageView ivGsyCover, @NonNull ImageView ivGsyFullscreen,
            @NonNull ImageView ivGsyPlayButton, @NonNull ImageView ivGsyRecordState,
            @NonNull ImageView ivGsyVoice, @NonNull ImageView ivGsyVoiceState,
            @NonNull LinearLayout layoutBottom, @NonNull BLLinearLayout layoutGsyRight,
            @NonNull LinearLayout layoutGsyRightSmall, @NonNull BLLinearLayout layoutGsyTop,
            @NonNull SeekBar progress, @NonNull FrameLayout surfaceContainer,
            @NonNull TextView total, @NonNull TextView tvGsyChangeSpeed,
            @NonNull TextView tvGsyChangeSpeedSmall, @NonNull TextView tvGsyRecordState,
            @NonNull TextView tvGsyVoiceState) {
        this.rootView = rootView;
        this.back = back;
        this.bottomProgressbar = bottomProgressbar;
        this.btnGsyChangeSpeed = btnGsyChangeSpeed;
        this.btnGsyChangeVoice = btnGsyChangeVoice;
        this.btnGsyDownload = btnGsyDownload;
        this.btnGsyDownloadSmall = btnGsyDownloadSmall;
        this.btnGsyRecordVideo = btnGsyRecordVideo;
        this.btnGsyScreenshot = btnGsyScreenshot;
        this.btnGsyScreenshotSmall = btnGsyScreenshotSmall;
        this.current = current;
        this.gsyProgressBar = gsyProgressBar;
        this.ivGsyCover = ivGsyCover;
        this.ivGsyFullscreen = ivGsyFullscreen;
        this.ivGsyPlayButton = ivGsyPlayButton;
        this.ivGsyRecordState = ivGsyRecordState;
        this.ivGsyVoice = ivGsyVoice;
        this.ivGsyVoiceState = ivGsyVoiceState;
        this.layoutBottom = layoutBottom;
        this.layoutGsyRight = layoutGsyRight;
        this.layoutGsyRightSmall = layoutGsyRightSmall;
        this.layoutGsyTop = layoutGsyTop;
        this.progress = progress;
        this.surfaceContainer = surfaceContainer;
        this.total = total;
        this.tvGsyChangeSpeed = tvGsyChangeSpeed;
        this.tvGsyChangeSpeedSmall = tvGsyChangeSpeedSmall;
        this.tvGsyRecordState = tvGsyRecordState;
        this.tvGsyVoiceState = tvGsyVoiceState;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayListControlVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // The root gets no layout params from a container and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayListControlVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. Attaching happens below, and it needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.play_list_control_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayListControlVideoBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // findChildViewById searches only descendants of rootView and casts its result
            // unchecked. A view here that is not an ImageView throws ClassCastException rather
            // than being reported as missing.
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bottom_progressbar;
            ProgressBar bottomProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (bottomProgressbar == null) {
                break missingId;
            }

            id = R.id.btn_gsy_change_speed;
            LinearLayout btnGsyChangeSpeed = ViewBindings.findChildViewById(rootView, id);
            if (btnGsyChangeSpeed == null) {
                break missingId;
            }

            id = R.id.btn_gsy_change_voice;
            LinearLayout btnGsyChangeVoice = ViewBindings.findChildViewById(rootView, id);
            if (btnGsyChangeVoice == null) {
                break missingId;
            }

            id = R.id.btn_gsy_download;
            TextView btnGsyDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnGsyDownload == null) {
                break missingId;
            }

            id = R.id.btn_gsy_download_small;
            ImageView btnGsyDownloadSmall = ViewBindings.findChildViewById(rootView, id);
            if (btnGsyDownloadSmall == null) {
                break missingId;
            }

            id = R.id.btn_gsy_record_video;
            LinearLayout btnGsyRecordVideo = ViewBindings.findChildViewById(rootView, id);
            if (btnGsyRecordVideo == null) {
                break missingId;
            }

            id = R.id.btn_gsy_screenshot;
            TextView btnGsyScreenshot = ViewBindings.findChildViewById(rootView, id);
            if (btnGsyScreenshot == null) {
                break missingId;
            }

            id = R.id.btn_gsy_screenshot_small;
            ImageView btnGsyScreenshotSmall = ViewBindings.findChildViewById(rootView, id);
            if (btnGsyScreenshotSmall == null) {
                break missingId;
            }

            id = R.id.current;
            TextView current = ViewBindings.findChildViewById(rootView, id);
            if (current == null) {
                break missingId;
            }

            id = R.id.gsy_progress_bar;
            ProgressBar gsyProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (gsyProgressBar == null) {
                break missingId;
            }

            id = R.id.iv_gsy_cover;
            ImageView ivGsyCover = ViewBindings.findChildViewById(rootView, id);
            if (ivGsyCover == null) {
                break missingId;
            }

            id = R.id.iv_gsy_fullscreen;
            ImageView ivGsyFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (ivGsyFullscreen == null) {
                break missingId;
            }

            id = R.id.iv_gsy_play_button;
            ImageView ivGsyPlayButton = ViewBindings.findChildViewById(rootView, id);
            if (ivGsyPlayButton == null) {
                break missingId;
            }

            id = R.id.iv_gsy_record_state;
            ImageView ivGsyRecordState = ViewBindings.findChildViewById(rootView, id);
            if (ivGsyRecordState == null) {
                break missingId;
            }

            id = R.id.iv_gsy_voice;
            ImageView ivGsyVoice = ViewBindings.findChildViewById(rootView, id);
            if (ivGsyVoice == null) {
                break missingId;
            }

            id = R.id.iv_gsy_voice_state;
            ImageView ivGsyVoiceState = ViewBindings.findChildViewById(rootView, id);
            if (ivGsyVoiceState == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layout_gsy_right;
            BLLinearLayout layoutGsyRight = ViewBindings.findChildViewById(rootView, id);
            if (layoutGsyRight == null) {
                break missingId;
            }

            id = R.id.layout_gsy_right_small;
            LinearLayout layoutGsyRightSmall = ViewBindings.findChildViewById(rootView, id);
            if (layoutGsyRightSmall == null) {
                break missingId;
            }

            id = R.id.layout_gsy_top;
            BLLinearLayout layoutGsyTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutGsyTop == null) {
                break missingId;
            }

            id = R.id.progress;
            SeekBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.surface_container;
            // surface_container must be a FrameLayout or a subclass of it, for the same
            // unchecked-cast reason.
            FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
            if (surfaceContainer == null) {
                break missingId;
            }

            id = R.id.total;
            TextView total = ViewBindings.findChildViewById(rootView, id);
            if (total == null) {
                break missingId;
            }

            id = R.id.tv_gsy_change_speed;
            TextView tvGsyChangeSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvGsyChangeSpeed == null) {
                break missingId;
            }

            id = R.id.tv_gsy_change_speed_small;
            TextView tvGsyChangeSpeedSmall = ViewBindings.findChildViewById(rootView, id);
            if (tvGsyChangeSpeedSmall == null) {
                break missingId;
            }

            id = R.id.tv_gsy_record_state;
            TextView tvGsyRecordState = ViewBindings.findChildViewById(rootView, id);
            if (tvGsyRecordState == null) {
                break missingId;
            }

            id = R.id.tv_gsy_voice_state;
            TextView tvGsyVoiceState = ViewBindings.findChildViewById(rootView, id);
            if (tvGsyVoiceState == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order exactly. Several neighbours
            // share a type, such as the five TextViews from total through tvGsyVoiceState, so a
            // swap would still compile but bind the wrong view to a field.
            return new PlayListControlVideoBinding((RelativeLayout) rootView, back,
                    bottomProgressbar, btnGsyChangeSpeed, btnGsyChangeVoice, btnGsyDownload,
                    btnGsyDownloadSmall, btnGsyRecordVideo, btnGsyScreenshot, btnGsyScreenshotSmall,
                    current, gsyProgressBar, ivGsyCover, ivGsyFullscreen, ivGsyPlayButton,
                    ivGsyRecordState, ivGsyVoice, ivGsyVoiceState, layoutBottom, layoutGsyRight,
                    layoutGsyRightSmall, layoutGsyTop, progress, surfaceContainer, total,
                    tvGsyChangeSpeed, tvGsyChangeSpeedSmall, tvGsyRecordState, tvGsyVoiceState);
        }
        // Only the first absent id in check order is reported. Example: if both back and total are
        // gone, the message names back, and total shows up only after back is restored.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
