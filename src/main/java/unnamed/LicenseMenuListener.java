package unnamed;

/**
 * Host of a {@link LicenseMenuFragment}, told which licence the user picked.
 */
public interface LicenseMenuListener {
    void onLicenseSelected(License license);
}
