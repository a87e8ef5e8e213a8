/*
 * Collects the settings of one gesture action on a key in mutable public fields and turns them
 * into an Action: gesture type, key codes with intentions and data, popup labels and icons, and
 * display flags. The fields are filled from an existing Action, from an ActionDefMetadata message,
 * or from the attributes of an <action> XML element. Parsing XML also expands parallel attribute
 * lists into KeyData entries and, when normalize is set, normalizes and compacts them. build
 * checks the fields and returns null instead of an Action when they are incomplete, and reset
 * restores the defaults so one instance can be reused.
 */
package unnamed;

import com.google.common.base.Splitter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.PermissionsUtil;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.IBuilder;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.IBuilderWithSplitter;

import java.io.IOException;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ActionDefBuilder implements IBuilderWithSplitter<Action, ActionDefBuilder> {
    /**
     * Shared handler for children of <action>; it throws on any child node, so an action element
     * must be empty.
     */
    public static final SimpleXmlParser.INodeHandler CHILD_HANDLER = new ActionNodeHandler();

    public GestureType action;
    /**
     * Starts empty; build rejects an empty array, so at least one entry must be set before
     * building.
     */
    public KeyData[] keyDatas = KeyData.EMPTY;
    /**
     * Labels line up with keyDatas by index, except that a one-element array applies to every
     * entry and an empty one means no labels (see compactKeyData).
     */
    public String[] popupLabels = StateAttrs.EMPTY_STRINGS;
    /**
     * Same indexing rule as popupLabels; 0 stands for no icon.
     */
    public int[] popupIcons = StateAttrs.EMPTY_INTS;
    /**
     * Only compactKeyData reads this, and neither parse nor parseFrom sets it, so it must be set
     * before parse for normalization to happen.
     */
    public boolean normalize;
    public boolean actionOnDown = false;
    public boolean repeatable = false;
    /**
     * parse uses this to split list-valued attributes such as keycode, data and popup_label.
     */
    public Splitter splitter;
    public int popupLayout = 0;
    public boolean alwaysShowPopup = false;
    public boolean playMediaEffect = true;
    public int iconBackgroundLevel = 0;
    public int mergeInsertionIndex = -1;

    /**
     * Copies every setting of the Action except its key data, so keyDatas, normalize and splitter
     * keep their current values. The popup arrays are assigned by reference, so the builder and
     * the Action then share the same array objects.
     */
    public final ActionDefBuilder copyFrom(Action actionDef) {
        this.action = actionDef.actionType;
        this.actionOnDown = actionDef.actionOnDown;
        this.repeatable = actionDef.repeatable;
        this.popupLayout = actionDef.popupLayout;
        this.alwaysShowPopup = actionDef.alwaysShowPopup;
        this.playMediaEffect = actionDef.playMediaEffect;
        this.iconBackgroundLevel = actionDef.iconBackgroundLevel;
        this.mergeInsertionIndex = actionDef.mergeInsertionIndex;
        this.popupLabels = actionDef.popupLabels;
        this.popupIcons = actionDef.popupIcons;
        return this;
    }

    /**
     * Replaces any existing key data with exactly one entry that carries the code and data and a
     * null intention.
     */
    public final ActionDefBuilder setSingleKeyData(int keyCode, Object data) {
        KeyData[] keyDataArray = new KeyData[1];
        keyDataArray[0] = new KeyData(keyCode, null, data);
        this.keyDatas = keyDataArray;
        return this;
    }

    /**
     * Expands three parallel lists into KeyData entries. The count is the longer of keyCodes and
     * data; intentions never raise it, and any extra intentions are ignored. A list shorter than
     * the count repeats its first element for the missing positions, and an empty or absent list
     * yields 0 or null. For example, keyCodes [5], intentions null and data ["a","b","c"] give (5,
     * null, "a"), (5, null, "b") and (5, null, "c").
     */
    public final ActionDefBuilder setKeyDataArrays(int[] keyCodes, KeyIntention[] intentions, Object[] data) {
        // The shared empty array is used only when both lists are null; empty but non-null arrays
        // produce a new zero-length array below.
        if (keyCodes == null && data == null) {
            this.keyDatas = KeyData.EMPTY;
        } else {
            int keyCodesLength;
            int intentionsLength;
            int dataLength;
            if (keyCodes == null) {
                keyCodesLength = 0;
            } else {
                keyCodesLength = keyCodes.length;
            }
            if (intentions == null) {
                intentionsLength = 0;
            } else {
                intentionsLength = intentions.length;
            }
            if (data == null) {
                dataLength = 0;
            } else {
                dataLength = data.length;
            }
            int length = Math.max(keyCodesLength, dataLength);
            KeyData[] keyDataArray = new KeyData[length];
            for (int i = 0; i < length; i++) {
                int code;
                KeyIntention intention;
                Object dataItem;
                // Index 0 is the fallback for positions past the end of a shorter list, so a
                // one-element list applies to every entry.
                if (keyCodesLength == 0) {
                    code = 0;
                } else if (i < keyCodesLength) {
                    code = keyCodes[i];
                } else {
                    code = keyCodes[0];
                }
                if (intentionsLength == 0) {
                    intention = null;
                } else if (i < intentionsLength) {
                    intention = intentions[i];
                } else {
                    intention = intentions[0];
                }
                if (dataLength == 0) {
                    dataItem = null;
                } else if (i < dataLength) {
                    dataItem = data[i];
                } else {
                    dataItem = data[0];
                }
                keyDataArray[i] = new KeyData(code, intention, dataItem);
            }
            keyDatas = keyDataArray;
        }
        return this;
    }

    /**
     * When normalize is set, rewrites keyDatas, popupIcons and popupLabels into three arrays of
     * equal length, with one slot per kept entry. Null entries are skipped. String data is passed
     * through variation-selector normalization for positive key codes or codes that require data,
     * and an entry whose normalized data is null is dropped. Example: of three entries, the second
     * normalizes to null, so count ends at 2 and the third entry's icon and label move to index 1.
     */
    public final ActionDefBuilder compactKeyData() {
        String normalized;
        if (this.normalize) {
            int keyDatasLength = this.keyDatas.length;
            KeyData[] keyDataArr = new KeyData[keyDatasLength];
            int[] icons = new int[keyDatasLength];
            String[] labels = new String[keyDatasLength];
            EmojiLookup instance = EmojiLookup.getInstance();
            int i = 0;
            int count = 0;
            while (i < keyDatasLength) {
                KeyData keyData = keyDatas[i];
                if (keyData != null) {
                    Object data = keyData.data;
                    int keyCode = keyData.keyCode;
                    if (data != null) {
                        // Non-string data, and data on a non-positive code that does not require
                        // data, is kept unchanged.
                        if ((data instanceof String) && (keyCode > 0 || KeyCodes.requiresData(keyCode))) {
                            data = instance.normalizeVariationSelector((String) data);
                        }
                        // Key data whose text could not be normalized is dropped.
                        if (data == null) {
                            i++;
                            continue;
                        }
                    } else {
                        data = null;
                    }
                    int icon;
                    if (popupIcons.length == 0) {
                        icon = 0;
                    } else if (popupIcons.length == 1) {
                        icon = popupIcons[0];
                    } else {
                        // Uses the original index i, not count, so icons and labels stay paired
                        // with the entry they were written for even after earlier entries are
                        // dropped.
                        icon = popupIcons[i];
                    }
                    icons[count] = icon;
                    String label;
                    if (popupLabels.length == 0) {
                        label = null;
                    } else if (popupLabels.length == 1) {
                        label = popupLabels[0];
                    } else {
                        label = popupLabels[i];
                    }
                    if (label != null) {
                        // A label that fails normalization falls back to the entry's string data,
                        // so the popup still has text; a null label leaves the slot null.
                        normalized = instance.normalizeVariationSelector(label);
                        if (normalized == null && (data instanceof String)) {
                            normalized = (String) data;
                        }
                        labels[count] = normalized;
                    }
                    keyDataArr[count] = new KeyData(keyCode, keyData.intention, data);
                    count += 1;
                }
                i++;
            }
            // Trims the arrays to the kept count only when entries were dropped. Either way, the
            // popup arrays end up the same length as keyDatas, even if they started empty or with
            // one element.
            if (keyDatasLength != count) {
                this.keyDatas = Arrays.copyOf(keyDataArr, count);
                this.popupIcons = Arrays.copyOf(icons, count);
                this.popupLabels = Arrays.copyOf(labels, count);
            } else {
                this.keyDatas = keyDataArr;
                this.popupIcons = icons;
                this.popupLabels = labels;
            }
        }
        return this;
    }

    /**
     * True when both arrays are null, or when both hold exactly one element and those elements are
     * equal; any other length gives false, so [1, 2] and [1, 2] do not match.
     */
    public static boolean areSingleIntArraysEqual(int[] first, int[] second) {
        return (first == null && second == null) || !(first == null || second == null || first.length != 1 || second.length != 1 || !Arrays.equals(first, second));
    }

    /**
     * Same rule as areSingleIntArraysEqual for object arrays, comparing the single elements with
     * equals.
     */
    public static <E> boolean areSingleArraysEqual(E[] first, E[] second) {
        return (first == null && second == null)
                || (first != null && second != null && first.length == 1 && second.length == 1 && Arrays.equals(first, second));
    }

    /**
     * Writes into `into` the contents of `from` with newData inserted at start. Positions before
     * start come from from[0..start), positions from end onward come from from[start..], and
     * positions start to end-1 come from newData. A position that its source cannot supply gets
     * that source's first element, or 0 if the source is empty. Example: into of length 5, from
     * [1, 2, 3], newData [8, 9], start 1 and end 3 give [1, 8, 9, 2, 3]. Returns the array it was
     * given.
     */
    public static int[] spliceInts(int[] into, int[] from, int[] newData, int start, int end) {
        int fill = from.length == 0 ? 0 : from[0];
        if (start > 0) {
            copyAndFillInts(into, 0, start, from, 0, fill);
        }
        if (end < into.length) {
            // The tail reads from `from` at index start rather than end, because the inserted
            // block shifts the old elements right by end - start.
            copyAndFillInts(into, end, into.length - end, from, start, fill);
        }
        copyAndFillInts(into, start, end - start, newData, 0, newData.length == 0 ? 0 : newData[0]);
        return into;
    }

    /**
     * Object version of spliceInts with the same layout; the fill for a missing element is the
     * source's first element, or null when the source is empty.
     */
    public static <E> E[] spliceArrays(E[] into, E[] from, E[] newData, int start, int end) {
        E fill;
        if (from.length == 0) {
            fill = null;
        } else {
            fill = from[0];
        }
        if (start > 0) {
            copyAndFillObjects(into, 0, start, from, 0, fill);
        }
        if (end < into.length) {
            copyAndFillObjects(into, end, into.length - end, from, start, fill);
        }
        if (newData.length == 0) {
            fill = null;
        } else {
            fill = newData[0];
        }
        copyAndFillObjects(into, start, end - start, newData, 0, fill);
        return into;
    }

    /**
     * Copies as many of from[fromPos..] as fit in length, then fills the rest of to[toPos, toPos +
     * length) with fill. The copy count is clamped to 0 when fromPos is at or past the end of
     * from, so a one-element source read at fromPos 1 copies nothing and fills every slot.
     */
    private static void copyAndFillInts(int[] to, int toPos, int length, int[] from, int fromPos, int fill) {
        int i = 0;
        if (from.length != 0) {
            i = Math.max(0, Math.min(length, from.length - fromPos));
        }
        if (i > 0) {
            System.arraycopy(from, fromPos, to, toPos, i);
        }
        if (i < length) {
            Arrays.fill(to, toPos + i, toPos + length, fill);
        }
    }

    private static <E> void copyAndFillObjects(E[] to, int toPos, int length, E[] from, int fromPos, E fill) {
        int i = 0;
        if (from.length != 0) {
            i = Math.max(0, Math.min(length, from.length - fromPos));
        }
        if (i > 0) {
            System.arraycopy(from, fromPos, to, toPos, i);
        }
        if (i < length) {
            Arrays.fill(to, toPos + i, toPos + length, fill);
        }
    }

    @Override
    public final ActionDefBuilder setSplitter(Splitter splitter) {
        this.splitter = splitter;
        return this;
    }

    @Override
    public final ActionDefBuilder reset() {
        this.action = null;
        this.keyDatas = KeyData.EMPTY;
        this.popupIcons = StateAttrs.EMPTY_INTS;
        this.popupLabels = StateAttrs.EMPTY_STRINGS;
        this.actionOnDown = false;
        this.repeatable = false;
        this.normalize = false;
        this.splitter = null;
        this.popupLayout = 0;
        this.alwaysShowPopup = false;
        this.playMediaEffect = true;
        this.iconBackgroundLevel = 0;
        this.mergeInsertionIndex = -1;
        return this;
    }

    /**
     * Returns null rather than throwing when the gesture type is unset, keyDatas is empty, or any
     * entry is null or has a code that requires data but carries none.
     */
    @Override
    public final Action build() {
        boolean valid;
        if (this.action == null || this.keyDatas.length <= 0) {
            valid = false;
        } else {
            valid = true;
            int length = this.keyDatas.length;
            int i = 0;
            while (i < length) {
                KeyData keyData = this.keyDatas[i];
                if (keyData == null || (KeyCodes.requiresData(keyData.keyCode) && keyData.data == null)) {
                    valid = false;
                    break;
                }
                i++;
            }
        }
        Action action = null;
        if (valid && (!this.normalize || this.keyDatas.length != 0)) {
            action = new Action(this);
        }
        return action;
    }

    /**
     * Overlays fields from an ActionDefMetadata message. Each field is written only when the
     * message has it, so absent fields keep their current values. Any other object is logged as an
     * error and leaves the builder untouched. Lookup failures for resource references are logged
     * and parsing continues: unresolved data, labels and icons are stored as null or 0, while an
     * unresolved popup layout keeps the current layout.
     */
    @Override
    public final ActionDefBuilder parseFrom(Context context, Object obj) {
        if (!(obj instanceof ActionDefMetadata)) {
            Logger.error("ActionDef", "The metadata is not instance of ActionDefMetadata.");
        } else {
            ActionDefMetadata actionDefMetadata = (ActionDefMetadata) obj;
            if (actionDefMetadata.hasAction()) {
                ActionType action = actionDefMetadata.getAction();
                // Maps the metadata enum by ordinal. Ordinals 6, 8 and anything above 10 have no
                // gesture here, so they fall back to PRESS with a warning.
                switch (action.ordinal()) {
                    case 0:
                        this.action = GestureType.PRESS;
                        break;
                    case 1:
                        this.action = GestureType.LONG_PRESS;
                        break;
                    case 2:
                        this.action = GestureType.SLIDE_UP;
                        break;
                    case 3:
                        this.action = GestureType.SLIDE_DOWN;
                        break;
                    case 4:
                        this.action = GestureType.SLIDE_LEFT;
                        break;
                    case 5:
                        this.action = GestureType.SLIDE_RIGHT;
                        break;
                    case 7:
                        this.action = GestureType.DOUBLE_TAP;
                        break;
                    case 9:
                        this.action = GestureType.UP;
                        break;
                    case 10:
                        this.action = GestureType.ON_FOCUS;
                        break;
                    default:
                        Logger.warning("ActionDef", "Unhandled action type: %s.", action);
                        this.action = GestureType.PRESS;
                        break;
                }
            }
            int keyDatasCount = actionDefMetadata.getKeyDatasCount();
            if (keyDatasCount > 0) {
                KeyData[] keyDataArr = new KeyData[keyDatasCount];
                for (int i = 0; i < keyDatasCount; i++) {
                    KeyDataMetadata keyDatas = actionDefMetadata.getKeyDatas(i);
                    String keyCode = AppUtils.resolveStringReference(context, keyDatas.getKeyCode());
                    if (keyCode == null) {
                        Logger.error("ActionDef", "Key code cannot be resolved correctly.");
                    }
                    // DECODE is the intention when the metadata gives none or an unknown one.
                    KeyIntention keyAction = KeyIntention.DECODE;
                    if (keyDatas.hasIntention()) {
                        CompositionAction intention = keyDatas.getIntention();
                        switch (intention.ordinal()) {
                            case 0:
                                keyAction = KeyIntention.DECODE;
                                break;
                            case 1:
                                keyAction = KeyIntention.COMMIT;
                                break;
                            default:
                                Logger.warning("ActionDef", "Unhandled intention type: %s.", intention);
                                keyAction = KeyIntention.DECODE;
                                break;
                        }
                    }
                    String data = AppUtils.resolveStringReference(context, keyDatas.getData());
                    if (data == null) {
                        Logger.error("ActionDef", "Key data cannot be resolved correctly.");
                    }
                    keyDataArr[i] = new KeyData(KeyCodes.parseKeyCode(keyCode), keyAction, data);
                }
                this.keyDatas = keyDataArr;
            }
            if (actionDefMetadata.hasActionOnDown()) {
                this.actionOnDown = actionDefMetadata.getActionOnDown();
            }
            if (actionDefMetadata.hasRepeatable()) {
                this.repeatable = actionDefMetadata.getRepeatable();
            }
            if (actionDefMetadata.hasPopupLayout()) {
                // From here on, keyDatasCount is reused to hold the layout id and then the label
                // and icon counts. A resource id of 0 marks a failed lookup.
                keyDatasCount = AppUtils.getResourceId(context, actionDefMetadata.getPopupLayout(), null);
                if (keyDatasCount != 0) {
                    this.popupLayout = keyDatasCount;
                } else {
                    Logger.debug("ActionDef", "Popup layout: %s cannot be resolved correctly.", actionDefMetadata.getPopupLayout());
                }
            }
            if (actionDefMetadata.hasAlwaysShowPopup()) {
                this.alwaysShowPopup = actionDefMetadata.getAlwaysShowPopup();
            }
            if (actionDefMetadata.hasPlayMediaEffect()) {
                this.playMediaEffect = actionDefMetadata.getPlayMediaEffect();
            }
            if (actionDefMetadata.hasIconBackgroundLevel()) {
                this.iconBackgroundLevel = actionDefMetadata.getIconBackgroundLevel();
            }
            if (actionDefMetadata.hasMergeInsertionIndex()) {
                this.mergeInsertionIndex = actionDefMetadata.getMergeInsertionIndex();
            }
            keyDatasCount = actionDefMetadata.getPopupLabelsCount();
            if (keyDatasCount > 0) {
                String[] labels = new String[keyDatasCount];
                for (int i = 0; i < keyDatasCount; i++) {
                    String popupLabels = actionDefMetadata.getPopupLabels(i);
                    // Empty labels are not looked up, so they stay null and are also logged as
                    // unresolved.
                    if (!TextUtils.isEmpty(popupLabels)) {
                        labels[i] = AppUtils.resolveStringReference(context, popupLabels);
                    }
                    if (labels[i] == null) {
                        Logger.debug("ActionDef", "The %dth popup label cannot be resolved correctly. ", Integer.valueOf(i));
                    }
                }
                this.popupLabels = labels;
            }
            keyDatasCount = actionDefMetadata.getPopupIconsCount();
            if (keyDatasCount > 0) {
                int[] icons = new int[keyDatasCount];
                for (int i = 0; i < keyDatasCount; i++) {
                    icons[i] = AppUtils.getResourceId(context, actionDefMetadata.getPopupIcons(i), null);
                    if (icons[i] == 0) {
                        Logger.debug("ActionDef", "The %dth icon: %s cannot be resolved correctly. ", Integer.valueOf(i), actionDefMetadata.getPopupIcons(i));
                    }
                }
                this.popupIcons = icons;
            }
        }
        return this;
    }

    /**
     * Reads the attributes of an <action> element into the fields. Any attribute not handled below
     * raises a parser exception. keycode, intention and data are held in locals and combined only
     * after the whole attribute list is read, so their order in the XML does not matter.
     */
    @Override
    public final ActionDefBuilder parse(SimpleXmlParser p) throws IOException, XmlPullParserException {
        KeyIntention[] intentions = null;
        ResourceAttrUtils.checkNodeName(p, "action");
        XmlPullParser pullParser = p.getPullParser();
        AttributeSet asAttributeSet = Xml.asAttributeSet(pullParser);
        int i = 0;
        int attributeCount = asAttributeSet.getAttributeCount();
        int[] keyCodes = null;
        String[] data = null;
        while (i < attributeCount) {
            String attributeName = asAttributeSet.getAttributeName(i);
            if ("type".equals(attributeName)) {
                this.action = PermissionsUtil.parseEnum(asAttributeSet.getAttributeValue(i), GestureType.class);
            } else if ("data".equals(attributeName)) {
                data = ResourceAttrUtils.getStringArrayAttribute(p.context, asAttributeSet, i, this.splitter);
                // The return value is discarded, so the decoding must change the array in place
                // before it reaches setKeyDataArrays.
                ResourceAttrUtils.decodeUPlusStrings(data);
            } else if ("keycode".equals(attributeName)) {
                keyCodes = ResourceAttrUtils.getIntArrayAttribute(p.context, asAttributeSet, i, this.splitter);
            } else if ("intention".equals(attributeName)) {
                intentions = ResourceAttrUtils.splitToEnums(ResourceAttrUtils.getStringAttribute(p.context, asAttributeSet, i), this.splitter, KeyIntention.class);
            } else if ("popup_label".equals(attributeName)) {
                this.popupLabels = ResourceAttrUtils.getStringArrayAttribute(p.context, asAttributeSet, i, this.splitter);
                ResourceAttrUtils.decodeUPlusStrings(this.popupLabels);
            } else if ("popup_icon".equals(attributeName)) {
                this.popupIcons = ResourceAttrUtils.getResolvedIntArrayAttribute(p.context, asAttributeSet, i, this.splitter);
            } else if ("action_on_down".equals(attributeName)) {
                // The current value is the fallback if the attribute cannot be read as a boolean.
                this.actionOnDown = asAttributeSet.getAttributeBooleanValue(i, this.actionOnDown);
            } else if ("repeatable".equals(attributeName)) {
                // Unlike the other flags, repeatable falls back to false rather than to its
                // current value.
                this.repeatable = asAttributeSet.getAttributeBooleanValue(i, false);
            } else if ("popup_layout".equals(attributeName)) {
                // Yields 0 unless the attribute is a resource reference.
                this.popupLayout = asAttributeSet.getAttributeResourceValue(i, 0);
            } else if ("always_show_popup".equals(attributeName)) {
                this.alwaysShowPopup = asAttributeSet.getAttributeBooleanValue(i, this.alwaysShowPopup);
            } else if ("play_media_effect".equals(attributeName)) {
                this.playMediaEffect = asAttributeSet.getAttributeBooleanValue(i, this.playMediaEffect);
            } else if ("icon_background_level".equals(attributeName)) {
                this.iconBackgroundLevel = asAttributeSet.getAttributeIntValue(i, this.iconBackgroundLevel);
            } else if ("merge_insertion_index".equals(attributeName)) {
                this.mergeInsertionIndex = asAttributeSet.getAttributeIntValue(i, this.mergeInsertionIndex);
            } else {
                String name = String.valueOf(attributeName);
                throw p.createException(name.length() != 0 ? "Unexpected attribute: ".concat(name) : new String("Unexpected attribute: "));
            }
            i++;
        }
        setKeyDataArrays(keyCodes, intentions, data);
        // The child handler throws on any child element, so this step succeeds only for an element
        // with no children.
        p.parseChildren(CHILD_HANDLER);
        // Runs last, after the key data exists; it does nothing unless normalize was set before
        // parse.
        compactKeyData();
        return this;
    }
}
