/*
 * A failed outcome is a Failure wrapping a Throwable, and any other object counts as success.
 * exceptionOrNull relies on this and returns null for non-Failure values.
 */
package result;

import java.io.Serializable;
import java.util.Objects;

public final class Result<T> implements Serializable {

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        public boolean equals(Object other) {
            if (other instanceof Failure) {
                Throwable exc = ((Failure) other).exception;
                return Objects.equals(this.exception, exc);
            }
            return false;
        }

        public int hashCode() {
            return this.exception.hashCode();
        }

        public String toString() {
            return "Failure(" + this.exception + ")";
        }
    }

    /**
     * Takes the raw result object and returns the wrapped Throwable for a Failure, or null for
     * anything else, including a successful value.
     */
    public static final Throwable exceptionOrNull(Object obj) {
        return obj instanceof Failure ? ((Failure) obj).exception : null;
    }
}
