// Stand-in for AndroidX core's ViewCompat insets listener support, under the name the code
// imports: sets a platform listener that wraps and unwraps the window insets.
package ui;

import android.view.View;
import android.view.WindowInsets;

import F.A_2;
import F.p_2;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static final class WindowInsetsSupport {
        private WindowInsetsSupport() {
        }

        /** A null listener removes the current one. A null answer passes the insets on unchanged. */
        public static void setInsetsListener(View view, final p_2 listener) {
            if (listener == null) {
                view.setOnApplyWindowInsetsListener(null);
                return;
            }
            view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    A_2 result = listener.onApplyWindowInsets(v, new A_2(insets));
                    return result != null ? result.toWindowInsets() : insets;
                }
            });
        }
    }
}
