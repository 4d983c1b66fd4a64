package ads;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.velveno.antsmasher.AndroidLauncher;

import app.ads.ConsentDismissedListener;
import app.ads.InsetsListener;

/**
 * Consent information is up to date: the consent form is shown if it is required, and its
 * dismissal hands on to the listener.
 */
public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final AndroidLauncher launcher;
    public final InsetsListener listener;

    public ConsentSuccessListener(AndroidLauncher launcher, InsetsListener listener) {
        this.launcher = launcher;
        this.listener = listener;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(launcher, new ConsentDismissedListener(listener, 1));
    }
}
