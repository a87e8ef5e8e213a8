package unnamed;

/** Tells an analytics listener of a pack that a sync dropped (state 0) from its superpack's selection. */
final class PackChangedNotifier implements Callback<SuperpacksEventLogger> {
    public final PackId key;
    public final ResourcePack pack;
    public final String path;
    public final int newState;

    PackChangedNotifier(PackId key, ResourcePack pack, String path, int newState) {
        this.key = key;
        this.pack = pack;
        this.path = path;
        this.newState = newState;
    }

    @Override
    public void accept(SuperpacksEventLogger listener) {
        if (newState == 0) {
            listener.onPackDeleted(pack.version(), path);
        }
    }
}
