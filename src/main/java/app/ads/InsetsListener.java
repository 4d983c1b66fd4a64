/*
 * Receives window insets from AndroidX and records the top system-bar inset once into the game's
 * insetsDimension, which AntSmasherGame.create converts into safeTop. It also finishes one consent
 * path: onConsentFormError logs any form error and posts LauncherTask type 1 on the UI thread,
 * which initializes the Mobile Ads SDK if consent allows requesting ads.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.FormError;
import com.velveno.antsmasher.AndroidLauncher;
import app.util.Dimension;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final AndroidLauncher launcher;

    public InsetsListener(AndroidLauncher androidLauncher) {
        this.launcher = androidLauncher;
    }

    public void onConsentFormError(FormError formError) {
        AndroidLauncher androidLauncher = this.launcher;
        if (formError != null) {
            Log.w("AndroidLauncher", formError.getErrorCode() + ": " + formError.getMessage());
        }
        androidLauncher.runOnUiThread(new LauncherTask(androidLauncher, 1));
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        AndroidLauncher androidLauncher = this.launcher;
        // 7 = status bars, navigation bars and caption bar
        Insets insets = windowInsetsCompat.getInsets(7);

        // Only the first insets pass is recorded, and later passes are ignored. Of the four sides,
        // only the top value is kept.
        if (!androidLauncher.insetsRecorded) {
            Log.d("AndroidLauncher", "fullSystemBars.top = " + insets.top);
            Log.d("AndroidLauncher", "fullSystemBars.bottom = " + insets.bottom);
            Log.d("AndroidLauncher", "fullSystemBars.left = " + insets.left);
            Log.d("AndroidLauncher", "fullSystemBars.right = " + insets.right);
            // create reads this value once, so only insets recorded before create runs affect
            // safeTop.
            AndroidLauncher.game.insetsDimension = new Dimension(insets.top);
            androidLauncher.insetsRecorded = true;
        }
        // The insets are returned unchanged, so this listener does not consume them.
        return windowInsetsCompat;
    }
}
