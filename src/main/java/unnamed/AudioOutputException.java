/*
 * Checked exception for a failed audio output write, carrying the numeric error code and a flag
 * telling callers whether the failure is recoverable.
 */
package unnamed;

public final class AudioOutputException extends Exception {
    public final boolean isRecoverable;

    public AudioOutputException(int errorCode, boolean isRecoverable) {
        super(StringFormat.join(errorCode, "AudioOutput write failed: "));
        this.isRecoverable = isRecoverable;
        this.errorCode = errorCode;
    }

    public final int errorCode;
}
