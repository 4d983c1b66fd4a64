/*
 * Checks the PlatformCompat and ApiCompat helpers against Robolectric's Android framework: finding
 * notification channels by their ids, registering a receiver with and without a sticky broadcast,
 * one-shot vibration, the display-cutout layout mode and uniform text autosizing.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.VibrationEffect;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompatTest {
    /**
     * Robolectric's application context, fresh for each test run.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void channelsAreFoundUnderTheIdsTheyAreCreatedWith() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Before any channel is created, the lookup gives null.
        assertNull(PlatformCompat.getOfflineChannel(manager));
        NotificationChannel offline = PlatformCompat.createOfflineChannel(NotificationManager.IMPORTANCE_LOW);
        // The badge is turned off before the channel is registered, and the lookup must return
        // that setting.
        PlatformCompat.hideBadge(offline);
        manager.createNotificationChannel(offline);
        manager.createNotificationChannel(PlatformCompat.createAvailabilityChannel("Availability"));
        assertFalse(PlatformCompat.getOfflineChannel(manager).canShowBadge());
        // The availability channel is created with high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, PlatformCompat.getAvailabilityChannel(manager).getImportance());
    }

    @Test
    public void receiversAndPlatformSettings() {
        IntentFilter filter = new IntentFilter("app.STICKY");
        // With no sticky broadcast sent, registering returns null; after one is sent, it returns
        // that intent.
        assertNull(PlatformCompat.registerNonExportedFilter(context, filter));
        context.sendStickyBroadcast(new Intent("app.STICKY"));
        assertEquals("app.STICKY", PlatformCompat.registerNonExportedFilter(context, filter).getAction());

        // The helper takes amplitude first and duration second, the reverse of createOneShot:
        // amplitude 7 for 200 ms.
        assertEquals(VibrationEffect.createOneShot(200, 7), PlatformCompat.createOneShotVibration(7, 200));

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        ApiCompat.enableCutoutLayout(params);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, params.layoutInDisplayCutoutMode);

        TextView text = new TextView(context);
        // Minimum 10, maximum 40 and step 2; only the maximum and the type are checked.
        PlatformCompat.setUniformAutoSizeConfig(text, 10, 40, 2);
        assertEquals(40, text.getAutoSizeMaxTextSize());
        assertEquals(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM, text.getAutoSizeTextType());
    }
}
