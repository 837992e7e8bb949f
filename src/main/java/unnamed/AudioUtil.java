/*
 * Static helpers: a table-driven CRC-32 over byte ranges, an xs:dateTime parser, timestamp scaling
 * without overflow, handler creation and a map from channel count to channel mask. The static
 * initializer fills the CRC table once, and afterwards the table is only read. The methods keep no
 * state between calls.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Byte, checksum and date helpers for media data. */
public final class AudioUtil {
    /**
     * Built once when the class loads, comma-separated from Build fields.
     */
    public static final String DEVICE_INFO = android.os.Build.DEVICE + ", " + android.os.Build.MODEL + ", " + android.os.Build.MANUFACTURER + ", " + android.os.Build.VERSION.SDK_INT;
    /**
     * Groups 1 to 6 hold date and time, group 8 the optional fraction digits, group 9 the whole
     * zone, 11 the sign, 12 hours and 13 minutes; the colon in the offset is optional.
     */
    private static final Pattern XS_DATE_TIME = Pattern.compile(
            "(\\d\\d\\d\\d)-(\\d\\d)-(\\d\\d)[Tt](\\d\\d):(\\d\\d):(\\d\\d)([.,](\\d+))?([Zz]|(([+-])(\\d?\\d):?(\\d\\d)))?");
    private static final int[] CRC32_TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int c = i << 24;
            // Shifts eight times and XORs the polynomial whenever the top bit falls out (MSB
            // first), so entry i is the CRC of byte i alone from a zero start.
            for (int b = 0; b < 8; b++) c = (c & 0x80000000) != 0 ? (c << 1) ^ 0x04C11DB7 : c << 1;
            CRC32_TABLE[i] = c;
        }
    }

    private AudioUtil() {
    }

    /** MPEG-2 CRC-32 (polynomial 0x04C11DB7, not reflected) of data[start, end) from initial. */
    public static int crc32(int start, int end, int initial, byte[] data) {
        int crc = initial;
        // The running CRC's top byte, combined with the next input byte, picks the table entry;
        // when start equals end, initial is returned unchanged.
        for (int i = start; i < end; i++) crc = (crc << 8) ^ CRC32_TABLE[((crc >>> 24) ^ (data[i] & 0xFF)) & 0xFF];
        return crc;
    }

    public static String toUtf8String(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Parses an xs:dateTime into milliseconds since the epoch. */
    public static long parseXsDateTime(String value) throws ParserException {
        Matcher m = XS_DATE_TIME.matcher(value.trim());
        if (!m.matches()) throw new ParserException("Invalid date/time format: " + value);
        int offsetMinutes = 0;
        // With no zone or with Z the offset stays 0, so the time is read as UTC.
        if (m.group(9) != null && !m.group(9).equalsIgnoreCase("Z")) {
            // e.g. +05:30 gives 330 minutes and -05:30 gives -330.
            offsetMinutes = Integer.parseInt(m.group(12)) * 60 + Integer.parseInt(m.group(13));
            if ("-".equals(m.group(11))) offsetMinutes = -offsetMinutes;
        }
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        // clear() drops the current time so unset fields such as milliseconds are zero, not now.
        c.clear();
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
        // Fraction digits become milliseconds by truncation: .5 gives 500 and .1239 gives 123.
        if (m.group(8) != null) c.set(Calendar.MILLISECOND, new java.math.BigDecimal("0." + m.group(8)).movePointRight(3).intValue());
        // Subtracting the offset converts to UTC: 10:00+02:00 becomes 08:00Z.
        return c.getTimeInMillis() - offsetMinutes * 60000L;
    }

    /** timestamp * multiplier / divisor, rounded as asked, without overflow in between. */
    public static long scaleLargeTimestamp(long timestamp, long multiplier, long divisor, java.math.RoundingMode rounding) {
        // BigDecimal keeps the full product, so large operands don't wrap midway; e.g. (3, 1, 2)
        // gives 2 with HALF_UP and 1 with FLOOR. A zero divisor throws ArithmeticException.
        return java.math.BigDecimal.valueOf(timestamp).multiply(java.math.BigDecimal.valueOf(multiplier))
                .divide(java.math.BigDecimal.valueOf(divisor), 0, rounding).longValue();
    }

    /** A handler on the current thread's looper (the main looper when it has none). */
    public static android.os.Handler createHandler(android.os.Handler.Callback callback) {
        android.os.Looper looper = android.os.Looper.myLooper();
        // Threads without a looper get the main looper, so callbacks then run on the main thread.
        return new android.os.Handler(looper != null ? looper : android.os.Looper.getMainLooper(), callback);
    }

    /** The output channel mask for a channel count, 0 when there is none. */
    public static int getChannelMask(int channelCount) {
        switch (channelCount) {
            case 1: return android.media.AudioFormat.CHANNEL_OUT_MONO;
            case 2: return android.media.AudioFormat.CHANNEL_OUT_STEREO;
            case 3: return android.media.AudioFormat.CHANNEL_OUT_STEREO | android.media.AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 4: return android.media.AudioFormat.CHANNEL_OUT_QUAD;
            case 5: return android.media.AudioFormat.CHANNEL_OUT_QUAD | android.media.AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 6: return android.media.AudioFormat.CHANNEL_OUT_5POINT1;
            case 7: return android.media.AudioFormat.CHANNEL_OUT_5POINT1 | android.media.AudioFormat.CHANNEL_OUT_BACK_CENTER;
            case 8: return android.media.AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
            // Masks for 10, 12 and 24 channels exist only from API 32; earlier devices get 0, as
            // for any count not listed.
            case 10: return android.os.Build.VERSION.SDK_INT >= 32 ? android.media.AudioFormat.CHANNEL_OUT_5POINT1POINT4 : 0;
            case 12: return android.os.Build.VERSION.SDK_INT >= 32 ? android.media.AudioFormat.CHANNEL_OUT_7POINT1POINT4 : 0;
            case 24: return android.os.Build.VERSION.SDK_INT >= 32 ? android.media.AudioFormat.CHANNEL_OUT_9POINT1POINT6 : 0;
            default: return 0;
        }
    }
}
