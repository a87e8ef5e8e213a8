package com.google.android.apps.inputmethod.core.metadata;

import android.util.AttributeSet;

import com.google.android.apps.inputmethod.core.SimpleXmlParser;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The builder of {@link KeyMappingDef}.
 */
public class KeyMappingDef$Builder implements IBuilder {
  public static final String XML_TAG_MAPPING = "mapping";
  public static final String XML_TAG_KEYMAPPING = "key_mapping";
  public static final String XML_TAG_KEYGROUP_MAPPING = "keygroup_mapping";

  public static final String XML_TAG_KEY = "key";

  public static final String XML_ATTR_STATE = "state";
  public static final String XML_ATTR_SKDEF_ID = "key_id";
  public static final String XML_ATTR_VIEW_ID = "view_id";
  public static final String XML_ATTR_GROUP_VIEW_ID = "group_view_id";

  /**
   * The keyboard state.
   */
  int state = 0;

  /**
   * A map maps {@link SoftKeyDef} Ids to {@link SoftKeyDef} objects.
   */
  Map softKeyDefs;

  /**
   * Maps a soft key group view Id to the {@link SoftKeyDef} Ids in that group.
   */
  final HashMap groupToDefsMap = Maps.newHashMap();

  /**
   * No-group-key dictionary, it maps a {@link SoftKeyView} Id to a {@link SoftKeyDef} Id.
   */
  final HashMap keyToViewMap = Maps.newHashMap();

  @Override
  public KeyMappingDef build() {
    // softKeyDefs must be set first whenever either map has entries.
    return new KeyMappingDef(this);
  }

  /*
   * Parse mapping XML node and initialize a KeyMappingDef object.
   *
   * @throws IOException
   * @throws XmlPullParserException
   */
  @Override
  public KeyMappingDef$Builder parse(SimpleXmlParser parser) throws IOException, XmlPullParserException {
    String tag = parser.getName();
    // Any tag other than these two raises XmlPullParserException below, unlike ActionDef$Builder,
    // which ignores other tags.
    if (XML_TAG_KEYMAPPING.equals(tag)) {
      // Parse <key_mapping> node.
      parser.parseSubNodes(new SoftKeyMappingParser(this));
    } else if (XML_TAG_KEYGROUP_MAPPING.equals(tag)) {
      // Parse <keygroup_mapping> node.

      // Read group_view_id value.
      final AttributeSet attrs = parser.getAttributeSet();
      // Read as a resource reference. 0 means it is missing or not a resource, and parsing is
      // rejected.
      final int groupViewId = attrs.getAttributeResourceValue(null, XML_ATTR_GROUP_VIEW_ID, 0);
      if (groupViewId == 0) {
        throw (new XmlPullParserException("SoftKeyViewGroup ID is not set or invalid."));
      } else {
        ArrayList<Integer> socketList;
        // Repeated <keygroup_mapping> nodes with the same id append to one list rather than
        // replacing it.
        if (null == (socketList = (ArrayList<Integer>)groupToDefsMap.get(Integer.valueOf(groupViewId)))) {
          groupToDefsMap.put(
            Integer.valueOf(groupViewId),
            (socketList = Lists.newArrayList())
          );
        }

        // Parse soft key id.
        parser.parseSubNodes(new SoftKeyGroupParser(this, socketList));
      }
    } else {
      throw (new XmlPullParserException("Unexpected xml node:" + tag));
    }
    return this;
  }

  /**
   * Reset {@link KeyMappingDef$Builder} to default values.
   *
   * @return This builder.
   */
  @Override
  public KeyMappingDef$Builder reset() {
    // The maps are final, so they are cleared in place rather than replaced.
    state = 0;
    // softKeyDefs must be set again before the next build that has mappings.
    softKeyDefs = null;
    groupToDefsMap.clear();
    keyToViewMap.clear();
    return this;
  }

  /**
   * @param state A state to be set to build keyboard mapping.
   */
  public void setState(int state) {
    this.state = state;
  }

  /**
   * @see #setState(int)
   */
  public final int getState() {
    return (state);
  }

  /**
   * Set the soft key definition dictionary to this keyboard mapping definition builder.
   *
   * @param softKeyDefs The soft key definition dictionary.
   */
  public KeyMappingDef$Builder setSoftKeyDefs(Map softKeyDefs) {
    // The map is stored by reference and only read when build runs.
    this.softKeyDefs = softKeyDefs;
    return this;
  }

  /**
   * Set a new key to the single key mapping.
   *
   * @param skViewId The id of {@link SoftKeyView}.
   * @param skDefId The id of {@link SoftKeyDef}.
   * @return this builder.
   */
  public KeyMappingDef$Builder setKeyToView(final int skViewId, final Integer skDefId) {
    // A later call with the same view id replaces the earlier def id.
    keyToViewMap.put(Integer.valueOf(skViewId), skDefId);
    return this;
  }

  /**
   * Add a new key to a soft key group.
   *
   * @param groupId The Id of a soft key group.
   * @param skDefId The Id of a {@link SoftKeyDef}.
   * @return this builder.
   */
  public KeyMappingDef$Builder addKeyToGroup(final int groupId, final Integer skDefId) {
    // groupId is boxed to the same Integer key that parse uses, so both paths share one list per
    // group. A repeated skDefId is added again and appears twice in the built group.
    ArrayList<Integer> skDefIds = (ArrayList<Integer>)groupToDefsMap.get(groupId);
    if (null == skDefIds) {
      groupToDefsMap.put(groupId, (skDefIds = Lists.newArrayList()));
    }
    skDefIds.add(skDefId);

    return this;
  }
}
