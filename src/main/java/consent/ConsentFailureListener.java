package consent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.ads.InsetsListener;

/**
 * The consent information could not be updated: the error goes to the listener, which goes on.
 */
public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final InsetsListener listener;

    public ConsentFailureListener(InsetsListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        listener.onConsentFormError(formError);
    }
}
