package unnamed;

import java.util.Locale;

/** Formats byte counts for the superpacks logs: "512 B", "1.5 KB", "100.0 MB"; Long.MAX_VALUE is "unlimited". */
final class SizeFormatter {
    private SizeFormatter() {}

    static String formatBytes(long bytes) {
        if (bytes == Long.MAX_VALUE) {
            return "unlimited";
        }
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB", "PB", "EB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
