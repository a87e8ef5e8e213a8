// Stand-in for the pano (TV) library's navigation event handler (not served).
package unnamed;

public interface NavEventHandler {
  boolean handleNavEvent(NavEvent event);
}
