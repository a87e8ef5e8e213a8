/*
 * Holds a list of entries with a parallel array, filled once in the constructor, marking which
 * entries contain the query string; three further text arrays are stored exactly as passed.
 */
package unnamed;

/*
 * Records for each entry whether it contains | query |.
 */
final class CandidateMatcher {

    public final String[] entries;
    public final boolean[] containsQuery;

    public final String[] secondaryTexts;
    public final String[] tertiaryTexts;
    public final String[] quaternaryTexts;

    public CandidateMatcher(String query, String[] entries, String[] secondaryTexts, String[] tertiaryTexts, String[] quaternaryTexts) {
        this.entries = entries;

        this.containsQuery = new boolean[entries.length];
        for (int i = 0; i < entries.length; i++) {
            // indexOf is case-sensitive and needs every entry to be non-null; an empty query
            // matches every entry, since "".indexOf gives 0.
            containsQuery[i] = entries[i].indexOf(query) >= 0;
        }

        this.secondaryTexts = secondaryTexts;
        this.tertiaryTexts = tertiaryTexts;
        this.quaternaryTexts = quaternaryTexts;
    }
}
