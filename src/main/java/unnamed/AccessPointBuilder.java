package unnamed;

/**
 * Builds an AccessPoint; one builder is reset and reused for each point.
 */
public final class AccessPointBuilder {
    public String id;
    public int icon;
    public CharSequence label;
    public CharSequence contentDescription;
    public boolean isEnabled;

    public AccessPointBuilder reset() {
        id = null;
        icon = 0;
        label = null;
        contentDescription = null;
        isEnabled = false;
        return this;
    }

    public AccessPoint build() {
        return new AccessPoint(id, icon, 0, label, contentDescription);
    }
}
