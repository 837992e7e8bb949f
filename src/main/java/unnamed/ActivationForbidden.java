/*
 * A single shared outcome whose text says the licence key is blocked.
 */
package unnamed;

public final class ActivationForbidden extends ActivationResult {
    public static final ActivationForbidden INSTANCE = new ActivationForbidden();

    @Override
    public String describe() {
        return "This licence key is blocked.";
    }
}
