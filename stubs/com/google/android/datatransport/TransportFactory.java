// Stand-in for com.google.android.datatransport.TransportFactory (transport-api): makes a
// Transport for a named log source. No transport backend exists here (see
// FirebaseMessaging.getTransportFactory).
package com.google.android.datatransport;

public interface TransportFactory {
    <T> Transport<T> getTransport(String name, Class<T> payloadType, Encoding encoding, Transformer<T, byte[]> transformer);
}
