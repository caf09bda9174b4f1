// Stand-in for datatransport's SQLiteEventStore cursor helper (package-private in
// transport-runtime), under the name app/ads/CallbackDispatcher uses.
package eventstore;

import android.database.Cursor;

public final class EventStore {
    private EventStore() {
    }

    /** Maps the cursor with function and closes it, whatever the function does. */
    public static Object withCursor(Cursor cursor, StoreFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
