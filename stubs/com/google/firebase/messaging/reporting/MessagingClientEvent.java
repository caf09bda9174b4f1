// Stand-in for com.google.firebase.messaging.reporting.MessagingClientEvent (firebase-messaging):
// the delivery metric of one message, built field by field.
package com.google.firebase.messaging.reporting;

public final class MessagingClientEvent {
    public enum MessageType { DATA_MESSAGE, DISPLAY_NOTIFICATION }

    public enum SDKPlatform { ANDROID }

    public enum Event { MESSAGE_DELIVERED }

    /**
     * The fields are public and writable in this stub, while Firebase exposes the event only
     * through getters.
     */
    public long projectNumber;
    public String messageId, instanceId, packageName, collapseKey, topic, analyticsLabel, composerLabel;
    public MessageType messageType;
    public SDKPlatform sdkPlatform;
    public Event event;
    public int priority, ttl;

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "MessagingClientEvent{projectNumber=" + projectNumber + ", messageId=" + messageId
                + ", instanceId=" + instanceId + ", messageType=" + messageType + ", sdkPlatform=" + sdkPlatform
                + ", packageName=" + packageName + ", collapseKey=" + collapseKey + ", priority=" + priority
                + ", ttl=" + ttl + ", topic=" + topic + ", event=" + event + ", analyticsLabel=" + analyticsLabel
                + ", composerLabel=" + composerLabel + "}";
    }

    public static final class Builder {
        private final MessagingClientEvent e = new MessagingClientEvent();

        public Builder setProjectNumber(long v) { e.projectNumber = v; return this; }
        public Builder setMessageId(String v) { e.messageId = v; return this; }
        public Builder setInstanceId(String v) { e.instanceId = v; return this; }
        public Builder setMessageType(MessageType v) { e.messageType = v; return this; }
        public Builder setSdkPlatform(SDKPlatform v) { e.sdkPlatform = v; return this; }
        public Builder setPackageName(String v) { e.packageName = v; return this; }
        public Builder setCollapseKey(String v) { e.collapseKey = v; return this; }
        public Builder setPriority(int v) { e.priority = v; return this; }
        public Builder setTtl(int v) { e.ttl = v; return this; }
        public Builder setTopic(String v) { e.topic = v; return this; }
        public Builder setEvent(Event v) { e.event = v; return this; }
        public Builder setAnalyticsLabel(String v) { e.analyticsLabel = v; return this; }
        public Builder setComposerLabel(String v) { e.composerLabel = v; return this; }

        public MessagingClientEvent build() {
            // This gives back the builder's own event, so a setter called after build() still
            // changes it; Firebase's builder makes a new event on each build().
            return e;
        }
    }
}
