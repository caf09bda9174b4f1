// Stand-in for datatransport's Priority and its PriorityMapping, under the name
// app/ads/CallbackDispatcher uses: an event context's priority, stored as its ordinal.
package priority;

public enum Priorities {
    DEFAULT, VERY_LOW, HIGHEST;

    public static Priorities fromValue(int value) {
        Priorities[] all = values();
        if (value < 0 || value >= all.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return all[value];
    }
}
