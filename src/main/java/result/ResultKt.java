/*
 * Helpers for the Failure convention. failure wraps a Throwable, and throwOnFailure rethrows the
 * wrapped Throwable unchanged when given a Failure and does nothing for any other value.
 */
package result;

public final class ResultKt {
    public static final Result.Failure failure(Throwable th) {
        return new Result.Failure(th);
    }

    public static final void throwOnFailure(Object obj) {
        if (obj instanceof Result.Failure) {
            throw sneakyThrow(((Result.Failure) obj).exception);
        }
    }

    // Rethrows any Throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
