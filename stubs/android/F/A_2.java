// Stand-in for AndroidX core's WindowInsetsCompat, under the name the code imports: wraps the
// platform WindowInsets; a.g(typeMask) gives the insets for platform WindowInsets.Type bits.
package F;

import android.graphics.Insets;
import android.os.Build;
import android.view.WindowInsets;

import y.b_2;

public final class A_2 {
    public final Impl a;

    public A_2(WindowInsets insets) {
        this.a = new Impl(insets);
    }

    public WindowInsets toWindowInsets() {
        return a.insets;
    }

    public static final class Impl {
        final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /** Before API 30 there are no types, and the system window insets are given instead. */
        @SuppressWarnings("deprecation")
        public b_2 g(int typeMask) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Insets i = insets.getInsets(typeMask);
                return new b_2(i.left, i.top, i.right, i.bottom);
            }
            return new b_2(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
    }
}
