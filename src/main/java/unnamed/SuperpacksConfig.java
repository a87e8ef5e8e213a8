/*
 * Immutable settings record of a manifest URL, a flavor, a version range, a slice limit, a list of
 * validation schemes and extras. Its values are exposed through the UrlPattern getters and
 * compared by value with any UrlPattern.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

class SuperpacksConfig extends UrlPattern {
    public final String manifestUrl;
    public final String flavor;
    public final int minVersion;
    public final int maxVersion;
    public final int maxSliceCount;
    public final ImmutableList<String> validationSchemes;
    public final BatchOptions extras;

    /**
     * manifestUrl and flavor may be null, but validationSchemes and extras may not;
     * validationSchemes is checked first, so when both are null the message names that one.
     */
    SuperpacksConfig(String manifestUrl, String flavor, int minVersion, int maxVersion, int maxSliceCount, ImmutableList<String> validationSchemes, BatchOptions extras) {
        this.manifestUrl = manifestUrl;
        this.flavor = flavor;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.maxSliceCount = maxSliceCount;
        if (validationSchemes != null) {
            this.validationSchemes = validationSchemes;
            if (extras != null) {
                this.extras = extras;
                return;
            }
            throw new NullPointerException("Null extras");
        }
        throw new NullPointerException("Null validationSchemes");
    }

    @Override
    public final String getUrl() {
        return this.manifestUrl;
    }

    @Override
    public final String getScheme() {
        return this.flavor;
    }

    /**
     * The getter names differ from the fields: getStartCode and getEndCode give the version range,
     * getFlags gives maxSliceCount and getValues gives the validation schemes.
     */
    @Override
    public final int getStartCode() {
        return this.minVersion;
    }

    @Override
    public final int getEndCode() {
        return this.maxVersion;
    }

    @Override
    public final int getFlags() {
        return this.maxSliceCount;
    }

    @Override
    public final ImmutableList<String> getValues() {
        return this.validationSchemes;
    }

    @Override
    public final BatchOptions getExtras() {
        return this.extras;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UrlPattern)) {
            return false;
        }
        UrlPattern urlPattern = (UrlPattern) obj;
        // manifestUrl and flavor match when both sides are null or when they are equal; the ints
        // compare directly, and the list and extras use their own equals.
        if ((this.manifestUrl != null ? this.manifestUrl.equals(urlPattern.getUrl()) : urlPattern.getUrl() == null) && (this.flavor != null ? this.flavor.equals(urlPattern.getScheme()) : urlPattern.getScheme() == null) && this.minVersion == urlPattern.getStartCode() && this.maxVersion == urlPattern.getEndCode() && this.maxSliceCount == urlPattern.getFlags() && this.validationSchemes.equals(urlPattern.getValues()) && this.extras.equals(urlPattern.getExtras())) {
            return equal;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null url or flavor hashes as 0, matching the null-tolerant equals; each field is mixed
        // in the same order as equals, by multiplying by 1000003 and XORing.
        return ((((((((((((1000003 ^ (this.manifestUrl == null ? 0 : this.manifestUrl.hashCode())) * 1000003) ^ (this.flavor != null ? this.flavor.hashCode() : 0)) * 1000003) ^ this.minVersion) * 1000003) ^ this.maxVersion) * 1000003) ^ this.maxSliceCount) * 1000003) ^ this.validationSchemes.hashCode()) * 1000003) ^ this.extras.hashCode();
    }
}
