/*
 * Each method is a single static call into kotlin.text.StringsKt, so Java callers pass plain
 * arguments and get Kotlin's exact behaviour.
 */
package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

// Kotlin's text helpers in the call forms the code uses.
public final class StringUtil {
    private StringUtil() {
    }

    public static CharSequence trim(CharSequence text) {
        // Removes characters that Kotlin counts as whitespace from both ends.
        return StringsKt.trim(text);
    }

    public static boolean isBlank(CharSequence text) {
        // True for empty text as well as for text made only of whitespace.
        return StringsKt.isBlank(text);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    // The first maxLength characters of text.
    public static String truncate(int maxLength, String text) {
        // The argument order is the reverse of take's. Text shorter than maxLength comes back
        // whole, and a negative maxLength throws IllegalArgumentException.
        return StringsKt.take(text, maxLength);
    }

    // What follows the first delimiter, or the whole text when there is none.
    public static String substringAfter(String text, String delimiter) {
        // Passing text as the fallback gives the no-delimiter case; for example, "a=b=c" with "="
        // gives "b=c".
        return StringsKt.substringAfter(text, delimiter, text);
    }

    public static List split(CharSequence text, String[] delimiters) {
        // Splits case-sensitively with no limit, and adjacent delimiters yield empty strings, so
        // "a,,b" on "," gives ["a", "", "b"].
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static List split(CharSequence text, char[] delimiters, int defaultsMask) {
        // Splits on single characters, case-sensitively and with no limit, whatever defaultsMask
        // holds.
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static Iterable splitOnChars(CharSequence text, char[] delimiters, int defaultsMask) {
        // Gives the same result as the char split above, typed as an Iterable.
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static int indexOfString(CharSequence text, String other, int startIndex, boolean ignoreCase, int defaultsMask) {
        // Returns -1 when other does not occur at or after startIndex.
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }

    public static boolean regionMatches(CharSequence text, int thisOffset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        // Returns false, rather than throwing, when either range runs past the end of its text.
        return StringsKt.regionMatches(text, thisOffset, other, otherOffset, length, ignoreCase);
    }
}
