package app.ads;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.velveno.antsmasher.AndroidLauncher;

/**
 * The consent state for ads, shared by every launcher instance.
 */
public final class AdConsent {
    public static AdConsent instance;

    public final ConsentInformation consentInformation;

    public AdConsent(AndroidLauncher launcher) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(launcher);
    }
}
