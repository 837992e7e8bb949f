/*
 * Bundles many small unrelated callbacks behind one class, where the kind byte fixed at
 * construction picks the branch run by releasePlayer, apply, matchesTag, createExtractors and
 * getExtractorConstructor. accept, rankCodec, attachListener and onRelease ignore kind. Static
 * helpers throw exceptions whose messages join a prefix with the given values. Instances hold no
 * mutable state, so one kind always behaves the same way.
 */
package unnamed;

import android.util.Pair;

import androidx.media3.exoplayer.ExoPlayerImpl;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;

import org.webrtc.EglThread;

/** Small callbacks sharing one class; kind selects the behaviour. */
public final class MultiHandler implements Module, EglThread.ReleaseMonitor, TagMatcher, Transformer, ExtractorsProvider, CodecRanker, ListenerAttacher, ShutdownConsumer {
    /**
     * Kinds not named in a method's switch take that method's default branch.
     */
    public final byte kind;

    /**
     * The player argument is ignored; this instance always has kind 14.
     */
    public MultiHandler(ExoPlayerImpl player) {
        this.kind = (byte) 14;
    }

    /**
     * The message is prefix followed by i with no separator, e.g. prefix "size=" and 5 give
     * "size=5".
     */
    public static void throwIllegalArgumentWithValue(int i, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(i).toString());
    }

    public static void throwIoException(Object obj, String prefix) throws IOException {
        throw new IOException(new StringBuilder(prefix).append(obj).toString());
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentDetailed(String prefix, int value, Object detail) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append(detail).toString());
    }

    /**
     * Parts are joined with no separators, so any spacing must already be in prefix or detail.
     */
    public static void throwIndexOutOfBounds(String prefix, int fromIndex, Object detail, int size) {
        throw new IndexOutOfBoundsException(new StringBuilder(prefix).append(fromIndex).append(detail).append(size).toString());
    }

    public static void throwIllegalState(Object target, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(target).toString());
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }

    @Override
    public void releasePlayer(Object listener) {
        // Kinds 0 to 3 only cast and null-check the listener, kind 13 reports a release timeout
        // through onError with codes 2 and 1003, and every other kind calls notifyChange.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
                ((MediaHolder) listener).getClass();
                return;
            case 13:
                UnknownProtocolException cause = new UnknownProtocolException("Player release timed out.");
                ((Player) listener).onError(new ErrorInfo(2, cause, 1003));
                return;
            default:
                ((Player) listener).notifyChange();
                return;
        }
    }

    @Override
    public void accept(Object r) {
        ((ExecutorService) r).shutdown();
    }

    @Override
    public Object apply(Object obj) {
        // Kind 12 wraps a SourceListActivity in a SourceAdapter, kind 19 formats a Pair as "first:
        // second", e.g. ("a", 1) gives "a: 1", and any other kind returns an immutable copy of a
        // MediaPeer's holder items mapped through ErrorReporter kind 15.
        switch (this.kind) {
            case 12:
                return new SourceAdapter((com.symevex.app.ui.SourceListActivity) obj);
            case 19:
                Pair pair = (Pair) obj;
                return pair.first + ": " + pair.second;
            default:
                MediaPeer mediaPeer = (MediaPeer) obj;
                // ensureReady runs before holder.items is read.
                mediaPeer.ensureReady();
                return ImmutableList.copyOf(Closer.transform(mediaPeer.holder.items, new ErrorReporter((byte) 15)));
        }
    }

    @Override
    public boolean matchesTag(int i, int i2, int i3, int i4, int i5) {
        switch (this.kind) {
            // Kind 23 matches no tag.
            case 23:
                return false;
            default:
                // true unless the frame id is PIC (version 2) or APIC
                boolean z = true;
                // When i is 2 the id has three characters and i5 is not read, so 'P','I','C'
                // returns false and anything else true; otherwise only 'A','P','I','C' returns
                // false.
                if (i == 2) {
                    if (i2 == 'P' && i3 == 'I' && i4 == 'C') {
                        z = false;
                    }
                    return z;
                }
                boolean z2 = true;
                if (i2 == 'A' && i3 == 'P' && i4 == 'I' && i5 == 'C') {
                    z2 = false;
                }
                return z2;
        }
    }

    @Override
    public Extractor[] createExtractors() {
        // Kind 16 returns one ExtractorsHolder built with a TimestampAdjuster of 0 and the default
        // parser factory, kind 17 an AviExtractor, and any other kind a DefaultExtractor; each
        // call creates new instances.
        switch (this.kind) {
            case 16:
                ExtractorsHolder[] extractors = new ExtractorsHolder[1];
                TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0L);
                DataRecord dataRecord = new DataRecord(9, (byte) 1);
                ParserFactory parserFactory = ParserFactories.DEFAULT;
                extractors[0] = new ExtractorsHolder(1, 1, parserFactory, timestampAdjuster, dataRecord);
                return extractors;
            case 17:
                return new Extractor[]{new AviExtractor()};
            default:
                return new Extractor[]{new DefaultExtractor()};
        }
    }

    @Override
    public int rankCodec(Object value) {
        String str = ((CodecInfo) value).name;
        // Codec names starting with OMX.google or c2.android score 1, all others 0.
        return (str.startsWith("OMX.google") || str.startsWith("c2.android")) ? 1 : 0;
    }

    @Override
    public void attachListener(Object player, Listener listener) {
        ((Player) player).onEvents(new TrackSelectionKey(listener));
    }

    public Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Kind 4 returns FlacExtractor's int constructor only when FlacLibrary.isAvailable returns
        // TRUE, otherwise null; any other kind returns MidiExtractor's no-argument constructor.
        // Classes are found by name, so an absent class throws ClassNotFoundException.
        byte b = this.kind;
        Constructor constructor = null;
        switch (b) {
            case 4:
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", null).invoke(null, null))) {
                    constructor = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE);
                    return constructor;
                }
                return constructor;
        }
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(null);
    }

    @Override
    public boolean onRelease(EglThread implementationThread) {
        // Delegates to EglThread's default release monitor regardless of kind.
        return EglThread.defaultReleaseMonitor(implementationThread);
    }

    /**
     * The byte is stored as given and selects behaviour in every kind-dependent method.
     */
    public MultiHandler(byte b) {
        this.kind = b;
    }
}
