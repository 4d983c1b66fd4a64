package result;

import platform.PlatformSupport;

public final class UninitializedValue {
    /**
     * Sentinel compared by identity to mean "no value yet".
     */
    public static final UninitializedValue INSTANCE = new UninitializedValue();

    // Attaches exception to e as a suppressed one, unless both are the same throwable.
    public static void addSuppressed(Throwable e, Throwable exception) {
        // Throwable.addSuppressed rejects a throwable suppressing itself, so that case is skipped.
        if (e != exception) {
            PlatformSupport.INSTANCE.addSuppressed(e, exception);
        }
    }
}
