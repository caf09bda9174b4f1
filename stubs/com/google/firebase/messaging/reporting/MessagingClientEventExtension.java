// Stand-in for com.google.firebase.messaging.reporting.MessagingClientEventExtension
// (firebase-messaging): the metric's envelope. No protobuf runtime exists here, so its bytes are
// the event's text.
package com.google.firebase.messaging.reporting;

import java.nio.charset.StandardCharsets;

public final class MessagingClientEventExtension {
    private final MessagingClientEvent messagingClientEvent;

    private MessagingClientEventExtension(MessagingClientEvent messagingClientEvent) {
        this.messagingClientEvent = messagingClientEvent;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public MessagingClientEvent getMessagingClientEvent() {
        return messagingClientEvent;
    }

    public byte[] toByteArray() {
        // With no event set, String.valueOf yields the text null, so the bytes spell that word
        // rather than an empty message.
        return String.valueOf(messagingClientEvent).getBytes(StandardCharsets.UTF_8);
    }

    public static final class Builder {
        private MessagingClientEvent event;

        public Builder setMessagingClientEvent(MessagingClientEvent event) {
            this.event = event;
            return this;
        }

        public MessagingClientEventExtension build() {
            return new MessagingClientEventExtension(event);
        }
    }
}
