/*
 * Unit tests for several playback helpers, each built directly and driven through its fields. They
 * cover session ids in PlaybackTimeline, the one-shot PlayerBuilder, PlayerTask kinds,
 * PlayerRefresher, an RTSP OPTIONS keep-alive, load-error fallback in PlaylistTracker, and codec
 * thread naming. Tests that depend on time advance Robolectric's main looper clock with idleFor
 * instead of sleeping, so exclusion periods and repeat intervals expire deterministically. The
 * fields belong to each instance, so each test starts with an empty active list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * A timeline with a single period whose uid is "p0", shared by the session tests.
     */
    final MediaTimeline timeline = new MediaTimeline(new Object[] {"p0"}, new int[] {0}, new long[][] {{5_000_000}});
    final List<String> active = new ArrayList<>();

    PlaybackTimeline sessions() {
        PlaybackTimeline t = new PlaybackTimeline();
        // Records every session id reported as active, in order.
        t.listener = (event, id) -> active.add(id);
        return t;
    }

    @Test
    public void sessionBecomesActiveOnce() {
        PlaybackTimeline t = sessions();
        PlaybackEvent event = new PlaybackEvent(timeline, 0, new MediaPeriodKey("p0", 0));
        t.maybeUpdateSelection(event);
        // Passing the same event a second time must not report the session again.
        t.maybeUpdateSelection(event);
        assertEquals(1, active.size());
        assertEquals(active.get(0), t.currentId);
        assertEquals(t.currentId, t.resolveId(timeline, new MediaPeriodKey("p0", 0)));
        // Session ids are 16 characters long.
        assertEquals(16, active.get(0).length());
    }

    @Test
    public void adStartAddsItsContentSession() {
        PlaybackTimeline t = sessions();
        // An ad period inside "p0"; the 3 is the window sequence number carried by the content
        // session that gets created alongside it.
        MediaPeriodKey ad = new MediaPeriodKey("p0", 0, 0, 3, -1);
        t.onTimelineChanged(new PlaybackEvent(timeline, 0, ad));
        // One entry for the ad session and one for its content session.
        assertEquals(2, t.entriesById.size());
        SessionEntry adEntry = (SessionEntry) t.entriesById.get(t.currentId);
        assertSame(ad, adEntry.adPeriodId);
        String content = t.resolveId(timeline, new MediaPeriodKey("p0", 3));
        assertNull(((SessionEntry) t.entriesById.get(content)).adPeriodId);
        assertEquals(3, ((SessionEntry) t.entriesById.get(content)).sequenceNumber);
        // An empty timeline ends the current session and remembers its sequence.
        t.onTimelineChanged(new PlaybackEvent(MediaTimeline.EMPTY, 0, null));
        assertNull(t.currentId);
        assertEquals(3, t.lastFinishedSequenceNumber);
    }

    @Test
    public void builderPassesBufferSettingsAndBuildsOnce() {
        PlayerBuilder builder = new PlayerBuilder(RuntimeEnvironment.getApplication());
        // build() wires in the defaults when nothing was set.
        ManagedPlayer player = builder.build();
        assertSame(BufferSettings.DEFAULT, player.player.bufferSettings);
        assertSame(SharedInstances.DEFAULT, player.player.listener);
        assertNotNull(player.player.renderersFactory);
        assertEquals(0, player.loadControl.options.length);
        // A builder builds only once; a second call throws.
        assertThrows(IllegalStateException.class, builder::build);
        PlayerBuilder withPlayer = new PlayerBuilder(RuntimeEnvironment.getApplication());
        withPlayer.player = player.player;
        withPlayer.listener = SharedInstances.DEFAULT;
        // Presetting the player and listener on a fresh builder also makes build() throw.
        assertThrows(IllegalStateException.class, withPlayer::build);
    }

    @Test
    public void playerTaskKinds() {
        PlayerHost host = new PlayerHost();
        List<PlayerHost> updates = new ArrayList<>();
        host.listener = updates::add;
        // Kind 1 run before any kind 0 produces no update.
        new PlayerTask(host, (byte) 1).run();
        assertTrue(updates.isEmpty());
        new PlayerTask(host, (byte) 0).run();
        new PlayerTask(host, (byte) 1).run();
        new PlayerTask(host, (byte) 1).run();
        // The kind 0, 1, 1 sequence produces one update in total.
        assertEquals(1, updates.size());
        new PlayerTask(host, (byte) 2).run();
        host.released = true;
        new PlayerTask(host, (byte) 2).run();
        // One more update comes from the two kind-2 runs, the second of which runs after released
        // is set.
        assertEquals(2, updates.size());
    }

    @Test
    public void refresherWakesTheLoopOnlyWhenAsked() {
        PlaybackController c = new PlaybackController(RuntimeEnvironment.getApplication(), null, null, null);
        PlayerRefresher r = new PlayerRefresher(c);
        r.refresh();
        // With wakeRequested false, refresh() posts no message 2 to the controller's handler.
        assertFalse(c.handler.hasMessages(2));
        c.wakeRequested = true;
        r.refresh();
        assertTrue(c.handler.hasMessages(2));
    }

    @Test
    public void keepAliveSendsOptionsAndRepeats() {
        ColorOrShader sender = new ColorOrShader(null, null, 0);
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        // The sender writes to memory so the request text can be read back.
        sender.messageOut = wire;
        PeriodSource session = new PeriodSource(sender, Uri.parse("rtsp://cam/s"));
        session.requestId = "42";
        PeriodicTask task = new PeriodicTask(session, 30000);
        // run() sends the first OPTIONS at once and sets up the next one 30000 ms later on the
        // main looper.
        task.run();
        assertTrue(wire.toString().startsWith("OPTIONS rtsp://cam/s RTSP/1.0\r\n"));
        assertTrue(wire.toString().contains("Session: 42"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        // split yields one more piece than there are occurrences, and no trailing piece is dropped
        // because each OPTIONS is followed by the URL; two occurrences give three pieces, so
        // exactly one repeat came after 30 s.
        assertEquals(2, wire.toString().split("OPTIONS").length - 1);
        task.close();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        // After close() nothing repeats: a further 60 s adds no request.
        assertEquals(2, wire.toString().split("OPTIONS").length - 1);
    }

    @Test
    public void loadErrorFallsBackToAnotherTrackOrLocation() {
        Uri a = Uri.parse("https://h/a.m3u8"), b = Uri.parse("https://h/b.m3u8");
        // Two variants, a and b, each with its own segment and playlist, so an error can exclude
        // either one as a track.
        PlaylistTracker tracker = new PlaylistTracker(new Object());
        for (Uri u : new Uri[] {a, b}) {
            Segment s = new Segment(u, 0, 0);
            tracker.segments.add(s);
            tracker.playlists.put(u, new SegmentPlaylist(s));
        }
        LoadErrorHandler handler = new LoadErrorHandler(tracker);
        tracker.listeners.add(handler);
        assertTrue(handler.onLoadError(a, null, false));
        // The error on a excludes its segment until a time later than now.
        assertTrue(tracker.isBlockedSegment((Segment) tracker.segments.get(0), android.os.SystemClock.elapsedRealtime()));
        // With a excluded only b is left, so there is no track to fall back to.
        assertFalse(handler.onLoadError(b, null, false));
        // Once a's exclusion has run out, content steering with two locations excludes the location instead.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
        // Turns on steering with a window that shares the tracker's set of excluded locations.
        tracker.timeShiftWindow = new TimeShiftWindow(true, tracker.excludedLocations);
        SegmentPlaylist playlistB = (SegmentPlaylist) tracker.playlists.get(b);
        // b's playlist lists two locations, and the one currently in use is cdn1.
        playlistB.root.sublanes.put("p1", tracker.timeShiftWindow.location = Uri.parse("https://cdn1/"));
        playlistB.root.sublanes.put("p2", Uri.parse("https://cdn2/"));
        assertTrue(handler.onLoadError(b, null, false));
        // cdn1 now counts as excluded, leaving one location: the next error falls back to a track.
        assertTrue(handler.onLoadError(b, null, false));
        // That track fallback stored b's exclusion deadline on its playlist.
        long trackUntil = playlistB.excludeUntilMs;
        assertTrue(trackUntil > 0);
        // Once cdn1's time runs out, another location is the fallback again and the track is left.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        assertTrue(handler.onLoadError(b, null, false));
        // The location fallback leaves b's existing track deadline unchanged.
        assertEquals(trackUntil, playlistB.excludeUntilMs);
        tracker.activePlaylist = (SegmentPlaylist) tracker.playlists.get(a);
        // With a made the active playlist, an error reported for b yields no fallback.
        assertFalse(handler.onLoadError(b, null, false));
        handler.detach();
        // detach() removes the handler from the tracker's listeners.
        assertTrue(tracker.listeners.isEmpty());
    }

    @Test
    public void steeringCountsExcludedTracks() {
        Uri a = Uri.parse("https://h/a.m3u8"), b = Uri.parse("https://h/b.m3u8");
        PlaylistTracker tracker = new PlaylistTracker(new Object());
        // Steering is on from the start, and both segments list the single location cdn1.
        tracker.timeShiftWindow = new TimeShiftWindow(true, tracker.excludedLocations);
        for (Uri u : new Uri[] {a, b}) {
            Segment s = new Segment(u, 0, 0);
            s.sublanes.put("p1", Uri.parse("https://cdn1/"));
            tracker.segments.add(s);
            tracker.playlists.put(u, new SegmentPlaylist(s));
        }
        LoadErrorHandler handler = new LoadErrorHandler(tracker);
        assertTrue(handler.onLoadError(a, null, false));
        // One location and a excluded: b is the last track, so there is no fallback.
        assertFalse(handler.onLoadError(b, null, false));
        // Two minutes of looper time let a's exclusion expire, so b is no longer the last usable
        // track.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
        assertTrue(handler.onLoadError(b, null, false));
        // This time the fallback excluded b itself as a track.
        assertTrue(tracker.isBlocked(b, android.os.SystemClock.elapsedRealtime()));
    }

    @Test
    public void codecThreadsAreNamedByTrackType() {
        // Track type 2 names a Video thread, and an unknown type keeps its number, as in
        // Unknown(7); the byte chooses between the async adapter name and the queueing thread
        // name.
        assertEquals("ExoPlayer:MediaCodecAsyncAdapter:Video", ((HandlerThread) new HandlerThreadSupplier(2, (byte) 0).get()).getName());
        assertEquals("ExoPlayer:MediaCodecQueueingThread:Unknown(7)", ((HandlerThread) new HandlerThreadSupplier(7, (byte) 1).get()).getName());
    }
}
