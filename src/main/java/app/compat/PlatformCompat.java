/*
 * Static helpers that each wrap one Android call. They create or look up notification channels by
 * fixed IDs, register broadcast receivers limited to non-exported delivery, adjust an audio focus
 * request builder, build one-shot vibration effects and set pixel-based text auto-sizing on a
 * TextView. Creation and lookup of the same channel share one literal ID, so each pair must keep
 * its ID strings identical or lookups will miss the channel created here.
 */
package app.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.os.VibrationEffect;
import android.util.TypedValue;
import android.widget.TextView;

public final class PlatformCompat {

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    /**
     * Uses the same channel ID that getOfflineChannel reads; the importance level comes from the
     * caller.
     */
    public static NotificationChannel createOfflineChannel(int importance) {
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", importance);
    }

    public static NotificationChannel getOfflineChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    /**
     * Creates the channel that getAvailabilityChannel looks up by the same ID, with the display
     * name from the caller and high importance fixed.
     */
    public static NotificationChannel createAvailabilityChannel(String name) {
        return new NotificationChannel(
                "com.google.android.gms.availability",
                name,
                NotificationManager.IMPORTANCE_HIGH
        );
    }

    /**
     * With a null receiver nothing is registered; the call only returns the current sticky
     * broadcast matching the filter, or null if there is none.
     */
    public static Intent registerNonExportedFilter(Context context, IntentFilter intentFilter) {
        return context.registerReceiver(null, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static AudioFocusRequest.Builder disableWillPauseWhenDucked(AudioFocusRequest.Builder builder) {
        // With false, the request no longer asks for focus to pause playback when ducked.
        return builder.setWillPauseWhenDucked(false);
    }

    /**
     * The parameter order differs from createOneShot: the duration goes first and volume is used
     * as the amplitude. The amplitude must be 1 to 255 or DEFAULT_AMPLITUDE, or the platform
     * throws IllegalArgumentException.
     */
    public static VibrationEffect createOneShotVibration(int volume, long milliseconds) {
        return VibrationEffect.createOneShot(milliseconds, volume);
    }

    public static VibrationEffect createDefaultOneShotVibration(long milliseconds) {
        // Lets the device pick its own vibration strength for the given duration.
        return VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static void doNothing() {
    }

    public static void hideBadge(NotificationChannel notificationChannel) {
        // Turns off the launcher badge for notifications posted to this channel.
        notificationChannel.setShowBadge(false);
    }

    public static void registerNonExportedReceiver(
            Context context,
            BroadcastReceiver broadcastReceiver,
            IntentFilter intentFilter
    ) {
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app or the system.
        context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void setUniformAutoSizeConfig(
            TextView textView,
            int autoSizeMinTextSize,
            int autoSizeMaxTextSize,
            int autoSizeStepGranularity
    ) {
        // All three sizes are read as raw pixels because of COMPLEX_UNIT_PX. Min, max and step
        // then pick the candidate sizes, for example 12, 14 and so on up to 24 for min 12, max 24
        // and step 2.
        textView.setAutoSizeTextTypeUniformWithConfiguration(
                autoSizeMinTextSize,
                autoSizeMaxTextSize,
                autoSizeStepGranularity,
                TypedValue.COMPLEX_UNIT_PX
        );
    }

    public static void setUniformAutoSizePresets(TextView textView, int[] autoSizeTextSizes) {
        // Each entry of the array is taken as a pixel size.
        textView.setAutoSizeTextTypeUniformWithPresetSizes(autoSizeTextSizes, TypedValue.COMPLEX_UNIT_PX);
    }
}
