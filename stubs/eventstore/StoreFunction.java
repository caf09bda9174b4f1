// Stand-in for datatransport's SQLiteEventStore.Function (package-private in transport-runtime),
// under the name app/ads/CallbackDispatcher uses: one step over a database or a cursor.
package eventstore;

public interface StoreFunction {
    Object apply(Object input);
}
