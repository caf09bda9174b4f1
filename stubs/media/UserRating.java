// Stand-in for ExoPlayer's Rating, under the name app/ads/CallbackDispatcher uses. A rating's
// bundle carries its type under key "0"; CREATOR hands it to the decoder for that type, which is
// the project's own CallbackDispatcher (kind 19 for a like, kind 25 for a percentage).
package media;

import android.os.Bundle;

import app.ads.CallbackDispatcher;

public abstract class UserRating implements BundleValue {
    public static final int TYPE_LIKE = 0;
    public static final int TYPE_PERCENT = 1;

    public static final BundleCreator CREATOR = bundle -> {
        int type = bundle.getInt(Integer.toString(0, Character.MAX_RADIX), -1);
        switch (type) {
            case TYPE_LIKE:
                return new CallbackDispatcher(19).fromBundle(bundle);
            case TYPE_PERCENT:
                return new CallbackDispatcher(25).fromBundle(bundle);
            default:
                throw new IllegalArgumentException("Unknown rating type: " + type);
        }
    };

    public abstract boolean isRated();
}
