/*
 * Shared singleton activation result whose description is a fixed invalid-key message.
 */
package unnamed;

public final class InvalidLicenseKey extends ActivationResult {
    public static final InvalidLicenseKey INSTANCE = new InvalidLicenseKey();

    @Override
    public String describe() {
        return "Invalid licence key.";
    }
}
