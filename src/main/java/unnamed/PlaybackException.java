/*
 * A checked exception that carries a message and an underlying cause for playback failures.
 */
package unnamed;

/** A playback error. */
public final class PlaybackException extends Exception {
    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
