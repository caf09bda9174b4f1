// Stand-in for ExoPlayer's Bundleable, under the name app/ads/CallbackDispatcher uses: a value
// that a BundleCreator rebuilds from a Bundle.
package media;

public interface BundleValue {
}
