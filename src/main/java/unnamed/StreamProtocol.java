/*
 * Declares five streaming protocol constants with no fields or behavior.
 */
package unnamed;

public enum StreamProtocol {
    WHEP,
    RTSP,
    HLS,
    DASH,
    SRT
}
