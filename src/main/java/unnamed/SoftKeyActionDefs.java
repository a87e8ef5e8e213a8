package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.common.base.MoreObjects;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

import java.util.Arrays;

/**
 * A holder for a list of {@link #actionDefs} used to build a {@link SoftKeyDef},
 * optionally binding the PRESS action to a given {@link KeyData}.
 */
public final class SoftKeyActionDefs {
  public final Action[] actionDefs;

  /**
   * Creates an instance whose PRESS action, if present, is bound to
   * {@code keyData}.
   * @param mode operation mode: either only the PRESS action is kept (which
   *     must be present) or all actions are copied
   * @param keyData key data to bind to the PRESS action
   * @param actions {@link Action} definitions to apply.
   */
  public SoftKeyActionDefs(ActionsMode mode, KeyData keyData, Action... actions) {
    // Ordinal 1 keeps only PRESS, ordinal 2 copies every action, and any other ordinal throws
    // AssertionError.
    switch (mode.ordinal()) {
      case 1:
        this.actionDefs = new Action[] {
            findActionDef(GestureType.PRESS, actions)
        };
        if (actionDefs[0] == null) {
          throw new NullPointerException("ActionDef for PRESS must be specified");
        }
        break;
      case 2:
        // The array is copied, so binding PRESS below does not write into the caller's array.
        this.actionDefs = Arrays.copyOf(actions, actions.length);
        break;
      default:
        throw new AssertionError();
    }
    // Bind the key data to the PRESS action.
    int pressIndex = indexOfAction(GestureType.PRESS, actionDefs);
    // Integer.MIN_VALUE is the not-found result of indexOfAction.
    if (pressIndex != Integer.MIN_VALUE) {
      // The action is rebuilt as a copy rather than changed in place. keyData must be non-null
      // whenever a PRESS action exists.
      ActionDefBuilder copy = actionDefs[pressIndex].applyTo(new ActionDefBuilder());
      copy.keyDatas = new KeyData[] { keyData };
      Object o = keyData.data;
      // A popup label is added only when the key data is a String.
      if (o instanceof String) {
        copy.popupLabels = new String[] { (String) o };
      }
      Action action = copy.build();
      // If the build returns null, the unbound action is kept.
      this.actionDefs[pressIndex] = action != null ? action : this.actionDefs[pressIndex];
    }
  }

  /**
   * Returns the PRESS key value if it is a string, or {@code null} otherwise.
   */
  public final String getPressValue() {
    Action def = findActionDef(GestureType.PRESS, actionDefs);
    if (def == null) {
      return null;
    }
    // Assumes the PRESS action has at least one key data.
    Object o = def.keyDatas[0].data;
    return o instanceof String ? (String) o : null;
  }

  public SoftKeyActionDefs(Action... actionDefs) {
    // Keeps the caller's array without copying it.
    this.actionDefs = actionDefs;
  }

  public final SoftKeyDef buildKeyDef(
      SoftKeyDef.SoftKeyDefBuilder defBuilder, ActionDefBuilder builder,
      int popupKbdId, int popupId, boolean softKeyFiltering) {
    // The builder is reset first, so state from a previous key is not carried over.
    SoftKeyDef.SoftKeyDefBuilder keyDefBuilder = defBuilder
        .reset();
    keyDefBuilder.layoutId = popupKbdId;
    keyDefBuilder.setRenderingFilter(softKeyFiltering);

    for (Action actionDef : actionDefs) {
      // Actions with a null type are skipped.
      if (actionDef.actionType != null) {
        // The same action builder is reused for every action in turn.
        builder = actionDef.applyTo(builder);
        builder.normalize = softKeyFiltering;
        switch (actionDef.actionType.ordinal()) {
          case 0:
            // The first key data must be a CharSequence, or the cast throws.
            defBuilder.addLabel(0, (CharSequence) actionDef.keyDatas[0].data);
            break;
          case 1:
            builder.popupLayout = popupId;
            break;
          default:
            // noop.
        }
        Action action = builder.compactKeyData().build();
        // Actions whose build returns null are left out of the key.
        if (action != null) {
          defBuilder.addAction(action, false);
        }
      }
    }
    return defBuilder.build();
  }

  @Override
  public final int hashCode() {
    // Hash and equality use the array contents in order, matching each other.
    return Arrays.hashCode(actionDefs);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null || !(o instanceof SoftKeyActionDefs)) {
      return false;
    } else if (o == this) {
      return true;
    } else {
      return Arrays.equals(actionDefs, ((SoftKeyActionDefs) o).actionDefs);
    }
  }

  @Override
  public final String toString() {
    return MoreObjects.toStringHelper(this)
        .add("actionDefs", Arrays.toString(actionDefs))
        .toString();
  }

  static private Action findActionDef(GestureType gestureType, Action[] actionDefs) {
    int index = indexOfAction(gestureType, actionDefs);
    return index == Integer.MIN_VALUE ? null : actionDefs[index];
  }

  /**
   * Linear scan that returns the first match. Elements must be non-null.
   */
  static private int indexOfAction(GestureType actionType, Action[] defs) {
    int i = 0;
    while (true) {
      if (i < defs.length) {
        if (defs[i].actionType == actionType) {
          return i;
        } else {
          i++;
        }
      } else {
        return Integer.MIN_VALUE;
      }
    }
  }
}
