// Stand-in for AndroidX core's OnApplyWindowInsetsListener, under the name the code imports.
package F;

import android.view.View;

public interface p_2 {
    /** Returns the insets to pass on to the view's children. */
    A_2 onApplyWindowInsets(View view, A_2 insets);
}
