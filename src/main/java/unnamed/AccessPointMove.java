package unnamed;

/** An access point pushed out of the bar by a drop, with the centre of the key it left. */
public final class AccessPointMove {
    public final AccessPoint accessPoint;
    public final int centerX;
    public final int centerY;

    public AccessPointMove(AccessPoint accessPoint, int centerX, int centerY) {
        this.accessPoint = accessPoint;
        this.centerX = centerX;
        this.centerY = centerY;
    }
}
