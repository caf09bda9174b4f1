// Stand-in for com.google.android.datatransport.Transport (transport-api): sends events to one
// log source.
package com.google.android.datatransport;

public interface Transport<T> {
    void send(Event<T> event);
}
