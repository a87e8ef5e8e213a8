package unnamed;

/**
 * A tooltip window: shown, updated in place, and asked whether it is attached to a window and
 * takes touches or focus.
 */
public interface TooltipInterface {
  void show();

  boolean isTouchable();

  void update();

  boolean isFocusable();

  boolean isAttached();
}
