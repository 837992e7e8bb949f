package unnamed;

import java.time.LocalDate;

// A verified licence key: the key itself, its id and plan, and its expiry date (null: none).
public final class LicenseInfo {
    public final String key;
    public final String licenseId;
    public final LocalDate expiryDate;
    public final String plan;

    public LicenseInfo(String key, String licenseId, String holder, String email, LocalDate expiryDate, String plan) {
        this.key = key;
        this.licenseId = licenseId;
        this.expiryDate = expiryDate;
        this.plan = plan;
    }
}
