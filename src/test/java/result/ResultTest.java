/*
 * Checks three runtime helpers: a failure value that carries an exception and rethrows it, a
 * synchronized lazy whose initializer reruns after a throw and then keeps its value even through
 * serialization, and an addSuppressed helper that skips adding a throwable to itself.
 */
package result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class ResultTest {

    @Test
    public void failureCarriesAndRethrowsItsException() {
        IOException checked = new IOException("disk");
        // The failure is a plain Object, and any other value counts as a success.
        Object failure = ResultKt.failure(checked);
        assertSame(checked, Result.exceptionOrNull(failure));
        assertNull(Result.exceptionOrNull("value"));
        // A success value passes without throwing.
        ResultKt.throwOnFailure("value");
        try {
            ResultKt.throwOnFailure(failure);
            fail();
        } catch (Throwable thrown) {
            // The same checked exception instance comes back out, not a wrapper.
            assertSame(checked, thrown);
        }
    }

    @Test
    public void lazyRunsItsInitializerOnceAndRetriesAfterAThrow() throws Exception {
        // An array, so the lambda can change the count.
        int[] calls = {0};
        SynchronizedLazy<String> lazy = new SynchronizedLazy<>(() -> {
            if (++calls[0] == 1) {
                throw new IllegalStateException("first");
            }
            return "ready";
        });
        // Before the first successful run, toString gives this fixed text.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        try {
            lazy.getValue();
            fail();
        } catch (IllegalStateException expected) {
        }
        // The failed first run leaves the lazy uninitialized, so this call runs the initializer
        // again.
        assertEquals("ready", lazy.getValue());
        assertEquals("ready", lazy.getValue());
        // Two runs in all: the third getValue uses the stored value.
        assertEquals(2, calls[0]);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(lazy);
        Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // Read back, the lazy comes out as a ValueHolder carrying the stored value.
        assertEquals("ready", ((ValueHolder<?>) read).value);
    }

    @Test
    public void addSuppressedSkipsTheSameThrowable() {
        Exception main = new Exception("main");
        Exception other = new Exception("other");
        // Throwable.addSuppressed throws IllegalArgumentException for the throwable itself, and
        // this call must skip it instead.
        UninitializedValue.addSuppressed(main, main);
        UninitializedValue.addSuppressed(main, other);
        assertEquals(1, main.getSuppressed().length);
        // An identity check, since the same instance must be stored.
        assertTrue(main.getSuppressed()[0] == other);
    }
}
