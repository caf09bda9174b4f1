// Stand-in for ExoPlayer's Format.Builder, under the name app/ads/CallbackDispatcher uses. -1
// marks a number the format doesn't give.
package media;

import android.os.Parcelable;

import com.google.android.exoplayer2.video.ColorInfo;

import java.util.Collections;
import java.util.List;

/**
 * Unlike ExoPlayer's Format.Builder, which has setters and build(), this stub has only public
 * fields, and the TrackFormat constructor reads them directly.
 */
public final class TrackFormatBuilder {
    public String id;
    public String label;
    public String language;
    public int selectionFlags;
    public int roleFlags;
    public int averageBitrate = -1;
    public int peakBitrate = -1;
    public String codecs;
    public Parcelable metadata;
    public String containerMimeType;
    public String sampleMimeType;
    public int maxInputSize = -1;
    public List<byte[]> initializationData = Collections.emptyList();
    public Parcelable drmInitData;
    /** Long.MAX_VALUE: sample times are not offset. */
    public long subsampleOffsetUs = Long.MAX_VALUE;
    public int width = -1;
    public int height = -1;
    public float frameRate = -1.0f;
    public int rotationDegrees;
    public float pixelWidthHeightRatio = 1.0f;
    public byte[] projectionData;
    public int stereoMode = -1;
    public ColorInfo colorInfo;
    public int channelCount = -1;
    public int sampleRate = -1;
    public int pcmEncoding = -1;
    public int encoderDelay;
    public int encoderPadding;
    public int accessibilityChannel = -1;
    public int cryptoType;
}
