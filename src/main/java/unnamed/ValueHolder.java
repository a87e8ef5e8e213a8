package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.StateSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of one style key for a view, each with the view states it needs, the most specific
 * first, so the first entry whose states the view has is the one that applies.
 */
public final class ValueHolder<T> {
    public final List<StateEntry<T>> entries;

    public ValueHolder(List<StateEntry<T>> entries) {
        this.entries = entries;
    }

    /** Null when there is no color. */
    public static ColorStateList toColorStateList(ValueHolder<RuleProperties> colors) {
        return colors == null ? null : toColorStateList(colors, (ValueHolder<RuleProperties>) null);
    }

    /** The colors, or the given default when there are none. */
    public static ColorStateList toColorStateList(
            ValueHolder<RuleProperties> colors, ColorStateList defaultColors) {
        return colors == null ? defaultColors : toColorStateList(colors);
    }

    /**
     * One color per state set that either holder names: the color (opaque black when it has none)
     * with its alpha multiplied by the alpha value (0 to 1) for the same states.
     */
    public static ColorStateList toColorStateList(
            ValueHolder<RuleProperties> colors, ValueHolder<RuleProperties> alphas) {
        List<int[]> stateSets = new ArrayList<>();
        addStateSets(stateSets, colors);
        addStateSets(stateSets, alphas);
        // The default state set goes last, since a ColorStateList takes the first match.
        boolean hasDefault = false;
        for (int[] states : stateSets) {
            hasDefault |= states.length == 0;
        }
        if (!hasDefault) {
            stateSets.add(new int[0]);
        } else {
            for (int i = 0; i < stateSets.size(); i++) {
                if (stateSets.get(i).length == 0) {
                    stateSets.add(stateSets.remove(i));
                    break;
                }
            }
        }
        int[][] states = stateSets.toArray(new int[stateSets.size()][]);
        int[] values = new int[states.length];
        for (int i = 0; i < states.length; i++) {
            RuleProperties color = find(colors, states[i]);
            RuleProperties alpha = find(alphas, states[i]);
            int value = color != null ? color.colorValue : Color.BLACK;
            if (alpha != null) {
                int a = (int) Math.round(Color.alpha(value) * Math.max(0.0, Math.min(1.0, alpha.doubleValue)));
                value = (value & 0x00FFFFFF) | (a << 24);
            }
            values[i] = value;
        }
        return new ColorStateList(states, values);
    }

    private static void addStateSets(List<int[]> stateSets, ValueHolder<RuleProperties> holder) {
        if (holder == null) {
            return;
        }
        for (StateEntry<RuleProperties> entry : holder.entries) {
            boolean known = false;
            for (int[] states : stateSets) {
                known |= java.util.Arrays.equals(states, entry.states);
            }
            if (!known) {
                stateSets.add(entry.states);
            }
        }
    }

    /** The first entry whose states are all in the given state set. */
    private static RuleProperties find(ValueHolder<RuleProperties> holder, int[] stateSet) {
        if (holder == null) {
            return null;
        }
        for (StateEntry<RuleProperties> entry : holder.entries) {
            if (StateSet.stateSetMatches(entry.states, stateSet)) {
                return entry.value;
            }
        }
        return null;
    }
}
