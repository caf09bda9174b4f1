// Stand-in for ExoPlayer's HeartRating, under the name app/ads/CallbackDispatcher uses: unrated,
// or liked / not liked.
package media;

public final class LikeRating extends UserRating {
    public final boolean rated;
    public final boolean liked;

    public LikeRating() {
        rated = false;
        liked = false;
    }

    public LikeRating(boolean liked) {
        rated = true;
        this.liked = liked;
    }

    @Override
    public boolean isRated() {
        return rated;
    }
}
