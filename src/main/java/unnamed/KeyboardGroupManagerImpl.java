package unnamed;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Pair;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardGroupManager;

/**
 * The keyboards of one keyboard group: its definition, the ime they serve, and the keyboards
 * loaded so far with their options, by keyboard type.
 */
public final class KeyboardGroupManagerImpl {
    public final Context context;
    public final KeyboardGroupManager.Delegate delegate;
    public final LayoutConfig keyboardGroupDef;
    public final SoftKeyProperties imeDef;
    public final ArrayMap<Keyboard2, Pair<IKeyboard, KeyboardOptions>> keyboards = new ArrayMap<>();

    public KeyboardGroupManagerImpl(Context context, KeyboardGroupManager.Delegate delegate,
            LayoutConfig keyboardGroupDef, SoftKeyProperties imeDef) {
        this.context = context;
        this.delegate = delegate;
        this.keyboardGroupDef = keyboardGroupDef;
        this.imeDef = imeDef;
    }
}
