// Stand-in for datatransport's TransportScheduleCallback, under the name
// app/ads/CallbackDispatcher uses: told when an event is scheduled, with the error if it failed.
package transport;

public interface ScheduleCallback {
    void onError(Exception error);
}
