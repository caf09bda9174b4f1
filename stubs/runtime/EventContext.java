// Stand-in for datatransport's TransportContext, under the name app/ads/CallbackDispatcher uses:
// the backend, priority and extras that stored events are sent with.
package runtime;

import priority.Priorities;

public final class EventContext {
    public final String name;
    public final Priorities priority;
    public final byte[] data;

    private EventContext(Builder builder) {
        name = builder.name;
        priority = builder.priority;
        data = builder.data;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String name;
        private Priorities priority = Priorities.DEFAULT;
        /**
         * datatransport's builder sets the extras through setExtras. This stub has no setter for
         * them, so callers assign the field directly.
         */
        public byte[] data;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPriority(Priorities priority) {
            this.priority = priority;
            return this;
        }

        public EventContext build() {
            if (name == null) {
                throw new IllegalStateException("Missing required properties: name");
            }
            return new EventContext(this);
        }
    }
}
