package unnamed;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/** The packs each superpack's last synced selection reserves, with their manifest versions. */
public interface ReservationStore extends Database {
    /** Replaces the reservations of {@code superpack} by {@code packs}. */
    void setReserved(Version superpack, List<PackageVersion> packs);

    /** The reservations of the named superpack; empty when it has none. */
    List<PackageVersion> getReserved(String superpackName);

    /** Names of the superpacks that hold reservations. */
    Collection<String> getReservedNames() throws IOException;
}
