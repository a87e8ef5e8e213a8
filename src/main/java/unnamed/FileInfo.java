/*
 * Value type describing one file by name, size and optional checksum, with equality and hashing
 * over all three fields.
 */
package unnamed;

/** Immutable type that stores file name, size and checksum. */
public final class FileInfo {
    public final String name;
    public final long size;
    public final String checksum;

    public FileInfo(String name, long size, String checksum) {
        this.name = name;
        this.size = size;
        this.checksum = checksum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FileInfo fileInfo = (FileInfo) o;

        if (size != fileInfo.size) {
            return false;
        }
        // name must be non-null; a null checksum matches only another null checksum.
        return name.equals(fileInfo.name) &&
                (checksum == null ? fileInfo.checksum == null : checksum.equals(fileInfo.checksum));
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // Folds the 64-bit size into 32 bits by XORing its halves. For size 4294967297 the XOR
        // gives 4294967296, which casts to 0.
        result = 31 * result + (int) (size ^ (size >>> 32));
        result = 31 * result + (checksum != null ? checksum.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "'" + name + "' : " + size + " : '" + checksum + "'";
    }
}
