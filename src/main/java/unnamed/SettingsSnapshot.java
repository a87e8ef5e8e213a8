/*
 * A mutable holder for one key's code, index, label, position, hit size and enabled flag, copied
 * into a new FakeKey on demand.
 */
package unnamed;

public final class SettingsSnapshot {
    public int code;
    public float centerX;
    public float centerY;
    public int index;
    public String label;
    public float hitWidth;
    public float hitHeight;
    public boolean enabled;

    public SettingsSnapshot() {
    }

    /**
     * Each call returns a new FakeKey, so later changes to this object do not reach it, though the
     * label is the same String reference.
     */
    public final FakeKey toProto() {
        FakeKey proto = new FakeKey();
        proto.centerX = this.centerX;
        proto.centerY = this.centerY;
        proto.hitWidth = this.hitWidth;
        proto.hitHeight = this.hitHeight;
        proto.code = this.code;
        proto.index = this.index;
        proto.label = this.label;
        proto.enabled = this.enabled;
        return proto;
    }
}
