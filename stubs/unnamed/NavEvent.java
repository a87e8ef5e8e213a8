// Stand-in for the pano (TV) library's navigation event (not served): its kind only.
package unnamed;

public class NavEvent {
  public final int type;

  public NavEvent(int type) {
    this.type = type;
  }
}
