/*
 * Implements a two-argument function whose argument and target types are chosen by kind. Kind 0
 * forwards a boolean and a File to the player activity's UI thread and returns Unit. Kind 1 scans
 * a CharSequence for any char of an array. Other kinds scan for any string of a list. Each scan
 * starts at the given index, clamps a negative start to zero on the multi-candidate path, and
 * reports the earliest position found.
 */
package unnamed;

import com.symevex.app.pro.ProPlayerActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Two-argument function whose behaviour depends on kind: 0 hands the recording state and a file to the player
 * activity, 1 searches text for the first of a set of chars, and any other value searches for the
 * first of a list of strings. Both searches return a Pair of (start index, match length), or null
 * when nothing matches.
 */
public final class IndexOfFunction implements Function2 {
    /**
     * Selects the branch taken in invoke and is fixed at construction.
     */
    public final byte kind;
    /**
     * Its type follows kind: a ProPlayerActivity for 0, a char[] for 1 and a List of String
     * otherwise. A mismatch throws ClassCastException in invoke.
     */
    public final Object target;

    public IndexOfFunction(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Pair result = null;
        switch (this.kind) {
            case 0: {
                ProPlayerActivity proPlayerActivity = (ProPlayerActivity) this.target;
                boolean recording = (Boolean) first;
                File file = (File) second;
                // runOnUiThread makes the update run on the UI thread whichever thread calls
                // invoke.
                proPlayerActivity.runOnUiThread(new UiUpdateTask(proPlayerActivity, recording, file));
                return Unit.INSTANCE;
            }
            case 1: {
                char[] chars = (char[]) this.target;
                CharSequence text = (CharSequence) first;
                int startIndex = (Integer) second;
                text.getClass();
                int index = 0;
                found: {
                    // One char against a String goes to String.indexOf, which treats a negative
                    // start as zero and returns -1 past the end.
                    if (chars.length == 1 && text instanceof String) {
                        int length = chars.length;
                        if (length == 0) {
                            throw new NoSuchElementException("Array is empty.");
                        }
                        if (length == 1) {
                            char single = chars[0];
                            index = ((String) text).indexOf(single, startIndex);
                        } else {
                            MultiHandler.throwIllegalArgument("Array has more than one element.");
                        }
                    } else {
                        // Every other case scans position by position. A start past the last index
                        // skips the loop and yields -1.
                        if (startIndex < 0) {
                            startIndex = 0;
                        }
                        int lastIndex = text.length() - 1;
                        if (startIndex <= lastIndex) {
                            // Each position is tested against every char, and the first position
                            // with any match wins. For example, chars {'b','a'} in "cab" from 0
                            // give index 1.
                            while (true) {
                                char charAt = text.charAt(startIndex);
                                for (char candidate : chars) {
                                    if (candidate == charAt) {
                                        index = startIndex;
                                        break found;
                                    }
                                }
                                if (startIndex == lastIndex) {
                                    break;
                                }
                                startIndex++;
                            }
                        }
                        // Reached only when the loop ran off the end or never started, because a
                        // match leaves the found block first.
                        index = -1;
                    }
                }
                if (index >= 0) {
                    // A char match always has length 1.
                    result = new Pair(Integer.valueOf(index), Integer.valueOf(1));
                }
                return result;
            }
            default: {
                List list = (List) this.target;
                CharSequence text = (CharSequence) first;
                int startIndex = (Integer) second;
                text.getClass();
                Pair match;
                found: {
                    // A single-string list delegates to StringUtil.indexOfString with the start
                    // index unclamped.
                    if (list.size() == 1) {
                        int size = list.size();
                        if (size == 0) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        if (size != 1) {
                            MultiHandler.throwIllegalArgument("List has more than one element.");
                            return result;
                        }
                        String single = (String) list.get(0);
                        int position = StringUtil.indexOfString(text, single, startIndex, false, 4);
                        if (position >= 0) {
                            match = new Pair(Integer.valueOf(position), single);
                        } else {
                            match = null;
                        }
                    } else {
                        if (startIndex < 0) {
                            startIndex = 0;
                        }
                        // Only range.last is used, as the inclusive upper bound of the scan.
                        IntProgression range = new IntProgression(startIndex, text.length(), 1);
                        boolean isString = text instanceof String;
                        int last = range.last;
                        // Strings are compared with String.regionMatches. Other CharSequences go
                        // through StringUtil.regionMatches with the same offsets.
                        if (isString) {
                            if (startIndex <= last) {
                                // At each position the list is tried in order and the first entry
                                // that matches in full is taken, so earlier entries win at the
                                // same position. For example, ["ab","a"] in "xab" from 0 gives (1,
                                // "ab").
                                while (true) {
                                    Iterator it = list.iterator();
                                    Object candidate;
                                    String str;
                                    // candidate ends up null when the iterator runs out, which
                                    // means nothing matched at this position.
                                    do {
                                        if (!it.hasNext()) {
                                            candidate = null;
                                            break;
                                        }
                                        candidate = it.next();
                                        str = (String) candidate;
                                    } while (!str.regionMatches(0, (String) text, startIndex, str.length()));
                                    String matched = (String) candidate;
                                    if (matched != null) {
                                        match = new Pair(Integer.valueOf(startIndex), matched);
                                        break found;
                                    }
                                    if (startIndex == last) {
                                        break;
                                    }
                                    startIndex++;
                                }
                                match = null;
                            } else {
                                match = null;
                            }
                        } else if (startIndex <= last) {
                            while (true) {
                                Iterator it = list.iterator();
                                Object candidate;
                                String str;
                                do {
                                    if (!it.hasNext()) {
                                        candidate = null;
                                        break;
                                    }
                                    candidate = it.next();
                                    str = (String) candidate;
                                } while (!StringUtil.regionMatches(str, 0, text, startIndex, str.length(), false));
                                String matched = (String) candidate;
                                if (matched != null) {
                                    match = new Pair(Integer.valueOf(startIndex), matched);
                                    break found;
                                }
                                if (startIndex == last) {
                                    break;
                                }
                                startIndex++;
                            }
                            match = null;
                        } else {
                            match = null;
                        }
                    }
                }
                if (match != null) {
                    // The matched string is replaced by its length, so "ab" found at 1 becomes (1,
                    // 2).
                    result = new Pair(match.getFirst(), Integer.valueOf(((String) match.getSecond()).length()));
                }
                return result;
            }
        }
    }
}
