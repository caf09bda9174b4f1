// Stand-in for datatransport's SynchronizationException, under the name app/ads/CallbackDispatcher
// uses: the event store couldn't be opened or locked in time.
package sync;

public final class StoreTimeoutException extends RuntimeException {
    public StoreTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
