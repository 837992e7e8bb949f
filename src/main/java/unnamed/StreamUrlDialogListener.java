/*
 * Dialog click handler that turns typed text into a stream address for one StreamProtocol and
 * opens the player. The trimmed text gets a default scheme when it lacks "://", is parsed as a
 * Uri, and is accepted only with a non-blank host and a scheme allowed for the protocol. A
 * rejected address shows a toast built from the label and the example. An accepted one is saved
 * under prefKey and passed to ProPlayerActivity in protocol-specific extras.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import com.symevex.app.pro.ProPlayerActivity;
import com.symevex.app.pro.ProtocolHubActivity;

import java.util.Locale;

public final class StreamUrlDialogListener implements DialogInterface.OnClickListener {

    public final ProtocolHubActivity activity;
    public final StreamProtocol protocol;
    public final EditText input;
    public final String protocolLabel;
    public final String exampleUrl;
    public final SharedPreferences prefs;
    public final String prefKey;

    public StreamUrlDialogListener(final ProtocolHubActivity activity, final EditText input, final StreamProtocol protocol, final String protocolLabel, final String exampleUrl, final SharedPreferences prefs, final String prefKey) {
        this.activity = activity;
        this.input = input;
        this.protocol = protocol;
        this.protocolLabel = protocolLabel;
        this.exampleUrl = exampleUrl;
        this.prefs = prefs;
        this.prefKey = prefKey;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final DialogInterface dialog, final int which) {
        String address = StringUtil.trim(input.getText().toString()).toString();
        final ProtocolHubActivity protocolHubActivity = activity;
        protocolHubActivity.getClass();
        final StreamProtocol streamProtocol = protocol;
        String validAddress = null;
        // validAddress stays null on any rejection, and leaving the parse block early leads to the
        // toast.
        parse: {
            if (address.length() != 0) {
                final int ordinal = streamProtocol.ordinal();
                // Ordinal 1 defaults to rtsp, ordinal 4 to srt and every other ordinal to http.
                final String defaultScheme = ordinal != 1 ? ordinal != 4 ? "http" : "srt" : "rtsp";
                if (!StringUtil.contains(address, "://", false)) {
                    address = StringFormat.format(defaultScheme, "://", address);
                }
                final Uri parsedUri;
                // A parse exception counts as an invalid address and is not propagated.
                try {
                    parsedUri = Uri.parse(address);
                } catch (Exception e) {
                    break parse;
                }
                final String host = parsedUri.getHost();
                if (host != null && !StringUtil.isBlank(host)) {
                    final String s = parsedUri.getScheme();
                    if (s != null) {
                        final String lowerCase = s.toLowerCase(Locale.ROOT);
                        final int schemeOrdinal = streamProtocol.ordinal();
                        boolean matches;
                        if (schemeOrdinal == 1) {
                            matches = lowerCase.equals("rtsp") || lowerCase.equals("rtsps");
                        } else if (schemeOrdinal == 4) {
                            matches = lowerCase.equals("srt");
                        } else {
                            matches = lowerCase.equals("http") || lowerCase.equals("https");
                        }
                        if (matches) {
                            validAddress = address;
                        }
                    }
                }
            }
        }
        if (validAddress == null) {
            Toast.makeText(protocolHubActivity, "Enter a valid " + this.protocolLabel + " address, e.g. " + this.exampleUrl, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only validated addresses are saved, and they are saved with the added scheme.
        this.prefs.edit().putString(this.prefKey, validAddress).apply();
        final Intent intent = new Intent(protocolHubActivity, ProPlayerActivity.class);
        switch (streamProtocol.ordinal()) {
            case 0:
                // Ordinal 0 starts the whep mode and reads whep_audio from the "pro" preferences,
                // defaulting to false.
                intent.putExtra("extra_mode", "whep").putExtra("extra_whep_url", validAddress).putExtra("extra_whep_audio", protocolHubActivity.getSharedPreferences("pro", Context.MODE_PRIVATE).getBoolean("whep_audio", false)).getClass();
                break;
            case 1:
                ProtocolHubActivity.putExoExtras(intent, validAddress, StreamType.RTSP);
                break;
            case 2:
                ProtocolHubActivity.putExoExtras(intent, validAddress, StreamType.HLS);
                break;
            case 3:
                ProtocolHubActivity.putExoExtras(intent, validAddress, StreamType.DASH);
                break;
            case 4:
                ProtocolHubActivity.putExoExtras(intent, validAddress, StreamType.SRT);
                break;
            // An ordinal outside 0 to 4 throws before any activity starts, after the address has
            // already been saved.
            default:
                throw new UnknownProtocolException();
        }
        protocolHubActivity.startActivity(intent);
    }
}
