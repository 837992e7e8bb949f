/*
 * Manages the app's license: parses and checks a signed key, activates it on a server for this
 * device, stores the result in the "xm_license" preferences and keeps the accepted license in
 * static volatile fields that the other methods read. activate and load both run parseLicense and
 * then verifyActivation, which share one three-part Base64 token layout and the verifySignature
 * check. deviceId derives a hashed id from the Android id or a file-backed UUID, and that id is
 * bound into both the server request and the activation check. Listeners are notified after
 * activation and deactivation, and hasAccess combines the expiry check with a one-day grace window
 * counted from checkedDay.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LicenseManager {
    /**
     * Set only by a successful activate or load and cleared by deactivate; null means no license.
     */
    public static volatile LicenseInfo cachedLicense;
    /**
     * Makes load run once per process; deactivate does not reset it, so a later load will not
     * reread the preferences.
     */
    public static volatile boolean licenseChecked;
    /**
     * -1 means unknown; otherwise it holds milliseconds, so graceRemainingMillis can add one day
     * of milliseconds to it.
     */
    public static volatile long checkedDay;
    /**
     * Copy-on-write, so notifyListeners can iterate while callbacks are added or removed
     * elsewhere.
     */
    public static final CopyOnWriteArrayList<ActivationCallback> listeners;
    public static volatile ClockSource clock;
    /**
     * Refers to the instance method post of the manager created in this block; activate calls it
     * with a path and a JSON body and casts the result to ServerReply.
     */
    public static volatile PostReference serverClient;

    static {
        LicenseManager manager = new LicenseManager();
        checkedDay = -1L;
        listeners = new CopyOnWriteArrayList<>();
        clock = ClockSource.INSTANCE;
        serverClient = new PostReference(2, manager, LicenseManager.class, "post",
                "post(Ljava/lang/String;Ljava/lang/String;)Lcom/symevex/app/license/ServerReply;");
    }

    public static ActivationResult activate(Context ctx, String licenseKey) {
        try {
            // Failure is the default result, kept for an unverified token and for any status other
            // than 200, 400, 403 and 409.
            ActivationResult result = ActivationFailed.INSTANCE;
            InvalidLicenseKey invalid = InvalidLicenseKey.INSTANCE;
            LicenseInfo lic = parseLicense(licenseKey);
            // An unparseable key is rejected before any network call.
            if (lic == null) {
                return invalid;
            }
            LocalDate today = today();
            LocalDate localDate = lic.expiryDate;
            // A null expiry means no end date; the expiry day itself still passes because only
            // days after it fail.
            if (localDate != null && today.isAfter(localDate)) {
                return invalid;
            }
            String deviceId = deviceId(ctx);
            // The request binds the key to the hashed device id and a trimmed
            // manufacturer-and-model name.
            String json = new JSONObject().put("key", lic.key).put("device", deviceId)
                    .put("name", StringUtil.trim(Build.MANUFACTURER + " " + Build.MODEL).toString()).toString();
            json.getClass();
            ServerReply reply = (ServerReply) serverClient.invoke("/api/activate", json);
            Object parsed;
            // A body that is not JSON gives a null object instead of an error, so the status code
            // alone decides; a 200 then carries an empty token and fails verification.
            try {
                parsed = new JSONObject(reply.body);
            } catch (Throwable th) {
                parsed = new FailureResult(th);
            }
            JSONObject jsonObject = (JSONObject) (parsed instanceof FailureResult ? null : parsed);
            int code = reply.code;
            if (code == 200) {
                String optString = jsonObject != null ? jsonObject.optString("token") : null;
                if (optString == null) {
                    optString = "";
                }
                // The returned token must be signed and name this license id and device; otherwise
                // the 200 reply counts as failure and nothing is stored.
                if (!verifyActivation(optString, lic.licenseId, deviceId)) {
                    return result;
                }
                // commit writes synchronously; checkedDay is saved as an epoch day, which load
                // later scales to milliseconds.
                ctx.getSharedPreferences("xm_license", 0).edit().putString("key", lic.key)
                        .putString("activation", optString).putLong("checkedDay", today().toEpochDay()).commit();
                cachedLicense = lic;
                notifyListeners();
                result = new ActivationSucceeded(lic);
            } else if (code == 400) {
                result = invalid;
            } else if (code == 403) {
                result = ActivationForbidden.INSTANCE;
            } else if (code == 409) {
                // A 409 reply may list the devices already holding the key and the allowed
                // maximum; for example {"devices":["a","b"]} with no "max" gives
                // DeviceLimitReached(3, [a, b]), and missing fields give an empty list.
                List list = null;
                if (jsonObject != null) {
                    JSONArray optJSONArray = jsonObject.optJSONArray("devices");
                    if (optJSONArray != null) {
                        int length = optJSONArray.length();
                        ArrayList devices = new ArrayList<>(length);
                        list = devices;
                        for (int i = 0; i < length; i++) {
                            devices.add(optJSONArray.optString(i));
                        }
                    }
                }
                List deviceList = list == null ? Collections.EMPTY_LIST : list;
                int max = jsonObject != null ? jsonObject.optInt("max", 3) : 3;
                result = new DeviceLimitReached(max, deviceList);
            }
            return result;
        } catch (Throwable undeclared) {
            // Checked exceptions are rethrown unchanged without being declared.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Callbacks run on the caller's thread in list order.
     */
    public static void notifyListeners() {
        for (ActivationCallback callback : listeners) {
            try {
                callback.compute();
            } catch (Throwable th) {
                // A failing listener must not stop the others from being notified.
            }
        }
    }

    /**
     * Uses the Android id, falling back to a UUID kept in the no-backup files directory so the
     * fallback stays the same across restarts.
     */
    public static String deviceId(Context ctx) {
        try {
            ctx.getClass();
            String id = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
            if (id == null) {
                File file = new File(ctx.getNoBackupFilesDir(), "device-id");
                String stored = null;
                if (file.exists()) {
                    Charset charset = TextCharsets.DEFAULT;
                    charset.getClass();
                    InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), charset);
                    String text;
                    try {
                        // The reader is closed on both paths: by Closer when reading throws, by
                        // close() when it succeeds.
                        text = MediaUtils.readAll(inputStreamReader);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            Closer.closeFinally(inputStreamReader, th);
                        }
                    }
                    inputStreamReader.close();
                    String trimmed = StringUtil.trim(text).toString();
                    // A blank file is treated like a missing one and overwritten with a new UUID.
                    if (trimmed != null && trimmed.length() > 0) {
                        stored = trimmed;
                    }
                }
                if (stored == null) {
                    stored = UUID.randomUUID().toString();
                    stored.getClass();
                    Closer.writeText(file, stored);
                }
                id = stored;
            }
            // The id is prefixed with "xmon|" and hashed with SHA-256, so only a hash of it is
            // returned.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = "xmon|".concat(id).getBytes(TextCharsets.DEFAULT);
            bytes.getClass();
            byte[] hash = digest.digest(bytes);
            hash.getClass();
            // Only the first 16 bytes of the digest make up the id.
            List list;
            // SHA-256 yields 32 bytes, so this first branch is the one taken here; the others
            // handle shorter arrays.
            if (16 < hash.length) {
                ArrayList taken = new ArrayList<>(16);
                int count = 0;
                for (int i = 0; i < hash.length; i++) {
                    taken.add(Byte.valueOf(hash[i]));
                    if (++count == 16) {
                        break;
                    }
                }
                list = taken;
            } else if (hash.length == 0) {
                list = Collections.EMPTY_LIST;
            } else if (hash.length == 1) {
                list = CollectionsKt.listOf(Byte.valueOf(hash[0]));
            } else {
                ArrayList all = new ArrayList<>(hash.length);
                for (int i = 0; i < hash.length; i++) {
                    all.add(Byte.valueOf(hash[i]));
                }
                list = all;
            }
            // The 16 bytes are joined with no separator, each formatted by ElementFormatter kind
            // 2.
            return CollectionUtils.joinToString(list, "", new ElementFormatter((byte) 2), 30);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Removes the three stored values and the cached license, then notifies listeners; the
     * in-memory checkedDay is left as is, so grace time can remain.
     */
    public static void deactivate(Context ctx) {
        ctx.getClass();
        ctx.getSharedPreferences("xm_license", 0).edit().remove("key").remove("activation").remove("checkedDay")
                .commit();
        cachedLicense = null;
        notifyListeners();
    }

    /**
     * Reads only the cached license, so it returns false until load or activate has set one.
     */
    public static boolean isLicensed() {
        LicenseInfo license = cachedLicense;
        if (license != null) {
            LocalDate today = today();
            LocalDate localDate = license.expiryDate;
            return localDate == null || !today.isAfter(localDate);
        }
        return false;
    }

    /**
     * Grace ends one day after checkedDay: checkedDay 1000 ms and a clock at 86400500 ms leave 500
     * ms, while a passed deadline or an unknown day gives 0.
     */
    public static long graceRemainingMillis() {
        long j = checkedDay;
        Long valueOf = Long.valueOf(j);
        if (j < 0) {
            valueOf = null;
        }
        if (valueOf != null) {
            long longValue = (valueOf.longValue() + 86400000L) - ((Number) clock.currentTimeMillis()).longValue();
            if (longValue >= 0) {
                return longValue;
            }
        }
        return 0;
    }

    /**
     * True while licensed, or within the grace window even without a valid cached license.
     */
    public static boolean hasAccess() {
        return isLicensed() || graceRemainingMillis() > 0;
    }

    /** Accepts either a bare key or text holding "key=..." and returns the verified license, or null. */
    public static LicenseInfo parseLicense(String str) {
        str.getClass();
        Object result;
        try {
            String keyPart = StringUtil.substringAfter(str, "key=");
            // The key part is cut at the first '&', so "ABC&x=1" becomes "ABC".
            int ampersand = keyPart.indexOf('&', 0);
            if (ampersand != -1) {
                keyPart = keyPart.substring(0, ampersand);
            }
            StringBuilder sb = new StringBuilder();
            // Every whitespace or space character is dropped, including ones inside the key, so a
            // key split across lines still compacts into one token.
            for (int i = 0; i < keyPart.length(); i++) {
                char charAt = keyPart.charAt(i);
                if (!(Character.isWhitespace(charAt) || Character.isSpaceChar(charAt))) {
                    sb.append(charAt);
                }
            }
            String compact = sb.toString();
            char[] trimChars = {};
            int end = compact.length() - 1;
            int start = 0;
            boolean startFound = false;
            // Strips the trim characters from both ends.
            while (start <= end) {
                char charAt2 = compact.charAt(!startFound ? start : end);
                int index = 0;
                while (true) {
                    if (index >= 4) {
                        index = -1;
                        break;
                    }
                    if (charAt2 == trimChars[index]) {
                        break;
                    }
                    index++;
                }
                boolean matches = index >= 0;
                if (!startFound) {
                    if (!matches) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else if (!matches) {
                    break;
                } else {
                    end--;
                }
            }
            String token = compact.subSequence(start, end + 1).toString();
            // The token must split into exactly three parts with an empty first part; the second
            // is the signed payload and the third its signature, both URL-safe Base64.
            List parts = StringUtil.split(token, new char[]{}, 6);
            if (parts.size() != 3 || !Intrinsics.areEqual(parts.get(0), "")) {
                return null;
            }
            byte[] decode = Base64.getUrlDecoder().decode((String) parts.get(1));
            decode.getClass();
            byte[] decode2 = Base64.getUrlDecoder().decode((String) parts.get(2));
            decode2.getClass();
            if (!verifySignature(decode, decode2)) {
                return null;
            }
            List fields = StringUtil.split(new String(decode, TextCharsets.DEFAULT), new char[]{}, 6);
            // The payload needs at least six fields with "2" first; fields 1 to 3 go straight into
            // LicenseInfo, field 4 is an ISO date or blank for no expiry, and a blank field 5
            // becomes the "lifetime" plan.
            if (fields.size() < 6 || !Intrinsics.areEqual(fields.get(0), "2")) {
                return null;
            }
            String str2 = (String) fields.get(1);
            String str3 = (String) fields.get(2);
            String str4 = (String) fields.get(3);
            Object expiryField = fields.get(4);
            String expiryText = (String) (StringUtil.isBlank((String) expiryField) ? null : expiryField);
            LocalDate parse = expiryText != null ? LocalDate.parse(expiryText) : null;
            CharSequence charSequence = (CharSequence) fields.get(5);
            String plan = (String) (StringUtil.isBlank(charSequence) ? "lifetime" : charSequence);
            result = new LicenseInfo(token, str2, str3, str4, parse, plan);
        } catch (Throwable th) {
            // Any failure, from bad Base64 to an unparseable date, makes the method return null
            // instead of throwing.
            result = new FailureResult(th);
        }
        return (LicenseInfo) (!(result instanceof FailureResult) ? result : null);
    }

    /**
     * The system default zone sets the day boundary, so expiry follows the device's time zone.
     */
    public static LocalDate today() {
        LocalDate localDate = Instant.ofEpochMilli(((Number) clock.currentTimeMillis()).longValue())
                .atZone(ZoneId.systemDefault()).toLocalDate();
        localDate.getClass();
        return localDate;
    }

    /**
     * Uses the key's token layout; the signed payload needs at least four fields, an empty first
     * one, then the license id and the device id in that order. A null token or any exception
     * gives false.
     */
    public static boolean verifyActivation(String str, String str2, String str3) {
        str2.getClass();
        boolean z = false;
        if (str != null) {
            Object result;
            try {
                List parts = StringUtil.split(str, new char[]{}, 6);
                if (parts.size() != 3 || !Intrinsics.areEqual(parts.get(0), "")) {
                    return false;
                }
                byte[] decode = Base64.getUrlDecoder().decode((String) parts.get(1));
                decode.getClass();
                byte[] decode2 = Base64.getUrlDecoder().decode((String) parts.get(2));
                decode2.getClass();
                if (!verifySignature(decode, decode2)) {
                    return false;
                }
                List fields = StringUtil.split(new String(decode, TextCharsets.DEFAULT), new char[]{}, 6);
                result = fields.size() >= 4 && Intrinsics.areEqual(fields.get(0), "")
                        && Intrinsics.areEqual(fields.get(1), str2) && Intrinsics.areEqual(fields.get(2), str3)
                        ? true : z;
            } catch (Throwable th) {
                result = new FailureResult(th);
            }
            return (Boolean) (result instanceof FailureResult ? Boolean.FALSE : result);
        }
        return false;
    }

    /** Verifies the signature over the payload with the embedded public key. */
    public static boolean verifySignature(byte[] bArr, byte[] bArr2) throws InvalidKeyException,
            NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
        PublicKey generatePublic = KeyFactory.getInstance("")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode("")));
        Signature instance = Signature.getInstance("");
        instance.initVerify(generatePublic);
        instance.update(bArr);
        return instance.verify(bArr2);
    }

    /** Loads the stored licence once; checkedDay is kept in milliseconds, as graceRemainingMillis reads it. */
    public static void load(Context ctx) {
        // Returns at once after the first call, even when nothing valid was stored.
        if (licenseChecked) {
            return;
        }
        android.content.SharedPreferences prefs = ctx.getSharedPreferences("xm_license", 0);
        String key = prefs.getString("key", null);
        LicenseInfo lic = key != null ? parseLicense(key) : null;
        // A stored key counts only if the stored activation token still names this license and
        // this device's id; a token issued for another device id is ignored.
        if (lic != null && verifyActivation(prefs.getString("activation", null), lic.licenseId, deviceId(ctx))) {
            cachedLicense = lic;
            long day = prefs.getLong("checkedDay", -1L);
            // The saved epoch day is scaled to milliseconds, e.g. day 2 becomes 172800000;
            // checkedDay is set only when the license verifies.
            checkedDay = day < 0 ? -1L : day * 86400000L;
        }
        licenseChecked = true;
    }

    /** Posts JSON to the licence server whose base address the "license.server" setting gives. */
    public ServerReply post(String path, String json) throws java.io.IOException {
        // A JVM system property takes precedence, with the environment variable as its default;
        // with no base address the call fails with IOException before connecting.
        String base = System.getProperty("license.server", System.getenv("LICENSE_SERVER"));
        if (base == null || base.isEmpty()) {
            throw new java.io.IOException("no licence server configured");
        }
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(base + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connecting and reading are each limited to 8 seconds.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (java.io.OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(TextCharsets.DEFAULT));
            }
            int code = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream so the bodies of 403 and
            // 409 replies still reach activate; a missing stream gives an empty body.
            java.io.InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : MediaUtils.readAll(new InputStreamReader(in, TextCharsets.DEFAULT));
            return new ServerReply(code, body);
        } finally {
            // Disconnect runs even when writing or reading throws.
            connection.disconnect();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
