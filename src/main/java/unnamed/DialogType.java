/*
 * Declares five named dialog constants with no fields or behavior.
 */
package unnamed;

public enum DialogType {
    LOCKED,
    WATERMARK,
    SCREENSHOT,
    TRIAL_ENDED,
    MENU
}
