package coroutines;

/** Argument and state checks used by the injection bases and view targets. */
public final class CoroutineScopes {
    private CoroutineScopes() {
    }

    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkState(boolean condition, String message) {
        check(condition, message);
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
