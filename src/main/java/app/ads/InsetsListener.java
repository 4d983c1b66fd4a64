package app.ads;

import F.A_2;
import F.p_2;

import android.util.Log;
import android.view.View;

import com.google.android.ump.FormError;
import com.velveno.antsmasher.AndroidLauncher;
import app.util.Dimension;
import y.b_2;

/**
 * Serves two roles: the consent-form error callback and the window-insets listener.
 */
public final class InsetsListener implements p_2 {
    public final AndroidLauncher launcher;

    public InsetsListener(AndroidLauncher androidLauncher) {
        this.launcher = androidLauncher;
    }

    public void onConsentFormError(FormError formError) {
        AndroidLauncher androidLauncher = this.launcher;
        if (formError != null) {
            Log.w("AndroidLauncher", formError.getErrorCode() + ": " + formError.getMessage());
        }
        // Initialization is tried whether or not the form failed, because LauncherTask 1 checks
        // canRequestAds() itself.
        androidLauncher.runOnUiThread(new LauncherTask(androidLauncher, 1));
    }

    @Override
    public A_2 onApplyWindowInsets(View view, A_2 windowInsetsCompat) {
        AndroidLauncher androidLauncher = this.launcher;
        // 7 = status bars, navigation bars and caption bar
        b_2 insets = windowInsetsCompat.a.g(7);

        // Only the first insets pass is recorded, and later passes are ignored. Of the four sides,
        // only the top value (insets.b) is kept.
        if (!androidLauncher.signInPending) {
            Log.d("AndroidLauncher", "fullSystemBars.top = " + insets.b);
            Log.d("AndroidLauncher", "fullSystemBars.bottom = " + insets.d);
            Log.d("AndroidLauncher", "fullSystemBars.left = " + insets.a);
            Log.d("AndroidLauncher", "fullSystemBars.right = " + insets.c);
            AndroidLauncher.game.insetsDimension = new Dimension(insets.b);
            androidLauncher.signInPending = true;
        }
        // Returned unconsumed, so child views still receive these insets.
        return windowInsetsCompat;
    }
}
