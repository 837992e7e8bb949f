// Stand-in for media3's player implementation (ExoPlayerImpl): it renders nothing. prepare() opens a
// TCP connection to the media item's host (or the file of a file: address) and reports buffering,
// then ready once the connection is accepted (ended when the server closes it), or an error (2001
// refused/unknown host, 2002 timeout, 2005 file not found, 2000 other I/O) to its Player listeners
// on the thread that built it.
package androidx.media3.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.media3.common.MediaItem;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ErrorInfo;
import unnamed.Player;

/**
 * Imitates ExoPlayer's state flow without decoding or rendering anything. prepare() starts a
 * daemon thread that only checks that a file opens or that a TCP connection succeeds. Its results
 * are posted back to the building thread's looper, and they are dropped if stop() or release() has
 * bumped the generation in the meantime.
 */
public final class ExoPlayerImpl implements ExoPlayer {
    public static final int CONNECT_TIMEOUT_MS = 8000;
    private final Handler handler;
    private final CopyOnWriteArrayList<Player> listeners = new CopyOnWriteArrayList<>();
    private MediaItem item;
    private volatile Socket socket;
    private volatile int generation;
    private int state = STATE_IDLE;
    private boolean loading, playWhenReady, released;
    private float volume = 1f;
    private Surface surface;

    public ExoPlayerImpl(Context context) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override public void addListener(Player listener) { listeners.addIfAbsent(listener); }
    @Override public void setMediaItem(MediaItem mediaItem) { item = mediaItem; }
    @Override public void setPlayWhenReady(boolean play) { playWhenReady = play; }
    @Override public boolean getPlayWhenReady() { return playWhenReady; }
    @Override public void setVolume(float v) { volume = Math.max(0f, Math.min(1f, v)); }
    /**
     * Only stores the surface, whereas the library hands it to its video renderer, so nothing is
     * ever drawn here.
     */
    @Override public void setVideoSurface(Surface s) { surface = s; }

    @Override
    public void prepare() {
        if (released || state != STATE_IDLE) return;
        if (item == null) {
            setState(STATE_ENDED);
            return;
        }
        final int gen = ++generation;
        final Uri uri = item.uri;
        setState(STATE_BUFFERING);
        Thread t = new Thread(() -> connect(gen, uri), "ExoPlayer:Connect");
        t.setDaemon(true);
        t.start();
    }

    private void connect(int gen, Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            try {
                new FileInputStream(uri.getPath()).close();
                post(gen, () -> { setLoading(true); setState(STATE_READY); });
            } catch (IOException e) {
                post(gen, () -> fail(e));
            }
            return;
        }
        Socket s = new Socket();
        socket = s;
        try {
            String host = uri.getHost();
            int port = uri.getPort() >= 0 ? uri.getPort() : defaultPort(uri.getScheme());
            if (host == null || host.isEmpty()) throw new UnknownHostException("No host in " + uri);
            if (port <= 0) throw new IOException("No port in " + uri);
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            post(gen, () -> { setLoading(true); setState(STATE_READY); });
            InputStream in = s.getInputStream();
            byte[] buf = new byte[4096];
            // Reads and discards bytes until the server closes the connection, in place of the
            // library's loading and decoding of media.
            while (in.read(buf) >= 0) { }
            post(gen, () -> { setLoading(false); setState(STATE_ENDED); });
        } catch (IOException e) {
            post(gen, () -> fail(e));
        } finally {
            close(s);
        }
    }

    static int defaultPort(String scheme) {
        if (scheme == null) return -1;
        switch (scheme.toLowerCase()) {
            case "http": return 80;
            case "https": return 443;
            case "rtsp": return 554;
            case "rtsps": return 322;
            case "rtmp": return 1935;
            case "srt": return 9000;
            default: return -1;
        }
    }

    private void fail(IOException e) {
        int code = e instanceof FileNotFoundException ? 2005 : e instanceof SocketTimeoutException ? 2002
                : (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof NoRouteToHostException) ? 2001 : 2000;
        ErrorInfo error = new ErrorInfo(0, e, code);
        setLoading(false);
        state = STATE_IDLE;
        for (Player l : listeners) l.onError(error);
        for (Player l : listeners) l.onPlaybackStateChanged(STATE_IDLE);
    }

    private void post(int gen, Runnable r) {
        handler.post(() -> { if (!released && gen == generation) r.run(); });
    }

    private void setState(int s) {
        if (state == s) return;
        state = s;
        for (Player l : listeners) l.onPlaybackStateChanged(s);
    }

    private void setLoading(boolean b) {
        if (loading == b) return;
        loading = b;
        for (Player l : listeners) l.onLoadingChanged(b);
    }

    private static void close(Socket s) {
        try {
            if (s != null) s.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void stop() {
        generation++;
        close(socket);
        setLoading(false);
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        if (released) return;
        released = true;
        generation++;
        close(socket);
        listeners.clear();
        surface = null;
    }
}
