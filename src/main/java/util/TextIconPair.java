/*
 * Immutable pairing of a text and an Android Drawable icon, compared by value on both fields. The
 * type parameters F and S are not used by any member.
 */
package util;

import android.graphics.drawable.Drawable;

import java.util.Objects;

public final class TextIconPair<F, S> {
    public final CharSequence text;
    public final Drawable icon;

    public TextIconPair(CharSequence first, Drawable second) {
        this.text = first;
        this.icon = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TextIconPair)) return false;
        TextIconPair<?, ?> p = (TextIconPair<?, ?>) o;
        return Objects.equals(p.text, text) && Objects.equals(p.icon, icon);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with XOR, using 0 for null, which matches equals, where two
        // nulls count as equal.
        return (text == null ? 0 : text.hashCode())
                ^ (icon == null ? 0 : icon.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + text + " " + icon + "}";
    }
}
