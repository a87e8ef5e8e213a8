package unnamed;

import java.util.Map;

/**
 * The trails of a gesture, by pointer id, with the keys they were drawn over.
 */
public final class PointerTracks {
  public final ProximityInfoWrapper proximityInfo;
  public final Map tracks;

  public PointerTracks(ProximityInfoWrapper proximityInfo, Map tracks) {
    this.proximityInfo = proximityInfo;
    this.tracks = tracks;
  }
}
