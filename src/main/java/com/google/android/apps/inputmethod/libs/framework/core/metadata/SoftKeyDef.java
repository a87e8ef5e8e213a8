/*
 * Defines an immutable, parcelable description of one soft key: its id, at most one action per
 * gesture type, labels and icons placed at location ids, touch timings, slide sensitivity, span,
 * alpha and an accessibility description. SoftKeyDefBuilder fills these values in one of three
 * ways: from a softkey XML element and its child nodes, from a SoftKeyDefMetadata object, or from
 * an existing key. Actions of the same gesture type are merged. TemplateSoftKeyDefBuilder first
 * keeps values in holders and as raw attributes, then copies them into an inner SoftKeyDefBuilder
 * when build is called. The constructor compacts the action slots and joins the two description
 * parts. writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package com.google.android.apps.inputmethod.libs.framework.core.metadata;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Splitter;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.ViewDebug;

import com.google.android.apps.inputmethod.libs.framework.core.PermissionsUtil;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.wear.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.GestureType;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.ResourceAttrUtils;
import unnamed.EmojiLookup;
import unnamed.BooleanHolder;
import unnamed.EnumHolder;
import unnamed.FloatHolder;
import unnamed.IntHolder;
import unnamed.ResourceIdHolder;
import unnamed.StringHolder;
import unnamed.Action;
import unnamed.ActionDefBuilder;
import unnamed.ActionDefTemplateBuilder;
import unnamed.SoftKeyDefCreator;
import unnamed.IconMetadata;
import unnamed.GestureTriggerMode;
import unnamed.SoftKeyDefMetadata;
import unnamed.SoftKeyLabelMetadata;
import unnamed.AppUtils;
import unnamed.DebugFlags;
import unnamed.IntArrayList;
import unnamed.Logger;

public class SoftKeyDef implements Parcelable {
  /**
   * Assigned in the static block at the end of the class, from a fresh builder that sets only an
   * id. Its renderingFilter is false there, so build returns a key and never null.
   */
  public static final SoftKeyDef EMPTY;

  /**
   * parseFrom maps metadata ordinals 0, 1 and 2 onto these constants in declared order, so
   * reordering them changes how metadata is read.
   */
  public enum PopupTiming {
    NONE, ON_TOUCH, ON_GESTURE
  }

  /**
   * parseFrom maps metadata ordinals 0 to 4 onto these constants in declared order. The XML
   * attribute falls back to NORMAL, while a reset builder starts at NO_SLIDE.
   */
  public enum SlideSensitivity {
    ABSOLUTE, HIGH, NORMAL, LESS, NO_SLIDE
  }

  /**
   * Comes from the softkey element's id attribute, or 0 when it has none. It is the first value
   * written to a parcel.
   */
  @ViewDebug.ExportedProperty(resolveId = true)
  public final int id;

  /**
   * Parallel to iconLocations: icons[i] is drawn at location iconLocations[i]. Entries added
   * through addIcon(int, int) are boxed Integers. writeToParcel keeps only Integer entries and
   * writes 0 for anything else.
   */
  public final Object[] icons;
  public final int[] iconLocations;

  /**
   * Parallel to labelLocations. Entries may be null, and writeToParcel flattens each entry to a
   * String.
   */
  public final CharSequence[] labels;
  public final int[] labelLocations;

  /**
   * Normally holds one action per filled gesture slot, in GestureType ordinal order. When
   * builder.actions was set, this holds that array exactly as given.
   */
  public final Action[] actionDefs;

  /**
   * Stays 0 when no layout was given or the layout failed to resolve.
   */
  @ViewDebug.ExportedProperty(resolveId = true)
  public final int layoutId;

  /**
   * Defaults to 400 in the builder, in reset and in the template holder.
   */
  @ViewDebug.ExportedProperty
  public final int touchActionRepeatStartDelay;
  /**
   * Defaults to 50 in the builder, in reset and in the template holder.
   */
  @ViewDebug.ExportedProperty
  public final int touchActionRepeatInterval;

  /** Long press delay; -1 by default. */
  @ViewDebug.ExportedProperty
  public final int longPressDelay;

  @ViewDebug.ExportedProperty
  public final SlideSensitivity slideSensitivity;
  @ViewDebug.ExportedProperty
  public final boolean multiTouchEnabled;
  @ViewDebug.ExportedProperty
  public final PopupTiming popupTiming;
  /**
   * Defaults to 1.0. parseFrom sets it from the metadata's column count.
   */
  @ViewDebug.ExportedProperty
  public final float span;
  /**
   * Defaults to 255 in every builder path.
   */
  @ViewDebug.ExportedProperty
  public final int alpha;

  public final boolean disableLiftToTap;

  /**
   * Holds the builder's contentDescription, joined with ", " to the additional description when
   * both are present.
   */
  @ViewDebug.ExportedProperty
  public final CharSequence contentDescription;

  /**
   * Integer.MAX_VALUE means the hash has not been computed yet. hashCode never stores that value
   * as a real hash. The Parcel constructor fills this field from the stream.
   */
  public int hashCodeCache = Integer.MAX_VALUE;

  /**
   * Lets callers drive either the direct builder or the template builder through one set of calls.
   */
  public static interface ISoftKeyDefBuilder extends
      IBuilderWithSplitter<SoftKeyDef, ISoftKeyDefBuilder> {

    public ISoftKeyDefBuilder setSpan(float span);

    public ISoftKeyDefBuilder reset();

    public ISoftKeyDefBuilder setRenderingFilter(boolean renderingFilter);
  }

  /**
   * A mutable builder meant for reuse. reset returns every field to its declared default. Actions
   * are kept in slots indexed by GestureType ordinal, and labels and icons in parallel lists,
   * until build passes the builder to the SoftKeyDef constructor.
   */
  public static final class SoftKeyDefBuilder implements SimpleXmlParser.INodeHandler,
      ISoftKeyDefBuilder {

    public int id = 0;
    /**
     * One slot per GestureType ordinal. addAction merges into a filled slot, while setAction
     * overwrites it.
     */
    public final Action[] actionsByType = new Action[GestureType.values().length];
    /**
     * When non-null, the constructor uses this array as is and ignores actionsByType, skipping
     * null removal and long-press de-duplication.
     */
    public Action[] actions;
    public final List<Object> iconList = new ArrayList<Object>();
    /**
     * Index i holds the location of iconList entry i, so both lists must always grow together.
     */
    public final IntArrayList iconLocationList = new IntArrayList(2);
    public final List<CharSequence> labelList = new ArrayList<CharSequence>();
    /**
     * Index i holds the location of labelList entry i.
     */
    public final IntArrayList labelLocationList = new IntArrayList(2);
    /**
     * When non-null, these arrays take the place of labelList and labelLocationList in the
     * constructor. setLabels sets them, and reset clears them.
     */
    public CharSequence[] labels;
    public int[] labelLocations;
    /**
     * When non-null, the constructor uses these instead of iconList and iconLocationList.
     */
    public Object[] icons;
    public int[] iconLocations;
    public int layoutId;
    /**
     * These initial values must match the ones reset assigns, so that a new builder and a reset
     * builder behave the same.
     */
    public int longPressDelay = -1;
    public boolean multiTouch = false;
    public PopupTiming popupTiming = PopupTiming.ON_GESTURE;
    public SlideSensitivity slideSensitivity = SlideSensitivity.NO_SLIDE;
    public float span = 1.0f;
    public int touchActionRepeatInterval = 50;
    public int touchActionRepeatStartDelay = 400;
    public int alpha = 255;
    public boolean disableLiftToTap = false;

    public CharSequence contentDescription;
    /**
     * Appended after ", " to contentDescription by the constructor. It is ignored when
     * contentDescription is null.
     */
    public CharSequence additionalContentDescription;

    // If true, will check if the softkey has any non-empty actions or labels after build.
    public boolean renderingFilter;

    /**
     * Passed to each action builder that handleNode creates while parsing XML.
     */
    public Splitter splitter;

    /**
     * Shared by every action that parseFrom and handleNode parse. It is reset before each use, so
     * settings from one action do not carry into the next.
     */
    public final ActionDefBuilder actionBuilder = Action.newBuilder();

    /**
     * Clears the action slots before re-adding the source's actions through addAction. Only source
     * actions that share a gesture type are merged with each other. additionalContentDescription,
     * renderingFilter, splitter and the override arrays keep their current values.
     */
    public SoftKeyDefBuilder copyFrom(SoftKeyDef softKeyDef) {
      copyFields(softKeyDef);
      Arrays.fill(actionsByType, null);
      addActions(softKeyDef.actionDefs);
      return this;
    }

    /**
     * Copies every scalar field and replaces the label and icon lists, but leaves the action slots
     * alone. Any labels, labelLocations, icons or iconLocations array set earlier still takes the
     * place of these lists in the constructor. contentDescription is copied already joined, so
     * copying a key and building it again does not repeat the additional text.
     */
    public SoftKeyDefBuilder copyFields(SoftKeyDef softKeyDef) {
      id = softKeyDef.id;
      contentDescription = softKeyDef.contentDescription;

      iconList.clear();
      Collections.addAll(iconList, softKeyDef.icons);
      iconLocationList.clear();
      for (int i : softKeyDef.iconLocations) {
        iconLocationList.add(i);
      }

      labelList.clear();
      Collections.addAll(labelList, softKeyDef.labels);
      labelLocationList.clear();
      for (int i : softKeyDef.labelLocations) {
        labelLocationList.add(i);
      }

      layoutId = softKeyDef.layoutId;
      longPressDelay = softKeyDef.longPressDelay;
      multiTouch = softKeyDef.multiTouchEnabled;
      popupTiming = softKeyDef.popupTiming;
      slideSensitivity = softKeyDef.slideSensitivity;
      span = softKeyDef.span;
      touchActionRepeatInterval = softKeyDef.touchActionRepeatInterval;
      touchActionRepeatStartDelay = softKeyDef.touchActionRepeatStartDelay;
      alpha = softKeyDef.alpha;
      disableLiftToTap = softKeyDef.disableLiftToTap;
      return this;
    }

    /**
     * An empty slot takes the action as is. A filled slot is replaced by a new Action: the
     * existing action is copied, with every KeyData cloned, the new action's key data is spliced
     * in, and its flags are folded in. The existing Action's own arrays are left untouched.
     */
    public SoftKeyDefBuilder addAction(Action action, boolean mergeExisting) {
      int actionType = action.actionType.ordinal();
      Action existing = actionsByType[actionType];
      if (existing == null) {
        actionsByType[actionType] = action;
      } else {
        // Merge the new action into a copy of the existing one.
        ActionDefBuilder merged = Action.newBuilder();
        merged.copyFrom(existing);
        int existingLength = existing.keyDatas.length;
        merged.keyDatas = new KeyData[existingLength];
        for (int i = 0; i < existingLength; i++) {
          KeyData keyData = existing.keyDatas[i];
          merged.keyDatas[i] = new KeyData(keyData.keyCode, keyData.intention, keyData.data);
        }
        if (action == null) {
          Logger.debug("Cannot merge with null.");
        } else if (merged.action != action.actionType) {
          Logger.debug("Cannot merge action %s with %s.", merged.action, action.actionType);
        } else if (merged.keyDatas != null && action.keyDatas != null) {
          // A flag from the new action overrides the existing one only when it differs from the
          // flag's usual default: actionOnDown, repeatable and alwaysShowPopup when true,
          // playMediaEffect when false, popupLayout and iconBackgroundLevel when nonzero.
          if (action.actionOnDown) {
            merged.actionOnDown = action.actionOnDown;
          }
          if (action.repeatable) {
            merged.repeatable = action.repeatable;
          }
          if (action.popupLayout != 0) {
            merged.popupLayout = action.popupLayout;
          }
          if (action.alwaysShowPopup) {
            merged.alwaysShowPopup = action.alwaysShowPopup;
          }
          if (!action.playMediaEffect) {
            merged.playMediaEffect = action.playMediaEffect;
          }
          if (action.iconBackgroundLevel != 0) {
            merged.iconBackgroundLevel = action.iconBackgroundLevel;
          }
          // New key data is appended by default. A mergeInsertionIndex in the range [0, existing
          // length) moves the insertion point there, and the index then advances by the number of
          // added items so later merges land after them. For example, 3 existing items, index 1
          // and 2 added give insertStart 1, insertEnd 3, total 5 and a new index of 3. With index
          // 3 and 3 existing items, the data is appended, yet the index still grows to 5.
          int addedCount = action.keyDatas.length;
          int insertStart = merged.keyDatas.length;
          int total = insertStart + addedCount;
          if (merged.mergeInsertionIndex >= 0 && merged.mergeInsertionIndex < insertStart) {
            insertStart = merged.mergeInsertionIndex;
          }
          int insertEnd = insertStart + addedCount;
          if (merged.mergeInsertionIndex >= 0) {
            merged.mergeInsertionIndex += addedCount;
          }
          merged.keyDatas = ActionDefBuilder.spliceArrays(new KeyData[total], merged.keyDatas,
              KeyData.EMPTY, insertStart, insertEnd);
          // Fills positions insertStart to insertEnd - 1 of the spliced array with clones of the
          // new key data.
          for (int i = 0; i < addedCount; i++) {
            KeyData keyData = action.keyDatas[i];
            merged.keyDatas[insertStart + i] =
                new KeyData(keyData.keyCode, keyData.intention, keyData.data);
          }
          // Key data is always spliced, but popup labels and popup icons are spliced only when the
          // two actions' arrays compare unequal. Otherwise the merged action keeps its existing
          // arrays.
          if (!ActionDefBuilder.areSingleArraysEqual(merged.popupLabels, action.popupLabels)) {
            merged.popupLabels = ActionDefBuilder.spliceArrays(new String[total],
                merged.popupLabels, action.popupLabels, insertStart, insertEnd);
          }
          if (!ActionDefBuilder.areSingleIntArraysEqual(merged.popupIcons, action.popupIcons)) {
            merged.popupIcons = ActionDefBuilder.spliceInts(new int[total],
                merged.popupIcons, action.popupIcons, insertStart, insertEnd);
          }
        } else {
          Logger.debug("Cannot merge key datas %s with %s.", merged.keyDatas, action.keyDatas);
        }
        // Stores the rebuilt Action in the slot, so merging three actions of one type folds them
        // in the order they were added.
        actionsByType[actionType] = merged.build();
      }
      return this;
    }

    /**
     * Skips null entries and merges each remaining action into its gesture slot.
     */
    public SoftKeyDefBuilder addActions(Action[] actions) {
      for (Action a : actions) {
        if (a != null) {
          addAction(a, false);
        }
      }
      return this;
    }

    /**
     * Replaces the slot outright, without merging. A null action changes nothing.
     */
    public SoftKeyDefBuilder setAction(Action action) {
      if (null != action) {
        actionsByType[action.actionType.ordinal()] = action;
      }
      return this;
    }

    /**
     * Stores the given arrays by reference, without copying them or checking that their lengths
     * match. Once set, they take the place of labelList and labelLocationList.
     */
    public SoftKeyDefBuilder setLabels(int[] labelLocations, CharSequence[] labels) {
      this.labels = labels;
      this.labelLocations = labelLocations;
      return this;
    }

    /**
     * A repeated location is only logged, and only when debug flags are on. The label is still
     * appended, so one location can hold several entries.
     */
    public SoftKeyDefBuilder addLabel(int location, CharSequence label) {
      if (DebugFlags.debug) {
        int[] labelLocations = labelLocationList.toArray();
        for (int l : labelLocations) {
          if (location == l) {
            Logger.debug("Duplicated label location 0x%x in SoftKeyDef: 0x%x",
                location, id);
          }
        }
      }

      labelList.add(label);
      labelLocationList.add(location);
      return this;
    }

    /**
     * Boxes the resource id, because Integer is the only icon form that writeToParcel keeps.
     */
    public SoftKeyDefBuilder addIcon(int location, int iconId) {
      return addIcon(location, Integer.valueOf(iconId));
    }

    /**
     * As with labels, a repeated location is only logged in debug builds, and the icon is still
     * appended.
     */
    public SoftKeyDefBuilder addIcon(int location, Object icon) {
      if (DebugFlags.debug) {
        int[] iconLocations = iconLocationList.toArray();
        for (int l : iconLocations) {
          if (location == l) {
            Logger.debug("Duplicated icon location 0x%x in SoftKeyDef: 0x%x", location, id);
          }
        }
      }

      iconList.add(icon);
      iconLocationList.add(location);
      return this;
    }

    /**
     * Returns true for an empty list or for one whose entries are all null.
     */
    private static <T> boolean isEmptyList(List<T> list) {
      for (T c : list) {
        if (c != null) {
          return false;
        }
      }
      return true;
    }

    /**
     * Without renderingFilter, this always builds a key. With the filter on, it returns null when
     * no action slot is filled. Only actionsByType is checked here, not the actions array. It then
     * normalizes variation selectors in non-emoji labels, and returns null when labels changed but
     * every label and icon is null.
     */
    @Override
    public SoftKeyDef build() {
      if (renderingFilter) {
        // Skip keys without any action.
        boolean empty = true;
        for (Action action : actionsByType) {
          if (action != null) {
            empty = false;
            break;
          }
        }
        if (empty) {
          return null;
        }

        // Normalize labels that are not emoji sequences.
        EmojiLookup emojiLookup = EmojiLookup.getInstance();
        boolean changed = false;
        List<CharSequence> tempList = new ArrayList<CharSequence>(labelList.size());
        for (CharSequence label : labelList) {
          // Null labels and labels that are pure emoji sequences are kept unchanged.
          if (label != null && !emojiLookup.isEmojiSequence(label.toString())) {
            // String has non-emoji character
            tempList.add(emojiLookup.normalizeVariationSelector(label.toString()));
            changed = true;
          } else {
            tempList.add(label);
          }
        }
        if (changed) {
          labelList.clear();
          labelList.addAll(tempList);
        }

        // Drop the key when labels were normalized and all labels and icons are null.
        if (changed && isEmptyList(labelList) && isEmptyList(iconList)) {
          return null;
        }
      }
      // The constructor copies the lists into new arrays, but it keeps the override arrays and the
      // actions array by reference.
      return new SoftKeyDef(this);
    }

    @Override
    public SoftKeyDefBuilder setSpan(float span) {
      this.span = span;
      return this;
    }

    @Override
    public SoftKeyDefBuilder setRenderingFilter(boolean renderingFilter) {
      this.renderingFilter = renderingFilter;
      return this;
    }

    @Override
    public SoftKeyDefBuilder setSplitter(Splitter splitter) {
      this.splitter = splitter;
      return this;
    }

    @Override
    public SoftKeyDefBuilder reset() {
      id = 0;
      Arrays.fill(actionsByType, null);
      actions = null;

      contentDescription = null;
      additionalContentDescription = null;

      iconList.clear();
      icons = null;
      iconLocationList.clear();
      iconLocations = null;

      labelList.clear();
      labels = null;
      labelLocationList.clear();
      labelLocations = null;

      layoutId = 0;

      multiTouch = false;
      popupTiming = PopupTiming.ON_GESTURE;
      slideSensitivity = SlideSensitivity.NO_SLIDE;
      span = 1.0f;
      splitter = null;
      touchActionRepeatInterval = 50;
      touchActionRepeatStartDelay = 400;
      alpha = 255;
      longPressDelay = -1;
      disableLiftToTap = false;

      renderingFilter = false;

      return this;
    }

    @Override
    public SoftKeyDefBuilder parseFrom(final Context ctx, Object obj) {
      if (!(obj instanceof SoftKeyDefMetadata)) {
        Logger.error("SoftKeyDef", "The metadata is not instance of SoftKeyDefMetadata");
        return this;
      }

      final SoftKeyDefMetadata info = (SoftKeyDefMetadata) obj;
      if (info.hasSlideSensitivity()) {
        final unnamed.SlideSensitivity slideSensitivity = info.getSlideSensitivity();
        // Maps by ordinal position. An ordinal outside 0 to 4 is logged, and the current
        // sensitivity is kept.
        switch (slideSensitivity.ordinal()) {
          case 0:
            this.slideSensitivity = SlideSensitivity.ABSOLUTE;
            break;
          case 1:
            this.slideSensitivity = SlideSensitivity.HIGH;
            break;
          case 2:
            this.slideSensitivity = SlideSensitivity.NORMAL;
            break;
          case 3:
            this.slideSensitivity = SlideSensitivity.LESS;
            break;
          case 4:
            this.slideSensitivity = SlideSensitivity.NO_SLIDE;
            break;
          default:
            Logger.warning("SoftKeyDef", "Unhandled popup slide sensitivity type: %s",
                    slideSensitivity);
        }
      }

      if (info.hasLayout()) {
        // A resolved id of 0 means the layout could not be found, so the previous layoutId is
        // kept.
        final int layoutId =
            AppUtils.getResourceId(ctx, info.getLayout(), null);
        if (layoutId != 0) {
          this.layoutId = layoutId;
        } else {
          Logger.debug("SoftKeyDef", "Layout: %s cannot be resolved correctly.", info.getLayout());
        }
      }

      if (info.hasPopupTiming()) {
        final GestureTriggerMode popupTiming = info.getPopupTiming();
        switch (popupTiming.ordinal()) {
          case 0:
            this.popupTiming = PopupTiming.NONE;
            break;
          case 1:
            this.popupTiming = PopupTiming.ON_TOUCH;
            break;
          case 2:
            this.popupTiming = PopupTiming.ON_GESTURE;
            break;
          default:
            Logger.warning("SoftKeyDef", "Unhandled popup timing type: %s", popupTiming);
        }
      }

      if (info.hasTouchActionRepeatStartDelay()) {
        touchActionRepeatStartDelay = info.getTouchActionRepeatStartDelay();
      }

      if (info.hasTouchActionRepeatInterval()) {
        touchActionRepeatInterval = info.getTouchActionRepeatInterval();
      }

      if (info.hasLongPressDelay()) {
        longPressDelay = info.getLongPressDelay();
      }

      if (info.hasDisableLiftToTap()) {
        disableLiftToTap = info.getDisableLiftToTap();
      }

      // Each action is parsed through the shared actionBuilder. A null result is skipped. Actions
      // of the same gesture type merge in the order they are listed.
      for (int i = 0; i < info.getActionsCount(); ++i) {
        final Action action = actionBuilder.reset()
            .parseFrom(ctx, info.getActions(i))
            .build();
        if (action != null) {
          addAction(action, false);
        }
      }

      for (int i = 0; i < info.getLabelsCount(); ++i) {
        final SoftKeyLabelMetadata labelInfo = info.getLabels(i);
        if (!labelInfo.hasValue()) {
          Logger.info("SoftKeyDef", "Value is not set.");
          continue;
        }

        // A location that does not resolve is only warned about, so the label is still added at
        // location 0. A value that does not resolve skips the label entirely.
        final int labelId = AppUtils.getResourceId(ctx, labelInfo.getLocation(), "id");
        if (labelId == 0) {
          Logger.warning("SoftKeyDef", "Location: %s cannot be resolved correctly.",
              labelInfo.getLocation());
        }

        final String label = AppUtils.resolveStringReference(ctx, labelInfo.getValue());
        if (label != null) {
          addLabel(labelId, label);
        } else {
          Logger.debug("SoftKeyDef", "Value: %s cannot be resolved correctly.", labelInfo.getValue());
        }
      }

      for (int i = 0; i < info.getIconsCount(); ++i) {
        final IconMetadata iconInfo = info.getIcons(i);
        if (!iconInfo.hasValue()) {
          Logger.info("SoftKeyDef", "Value is not set.");
          continue;
        }

        // Icons follow the label rule: an unresolved location gives location 0, and an unresolved
        // drawable skips the icon.
        final int iconId = AppUtils.getResourceId(ctx, iconInfo.getLocation(), "id");
        if (iconId == 0) {
          Logger.warning("SoftKeyDef", "Location: %s cannot be resolved correctly.",
              iconInfo.getLocation());
        }

        final int iconDrawableId = AppUtils
            .getResourceId(ctx, iconInfo.getValue(), null);
        if (iconDrawableId != 0) {
          addIcon(iconId, iconDrawableId);
        } else {
          Logger.debug("SoftKeyDef", "Value: %s cannot be resolved correctly.", iconInfo.getValue());
        }
      }

      if (info.hasMultiTouch()) {
        multiTouch = info.getMultiTouch();
      }

      if (info.hasNumColumns()) {
        setSpan(info.getNumColumns());
      }

      // If the reference does not resolve, the previous description is kept.
      if (info.hasContentDescription()) {
        final String contentDescription =
                AppUtils.resolveStringReference(ctx, info.getContentDescription());
        if (contentDescription != null) {
          this.contentDescription = contentDescription;
        } else {
          Logger.info("SoftKeyDef", "Content description cannot be parsed correctly.");
        }
      }

      if (info.hasAdditionalContentDescription()) {
        final String additionalContentDescription =
                AppUtils.resolveStringReference(ctx, info.getAdditionalContentDescription());
        if (additionalContentDescription != null) {
          this.additionalContentDescription = additionalContentDescription;
        } else {
          Logger.info("SoftKeyDef", "Additional content description cannot be parsed correctly.");
        }
      }

      if (info.hasAlpha()) {
        alpha = info.getAlpha();
      }

      return this;
    }

    @Override
    public SoftKeyDefBuilder parse(SimpleXmlParser parser) throws IOException, XmlPullParserException {
      ResourceAttrUtils.checkNodeName(parser, "softkey");
      final AttributeSet attrs = Xml.asAttributeSet(parser.getXmlParser());

      id = attrs.getIdAttributeResourceValue(0);

      for (int i = 0, size = attrs.getAttributeCount(); i < size; ++i) {
        parseAttribute(attrs, i);
      }

      // Parse child nodes.
      parser.parseChildNodes(this);

      return this;
    }

    /**
     * Attribute names that do not match any case are ignored. When a value cannot be parsed, the
     * fallback defaults apply: ON_GESTURE, 50, 400, -1, NORMAL, false, 1.0 and 255. The template
     * builder calls this method again at build time for attributes that no holder claimed.
     */
    final void parseAttribute(AttributeSet attrs, int index) {
      final String attrName = attrs.getAttributeName(index);
      if ("layout".equals(attrName)) {
        layoutId = attrs.getAttributeResourceValue(index, 0);
      } else if ("popup_timing".equals(attrName)) {
        this.popupTiming =
            PermissionsUtil.parseEnum(attrs.getAttributeValue(index), PopupTiming.ON_GESTURE);
      } else if ("touch_action_repeat_interval".equals(attrName)) {
        this.touchActionRepeatInterval = attrs.getAttributeIntValue(index, 50);
      } else if ("touch_action_repeat_start_delay".equals(attrName)) {
        this.touchActionRepeatStartDelay = attrs.getAttributeIntValue(index, 400);
      } else if ("long_press_delay".equals(attrName)) {
        this.longPressDelay = attrs.getAttributeIntValue(index, -1);
      } else if ("slide_sensitivity".equals(attrName)) {
        slideSensitivity =
            PermissionsUtil.parseEnum(attrs.getAttributeValue(index), SlideSensitivity.NORMAL);
      } else if ("multi_touch".equals(attrName)) {
        multiTouch = attrs.getAttributeBooleanValue(index, false);
      } else if ("span".equals(attrName)) {
        span = attrs.getAttributeFloatValue(index, 1.0f);
      } else if ("content_description".equals(attrName)) {
        contentDescription = attrs.getAttributeValue(index);
      } else if ("additional_content_description".equals(attrName)) {
        additionalContentDescription = attrs.getAttributeValue(index);
      } else if ("alpha".equals(attrName)) {
        alpha = attrs.getAttributeIntValue(index, 255);
      } else if ("disable_lift_to_tap".equals(attrName)) {
        disableLiftToTap = attrs.getAttributeBooleanValue(index, false);
      }
    }

    @Override
    public void handleNode(SimpleXmlParser parser) {
      try {
        final String nodeName = parser.getXmlParser().getName();
        if ("action".equals(nodeName)) {
          final ActionDefBuilder builder = actionBuilder.reset();
          builder.normalize = renderingFilter;
          final Action action = builder
              .setSplitter(splitter)
              .parse(parser)
              .build();
          if (action != null) {
            addAction(action, false);
          }
        } else if ("label".equals(nodeName)) {
          final AttributeSet attrs = Xml.asAttributeSet(parser.getXmlParser());
          // A label without a location attribute is added at location 0.
          addLabel(attrs.getAttributeResourceValue(null, "location", 0),
              ResourceAttrUtils.decodeUPlusString(attrs.getAttributeValue(null, "value")));
        } else if ("icon".equals(nodeName)) {
          final AttributeSet attrs = Xml.asAttributeSet(parser.getXmlParser());
          addIcon(attrs.getAttributeResourceValue(null, "location", 0),
              ResourceAttrUtils.getReferenceAttribute(parser.context, attrs, null, "value", 0));
        } else {
          throw parser.newParseException("Unexpected xml node");
        }
      } catch (Throwable thrown) {
        // handleNode cannot declare checked exceptions, so they are rethrown as they are, without
        // being wrapped.
        throw sneakyThrow(thrown);
      }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Because of erasure, this cast to T is never checked, so the original Throwable propagates
      // unchanged. The RuntimeException return type only lets callers write throw
      // sneakyThrow(...).
      throw (T) thrown;
    }

  }

  /**
   * Keeps softkey values in holders, plus raw attributes that no holder claimed, until build
   * copies them into the inner softKeyDefBuilder. Action children become ActionDefTemplateBuilders
   * that are rebuilt on each build.
   */
  public static final class TemplateSoftKeyDefBuilder extends AbstractTemplateBuilder
      implements SimpleXmlParser.INodeHandler, ISoftKeyDefBuilder {

    public Splitter splitter;

    public boolean renderingFilter;

    /**
     * The inner builder is reused by every build. build overwrites its scalar fields and clears
     * its slots and lists, but the id it gets during parsing survives until reset.
     */
    public final SoftKeyDefBuilder softKeyDefBuilder = new SoftKeyDefBuilder();

    // deferred parameters
    public final List<ActionDefTemplateBuilder> actionBuilders =
        new ArrayList<ActionDefTemplateBuilder>();
    public final StringHolder contentDescription = new StringHolder();
    public final StringHolder additionalContentDescription = new StringHolder();
    /**
     * iconValues and iconLocations are parallel, and build pairs them by index.
     */
    public final List<ResourceIdHolder> iconValues = new ArrayList<ResourceIdHolder>();
    public final List<Integer> iconLocations = new ArrayList<Integer>();
    /**
     * labelValues and labelLocations are parallel, and build pairs them by index.
     */
    public final List<StringHolder> labelValues = new ArrayList<StringHolder>();
    public final List<Integer> labelLocations = new ArrayList<Integer>();
    public final ResourceIdHolder layoutId = new ResourceIdHolder(0);
    public final BooleanHolder multiTouch = new BooleanHolder(false);
    public final EnumHolder<PopupTiming> popupTiming = new EnumHolder<PopupTiming>(PopupTiming.ON_GESTURE);
    /**
     * Starts at NORMAL, not at the inner builder's NO_SLIDE. build always copies this value over,
     * so template keys get NORMAL unless an attribute sets something else.
     */
    public final EnumHolder<SlideSensitivity> slideSensitivity = new EnumHolder<SlideSensitivity>(SlideSensitivity.NORMAL);
    public final IntHolder touchActionRepeatInterval = new IntHolder(50);
    public final IntHolder touchActionRepeatStartDelay = new IntHolder(400);
    public final IntHolder longPressDelay = new IntHolder(-1);
    public final FloatHolder span = new FloatHolder(1.0f);
    public final IntHolder alpha = new IntHolder(255);
    public final BooleanHolder disableLiftToTap = new BooleanHolder(false);
    /**
     * A flat list of pairs: an AttributeSet followed by its Integer attribute index. build reads
     * them two at a time.
     */
    public List<Object> pendingAttributes;

    @Override
    public final ISoftKeyDefBuilder setSpan(float span) {
      this.span.defaultValue = span;
      this.span.resetValue();
      return this;
    }

    @Override
    public final ISoftKeyDefBuilder setRenderingFilter(boolean renderingFilter) {
      this.renderingFilter = renderingFilter;
      return this;
    }

    @Override
    public final ISoftKeyDefBuilder setSplitter(Splitter splitter) {
      this.splitter = splitter;
      return this;
    }

    @Override
    public final ISoftKeyDefBuilder reset() {
      softKeyDefBuilder.reset();
      // reset deferred parameters
      resetAllValues();
      for (ActionDefTemplateBuilder builder : actionBuilders) {
        builder.resetAllValues();
      }

      renderingFilter = false;
      splitter = null;
      pendingAttributes = null;

      return this;
    }

    @Override
    public final SoftKeyDef build() {
      softKeyDefBuilder.alpha = this.alpha.value;
      softKeyDefBuilder.contentDescription = this.contentDescription.value;
      softKeyDefBuilder.additionalContentDescription =
              this.additionalContentDescription.value;
      softKeyDefBuilder.layoutId = this.layoutId.value;
      softKeyDefBuilder.longPressDelay = this.longPressDelay.value;
      softKeyDefBuilder.multiTouch = this.multiTouch.value;
      softKeyDefBuilder.popupTiming = this.popupTiming.value;
      softKeyDefBuilder.slideSensitivity = this.slideSensitivity.value;
      softKeyDefBuilder.setSpan(this.span.value);
      softKeyDefBuilder.touchActionRepeatInterval = this.touchActionRepeatInterval.value;
      softKeyDefBuilder.touchActionRepeatStartDelay = this.touchActionRepeatStartDelay.value;
      softKeyDefBuilder.setRenderingFilter(renderingFilter);
      softKeyDefBuilder.disableLiftToTap = this.disableLiftToTap.value;

      // replaced default settings by TemplateSoftKeyDefBuilder,
      // then add actions.
      Arrays.fill(softKeyDefBuilder.actionsByType, null);
      for (final ActionDefTemplateBuilder builder : actionBuilders) {
        // Set on every build, because renderingFilter may have changed since the action was
        // parsed.
        builder.normalizeOnBuild = renderingFilter;
        Action action = builder.build();
        if (action != null) {
          softKeyDefBuilder.addAction(action, false);
        }
      }

      softKeyDefBuilder.labelList.clear();
      softKeyDefBuilder.labelLocationList.clear();
      for (int i = 0, size = labelValues.size(); i < size; ++i) {
        softKeyDefBuilder.addLabel(labelLocations.get(i).intValue(),
            (CharSequence) labelValues.get(i).value);
      }

      softKeyDefBuilder.iconList.clear();
      softKeyDefBuilder.iconLocationList.clear();
      for (int i = 0, size = iconValues.size(); i < size; ++i) {
        softKeyDefBuilder.addIcon(iconLocations.get(i).intValue(),
            iconValues.get(i).value.intValue());
      }

      if (pendingAttributes != null) {
        final int size = pendingAttributes.size();
        // Each pass takes two elements from the iterator: the attribute set and then its index.
        for (Iterator<Object> it = pendingAttributes.iterator(); it.hasNext(); ) {
          softKeyDefBuilder.parseAttribute((AttributeSet) it.next(),
              ((Integer) it.next()).intValue());
        }
      }
      return softKeyDefBuilder.build();
    }

    @Override
    public final ISoftKeyDefBuilder parseFrom(Context context, Object templateParameters) {
      return this;
    }

    @Override
    public final ISoftKeyDefBuilder parse(SimpleXmlParser parser) throws XmlPullParserException {
      return parseSoftKeyNode(parser);
    }

    /**
     * Puts the id straight into the inner builder and skips template_id and id. Every other
     * attribute is offered to this builder and to every action builder already in actionBuilders.
     * The results are combined with |=, so one claim does not stop the rest. Attributes no one
     * claims are queued for build. A RuntimeException becomes a parse exception that carries the
     * same message.
     */
    private final TemplateSoftKeyDefBuilder parseSoftKeyNode(SimpleXmlParser parser)
        throws XmlPullParserException {
      ResourceAttrUtils.checkNodeName(parser, "softkey");
      final AttributeSet attrs = Xml.asAttributeSet(parser.getXmlParser());
      final Context ctx = parser.context;

      softKeyDefBuilder.id = attrs.getIdAttributeResourceValue(0);

      for (int i = 0, size = attrs.getAttributeCount(); i < size; ++i) {
        final String key = attrs.getAttributeName(i);
        if ("template_id".equals(key) || "id".equals(key)) {
          continue;
        }

        try {
          boolean attributeSet = readAttributeByKey(ctx, attrs, key, i, splitter);
          for (final ActionDefTemplateBuilder builder : actionBuilders) {
            attributeSet |= builder.readAttributeByKey(ctx, attrs, key, i, splitter);
          }

          if (attributeSet) {
            continue;
          }

          if (pendingAttributes == null) {
            pendingAttributes = new ArrayList<Object>();
          }
          pendingAttributes.add(attrs);
          pendingAttributes.add(Integer.valueOf(i));
        } catch (RuntimeException e) {
          throw parser.newParseException(e.getMessage());
        }
      }

      return this;
    }

    @Override
    public final void handleNode(SimpleXmlParser parser) {
      try {
        final String nodeName = parser.getXmlParser().getName();
        if ("action".equals(nodeName)) {
          final ActionDefTemplateBuilder builder =
              new ActionDefTemplateBuilder().setSplitter(splitter);
          builder.normalizeOnBuild = renderingFilter;

          ResourceAttrUtils.checkNodeName(parser, "action");
          final AttributeSet attrs = Xml.asAttributeSet(parser.getXmlParser());
          final Context ctx = parser.context;

          for (int i = 0, size = attrs.getAttributeCount(); i < size; ++i) {
            final String key = attrs.getAttributeName(i);
            if ("type".equals(key)) {
              builder.parseTemplateAttribute(ctx, attrs, i, builder.actionType, null);
            } else if ("data".equals(key)) {
              builder.parseTemplateAttribute(ctx, attrs, i, builder.data, builder.splitter);
            } else if ("keycode".equals(key)) {
              builder.parseTemplateAttribute(ctx, attrs, i, builder.keyCodes,
                      builder.splitter);
            } else if ("intention".equals(key)) {
              builder.parseTemplateAttribute(ctx, attrs, i, builder.intentions,
                  builder.splitter);
            } else if ("popup_label".equals(key)) {
              builder.parseTemplateAttribute(ctx, attrs, i, builder.popupLabels,
                  builder.splitter);
            } else if ("popup_icon".equals(key)) {
              builder.parseTemplateAttribute(ctx, attrs, i, builder.popupIcons,
                  builder.splitter);
            } else if ("action_on_down".equals(key)) {
              builder.parseTemplateAttribute(ctx, attrs, i, builder.actionOnDown, null);
            } else if ("repeatable".equals(key)) {
              builder.parseTemplateAttribute(ctx, attrs, i, builder.repeatable, null);
            } else if ("popup_layout".equals(key)) {
              builder.parseTemplateAttribute(ctx, attrs, i, builder.popupLayout, null);
            } else if ("always_show_popup".equals(key)) {
              builder.parseTemplateAttribute(ctx, attrs, i, builder.alwaysShowPopup, null);
            } else if ("play_media_effect".equals(key)) {
              builder.parseTemplateAttribute(ctx, attrs, i, builder.playMediaEffect, null);
            } else if ("icon_background_level".equals(key)) {
              builder.parseTemplateAttribute(ctx, attrs, i, builder.iconBackgroundLevel, null);
            } else if ("merge_insertion_index".equals(key)) {
              builder.parseTemplateAttribute(ctx, attrs, i, builder.mergeInsertionIndex, null);
            } else {
              throw parser.newParseException("Unexpected attribute: " + key);
            }
          }
          actionBuilders.add(builder);
        } else if ("label".equals(nodeName)) {
          final AttributeSet attrs = Xml.asAttributeSet(parser.getXmlParser());
          final Context ctx = parser.context;

          int labelLocation = 0;
          StringHolder stringRef = null;
          for (int i = 0, size = attrs.getAttributeCount(); i < size; ++i) {
            final String key = attrs.getAttributeName(i);
            if ("location".equals(key)) {
              labelLocation = attrs.getAttributeResourceValue(i, 0);
            } else if ("value".equals(key)) {
              stringRef = new StringHolder();
              parseTemplateAttribute(ctx, attrs, i, stringRef, null);
            }
          }
          if (labelLocation != 0 && stringRef != null) {
            labelLocations.add(Integer.valueOf(labelLocation));
            labelValues.add(stringRef);
          }
        } else if ("icon".equals(nodeName)) {
          final AttributeSet attrs = Xml.asAttributeSet(parser.getXmlParser());
          final Context ctx = parser.context;

          int iconLocation = 0;
          ResourceIdHolder iconRef = null;
          for (int i = 0, size = attrs.getAttributeCount(); i < size; ++i) {
            final String key = attrs.getAttributeName(i);
            if ("location".equals(key)) {
              iconLocation = attrs.getAttributeResourceValue(i, 0);
            } else if ("value".equals(key)) {
              iconRef = new ResourceIdHolder(0);
              parseTemplateAttribute(ctx, attrs, i, iconRef, null);
            }
          }
          if (iconLocation != 0 && iconRef != null) {
            iconLocations.add(Integer.valueOf(iconLocation));
            iconValues.add(iconRef);
          }
        } else {
          throw parser.newParseException("Unexpected xml node:" + nodeName);
        }
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

  /**
   * Compacts actionsByType into a dense array in ordinal order. With renderingFilter on,
   * LONG_PRESS is dropped when Arrays.equals finds its key data equal to PRESS's. For example,
   * filled PRESS and LONG_PRESS slots with equal key data give count 2, which drops to 1, and only
   * PRESS is kept.
   */
  SoftKeyDef(SoftKeyDefBuilder builder) {
    id = builder.id;

    if (builder.actions != null) {
      this.actionDefs = builder.actions;
    } else {
      // Remove null values.
      int count = 0;
      for (Action action : builder.actionsByType) {
        if (action != null) {
          ++count;
        }
      }

      // With the rendering filter on, drop LONG_PRESS when it has the same key data as PRESS.
      Action press = builder.actionsByType[GestureType.PRESS.ordinal()];
      Action longPress = builder.actionsByType[GestureType.LONG_PRESS.ordinal()];
      boolean deDupLongPress = builder.renderingFilter && ((press != null)
              && (longPress != null) && (Arrays.equals(press.keyDatas, longPress.keyDatas)));

      if (deDupLongPress) {
        --count;
      }

      Action[] actions = new Action[count];
      int idx = 0;
      for (Action action : builder.actionsByType) {
        if (null == action) {
          continue;
        }

        if (deDupLongPress && action.actionType == GestureType.LONG_PRESS) {
          continue;
        }

        actions[idx++] = action;
      }
      this.actionDefs = actions;
    }

    // Each override array set on the builder is stored by reference. Otherwise the matching list
    // is copied into a new array.
    icons = builder.icons != null ? builder.icons : builder.iconList.toArray();
    iconLocations =
        builder.iconLocations != null ? builder.iconLocations
            : builder.iconLocationList.toArray();

    labels =
        builder.labels != null ? builder.labels : builder.labelList
            .toArray(new CharSequence[builder.labelList.size()]);
    labelLocations =
        builder.labelLocations != null ? builder.labelLocations
            : builder.labelLocationList.toArray();

    multiTouchEnabled = builder.multiTouch;
    layoutId = builder.layoutId;
    popupTiming = builder.popupTiming;
    touchActionRepeatStartDelay = builder.touchActionRepeatStartDelay;
    touchActionRepeatInterval = builder.touchActionRepeatInterval;
    longPressDelay = builder.longPressDelay;
    slideSensitivity = builder.slideSensitivity;
    span = builder.span;
    alpha = builder.alpha;
    disableLiftToTap = builder.disableLiftToTap;

    // For example, "Shift" with the additional text "double tap to lock" gives "Shift, double tap
    // to lock". The additional text alone is dropped when the main description is null.
    if (builder.contentDescription != null) {
      this.contentDescription = builder.additionalContentDescription == null
          ? builder.contentDescription.toString() :
              builder.contentDescription.toString().concat(", ").concat(
                      builder.additionalContentDescription.toString());
    } else {
      this.contentDescription = null;
    }
  }

  /**
   * Scans in array order and returns the first action with a matching type. A null type, or no
   * match, gives null.
   */
  public final Action getAction(GestureType type) {
    if (null != type) {
      for (Action actionDef : actionDefs) {
        if (actionDef.actionType == type) {
          return actionDef;
        }
      }
    }
    return null;
  }

  /**
   * Returns an exact match even when it comes after PRESS in the array, because the scan only
   * remembers PRESS and keeps going. Without a match, it returns PRESS, or null when that is
   * missing too.
   */
  public final Action getActionWithFallback(GestureType type) {
    if (null != type) {
      Action press = null;
      for (Action actionDef : actionDefs) {
        if (actionDef.actionType == type) {
          return actionDef;
        }
        if (actionDef.actionType == GestureType.PRESS) {
          press = actionDef;
        }
      }
      return press;
    }
    return null;
  }

  public final boolean hasAction(GestureType type) {
    return getAction(type) != null;
  }

  public final boolean hasActions() {
    return actionDefs != null && actionDefs.length > 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof SoftKeyDef)) {
      return false;
    }
    SoftKeyDef that = (SoftKeyDef) obj;
    // Compares the cached hashes first to reject most mismatches quickly, then compares every
    // field that hashCode covers.
    return hashCode() == that.hashCode()
        && id == that.id
        && layoutId == that.layoutId
        && longPressDelay == that.longPressDelay
        && alpha == that.alpha
        && disableLiftToTap == that.disableLiftToTap
        && multiTouchEnabled == that.multiTouchEnabled
        && span == that.span
        && touchActionRepeatInterval == that.touchActionRepeatInterval
        && touchActionRepeatStartDelay == that.touchActionRepeatStartDelay
        && Objects.equal(contentDescription, that.contentDescription)
        && Objects.equal(popupTiming, that.popupTiming)
        && Objects.equal(slideSensitivity, that.slideSensitivity)
        && Arrays.equals(iconLocations, that.iconLocations)
        && Arrays.equals(labelLocations, that.labelLocations)
        && Arrays.equals(actionDefs, that.actionDefs)
        && Arrays.equals(icons, that.icons)
        && Arrays.equals(labels, that.labels);
  }

  @Override
  public int hashCode() {
    // Computed on the first call and then reused. This works because every field it covers is
    // final.
    if (hashCodeCache == Integer.MAX_VALUE) {
      hashCodeCache =
          Arrays.hashCode(
              new Object[] {
                  Arrays.deepHashCode(actionDefs),
                  this.alpha,
                  this.contentDescription,
                  Arrays.hashCode(iconLocations),
                  Arrays.deepHashCode(icons),
                  this.id,
                  Arrays.hashCode(labelLocations),
                  Arrays.deepHashCode(labels),
                  layoutId,
                  this.longPressDelay,
                  multiTouchEnabled,
                  popupTiming,
                  slideSensitivity,
                  span,
                  touchActionRepeatInterval,
                  touchActionRepeatStartDelay,
                  this.disableLiftToTap
              });
      // Moves a real hash of Integer.MAX_VALUE to MAX_VALUE - 1 so it cannot be mistaken for the
      // sentinel that means no hash has been computed yet.
      if (hashCodeCache == Integer.MAX_VALUE) {
        hashCodeCache = Integer.MAX_VALUE - 1;
      }
    }
    return hashCodeCache;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("actionDefs", Arrays.toString(actionDefs))
        .add("alpha", alpha)
        .add("contentDescription", contentDescription)
        .add("disableLiftToTap", disableLiftToTap)
        .add("iconLocations", Arrays.toString(iconLocations))
        .add("icons", Arrays.toString(icons))
        .add("id", id)
        .add("labelLocations", Arrays.toString(labelLocations))
        .add("labels", Arrays.toString(labels))
        .add("layoutId", layoutId)
        .add("longPressDelay", longPressDelay)
        .add("multiTouchEnabled", multiTouchEnabled)
        .add("popupTiming", popupTiming)
        .add("slideSensitivity", slideSensitivity)
        .add("span", span)
        .add("touchActionRepeatInterval", touchActionRepeatInterval)
        .add("touchActionRepeatStartDelay", touchActionRepeatStartDelay)
        .toString();
  }

  /**
   * Returns a builder with default values and renderingFilter off.
   */
  public static SoftKeyDefBuilder newBuilder() {
    return new SoftKeyDefBuilder();
  }

  @Override
  public int describeContents() {
    // Returns 0: no special objects are flagged in the written contents.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order written here must match the order the Parcel constructor reads. Adding a field
    // means adding it at the same position in both.
    dest.writeInt(id);
    ParcelUtil.writeEnum(dest, slideSensitivity);
    dest.writeInt(layoutId);
    ParcelUtil.writeEnum(dest, popupTiming);
    dest.writeInt(touchActionRepeatStartDelay);
    dest.writeInt(touchActionRepeatInterval);
    dest.writeInt(longPressDelay);
    ParcelUtil.writeBoolean(dest, disableLiftToTap);
    // Writes -1 for a null array, otherwise the length followed by each action. The constructor
    // reads this back through ParcelUtil.readArray.
    if (actionDefs == null) {
      dest.writeInt(-1);
    } else {
      dest.writeInt(actionDefs.length);
      for (Action actionDef : actionDefs) {
        actionDef.writeToParcel(dest, flags);
      }
    }

    // Converts each label to a String, so any non-String CharSequence crosses the parcel as plain
    // text. Null entries stay null.
    final String[] labelStrings = new String[labels.length];
    for (int i = 0; i < labels.length; i++) {
      labelStrings[i] = labels[i] == null ? null : labels[i].toString();
    }
    dest.writeStringArray(labelStrings);

    dest.writeIntArray(labelLocations);

    // Only Integer icons survive. Any other icon object is written as 0.
    final int[] iconInts = new int[icons.length];
    for (int i = 0; i < icons.length; i++) {
      iconInts[i] = icons[i] instanceof Integer ? ((Integer) icons[i]).intValue() : 0;
    }
    dest.writeIntArray(iconInts);

    dest.writeIntArray(iconLocations);
    ParcelUtil.writeBoolean(dest, multiTouchEnabled);
    dest.writeFloat(span);
    dest.writeString(contentDescription != null ? contentDescription.toString() : null);
    dest.writeInt(alpha);
    // Written last. The receiver stores it as its cached hash instead of computing the hash again.
    dest.writeInt(hashCode());
  }

  /**
   * Parcelable recreates instances through this static CREATOR field.
   */
  public static final Parcelable.Creator<SoftKeyDef> CREATOR = new SoftKeyDefCreator();

  /**
   * Reads fields in exactly the order writeToParcel wrote them. Icons come back as boxed Integers
   * and the content description as a String.
   */
  public SoftKeyDef(Parcel src) {
    id = src.readInt();
    slideSensitivity = ParcelUtil.readEnum(src, SlideSensitivity.values());
    layoutId = src.readInt();
    popupTiming = ParcelUtil.readEnum(src, PopupTiming.values());
    touchActionRepeatStartDelay = src.readInt();
    touchActionRepeatInterval = src.readInt();
    longPressDelay = src.readInt();
    disableLiftToTap = ParcelUtil.readBoolean(src);

    actionDefs = ParcelUtil.readArray(src, Action.CREATOR);
    labels = src.createStringArray();
    labelLocations = src.createIntArray();

    final int[] iconInts = src.createIntArray();
    icons = new Object[iconInts.length];
    for (int i = 0; i < iconInts.length; i++) {
      icons[i] = iconInts[i];
    }
    iconLocations = src.createIntArray();
    multiTouchEnabled = ParcelUtil.readBoolean(src);
    span = src.readFloat();
    contentDescription = src.readString();
    alpha = src.readInt();
    hashCodeCache = src.readInt();
  }

  static {
    // No fields are set besides the id, so EMPTY has no actions, labels or icons, and every other
    // value is a builder default.
    SoftKeyDefBuilder builder = new SoftKeyDefBuilder();
    builder.id = R.id.softkey_empty;
    EMPTY = builder.build();
  }

}
