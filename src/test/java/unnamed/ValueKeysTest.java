/*
 * Checks value semantics and small behaviours of several types: equality and hashing of MediaSpec,
 * ConfigKey and TrackSelectionKey, the multichannel audio filter, and ActionAdapter. ActionAdapter
 * is built with different argument objects and a byte, and the tests use it in turn as a metrics
 * listener, FLAC seek mapper, format filter, track-info builder and SEI consumer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioAttributes;
import android.net.Uri;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueKeysTest {
    /**
     * Every field is fixed except the label, so any inequality between two specs comes from the
     * label alone.
     */
    static MediaSpec spec(String label) {
        TrackSelectorBuilder b = new TrackSelectorBuilder();
        b.owner = "provider";
        b.settings.tracks = new int[] {1, 3};
        b.title = "Cam 1";
        b.count = 2;
        b.uri = Uri.parse("srt://host:9000");
        b.mimeType = "video/mp2t";
        b.label = label;
        return new MediaSpec(b);
    }

    @Test
    public void equalMediaSpecsAreEqualWithEqualHashes() {
        assertEquals(spec("main"), spec("main"));
        assertEquals(spec("main").hashCode(), spec("main").hashCode());
        assertNotEquals(spec("main"), spec("backup"));
    }

    @Test
    public void configKeysCompareByValue() {
        Format f = new Format("audio/mp4a-latm", 2, 48000, -1);
        ConfigKey a = new ConfigKey(f, 1920, 1080, new ParamList(Arrays.asList("x")), "t");
        // b is built from fresh but equal objects, so equality has to be by value, not by
        // identity.
        ConfigKey b = new ConfigKey(new Format("audio/mp4a-latm", 2, 48000, -1), 1920, 1080, new ParamList(Arrays.asList("x")), "t");
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Only the width differs, 1280 against 1920.
        assertNotEquals(a, new ConfigKey(f, 1280, 1080, a.params, "t"));
        // copyOf returns null for a null input.
        assertNull(ParamList.copyOf(null));
    }

    @Test
    public void trackSelectionKeyFindsSetEvents() {
        BitSet bits = new BitSet();
        // Only bit 4 is set, so (1, 4) matches, (1, 2) does not, and an empty argument list never
        // matches.
        bits.set(4);
        TrackSelectionKey key = new TrackSelectionKey(new Listener(bits));
        assertTrue(key.containsAny(1, 4));
        assertFalse(key.containsAny(1, 2));
        assertFalse(key.containsAny());
        // A cloned BitSet with the same bits gives an equal key.
        assertEquals(key, new TrackSelectionKey(new Listener((BitSet) bits.clone())));
    }

    @Test
    public void multichannelAudioIsKeptOnlyWhenItCanPlay() {
        PlaybackAttributes attrs = new PlaybackAttributes(AudioAttributes.CONTENT_TYPE_MOVIE, AudioAttributes.USAGE_MEDIA);
        SpatialAudioPredicate constrained = new SpatialAudioPredicate(new SelectionParams(null, null, attrs), new RendererConfig(true));
        // Under these settings, two-channel AAC is accepted and six-channel AAC is rejected.
        assertTrue(constrained.apply(new Format("audio/mp4a-latm", 2, 48000, -1)));
        assertFalse(constrained.apply(new Format("audio/mp4a-latm", 6, 48000, -1)));
        // AC-3 is passed through to the receiver without a spatializer.
        assertTrue(constrained.apply(new Format("audio/ac3", 6, 48000, -1)));
        // A TRUE first selection parameter, or a RendererConfig of false, lets six-channel AAC
        // through.
        assertTrue(new SpatialAudioPredicate(new SelectionParams(Boolean.TRUE, null, attrs), new RendererConfig(true)).apply(new Format("audio/mp4a-latm", 6, 48000, -1)));
        assertTrue(new SpatialAudioPredicate(new SelectionParams(null, null, attrs), new RendererConfig(false)).apply(new Format("audio/mp4a-latm", 6, 48000, -1)));
    }

    @Test
    public void playerRolesOfActionAdapter() {
        PlaybackStats metrics = new PlaybackStats();
        DecoderCounters counters = new DecoderCounters();
        counters.renderedOutputBufferCount = 30;
        counters.droppedBufferCount = 2;
        new ActionAdapter(null, counters, (byte) 3).invoke(metrics);
        new ActionAdapter(null, counters, (byte) 3).invoke(metrics);
        new ActionAdapter(null, null, new MediaLoadData(4), null, false).invoke(metrics);
        // Two calls of 30 rendered and 2 dropped buffers each add up to 60 played and 4 dropped
        // frames. The load-error call records the data type 4 given to MediaLoadData.
        assertEquals(4, metrics.droppedFrames);
        assertEquals(60, metrics.playedFrames);
        assertEquals(4, metrics.loadErrorDataType);
        // FLAC seek: 0.5 s at 48 kHz is sample 24000, clamped to the last sample.
        ActionAdapter seek = new ActionAdapter(null, new FlacStreamInfo(48000, 30000), (byte) 0);
        // 500_000 µs * 48000 / 1_000_000 = 24000. Five seconds would be 240000, past the 30000
        // samples, so it clamps to 29999.
        assertEquals(24000, seek.timeUsToTargetTime(500_000));
        assertEquals(29999, seek.timeUsToTargetTime(5_000_000));
        // With this flag value the filter drops the text track by returning null and returns the
        // video Format as the same object.
        ActionAdapter filter = new ActionAdapter(null, new SelectionFlags(1024), (byte) 0);
        assertNull(filter.apply(new Format("text/vtt", -1, -1, -1)));
        Format video = new Format("video/avc", -1, -1, -1);
        assertSame(video, filter.apply(video));
        TrackGroup group = new TrackGroup("a", "b");
        List infos = new ActionAdapter(null, null, (byte) 0).createTrackInfos(1, group, new int[] {4, 0});
        assertEquals(2, infos.size());
        // There is one info for each group entry, and the second carries the 0 from the support
        // array.
        assertEquals(0, ((TrackInfo) infos.get(1)).support);
    }

    @Test
    public void seiCaptionsReachEveryOutput() {
        byte[] sei = {4, 13, (byte) 0xB5, 0, 0x31, 'G', 'A', '9', '4', 3, 0x41, (byte) 0xFF, (byte) 0xFC, 0x14, 0x20, (byte) 0x80};
        int[] got = new int[2];
        long[] time = new long[1];
        SampleOutput out = new SampleOutput() {
            // Each output consumes the bytes it is handed, just as a real output would read them.
            public void appendSampleData(ParsableByteArray data, int length, int part) { got[0] += length; data.skipBytes(length); }
            public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoInfo c) { got[1]++; time[0] = timeUs; }
            public void setFormat(Format format) { }
            public int readSampleData(DataReader input, int length, boolean end) { return 0; }
        };
        new ActionAdapter(null, new SeiReader(new SampleOutput[] {out, out}), (byte) 0).consume(1000, new ParsableByteArray(sei.length, sei));
        // Six bytes over two outputs means each got 3 bytes. Each also got one sample, stamped
        // with the 1000 µs time passed to consume.
        assertEquals(6, got[0]);
        assertEquals(2, got[1]);
        assertEquals(1000, time[0]);
    }
}
