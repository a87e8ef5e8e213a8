/*
 * Builds the key definitions for access point keys and inflates the key views that show them. The
 * constructor reads the key view and access point layout ids from XML attributes. It then inflates
 * the access point layout once to learn whether that layout has an icon and a label. obtainKeyDef
 * assembles a definition through two shared builders, adding a press action, an optional
 * long-press action, the icon and the label, and caches the result. createKeyView inflates an
 * empty key view wired to the current listener and text size ratio.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyViewListener;
import com.google.android.apps.inputmethod.wear.R;

public final class AccessPointKeyDefFactory {
    public final int accessPointLayoutId;
    /**
     * Both builders are reset at the start of each obtainKeyDef and reused across calls rather
     * than created for each definition.
     */
    public final SoftKeyDef.SoftKeyDefBuilder defBuilder = SoftKeyDef.newBuilder();
    public final ActionDefBuilder keyBuilder = Action.newBuilder();
    public final int keyViewLayoutId;
    /**
     * Read only when createKeyView runs, so setting it later does not reach views already created.
     */
    public SoftKeyViewListener listener;
    public final boolean longPressEnabled;
    /**
     * Keyed by the hash built in obtainKeyDef. This class never removes entries.
     */
    public final SparseArray<SoftKeyDef> cachedDefs = new SparseArray();
    public final Context context;
    public final boolean hasIcon;
    public final boolean hasLabel;
    public final int iconAlpha;
    public float textSizeRatio = 1.0f;

    public AccessPointKeyDefFactory(Context context, AttributeSet attrs, boolean longPressEnabled) {
        boolean hasLabel;
        this.context = context;
        this.longPressEnabled = longPressEnabled;
        this.iconAlpha = this.context.getResources().getInteger(R.integer.access_point_icon_alpha);
        // Without attributes there is no layout to inspect, so both layout ids are 0 and the key
        // has neither icon nor label. Every final field is assigned before the early return.
        if (attrs == null) {
            this.keyViewLayoutId = 0;
            this.accessPointLayoutId = 0;
            this.hasIcon = false;
            this.hasLabel = false;
            return;
        }
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, com.google.android.apps.inputmethod.libs.framework.R.styleable.AccessPointKeyDefFactory, 0, 0);
            this.keyViewLayoutId = typedArray.getResourceId(com.google.android.apps.inputmethod.libs.framework.R.styleable.AccessPointKeyDefFactory_keyViewLayout, 0);
            this.accessPointLayoutId = typedArray.getResourceId(com.google.android.apps.inputmethod.libs.framework.R.styleable.AccessPointKeyDefFactory_accessPointLayout, 0);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading a resource id
            // throws.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        // Inflate the access point layout once to see which parts it offers.
        View view = LayoutInflater.from(context).inflate(this.accessPointLayoutId, new SoftKeyView(context));
        // With a non-null root, inflate attaches the layout to that throwaway SoftKeyView and
        // returns the root, so these lookups search the inflated children.
        boolean hasIcon = (view == null || view.findViewById(R.id.icon) == null) ? false : true;
        this.hasIcon = hasIcon;
        if (!(view == null || view.findViewById(R.id.label) == null)) {
            hasLabel = true;
        } else {
            hasLabel = false;
        }
        this.hasLabel = hasLabel;
    }

    /**
     * The parent only supplies layout params and is not attached to. The view gets the listener
     * and ratio that are current at this call.
     */
    public final SoftKeyView createKeyView(ViewGroup parent) {
        SoftKeyView keyView = (SoftKeyView) LayoutInflater.from(this.context).inflate(this.keyViewLayoutId, parent, false);
        keyView.setSoftKeyViewListener(this.listener);
        keyView.setTextSizeRatio(this.textSizeRatio);
        return keyView;
    }

    public final SoftKeyDef obtainKeyDef(AccessPoint params, boolean primary, boolean longPress) {
        // The cache key is built from stableId and the two flags using Boolean.hashCode (1231 for
        // true, 1237 for false). For example, stableId 2, primary true and longPress false give
        // (62 + 1231) * 31 + 1237 = 41320.
        int hash = (params.stableId * 31 + Boolean.valueOf(primary).hashCode()) * 31 + Boolean.valueOf(longPress).hashCode();
        SoftKeyDef softKeyDef = this.cachedDefs.get(hash);
        // A hit returns the first definition built for this key, so later changes to the label,
        // icons or description for the same stableId are not picked up.
        if (softKeyDef != null) {
            return softKeyDef;
        }
        SoftKeyDef accessPointKeyDef;
        SoftKeyDef.SoftKeyDefBuilder builder = this.defBuilder.reset();
        builder.layoutId = this.accessPointLayoutId;
        builder.contentDescription = params.contentDescription;
        // Primary keys get CLOSE_FEATURE. Otherwise a longPress key launches in the bar and any
        // other key launches in the expanded panel.
        int keyCode = primary ? ActionCodes.CLOSE_FEATURE
                : longPress ? ActionCodes.LAUNCH_FEATURE_IN_BAR
                : ActionCodes.LAUNCH_FEATURE_IN_EXPANDED_PANEL;
        ActionDefBuilder pressAction = this.keyBuilder.reset();
        pressAction.action = GestureType.PRESS;
        pressAction.setSingleKeyData(keyCode, params.id);
        this.defBuilder.addAction(this.keyBuilder.build(), false);
        // The long-press action carries UPDATE_ACCESS_POINT_SHOWING_ORDER with the access point id
        // and is marked actionOnDown.
        if (this.longPressEnabled) {
            ActionDefBuilder longPressBuilder = this.keyBuilder.reset();
            longPressBuilder.action = GestureType.LONG_PRESS;
            ActionDefBuilder longPressAction = longPressBuilder.setSingleKeyData(
                    ActionCodes.UPDATE_ACCESS_POINT_SHOWING_ORDER, params.id);
            longPressAction.actionOnDown = true;
            longPressAction.build();
            this.defBuilder.addAction(this.keyBuilder.build(), false);
        }
        if (this.hasIcon) {
            // A primary key uses activeIconId when it is non-zero and falls back to iconId
            // otherwise. The icon alpha is applied only when the layout has an icon slot.
            int iconId = (primary && params.activeIconId != 0) ? params.activeIconId : params.iconId;
            this.defBuilder.addIcon(R.id.icon, ResourceAttrUtils.resolveReference(this.context, iconId));
            this.defBuilder.alpha = this.iconAlpha;
        }
        if (this.hasLabel) {
            this.defBuilder.addLabel(R.id.label, params.label);
        }
        accessPointKeyDef = this.defBuilder.build();
        this.cachedDefs.put(hash, accessPointKeyDef);
        return accessPointKeyDef;
    }
}
