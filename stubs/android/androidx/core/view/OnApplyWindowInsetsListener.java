// Stand-in for AndroidX core's OnApplyWindowInsetsListener.
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    /** Returns the insets to pass on to the view's children. */
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
