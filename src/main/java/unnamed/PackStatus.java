package unnamed;

/** How far a pack's fetch got: stage 1 downloading, 2 downloaded, 3 verified, 4 extracted; with the bytes of that stage's file. */
final class PackStatus {
    public final int stage;
    public final long bytes;

    private PackStatus(int stage, long bytes) {
        this.stage = stage;
        this.bytes = bytes;
    }

    static PackStatus of(int stage, long bytes) {
        return new PackStatus(stage, bytes);
    }

    long getBytes() {
        return bytes;
    }
}
