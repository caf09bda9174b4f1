/*
 * Bundles what media lookups need: an item list, a query helper, storage and a content resolver,
 * all fixed at construction. The static block creates a LockHolder when the class loads and keeps
 * no reference to it.
 */
package media.query;

import android.content.ContentResolver;

import java.util.ArrayList;
import java.util.List;

import app.network.exchange.LockHolder;
import storage.MediaStorage;

public final class MediaRepository {
    public final List items;
    public final MediaQueries queries;
    public final ContentResolver resolver;
    public final MediaStorage storage;

    static {
        new LockHolder(1);
    }

    public MediaRepository(ArrayList arrayList, MediaQueries mediaQueries, MediaStorage mediaStorage, ContentResolver contentResolver) {
        this.queries = mediaQueries;
        this.storage = mediaStorage;
        this.resolver = contentResolver;
        this.items = arrayList;
    }
}
