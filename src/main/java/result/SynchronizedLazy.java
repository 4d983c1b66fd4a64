/*
 * Computes a value once, on the first getValue, using double-checked locking on this object. The
 * volatile _value holds the UninitializedValue marker until the initializer has run. It then holds
 * the result, and the initializer reference is dropped. Serialization writes a ValueHolder with
 * the computed value instead.
 */
package result;

import functions.NoArgFunction;

import java.io.Serializable;

public final class SynchronizedLazy<T> implements Serializable {
    public volatile Object _value;
    public NoArgFunction initializer;
    public final Object lock;

    public SynchronizedLazy(NoArgFunction initializer) {
        this.initializer = initializer;
        this._value = UninitializedValue.INSTANCE;
        this.lock = this;
    }

    private final Object writeReplace() {
        return new ValueHolder<>(getValue());
    }

    public final T getValue() {
        Object obj;
        T t = (T) this._value;
        if (t != UninitializedValue.INSTANCE) {
            return t;
        }
        synchronized (this.lock) {
            // The value is read again under the lock, so a thread that waited on another thread's
            // initialization returns that result instead of calling the initializer a second time.
            obj = this._value;
            if (obj == UninitializedValue.INSTANCE) {
                NoArgFunction function = this.initializer;
                obj = function.invoke();
                this._value = obj;
                this.initializer = null;
            }
        }
        return (T) obj;
    }

    public String toString() {
        return this._value != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
