package unnamed;

/** The names a pack's files are reserved and stored under in the file store. */
final class Strings {
    private Strings() {}

    /** The installed pack. */
    static PackId fullName(PackId packId) {
        return packId;
    }

    /** The downloaded file of the pack, or of the superpack version it is sliced from. */
    static PackId versionedName(PackId packId, String superpackVersion) {
        return PackId.of(packId.getNamespace(),
                packId.getName() + (superpackVersion == null ? ".download" : "@" + superpackVersion));
    }

    /** The slice cut from a superpack for the pack. */
    static PackId sliceName(PackId packId) {
        return PackId.of(packId.getNamespace(), packId.getName() + ".slice");
    }

    /** Reads a manifest pack name "name@number" as its version. */
    static Version toVersion(String name) {
        int at = name.lastIndexOf('@');
        return Version.of(name.substring(0, at), Integer.parseInt(name.substring(at + 1)));
    }
}
