/*
 * A single shared outcome for a failed activation, whose text asks the user to retry.
 */
package unnamed;

public final class ActivationFailed extends ActivationResult {
    public static final ActivationFailed INSTANCE = new ActivationFailed();

    @Override
    public String describe() {
        return "Activation failed. Check the connection and try again.";
    }
}
