/*
 * Feeds hand-built bytes to media parsing pieces and checks what comes out. The pieces are Ogg
 * packet reassembly across pages, FLAC frame seeking with fixed and variable block numbering, and
 * MPEG-TS PSI section reassembly behind a CRC check. They also include AMF0 value decoding, emsg
 * event delivery to the main looper, MultiHandler's per-mode behaviour, and decoder buffer
 * ordering and reuse. HttpRequestSpec subranges and validation close the file. BytesInput serves a
 * byte array through the ExtractorInput interface with separate read and peek positions.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaParsingTest {

    /** An input over a byte array, as an extractor's caller hands it in. */
    static final class BytesInput implements ExtractorInput {
        /**
         * pos is the read position and peek the peek cursor; reads and skips move both together,
         * discarding any peek progress.
         */
        final byte[] bytes;
        int pos, peek;

        BytesInput(byte[] bytes, int start) {
            this.bytes = bytes;
            pos = peek = start;
        }

        /**
         * Throws EOFException without copying when fewer than n bytes remain.
         */
        public void readFully(byte[] t, int o, int n) throws EOFException {
            if (pos + n > bytes.length) throw new EOFException();
            System.arraycopy(bytes, pos, t, o, n);
            pos = peek = pos + n;
        }

        public void skipFully(int n) throws EOFException {
            if (pos + n > bytes.length) throw new EOFException();
            pos = peek = pos + n;
        }

        /**
         * Returns -1 at the end of input; otherwise it copies as many bytes as remain, up to n, so
         * a read can be short.
         */
        public int peek(byte[] t, int o, int n) {
            if (peek >= bytes.length) return -1;
            n = Math.min(n, bytes.length - peek);
            System.arraycopy(bytes, peek, t, o, n);
            peek += n;
            return n;
        }

        /**
         * Running past the end throws IllegalStateException here, not EOFException.
         */
        public void peekFully(byte[] t, int o, int n) {
            if (peek + n > bytes.length) throw new IllegalStateException("end of input");
            System.arraycopy(bytes, peek, t, o, n);
            peek += n;
        }

        /**
         * Not bounds-checked; moving past the end makes the next peek return -1.
         */
        public void advancePeekPosition(int n) { peek += n; }
        public void resetPeekPosition() { peek = pos; }
        public long getPosition() { return pos; }
        public long getPeekPosition() { return peek; }
        public long getLength() { return bytes.length; }
    }

    /**
     * Bytes step by 7 from the start value and wrap, so range(1, 3) is {1, 8, 15}; a misplaced
     * byte shows up in array comparisons.
     */
    private static byte[] range(int from, int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (from + i * 7);
        return b;
    }

    /**
     * Writes an Ogg page header: capture pattern, version 0, header-type flags, 20 zero bytes, the
     * segment count and lacing values, then the body.
     */
    private static void oggPage(ByteArrayOutputStream out, int flags, int[] laces, byte[] body) {
        out.writeBytes("OggS".getBytes(StandardCharsets.US_ASCII));
        out.write(0);
        out.write(flags);
        out.writeBytes(new byte[8 + 4 + 4 + 4]); // granule, serial, sequence, CRC
        out.write(laces.length);
        for (int l : laces) out.write(l);
        out.writeBytes(body);
    }

    @Test
    public void oggPacketContinuedOnNextPageIsReadWholeThenEnds() throws Exception {
        byte[] packet = range(1, 550);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Two lacings of 255 carry 510 bytes, and a lacing of 255 means the packet continues onto
        // the next page. Flag 2 marks the stream's first page.
        oggPage(out, 2, new int[] {255, 255}, Arrays.copyOf(packet, 510));
        // Flag 1 marks a continued packet, and a lacing of 40 (below 255) ends it: 510 + 40 = 550.
        oggPage(out, 1, new int[] {40}, Arrays.copyOfRange(packet, 510, 550));
        BytesInput input = new BytesInput(out.toByteArray(), 0);
        OggPageReader reader = new OggPageReader();

        assertTrue(reader.readPayload(input));
        // The payload holds exactly the 550 packet bytes between its position and limit.
        assertArrayEquals(packet, Arrays.copyOfRange(reader.payload.data, reader.payload.position, reader.payload.limit()));
        // With no pages left, the reader reports false.
        assertFalse(reader.readPayload(input));
    }

    /**
     * Builds a 36-byte FLAC frame: sync byte 0xFF, then the marker byte, whose low bit selects
     * variable blocking. The frame number or sample number follows, then a CRC-8 over the header
     * so far, with zeros after. Since each frame is 36 bytes, frame i starts at byte 36 · i.
     */
    private static byte[] flacFrame(int marker, byte... number) {
        byte[] f = new byte[36]; // header, then silence
        f[0] = (byte) 0xFF;
        f[1] = (byte) marker;
        f[2] = (byte) ((12 << 4) | 9); // 4096 samples, 44.1 kHz
        f[3] = (byte) ((1 << 4) | (4 << 1)); // 2 channels, 16 bits
        System.arraycopy(number, 0, f, 4, number.length);
        f[4 + number.length] = (byte) FrameHeaderReader.crc8(f, 0, 4 + number.length);
        return f;
    }

    @Test
    public void flacSeekLandsOnFrameHoldingTargetSample() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Fixed blocking numbers frames, so the single bytes 0 to 3 are the frame numbers.
        for (int i = 0; i < 4; i++) out.writeBytes(flacFrame(0xF8, (byte) i));
        byte[] stream = out.toByteArray();
        // 4096 samples and 36 bytes per frame, 4 × 4096 samples in all.
        StreamInfo info = new StreamInfo(4096, 4096, 36, 36, 44100, 2, 16, 4 * 4096);
        OggPageSeeker seeker = new OggPageSeeker(info, 0xFFF8);

        // From inside frame 0, sample 5000 lies in frame 1 (samples 4096..8191), at byte 36.
        SeekResult found = seeker.seek(new BytesInput(stream, 10), 5000);
        // Type 0 comes with the found frame's starting byte.
        assertEquals(0, found.type);
        assertEquals(36, found.bytePosition);
        // Sample 9000 lies after frame 1: the search must move on to frame 2.
        SeekResult later = seeker.seek(new BytesInput(stream, 10), 9000);
        // Type -2 reports frame 2's first sample, 8192 (2 × 4096), and its byte, 72 (2 × 36).
        assertEquals(-2, later.type);
        assertEquals(8192, later.timestamp);
        assertEquals(72, later.bytePosition);
    }

    @Test
    public void variableBlockSeekReadsSevenByteSampleNumbers() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Variable blocking numbers samples, and values from 2^31 up need the seven-byte coded
        // form.
        for (long sample : new long[] {1L << 31, (1L << 31) + 4096}) {
            byte[] number = {(byte) 0xFE, 0, 0, 0, 0, 0, 0}; // seven leading ones: six more bytes follow
            // Byte i carries bits 6·(6−i) up to 6·(6−i)+5 under a 10 prefix. For 2^31, byte 1
            // holds bits 30 to 35, giving 0x82, and the rest are 0x80.
            for (int i = 1; i < 7; i++) number[i] = (byte) (0x80 | (sample >> (6 * (6 - i)) & 0x3F));
            out.writeBytes(flacFrame(0xF9, number));
        }
        StreamInfo info = new StreamInfo(4096, 4096, 36, 36, 44100, 2, 16, 0);
        SeekResult found = new OggPageSeeker(info, 0xFFF9).seek(new BytesInput(out.toByteArray(), 0), (1L << 31) + 5);
        // The target 2^31 + 5 falls inside the first frame.
        assertEquals(0, found.type);
    }

    /**
     * Builds a PSI section: table id 0x02, then 0xB0 with the high bits of a section length that
     * counts body plus CRC. The body follows, then a CRC-32 over header and body, written most
     * significant byte first.
     */
    private static byte[] psiSection(byte[] body) {
        byte[] s = new byte[3 + body.length + 4];
        int length = body.length + 4;
        s[0] = 0x02;
        s[1] = (byte) (0xB0 | (length >> 8));
        s[2] = (byte) length;
        System.arraycopy(body, 0, s, 3, body.length);
        int crc = AudioUtil.crc32(0, 3 + body.length, -1, s);
        for (int i = 0; i < 4; i++) s[s.length - 4 + i] = (byte) (crc >>> (24 - 8 * i));
        return s;
    }

    /**
     * Splits the section across two payloads. The first payload is flagged 1 and starts with a
     * pointer field of 0 followed by the first 10 section bytes; the second is flagged 0 and
     * carries the rest.
     */
    private static List<byte[]> feedInTwoPackets(byte[] section) {
        List<byte[]> got = new ArrayList<>();
        ChunkParser parser = new ChunkParser(new MediaCallback() {
            public void init(TimestampAdjuster clock, MediaSource source, FrameInfo trackIdSource) {
            }

            public void consume(ParsableByteArray data) {
                got.add(Arrays.copyOfRange(data.data, data.position, data.limit()));
            }
        });
        // The parser is initialised before any payload is consumed.
        parser.init(new TimestampAdjuster(0), MediaSource.PLACEHOLDER, null);
        byte[] first = new byte[11];
        System.arraycopy(section, 0, first, 1, 10); // pointer field 0, then the section start
        parser.consume(1, new ParsableByteArray(first.length, first));
        byte[] rest = Arrays.copyOfRange(section, 10, section.length);
        parser.consume(0, new ParsableByteArray(rest.length, rest));
        return got;
    }

    @Test
    public void psiSectionSplitOverTwoPacketsReachesReaderOnlyWithGoodCrc() {
        byte[] body = range(5, 20);
        byte[] section = psiSection(body);
        List<byte[]> got = feedInTwoPackets(section);
        assertEquals(1, got.size());
        // Delivered exactly once, as the 3 header bytes plus the 20 body bytes (23 in all),
        // without the CRC.
        assertArrayEquals(Arrays.copyOf(section, 23), got.get(0));

        // Flipping one body bit breaks the CRC, and nothing is delivered.
        section[12] ^= 1;
        assertEquals(0, feedInTwoPackets(section).size());
    }

    @Test
    public void amf0ValuesReadBack() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeDouble(12.5);
        out.writeByte(1);
        // DataOutputStream's writeUTF writes a two-byte length and then the text, the same layout
        // AMF0 strings use.
        out.writeUTF("abc");
        out.writeUTF("w"); out.writeByte(0); out.writeDouble(1920); // object {w: 1920}
        // An empty key followed by marker 9 ends the object.
        out.writeUTF(""); out.writeByte(9);
        // The ECMA array gives a four-byte count of 2 and has no end marker after its pairs.
        out.writeInt(2); // ECMA array {live: false, name: "cam"}
        out.writeUTF("live"); out.writeByte(1); out.writeByte(0);
        out.writeUTF("name"); out.writeByte(2); out.writeUTF("cam");
        byte[] b = bytes.toByteArray();
        ParsableByteArray data = new ParsableByteArray(b.length, b);

        // Each call passes the type marker and reads the matching value from the shared position:
        // 0 number, 1 boolean, 2 string, 3 object, 8 ECMA array.
        assertEquals(12.5, (Double) Amf0Reader.readValue(0, data), 0);
        assertEquals(Boolean.TRUE, Amf0Reader.readValue(1, data));
        assertEquals("abc", Amf0Reader.readValue(2, data));
        assertEquals(Map.of("w", 1920.0), Amf0Reader.readValue(3, data));
        assertEquals(Map.of("live", false, "name", "cam"), Amf0Reader.readValue(8, data));
        // The final position shows every byte was consumed, with nothing over-read.
        assertEquals(b.length, data.position);
    }

    @Test
    public void emsgWith2012SchemeYieldsManifestPublishTime() throws IOException {
        List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), m -> messages.add(Message.obtain(m)));
        // Events reach the main-looper handler, whose callback keeps a copy of each message.
        EventMessageOutput output = new EventMessageOutput(new HostHolder(handler), null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Scheme and value are null-terminated strings, followed by two 64-bit fields, 0 and 7,
        // and then the message data.
        out.writeBytes("urn:mpeg:dash:event:2012\0" + "1\0");
        out.writeLong(0);
        out.writeLong(7);
        out.writeBytes("2026-01-02T03:04:05.678Z");
        byte[] emsg = bytes.toByteArray();

        output.appendSampleData(new ParsableByteArray(emsg.length, emsg), emsg.length, 0);
        // Sample time 123000 µs becomes the event time; delivery is posted, so the looper is idled
        // before checking.
        output.sampleMetadata(123_000, 1, emsg.length, 0, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, messages.size());
        assertEquals(1, messages.get(0).what);
        EventMessageEvent event = (EventMessageEvent) messages.get(0).obj;
        assertEquals(123_000, event.eventTimeUs);
        // The message data's timestamp text is parsed as UTC into epoch milliseconds.
        assertEquals(1767323045678L, event.manifestPublishTimeMs);
    }

    @Test
    public void multiHandlerTagExtractorCodecAndPlayerRoles() {
        MultiHandler tags = new MultiHandler((byte) 0);
        // In mode 0, APIC at version 3 and PIC at version 2 are rejected and TIT2 at version 3 is
        // accepted; mode 23 rejects TIT2.
        assertFalse(tags.matchesTag(3, 'A', 'P', 'I', 'C'));
        assertFalse(tags.matchesTag(2, 'P', 'I', 'C', 0));
        assertTrue(tags.matchesTag(3, 'T', 'I', 'T', '2'));
        assertFalse(new MultiHandler((byte) 23).matchesTag(3, 'T', 'I', 'T', '2'));

        // Mode 16 gives an ExtractorsHolder in mode 1 whose timestamp adjuster starts at 0; mode
        // 17 gives an AviExtractor and mode 0 a DefaultExtractor.
        ExtractorsHolder ts = (ExtractorsHolder) new MultiHandler((byte) 16).createExtractors()[0];
        assertEquals(1, ts.mode);
        assertEquals(0, ts.timestampAdjuster.firstSampleTimestampUs);
        assertTrue(new MultiHandler((byte) 17).createExtractors()[0] instanceof AviExtractor);
        assertTrue(new MultiHandler((byte) 0).createExtractors()[0] instanceof DefaultExtractor);

        // The platform's c2.android decoder ranks 1 and the vendor decoder 0.
        assertEquals(1, tags.rankCodec(new CodecInfo("c2.android.avc.decoder")));
        assertEquals(0, tags.rankCodec(new CodecInfo("c2.qti.avc.decoder")));

        List<Integer> codes = new ArrayList<>();
        Module releaseTimedOut = new MultiHandler((byte) 13);
        releaseTimedOut.releasePlayer(new Player() {
            public void onPlayerError(ErrorInfo error) { codes.add(error.code); }
        });
        // Releasing in mode 13 reports one error, with code 1003.
        assertEquals(List.of(1003), codes);
    }

    @Test
    public void decoderTakesInputsInTimeOrderAndReusesOutputBuffersHandedBack() {
        // Decoding does nothing and output is always pending, so every queued input becomes
        // output.
        BaseDecoder decoder = new BaseDecoder() {
            public AdapterListUpdate createDecoderOutput() { return new AdapterListUpdate() {}; }
            public void decodeInput(SampleBuffer buffer) { }
            public boolean hasPendingOutput() { return true; }
        };
        decoder.setPositionUs(1_000_000);
        for (long t : new long[] {2000, 0, 1000}) { // decode order, as with reordered frames
            SampleBuffer in = (SampleBuffer) decoder.dequeueInputBuffer();
            in.timeUs = t;
            decoder.queueInputBuffer(in);
        }
        // Outputs come back in timestamp order 0, 1000, 2000, although they were queued as 2000,
        // 0, 1000.
        DecoderOutputBuffer first = decoder.dequeueOutputBuffer();
        assertEquals(0, first.timeUs);
        assertEquals(1000, decoder.dequeueOutputBuffer().timeUs);
        assertEquals(null, decoder.dequeueOutputBuffer()); // both output buffers are out
        // Releasing the first buffer returns it to the pool, so the next dequeue succeeds.
        first.release();
        assertEquals(2000, decoder.dequeueOutputBuffer().timeUs);
    }

    @Test
    public void requestSpecSubrangeAndDescription() {
        // Position 100 with length 50; method 1 prints as GET, and an empty body is kept as null.
        HttpRequestSpec spec = new HttpRequestSpec(android.net.Uri.parse("http://h/a"), 1, new byte[0], Map.of(), 100, 50, "k", 0);
        // subrange(20) moves the start to 120 and shortens the length to 50 − 20 = 30.
        HttpRequestSpec sub = spec.subrange(20);
        assertEquals(120, sub.position);
        assertEquals(30, sub.length);
        assertEquals(null, spec.httpBody);
        assertEquals("DataSpec[GET http://h/a, 120, 30, k, 0]", sub.toString());
        try {
            // A length of 0 is rejected with IllegalArgumentException.
            new HttpRequestSpec(android.net.Uri.parse("http://h/a"), 1, null, Map.of(), 0, 0, null, 0);
            throw new AssertionError("length 0 accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
