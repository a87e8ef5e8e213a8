/*
 * Turns game-pad and D-pad events for a popup selector into selection changes. The
 * GamePadEventTranslator calls back into this consumer, moveFocus moves the highlighted item
 * within the popup's grid, and the delete, soft and action keys cancel or confirm on key release.
 * Keyboard switching, cursor moves and candidate selection do nothing here.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.handler.IPopupEventHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.SelectorPopupView;
import com.google.android.apps.inputmethod.libs.tv.keyboard.handler.GamePadEventTranslator;

public final class PopupKeyboardActionHandler implements IPopupEventHandler, GamePadEventTranslator.KeyboardActionConsumer {
    public final GamePadEventTranslator gamePadTranslator = new GamePadEventTranslator(this);
    public final SelectorPopupView popupView;

    public PopupKeyboardActionHandler(SelectorPopupView popupView) {
        this.popupView = popupView;
    }

    @Override
    public final boolean handleEvent(PooledKeyEvent event) {
        return this.gamePadTranslator.dispatchEvent(event);
    }

    @Override
    public final void selectCandidate(PooledKeyEvent event) {
    }

    @Override
    public final void moveFocus(int direction, PooledKeyEvent event) {
        // Only presses move focus; other gesture types, including release, are ignored.
        if (event.action == GestureType.PRESS) {
            boolean consumed = false;
            int directionIndex = -1;
            SelectorPopupView selectorPopupView = this.popupView;
            if (!(selectorPopupView.items == null || selectorPopupView.items.length == 0)) {
                // Maps the four focus directions to rows 0 to 3 of SelectorPopupView.DIRECTIONS,
                // for left, up, right and down; any other direction leaves -1 and counts as not
                // consumed.
                switch (direction) {
                    case View.FOCUS_LEFT:
                        directionIndex = 0;
                        break;
                    case View.FOCUS_UP:
                        directionIndex = 1;
                        break;
                    case View.FOCUS_RIGHT:
                        directionIndex = 2;
                        break;
                    case View.FOCUS_DOWN:
                        directionIndex = 3;
                        break;
                }
                if (directionIndex != -1) {
                    // With nothing highlighted yet, any arrow highlights the first item instead of
                    // moving.
                    if (selectorPopupView.selectedIndex == -1) {
                        selectorPopupView.selectItem(0);
                        consumed = true;
                    } else {
                        // The target cell is the current cell plus the direction's column and row
                        // step; it counts as a move only when getItemIndex maps it to an index
                        // inside items.
                        int col = selectorPopupView.getColumn(selectorPopupView.selectedIndex) + SelectorPopupView.DIRECTIONS[directionIndex][0];
                        int row = selectorPopupView.getRow(selectorPopupView.selectedIndex) + SelectorPopupView.DIRECTIONS[directionIndex][1];
                        int index = selectorPopupView.getItemIndex(col, row);
                        if (index >= 0 && index < selectorPopupView.items.length) {
                            consumed = true;
                        }
                        if (consumed) {
                            // Clears the pressed look of the previous item before selecting the
                            // new one, so only one item appears pressed.
                            if (selectorPopupView.selectedIndex != -1) {
                                selectorPopupView.setItemPressed(selectorPopupView.getItemView(selectorPopupView.selectedIndex), false);
                                selectorPopupView.selectedIndex = -1;
                            }
                            selectorPopupView.selectItem(selectorPopupView.getItemIndex(col, row));
                        }
                    }
                }
            }
            // An arrow that cannot move cancels the popup, for example on an empty popup or when
            // the target index falls outside items. This happens only on the first press, so
            // holding the key does not cancel again on repeats.
            if (!consumed && event.repeatCount == 0) {
                this.popupView.notifyCancelSelection();
            }
        }
    }

    @Override
    public final void fireDeleteKey(PooledKeyEvent event) {
        // Delete closes the popup without a choice, acting only on release.
        if (event.action == GestureType.UP) {
            this.popupView.notifyCancelSelection();
        }
    }

    @Override
    public final void invokeSoftKey(PooledKeyEvent event) {
        if (event.action == GestureType.UP) {
            this.popupView.notifySelectedItem();
        }
    }

    @Override
    public final void invokeActionKey(PooledKeyEvent event) {
        if (event.action == GestureType.UP) {
            this.popupView.notifySelectedItem();
        }
    }

    @Override
    public final void switchKeyboard(PooledKeyEvent event) {
    }

    @Override
    public final void moveCursorRight(PooledKeyEvent event) {
    }

    @Override
    public final void moveCursorLeft(PooledKeyEvent event) {
    }
}
