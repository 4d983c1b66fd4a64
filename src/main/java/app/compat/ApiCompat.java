/*
 * Thin static wrappers around single Android platform calls for audio volume, precomputed text
 * parameters, display cutout insets and window cutout layout mode, so callers can reach these
 * calls through one class.
 */
package app.compat;

import android.media.AudioManager;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.DisplayCutout;
import android.view.WindowManager;

public final class ApiCompat {

    /**
     * Always asks about the music stream, so the result is the lowest volume index allowed for
     * media playback only.
     */
    public static int getMinStreamVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    public static PrecomputedText.Params.Builder createPrecomputedParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void buildPrecomputedParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void getSafeInsetBottom(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }

    public static void enableCutoutLayout(WindowManager.LayoutParams layoutParams) {
        // Short-edges mode lets the window draw into the cutout area along the short edges of the
        // screen.
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void setLayoutInDisplayCutoutMode(
            WindowManager.LayoutParams layoutParams,
            int layoutInDisplayCutoutMode
    ) {
        // Any layout mode constant the caller passes is stored as is.
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
