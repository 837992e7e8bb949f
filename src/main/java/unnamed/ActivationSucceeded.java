/*
 * A successful activation that carries its licence; the message text gives the licence's plan in
 * brackets.
 */
package unnamed;

public final class ActivationSucceeded extends ActivationResult {
    public final LicenseInfo license;

    public ActivationSucceeded(LicenseInfo license) {
        this.license = license;
    }

    @Override
    public String describe() {
        return "Licence activated (" + license.plan + ")";
    }
}
