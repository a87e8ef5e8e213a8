/*
 * Version of up to four integer components parsed from dotted text. Ordering and equality treat
 * missing trailing components as zero.
 */
package unnamed;

public final class VersionNumber
        implements Comparable<Object>
{
    public final int[] components = new int[4];
    public int componentCount = 0;

    public static VersionNumber parse(String version)
    {
        VersionNumber parsedVersion = new VersionNumber();
        // Parsing stops at the first non-numeric part: "2.5.x.7" keeps 2 and 5 with componentCount
        // 2, and parts after the fourth are ignored.
        String[] parts = version.trim().split("\\.");

        int componentLimit = Math.min(parts.length, Math.min(4, 4));

        for (int i = 0; i < componentLimit; ++i)
            try {
                parsedVersion.components[i] = Integer.parseInt(parts[i]);
                ++parsedVersion.componentCount;
            } catch (NumberFormatException e) {
                break;
            }
        return parsedVersion;
    }

    @Override
    public final String toString()
    {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < this.componentCount; ++i) {
            if (i > 0) {
                builder.append(".");
            }
            builder.append(Integer.toString(this.components[i]));
        }

        return builder.toString();
    }

    @Override
    public final boolean equals(Object obj)
    {
        return ((obj instanceof VersionNumber)) && (compareVersion((VersionNumber)obj) == 0);
    }

    public final int compareVersion(VersionNumber other)
    {
        // Unused slots hold 0, so "1.2" and "1.2.0" compare equal and "1.2" is less than "1.2.1".
        for (int i = 0; i < Math.max(this.componentCount, other.componentCount); ++i) {
            int result = Integer.compare(this.components[i], other.components[i]);
            if (result != 0) {
                return result;
            }
        }

        return 0;
    }

    @Override
    public final int hashCode() {
        int result = 0;

        // Hashes all four slots. For parsed values this agrees with equals, because slots past
        // componentCount stay zero.
        for (int i = 0; i < this.components.length; ++i) {
            result = result * 31 + Integer.valueOf(this.components[i]).hashCode();
        }

        return result;
    }

    @Override
    public final int compareTo(Object other) {
        // Only VersionNumber arguments are accepted; any other type throws ClassCastException.
        return compareVersion((VersionNumber)other);
    }
}
