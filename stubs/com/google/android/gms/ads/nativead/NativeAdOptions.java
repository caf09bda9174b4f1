// Stand-in for Google Mobile Ads' NativeAdOptions: where the AdChoices icon goes and the media
// aspect ratio asked for.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;

    private NativeAdOptions() {
    }

    /** The blank ads have neither an AdChoices icon nor media, so the choices are not kept. */
    public static final class Builder {
        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public Builder setMediaAspectRatio(int aspectRatio) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
