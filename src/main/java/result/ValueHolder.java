/*
 * Immutable box for one value, used as the serialized form of SynchronizedLazy. toString shows
 * only the value.
 */
package result;

import java.io.Serializable;

public final class ValueHolder<T> implements Serializable {
    public final T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public String toString() {
        return String.valueOf(this.value);
    }
}
