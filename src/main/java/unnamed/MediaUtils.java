/*
 * Static helpers with no shared state: Set-contract equality and hashing, filtering and union set
 * views, a view-hierarchy search, H.264 encoder size selection, an RTP data spec builder,
 * theme-aware color and attribute resolution, and an HTTP exchange that posts an SDP offer and
 * returns the server's answer. getComplexColor calls hasAttribute before reading the typed value,
 * and postSdpOffer calls readAll to drain both success and error bodies. findSupportedVideoSize
 * falls back to the evened requested size whenever no encoder capability or acceptable size is
 * found.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.util.Pair;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

import org.xmlpull.v1.XmlPullParser;

public abstract class MediaUtils {
    /**
     * Identical references are equal; otherwise the other object must be a Set of the same size
     * whose elements set1 all contains, and a NullPointerException or ClassCastException from
     * containsAll (sets that reject nulls or foreign types) means unequal instead of propagating.
     */
    public static boolean setEquals(Set set1, Object object) {
        if (set1 != object) {
            if (!(object instanceof Set)) {
                return false;
            }
            Set set2 = (Set) object;
            try {
                return set1.size() == set2.size() && set1.containsAll(set2);
            } catch (NullPointerException | ClassCastException unused) {
                return false;
            }
        }
        return true;
    }

    /**
     * Filtering an already filtered set does not nest wrappers: both predicates, the existing one
     * first, go into a PredicateList over the original unfiltered set. SortedSet is checked first,
     * so sorted inputs keep a sorted view, and only the plain branch rejects a null set.
     */
    public static FilteredSet withPredicate(Set set, Predicate predicate) {
        if (set instanceof SortedSet) {
            SortedSet sortedSet = (SortedSet) set;
            if (sortedSet instanceof FilteredSet) {
                FilteredSet filteredSet = (FilteredSet) sortedSet;
                return new FilteredSortedSet((SortedSet) filteredSet.unfiltered, new PredicateList(Arrays.asList(filteredSet.predicate, predicate)));
            }
            return new FilteredSortedSet(sortedSet, predicate);
        } else if (set instanceof FilteredSet) {
            FilteredSet filteredSet2 = (FilteredSet) set;
            return new FilteredSet((Set) filteredSet2.unfiltered, new PredicateList(Arrays.asList(filteredSet2.predicate, predicate)));
        } else {
            return new FilteredSet(Objects.requireNonNull(set), predicate);
        }
    }

    /**
     * Only descendants are searched: each direct child's subtree is queried in child order and the
     * first hit wins, so a match on the parent's own id is never returned. Non-ViewGroup input or
     * no match gives null.
     */
    public static View findViewInChildren(final View view, final int resId) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0, childCount = viewGroup.getChildCount(); i < childCount; i++) {
            View v = viewGroup.getChildAt(i).findViewById(resId);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    public static Pair findSupportedVideoSize(int width, int height, int frameRate) {
        // Clearing the low bit makes the fallback even and the floor keeps it at least 2, e.g.
        // 1281 becomes 1280 and 1 becomes 0 and then 2.
        int evenWidth = Math.max(2, width & ~1);
        int evenHeight = Math.max(2, height & ~1);
        try {
            MediaCodecInfo[] codecInfos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
            ArrayList<MediaCodecInfo> encoders = new ArrayList<>();
            for (MediaCodecInfo codecInfo : codecInfos) {
                // The break stops after the first matching type, so each encoder is added at most
                // once.
                if (codecInfo.isEncoder()) {
                    for (String type : codecInfo.getSupportedTypes()) {
                        if (type == null ? false : type.equalsIgnoreCase("video/avc")) {
                            encoders.add(codecInfo);
                            break;
                        }
                    }
                }
            }
            ArrayList<MediaCodecInfo.VideoCapabilities> capabilitiesList = new ArrayList<>();
            for (MediaCodecInfo encoder : encoders) {
                Object videoCapabilities;
                try {
                    videoCapabilities = encoder.getCapabilitiesForType("video/avc").getVideoCapabilities();
                } catch (Throwable th) {
                    // A capability lookup that throws is recorded as a FailureResult and the
                    // encoder is skipped.
                    videoCapabilities = new FailureResult(th);
                }
                if (!(videoCapabilities instanceof FailureResult) && videoCapabilities != null) {
                    capabilitiesList.add((MediaCodecInfo.VideoCapabilities) videoCapabilities);
                }
            }
            // Only the first encoder that reports capabilities is consulted.
            MediaCodecInfo.VideoCapabilities capabilities = !capabilitiesList.isEmpty() ? capabilitiesList.get(0) : null;
            if (capabilities == null) {
                return new Pair(Integer.valueOf(evenWidth), Integer.valueOf(evenHeight));
            }
            // Alignments are forced to at least 2 so every candidate stays even.
            int widthAlignment = Math.max(2, capabilities.getWidthAlignment());
            int heightAlignment = Math.max(2, capabilities.getHeightAlignment());
            // Shrink the requested size step by step until the encoder accepts it
            double scale = 1.0d;
            // Each of up to 40 attempts shrinks the scale by 8 percent.
            for (int attempt = 0; attempt < 40; attempt++) {
                // Rounds down to the alignment, e.g. width 1921 with alignment 16 gives 1920 at
                // scale 1.0, then 1767 and 1760 at scale 0.92.
                int candidateWidth = (int) (width * scale) / widthAlignment * widthAlignment;
                int candidateHeight = (int) (height * scale) / heightAlignment * heightAlignment;
                // Stops once either dimension rounds below 2, so tiny inputs exit early and fall
                // back.
                if (candidateWidth < 2 || candidateHeight < 2) {
                    break;
                }
                if (capabilities.isSizeSupported(candidateWidth, candidateHeight)) {
                    Object rateSupported;
                    try {
                        rateSupported = capabilities.areSizeAndRateSupported(candidateWidth, candidateHeight, frameRate);
                    } catch (Throwable th) {
                        rateSupported = new FailureResult(th);
                    }
                    // A failed rate check counts as supported
                    if (rateSupported instanceof FailureResult) {
                        rateSupported = Boolean.TRUE;
                    }
                    // A false rate check moves on to the next, smaller candidate.
                    if ((Boolean) rateSupported) {
                        return new Pair(Integer.valueOf(candidateWidth), Integer.valueOf(candidateHeight));
                    }
                }
                scale *= 0.92d;
            }
        } catch (Exception unused) {
        }
        // Reached when the loop finds no size or anything above throws.
        return new Pair(Integer.valueOf(evenWidth), Integer.valueOf(evenHeight));
    }

    public static HttpRequestSpec createRtpDataSpec(int port) {
        // Locale.US keeps the port formatted as ASCII digits whatever the default locale is.
        Uri uri = Uri.parse(String.format(Locale.US, "rtp://0.0.0.0:%d", new Object[]{Integer.valueOf(port)}));
        Map emptyMap = Collections.EMPTY_MAP;
        return new HttpRequestSpec(uri, 1, null, emptyMap, 0L, -1L, null, 0);
    }

    public static ColorOrShader getComplexColor(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String name, int index) {
        // Without the attribute in the Android namespace the result is a plain color of 0.
        if (hasAttribute(xmlPullParser, name)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(index, typedValue);
            // A color literal type means data already holds the color.
            if (TypedValue.TYPE_FIRST_COLOR_INT <= typedValue.type && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return new ColorOrShader(null, null, typedValue.data);
            }
            Resources resources = typedArray.getResources();
            // Any value that is not a color literal is treated as a resource reference;
            // getResourceId gives 0 if it is not one.
            int resourceId = typedArray.getResourceId(index, 0);
            try {
                ColorOrShader complexColor = ColorOrShader.inflate(resources, resourceId, theme);
                if (complexColor != null) {
                    return complexColor;
                }
            } catch (Exception e) {
                // Inflate failures are logged and, like a null result, fall through to the color-0
                // fallback.
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
            }
        }
        return new ColorOrShader(null, null, 0);
    }

    public static boolean hasAttribute(XmlPullParser xmlPullParser, String name) {
        // Only the Android namespace is checked, so attributes in other namespaces count as
        // absent.
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }

    /**
     * Sums element hashes with null counting as 0, as the Set contract requires, so results agree
     * with setEquals; int overflow wraps silently.
     */
    public static int setHashCode(Set set) {
        int i = 0;
        for (Object obj : set) {
            i += obj != null ? obj.hashCode() : 0;
        }
        return i;
    }

    public static UnionSet unionSet(Set set1, Iterables iterables2) {
        Assertions.checkNotNull(set1, "set1");
        // The second argument is reported under the name set2 on failure.
        Assertions.checkNotNull(iterables2, "set2");
        return new UnionSet(set1, iterables2);
    }

    /**
     * Without a theme only the resources resolve values, so theme attribute references stay
     * unresolved; with a theme no default style attribute or style resource is applied.
     */
    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        if (theme == null) {
            return resources.obtainAttributes(attributeSet, attrs);
        }
        return theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }

    /**
     * Sends the offer as an application/sdp POST with 8-second connect and read timeouts. A 200 or
     * 201 whose body starts with v=0 yields the answer plus the Location resolved against url; any
     * other status, a bad body or an IOException becomes an IllegalStateException, and every
     * failure disconnects before rethrowing.
     */
    public static SessionDescription postSdpOffer(final String url, final String offer) throws IOException {
        URLConnection urlConnection = new URL(url).openConnection();
        // The cast fails for URLs that do not open an HTTP connection, before the try that
        // disconnects.
        final HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setConnectTimeout(8000);
        httpURLConnection.setReadTimeout(8000);
        httpURLConnection.setRequestProperty("Content-Type", "application/sdp");
        httpURLConnection.setRequestProperty("Accept", "application/sdp");
        try {
            try {
                OutputStream outputStream = httpURLConnection.getOutputStream();
                try {
                    // The body is written and its stream closed before getResponseCode, which
                    // sends the request and waits for the reply.
                    byte[] bytes = offer.getBytes(TextCharsets.DEFAULT);
                    outputStream.write(bytes);
                } catch (Throwable th5) {
                    try {
                        throw th5;
                    } catch (Throwable th6) {
                        Closer.closeFinally(outputStream, th5);
                        throw th6;
                    }
                }
                Closer.closeFinally(outputStream, null);
                int responseCode = httpURLConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
                    InputStream inputStream = httpURLConnection.getInputStream();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, TextCharsets.DEFAULT);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                    String answer;
                    try {
                        answer = readAll(bufferedReader);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            Closer.closeFinally(bufferedReader, th);
                            throw th2;
                        }
                    }
                    Closer.closeFinally(bufferedReader, null);
                    // A blank answer or one not starting with the SDP version line v=0 is
                    // rejected.
                    if (StringUtil.isBlank(answer) || !StringUtil.startsWith(answer, "v=0", false)) {
                        throw new IllegalStateException("empty/invalid SDP answer from server");
                    }
                    // Resolve a relative Location against the request URL, keeping it as is if that fails
                    String location = httpURLConnection.getHeaderField("Location");
                    if (location != null) {
                        try {
                            location = new URI(url).resolve(location).toString();
                        } catch (Exception unused) {
                        }
                    }
                    SessionDescription sessionDescription = new SessionDescription(answer, location);
                    httpURLConnection.disconnect();
                    return sessionDescription;
                } else {
                    // Stays empty when the server sends no error stream.
                    String errorBody = "";
                    InputStream errorStream = httpURLConnection.getErrorStream();
                    if (errorStream != null) {
                        InputStreamReader inputStreamReader2 = new InputStreamReader(errorStream, TextCharsets.DEFAULT);
                        BufferedReader bufferedReader2 = new BufferedReader(inputStreamReader2, 8192);
                        try {
                            errorBody = readAll(bufferedReader2);
                        } catch (Throwable th3) {
                            try {
                                throw th3;
                            } catch (Throwable th4) {
                                Closer.closeFinally(bufferedReader2, th3);
                                throw th4;
                            }
                        }
                        Closer.closeFinally(bufferedReader2, null);
                    }
                    // The error body is cut to 200 characters so the message stays short.
                    throw new IllegalStateException("HTTP " + responseCode + " " + StringUtil.truncate(200, errorBody));
                }
            } catch (IOException e) {
                String message = e.getMessage();
                if (message == null) {
                    message = "";
                }
                // A message beginning with Cleartext, as raised when platform network policy
                // forbids plain HTTP, gets its own message.
                if (StringUtil.startsWith(message, "Cleartext", true)) {
                    throw new IllegalStateException("cleartext HTTP blocked for ".concat(url), e);
                }
                throw new IllegalStateException("cannot reach " + url + " (" + StringUtil.truncate(160, message) + ")", e);
            }
        } catch (Throwable th7) {
            // Disconnects on any failure, including the IllegalStateExceptions thrown above,
            // before rethrowing.
            httpURLConnection.disconnect();
            throw th7;
        }
    }

    /**
     * Copies 8192-character chunks until read returns -1; empty input gives an empty string, and
     * the reader is left open for the caller to close.
     */
    public static final String readAll(Reader reader) throws IOException {
        StringWriter stringWriter = new StringWriter();
        char[] buffer = new char[8192];
        int read = reader.read(buffer);
        while (read >= 0) {
            stringWriter.write(buffer, 0, read);
            read = reader.read(buffer);
        }
        return stringWriter.toString();
    }
}
