/*
 * Handles dismissal of a consent form in one of two ways, chosen by taskType. Type 0 logs any form
 * error and posts LauncherTask type 2 on the UI thread, which enables ads and loads the banner if
 * consent allows. Any other type passes the error to an InsetsListener, which posts LauncherTask
 * type 1 to start the ads SDK.
 */
package app.ads;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.velveno.antsmasher.AndroidLauncher;

public final class ConsentDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
    public final int taskType;
    public final Object target;

    /**
     * target must be an AndroidLauncher for type 0 and an InsetsListener otherwise; a mismatch
     * fails with a ClassCastException on dismissal.
     */
    public ConsentDismissedListener(Object target, int i) {
        this.taskType = i;
        this.target = target;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Object target = this.target;
        switch (this.taskType) {
            case 0:
                AndroidLauncher androidLauncher = (AndroidLauncher) target;

                androidLauncher.getClass();

                if (formError != null) {
                    Log.w("AndroidLauncher", formError.getErrorCode() + ": " + formError.getMessage());
                }

                androidLauncher.runOnUiThread(new LauncherTask(androidLauncher, 2));
                break;
            default:
                InsetsListener listener = (InsetsListener) target;
                listener.onConsentFormError(formError);
        }
    }
}
