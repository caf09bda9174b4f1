// Stand-in for ExoPlayer's PercentageRating, under the name app/ads/CallbackDispatcher uses:
// unrated, or a percentage from 0 to 100.
package media;

public final class PercentRating extends UserRating {
    public final float percent;

    public PercentRating() {
        percent = -1.0f;
    }

    public PercentRating(float percent) {
        if (percent < 0.0f || percent > 100.0f) {
            throw new IllegalArgumentException("percent must be between 0 and 100");
        }
        this.percent = percent;
    }

    @Override
    public boolean isRated() {
        return percent != -1.0f;
    }
}
