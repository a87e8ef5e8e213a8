package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.MessageLite;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.common.base.Splitter;
import com.google.common.primitives.Ints;
import com.google.common.primitives.Longs;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.inputmethodservice.InputMethodService;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodSubtype;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.wear.R;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * Utility methods for retrieving attributes from a theme.
 */
public final class ResourceAttrUtils {
	
    //  Common Logging constants.
    private static final String FULL_LOG_TAG = "ProtoUtils";
	  
	    /**
	     * Every theme lookup in this class goes through here. A theme that throws counts as a
	     * failed lookup, so callers fall back to treating the ID as a plain resource.
	     */
	    private static boolean resolveThemeAttribute(Resources.Theme theme, int attr, TypedValue tempValue, boolean allowNull) {
	    try {
	      return theme.resolveAttribute(attr, tempValue, allowNull);
	    } catch (RuntimeException e)  {
	      // A theme that fails to resolve is treated as not having the attribute.
	      return false;
	    }
	  }
   
    /**
     * 
     * @param parser An {@code SimpleXmlParser} whose current node's name should be compared.
     * @param name Name of the node
     */
    public static void checkNodeName(SimpleXmlParser parser, String name) {
      try {
        // The name is compared only when DebugFlags.DEBUG is set; otherwise the method returns
        // without touching the parser.
        if (DebugFlags.DEBUG &&
            !name.equals(parser.getParser().getName())) {
          throw parser.newException("Unexpected xml node:" + parser.getParser().getName());
        }
      } catch (Throwable t) {
        // Anything thrown above leaves with its type unchanged, checked or not; rethrow lets a
        // checked exception pass without a throws clause.
        throw ResourceAttrUtils.<RuntimeException>rethrow(t);
      }
    }

    /** Rethrows the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast is erased at run time, so the original throwable is thrown as is. The method
      // never returns; the RuntimeException return type only lets callers write "throw
      // rethrow(t)".
      throw (T) thrown;
    }
    
    /**
     * Returns the name of the constant holding the given number. Returns "<unknown field>" when
     * none matches, or "<error>" when the lookup fails.
     */
    public static String enumName(Class<?> protoClazz, int value) {
	    try {
	      // Lite proto enums behave differently, and do not have static fields for each of their
	      // values.
	      if (protoClazz.isEnum()) {
	        Logger.warn(FULL_LOG_TAG, "enumName should only be used with nano enums. %s is a lite enum",
	            protoClazz);
	        try {
	          // A Java enum class is expected to have a static forNumber(int); a null result means
	          // no constant has that number.
	          Object enumVal = protoClazz.getMethod("forNumber", Integer.TYPE).invoke(null, value);
	          return enumVal == null ? "<unknown field>" : enumVal.toString();
	        } catch (NoSuchMethodException e) {
	          Logger.error(FULL_LOG_TAG, "%s does not appear to be a lite enum: %s", protoClazz, e);
	          return "<error>";
	        } catch (InvocationTargetException e) {
	          Logger.error(FULL_LOG_TAG, "%s does not appear to be a lite enum: %s", protoClazz, e);
	          return "<error>";
	        }
	      }
	      // The first matching field in reflection order wins, so two constants with the same
	      // value give whichever getDeclaredFields lists first. A field that cannot be read ends
	      // the whole search with "<error>".
	      for (Field field : protoClazz.getDeclaredFields()) {
	        if (field.getInt(null) == value) {
	          return field.getName();
	        }
	      }
	    } catch (IllegalAccessException e) {
	      Logger.error(FULL_LOG_TAG, "IllegalAccessException: %s", e);
	      return "<error>";
	    }
	
	    return "<unknown field>";
	  }
    
  /**
   * Returns null for a null message, or when serialization throws IllegalStateException. When a
   * lock object is given, its monitor is held during serialization, so code that changes the
   * message under the same lock cannot do so mid-write.
   */
  public static byte[] serializeProto(MessageNano msg, Object synchronizionOn) {
    byte[] messageBytes = null;
    if (msg != null) {
      try {
        if (synchronizionOn == null) {
          messageBytes = MessageNano.toByteArray(msg);
        } else {
          synchronized (synchronizionOn) {
            messageBytes = MessageNano.toByteArray(msg);
          }
        }
      } catch (IllegalStateException e) {
        Logger.errorWithCause(FULL_LOG_TAG, e, "Failed to serialize proto");
      }
    }
    return messageBytes;
  }
  
  /**
   * Merges the bytes into the given instance rather than a new one, holding that instance's
   * monitor. Null bytes or a failed parse return null, not the instance.
   */
  public static <T extends MessageNano> T parseProto(T result, byte[] messageBytes) {
    try {
      if (messageBytes != null) {
        synchronized (result) {
          return MessageNano.mergeFrom(result, messageBytes, 0, messageBytes.length);
        }
      }
    } catch (IllegalStateException e) {
      Logger.errorWithCause(FULL_LOG_TAG, e, "Failed to deserialize proto");
    } catch (InvalidProtocolBufferNanoException e) {
      Logger.errorWithCause(FULL_LOG_TAG, e, "Failed to deserialize proto");
    }
    return null;
  }
  
  /**
   * Helper method for deserializing proto using the given parser.
   */
  public static <T extends MessageLite> T parseProtoWithParser(
      Parser<T> parser, byte[] messageBytes) {
    // Null bytes, IllegalStateException or InvalidProtocolBufferException all give null; other exceptions
    // propagate.
    try {
      if (messageBytes != null) {
        return parser.parseFrom(messageBytes);
      }
    } catch (IllegalStateException e) {
      Logger.errorWithCause(FULL_LOG_TAG, e, "Failed to deserialize proto");
    } catch (InvalidProtocolBufferException e) {
      Logger.errorWithCause(FULL_LOG_TAG, e, "Failed to deserialize proto");
    }
    return null;
  }
  
  /**
   * Try to switch to the available voice IME. If there is not a voice IME available, it returns
   * false.
   */
  public static boolean trySwitchToVoiceIme(Context context) {
    // Only an input method service can switch input methods; any other context reports false
    // without searching.
    if (!(context instanceof InputMethodService)) {
      return false;
    }
    InputMethodService inputMethodService = (InputMethodService) context;

    try {
      InputMethodHelper imeHelper = new InputMethodHelper(inputMethodService);
      InputMethodTarget target = new InputMethodTarget();
      // A found voice subtype counts as success even when no window token is available and nothing
      // is switched.
      if (findVoiceSubtype(imeHelper, target)) {
        IBinder token = imeHelper.getToken();
        if (token != null) {
          imeHelper.switchToInputMethod(target.info, token, target.subtype);
        }
        return true;
      } else {
        return false;
      }
    } catch (Exception e) {
      // Any exception from the helper or from the switch is reported as false.
      return false;
    }
  }
  
  /** Check whether there is an available voice subtype. */
  public static boolean hasVoiceSubtype(Context context) {
    try {
      // A null target makes the search only report whether a subtype exists.
      return findVoiceSubtype(new InputMethodHelper(context), null);
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Search all components for an input subtype which was specified as voice input.
   *
   * @param imeHelper InputMethodHelper for the InputMethodSerice.
   * @param target Receives the found input method and subtype, if not null.
   * @return Whether a "voice" input subtype was found.
   */
  private static boolean findVoiceSubtype(InputMethodHelper imeHelper, InputMethodTarget target) {
    // Only input methods whose package name starts with the prefix below are searched. Within
    // them, list order decides: the first subtype whose mode is exactly "voice" wins.
    for (InputMethodInfo imInfo : imeHelper.getInputMethodList()) {
      if (!imInfo.getComponent().getPackageName().startsWith("com.google.android")) {
        continue;
      }
      for (InputMethodSubtype subtype : imeHelper.getSubtypes(imInfo)) {
        if ("voice".equals(subtype.getMode())) {
          if (target != null) {
            target.info = imInfo;
            target.subtype = subtype;
          }
          return true;
        }
      }
    }

    return false;
  }  
  
  
  /**
   * Applies each style listed in the given array resource to the context's theme.
   * Entries that are not styles are logged and skipped.
   */
  public static void applyThemeStyles(Context context, int styleId) {
    // Styles are applied in array order with force set, so a later style overrides attributes set
    // by an earlier one.
    Resources res = context.getResources();
    Resources.Theme curTheme = context.getTheme();
    TypedArray styles = res.obtainTypedArray(styleId);
    try {
      for (int i = 0; i < styles.length(); ++i) {
        int id = styles.getResourceId(i, 0);
        String typeName = res.getResourceTypeName(id);
        if (!"style".equals(typeName)) {
          Logger.error("Invalid theme value type: %s, at:%d", typeName, i);
          continue;
        }
        curTheme.applyStyle(id, true);
      }
    } finally {
      // A TypedArray must be recycled once read; doing it in finally also covers a lookup that
      // throws.
      styles.recycle();
    }
  }
  
  /** Find the corresponding array style refer by pref key */
  public static int findThemeArrayForKey(Context context, int styleArrayId, String prefKey) {
    // Returns the array ID paired with the first key whose string equals prefKey, or 0 when no
    // pair matches.
    Resources res = context.getResources();
    TypedArray keyArray = res.obtainTypedArray(styleArrayId);

    // In a styles array, the key and the style appear as pairs.
    try {
      // len is length - 1, so a dangling key with no value is never read: a length of 5 visits
      // indices 0 and 2 only. Skipping an invalid entry still advances by 2, which keeps the pairs
      // aligned.
      for (int i = 0, len = keyArray.length() - 1; i < len; i += 2) {
        int key = keyArray.getResourceId(i, 0);
        String typeName = res.getResourceTypeName(key);
        if (!"string".equals(typeName)) {
          Logger.error("Invalid theme pref key type: %s, at:%d", typeName, i);
          continue;
        }
        String prefKeyRes = res.getString(key);

        // An Array appearing after the keyArray is the style specify for the key.
        int styles = keyArray.getResourceId(i + 1, 0);
        typeName = res.getResourceTypeName(styles);
        if (!"array".equals(typeName)) {
          Logger.error("Invalid theme pref value type: %s, at:%d", typeName, i + 1);
          continue;
        } else if (prefKeyRes.equals(prefKey)) {
          return styles;
        }
      }
    } finally {
      keyArray.recycle();
    }

    return /* null theme array id*/0;
  }
  
  
  /**
   * Check whether show key border.
   *
   * @param context the caller's context.
   * @return true if show key border, otherwise false.
   */
  public static boolean isKeyBorderEnabled(Context context) {
    Preferences prefs = Preferences.getInstance(context);
    int defaultThemeId = getDefaultThemeId(context);
    // Default theme IDs 0 and 2 enable the border; any other ID, including -1 when none is set,
    // disables it.
    boolean defaultKeyBorder =
        defaultThemeId == 0
            || defaultThemeId == 2;

    // The user preference wins. Without one, the system property decides, and without that, the
    // theme default above.
    return prefs.getBoolean(R.string.pref_key_enable_key_border,
        ComponentSettings.getBoolean(context,
            R.string.system_property_default_key_border,
            defaultKeyBorder));
  }
  
  /**
   * Get the default theme ID.
   *
   * @param context
   * @return the default theme ID, or -1 if none is set.
   */
  public static int getDefaultThemeId(Context context) {
    return ComponentSettings.getInt(context, R.string.system_property_default_theme_id, -1);
  }
  
  
  
  /**
   * Get an integer value from the attribute, resolving resource IDs against the context's theme.
   *
   * @param context The Context to retrieve the theme from.
   * @param set The AttributeSet to retrieve the attributeSet value from.
   * @param namespace Namespace of the attribute to retrieve.
   * @param attrName Name of the attribute to retrieve.
   * @param defaultValue Default value should be used in case the value cannot be resolved.
   * @return Attribute value if it was specified, or defaultValue.
   */
  public static int getIntAttribute(Context context, AttributeSet set, String namespace,
      String attrName, int defaultValue) {
    if (set != null) {
      // A nonzero resource value means the attribute refers to a resource or theme attribute. Zero
      // means a literal or no attribute at all; a missing attribute leaves defaultValue.
      int resId = set.getAttributeResourceValue(namespace, attrName, 0);
      if (resId == 0) {
        defaultValue = set.getAttributeIntValue(namespace, attrName, defaultValue);
      } else {
        defaultValue = resolveInteger(context, resId, defaultValue);
      }
    }
    return defaultValue;
  }

  /**
   * Get an integer value from the attribute associated with a resource ID int the context's theme.
   *
   * @param context The Context to retrieve the theme from.
   * @param resId ID of the resource to retrieve.
   * @param defaultValue Default value should be used in case the value cannot be resolved.
   * @return Attribute value if it was specified in the current theme, or defaultValue.
   */
  static int resolveInteger(Context context, int resId, int defaultValue) {
    // resId is tried first as a theme attribute, following references, and only a decimal or hex
    // integer there is accepted. Otherwise resId is read as an integer resource; if that is
    // missing, defaultValue is kept after logging.
    TypedValue tp = new TypedValue();
    boolean isIntegerType = resolveThemeAttribute(context.getTheme(), resId, tp, true) &&
        (tp.type == TypedValue.TYPE_INT_DEC || tp.type == TypedValue.TYPE_INT_HEX);
    if (isIntegerType) {
      defaultValue = tp.data;
    } else {
      // Resolve value from a resource ID.
      try {
        defaultValue = context.getResources().getInteger(resId);
      } catch (Resources.NotFoundException e) {
        logResourceNotFound(e, context, resId);
      }
    }
    return defaultValue;
  }
  
  /**
   * @param context The Context to retrieve the theme from.
   * @param set The AttributeSet to retrieve the attributeSet value from.
   * @param namespace Namespace of the attribute to retrieve.
   * @param attrName Name of the attribute to retrieve.
   * @param defaultValue Default value should be used in case the value cannot be resolved.
   * @return Attribute value if it was specified, or defaultValue.
   */
  public static float getFloatAttribute(Context context, AttributeSet set, String namespace,
      String attrName, float defaultValue) {
    if (set != null) {
      int resId = set.getAttributeResourceValue(namespace, attrName, 0);
      if (resId == 0) {
        defaultValue = set.getAttributeFloatValue(namespace, attrName, defaultValue);
      } else {
        defaultValue = resolveFloat(context, resId, defaultValue);
      }
    }
    return defaultValue;
  }

  /**
   * Attempts to retrieve a float value from the style attribute.
   *
   * @param context The current context.
   * @param resId ID of the resource to retrieve.
   * @param defaultValue Default value should be used in case the value cannot be resolved.
   * @return Attribute value if it was specified in the current theme, or defaultValue.
   */
  static float resolveFloat(Context context, int resId, float defaultValue) {
    // Same order as resolveInteger: a float in the theme first, otherwise the resource's value
    // with references followed. A missing resource keeps defaultValue after logging.
    TypedValue tp = new TypedValue();
    boolean isFloatType =
        resolveThemeAttribute(context.getTheme(), resId, tp, true) && (tp.type == TypedValue.TYPE_FLOAT);
    if (isFloatType) {
      defaultValue = tp.getFloat();
    } else {
      // Resolve value from a resource ID.
      try {
        context.getResources().getValue(resId, tp, true);
        defaultValue = tp.getFloat();
      } catch (Resources.NotFoundException e) {
        logResourceNotFound(e, context, resId);
      }
    }
    return defaultValue;
  }
  
  /**
   * Get a string value from the attribute associated with a resource ID in the context's theme.
   *
   * @param context The Context to retrieve the theme from.
   * @param set The AttributeSet to retrieve the attributeSet value from.
   * @param resId Index of the attribute to retrieve.
   * @return Attribute value if it was specified, or null.
   */
 public static String getStringAttribute(Context context, AttributeSet set, int resId) {
    if (set == null) {
      return null;
    }
    // A reference to any resource other than an attr is resolved through resolveString. A literal,
    // or a reference of type attr, is read with getAttributeValue instead.
    int attrResId = set.getAttributeResourceValue(resId, 0);
    boolean isString = attrResId != 0 &&
        !context.getResources().getResourceTypeName(attrResId).equals("attr");

    return isString ?  resolveString(context, attrResId) : set.getAttributeValue(resId);
  }

  /**
   * Get a string value from the attribute associated with a resource ID in the context's theme.
   *
   * @param context The Context to retrieve the theme from.
   * @param set The AttributeSet to retrieve the attributeSet value from.
   * @param namespace name space of the attribute to retrieve.
   * @param attrName name of the attribute to retrieve.
   * @return Attribute value if it was specified, or null.
   */
 public static String getStringAttribute(
     Context context, AttributeSet set, String namespace, String attrName) {
    if (set == null) {
      return null;
    }
    // Unlike the index-based overload, every nonzero reference is resolved here, attr references
    // included.
    int attrId = set.getAttributeResourceValue(namespace, attrName, 0);
    if (attrId ==0 ) {
      return set.getAttributeValue(namespace, attrName);
    } else {
      return resolveString(context, attrId);
    }
    
  }
  
  /**
   * Attempts to retrieve a string from the context's theme.
   *
   * @param context The current context.
   * @param resId ID of the resource to retrieve.
   * @return Attribute value if it was specified in the current theme, or null.
   */
  private static String resolveString(Context context, int resId) {
    String value;
    // Tries the theme first and accepts only a string there; otherwise resId is read as a string
    // resource. Returns null, after logging, when neither exists.
    TypedValue tp = new TypedValue();
    boolean isString = resolveThemeAttribute(context.getTheme(), resId, tp, true) &&
        tp.type == TypedValue.TYPE_STRING;

    if (isString) {
      value = (String) tp.string;
    } else {
      try {
        value = context.getString(resId);
      } catch (Resources.NotFoundException e) {
        logResourceNotFound(e, context, resId);
        value = null;
      }
    }
    return value;
  }

  /**
   * Get a boolean value from the attribute associated with a resource ID in the context's theme.
   *
   * @param context The Context to retrieve the theme from.
   * @param set The AttributeSet to retrieve the attributeSet value from.
   * @param namespace Namespace of the attribute to retrieve.
   * @param attrName Name of the attribute to retrieve.
   * @param defaultValue Default value should be used in case the value cannot be resolved.
   * @return Attribute value if it was specified, or defaultValue.
   */
  public static boolean getBooleanAttribute(Context context, AttributeSet set, String namespace,
      String attrName, boolean defaultValue) {
    if (set != null) {
      int resId = set.getAttributeResourceValue(namespace, attrName, 0);
      if (resId == 0) {
        defaultValue = set.getAttributeBooleanValue(namespace, attrName, defaultValue);
      } else {
        defaultValue = resolveBoolean(context, resId, defaultValue);
      }
    }
    return defaultValue;
  }

  /**
   * Attempts to retrieve a boolean value from the context's theme.
   *
   * @param context The current context.
   * @param resId ID of the resource to retrieve.
   * @param defaultValue Default value should be used in case the value cannot be resolved.
   * @return Attribute value if it was specified in the current theme, or defaultValue.
   */
  static boolean resolveBoolean(Context context, int resId, boolean defaultValue) {
    TypedValue tp = new TypedValue();
    // A theme boolean is taken from its data word. Otherwise resId is read as a bool resource,
    // keeping defaultValue if it is missing.
    boolean isBoolean =
        resolveThemeAttribute(context.getTheme(), resId, tp, true) && (tp.type == TypedValue.TYPE_INT_BOOLEAN);
    if (isBoolean) {
      return tp.data != /* false */0;
    } else {
      // Resolve value from a resource ID.
      try {
        defaultValue = context.getResources().getBoolean(resId);
      } catch (Resources.NotFoundException e) {
        logResourceNotFound(e, context, resId);
      }
      return defaultValue;
    }
  }
  
  /**
   * Retrieve a dimension value from the style attribute if a dimension value is specified
   * in the style, otherwise defaultValue is returned.
   *
   * @param context The current context.
   * @param set The AttributeSet to retrieve the attributeSet value from.
   * @param attrName Name of the attribute to retrieve.
   * @param defaultValue Default value should be used in case the value cannot be resolved.
   * @return Attribute value if it was specified in the current theme, or defaultValue.
   */
  public static float getDimensionAttribute(
      Context context, AttributeSet set, String attrName, float defaultValue) {
    if (set != null) {
      int resId = set.getAttributeResourceValue(/* namespace*/null, attrName, 0);
      // Only a resource reference is honoured; a literal dimension written in the attribute leaves
      // defaultValue.
      if (resId != 0) {
        defaultValue = resolveDimension(context, resId, defaultValue);
      }
    }
    return defaultValue;
  }

  /**
   * Retrieve a dimension value refered from the resource.
   *
   * @param context The current context.
   * @param resId ID of the resource to retrieve.
   * @param defaultValue Default value should be used in case the value cannot be resolved.
   * @return Attribute value if it was specified in the current theme, or defaultValue.
   */
  private static float resolveDimension(
      Context context, int resId, float defaultValue) {
    // Both paths return pixels. The theme value is converted with the display metrics, and
    // getDimension converts as well: 8dp at density 2.0 gives 16.0.
    TypedValue tp = new TypedValue();
    boolean isDimension = resolveThemeAttribute(context.getTheme(), resId, tp, true) &&
        (tp.type == TypedValue.TYPE_DIMENSION);
    if (isDimension) {
      // Resolve the value inside a style resource ID.
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      return tp.getDimension(metrics);
    } else {
      // Resolve the value inside a resource ID.
      try {
        defaultValue = context.getResources().getDimension(resId);
      } catch (Resources.NotFoundException e) {
        logResourceNotFound(e, context, resId);
      }
      return defaultValue;
    }
  }
  
  /**
   * Retrieve an dimension value from the style attribute if a dimension value is associated with
   * a resource ID in the current theme, otherwise defaultValue is returned.
   *
   * @param context The current context.
   * @param set The AttributeSet where attributeSet is retrieved.
   * @param attrName Name of the attribute to retrieve.
   * @param defaultValue Default value should be used in case the value cannot be resolved.
   * @return Attribute value if it was specified in the current theme, or defaultValue.
   */
  public static int getDimensionPixelAttribute(
      Context context, AttributeSet set, String attrName, int defaultValue) {
    if (set != null) {
      int resId = set.getAttributeResourceValue(/* namespace*/null, attrName, 0);
      // As in getDimensionAttribute, a literal value is ignored and only a reference is resolved.
      if (resId != 0) {
        defaultValue = resolveDimensionPixel(context, resId, defaultValue);
      }
    }
    return defaultValue;
  }

  /**
   * Retrieve a dimension value refered from the resource.
   *
   * @param context The current context.
   * @param resId ID of the resource to retrieve.
   * @param defaultValue Default value should be used in case the value cannot be resolved.
   * @return Attribute value if it was specified in the current theme, or defaultValue.
   */
  private static int resolveDimensionPixel(
      Context context, int resId, int defaultValue) {
    TypedValue tp = new TypedValue();
    boolean isDimension = resolveThemeAttribute(context.getTheme(), resId, tp, true) &&
        (tp.type == TypedValue.TYPE_DIMENSION);

    if (isDimension) {
      // Resolve the value inside a style resource ID.
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      // Rounds to the nearest pixel but keeps a nonzero size at least one pixel: 1.5px becomes 2,
      // and 0.3px becomes 1.
      return TypedValue.complexToDimensionPixelSize(tp.data, metrics);
    } else {
      try {
        defaultValue = context.getResources().getDimensionPixelSize(resId);
      } catch (Resources.NotFoundException e) {
        logResourceNotFound(e, context, resId);
      }
      return defaultValue;
    }
  }
  
  /**
   * Retrieve a reference value from the style attribute or return defaultValue when the
   * attribute has no resource value.
   *
   * @param context The current context.
   * @param set The AttributeSet to retrieve the attributeSet value from.
   * @param attrId Index of the attribute to retrieve.
   * @param defaultValue Default value should be used in case the value cannot be resolved.
   * @return The resolved reference, or defaultValue.
   */
  public static int getReferenceAttribute(
      Context context, AttributeSet set, int attrId, int defaultValue) {
    // Only a reference replaces defaultValue; a literal value in the attribute is never used.
    if (set != null) {
      int resId = set.getAttributeResourceValue(attrId, 0); // return 0 for null id.
      if (resId != 0) {
        defaultValue = resolveReference(context, resId);
      }
    }
    return defaultValue;
  }
  
  /**
   * Retrieve a reference value from the style attribute or return defaultValue when the
   * attribute has no resource value.
   *
   * @param context The current context.
   * @param set The AttributeSet to retrieve the attributeSet value from.
   * @param namespace Namespace of the attribute to retrieve.
   * @param attrName Name of the attribute to retrieve.
   * @param defaultValue Default value should be used in case the value cannot be resolved.
   * @return The resolved reference, or defaultValue.
   */
  public static int getReferenceAttribute(
      Context context, AttributeSet set, String namespace, String attrName, int defaultValue) {
    if (set != null) {
      int resId = set.getAttributeResourceValue(namespace, attrName, 0); // return 0 for null id.
      // Same rule as the index overload: only a reference replaces defaultValue.
      if (resId != 0) {
        defaultValue = resolveReference(context, resId);
      }
    }
    return defaultValue;
  }
  
  /**
   * Turns an attribute resource ID into the resource ID it references in the current theme.
   * In case the value in the current theme is not a reference, {@code resId} is returned as is.
   *
   * @param context The current context.
   * @param resId the attribute resource ID.
   * @return the referenced resource ID, or {@code resId}.
   */
  public static int resolveReference(Context context, int resId) {
    // References are followed one step only: an attribute whose theme value is a reference yields
    // that reference's ID. When resId is not a theme attribute, or its value is not a reference,
    // resId itself comes back.
    TypedValue tv = new TypedValue();
    boolean isReferenceType =
        resolveThemeAttribute(context.getTheme(), resId, tv, false) &&
        tv.type == TypedValue.TYPE_REFERENCE;
    return isReferenceType ? tv.data : resId;
  }
  
  /**
   * Get a color value from the attribute associated with a resource ID in the context's theme.
   *
   * @param context The current context.
   * @param set The attribute specifying set where a color attribute is retrieved.
   * @param attrName The attribute name.
   * @return The color specified, or the default color.
   */
  public static int getColorAttribute(Context context, AttributeSet set, String attrName) {
    // This is also the fallback that resolveColor returns when the resource is missing.
    int defaultColor = 0xffeeeeee;
    if (set != null) {
      int resId = set.getAttributeResourceValue(/* namespace*/null, attrName, 0);
      if (resId == 0) {
        defaultColor = set.getAttributeIntValue(/* namespace*/null, attrName, defaultColor);
      } else {
        defaultColor = resolveColor(context, resId, defaultColor);
      }
    }
    return defaultColor;
  }

  /**
   * Attempts to retrieve a color value from the style attribute.
   *
   * @param context The current context.
   * @param resId ID of the resource to retrieve.
   * @param defaultColor Default value should be used in case the value cannot be resolved.
   * @return The color specified in the current theme, or the default color.
   */
  private static int resolveColor(Context context, int resId, int defaultColor) {
    TypedValue tp = new TypedValue();
    // Only the theme's color types count (#argb, #rgb and their variants); their data is the
    // packed color.
    boolean isColorType =
        resolveThemeAttribute(context.getTheme(), resId, tp, true)
        && (tp.type >= TypedValue.TYPE_FIRST_COLOR_INT && 
            tp.type <= TypedValue.TYPE_LAST_COLOR_INT);
    if (isColorType) {
      return tp.data;
    } else {
      // Resolve color from resources
      try {
        defaultColor = context.getResources().getColor(resId);
      } catch (Resources.NotFoundException e) {
        logResourceNotFound(e, context, resId);
        // A missing resource yields the fixed fallback, not the caller's defaultColor.
        defaultColor = 0xffeeeeee;
      }
      return defaultColor;
    }
  }
  
  /**
   * Split the specified string into a string array.
   *
   * @param stringValue The string to split.
   * @param splitter The splitter to be used, or null to keep the string whole.
   * @return The split values with trailing empty entries removed, or an empty array.
   */
  public static String[] splitToStrings(String stringValue, Splitter splitter) {
    // Null or empty input returns the shared empty array; with no splitter, the whole string is
    // the only element.
    if (TextUtils.isEmpty(stringValue)) {
      return StateAttrs.EMPTY_STRINGS;
    } else if (splitter == null) {
      return new String[] { stringValue };
    }

    // Empty parts become null, and only trailing nulls are dropped: parts "a", "", "b", "", ""
    // give {"a", null, "b"}.
    ArrayList<String> strings = new ArrayList<String>();
    for (String s : splitter.split((CharSequence) stringValue)) {
      strings.add(
          TextUtils.isEmpty(s) ? null : s);
    }
    // Remove trailing empty entries
    removeTrailing(strings, /* nullString*/null);
    return strings.isEmpty() ? StateAttrs.EMPTY_STRINGS :
        strings.toArray(new String[strings.size()]);
  }
  
  /**
   * Retrieve a string array from the attribute, either from an array resource or by splitting
   * its string value.
   *
   * @param context The current context.
   * @param set The AttributeSet to retrieve the attributeSet value from.
   * @param attrId Index of the attribute to retrieve.
   * @param splitter The splitter to be used to parse the string value.
   * @return The attribute value, or an empty array.
   */
  public static String[] getStringArrayAttribute(
      Context context, AttributeSet set, int attrId, Splitter splitter) {
    if (set == null) {
      return StateAttrs.EMPTY_STRINGS;
    }

    int resId = set.getAttributeResourceValue(attrId, 0);
    boolean isStringArray =  resId != 0 &&
        context.getResources().getResourceTypeName(resId).equals("array");
    // An array-typed reference is read as a string array; anything else is read as text and split.
    return isStringArray ? context.getResources().getStringArray(resId) :
        splitToStrings(getStringAttribute(context, set, attrId),
            splitter);
  }
  
  /**
   * Get the enum value shared with keyboard layout xml.
   */
  public static Enum getEnumAttribute(Context context, AttributeSet set, String attrName,
      Class enumClass, Enum defaultValue) {
    Enum enumValue = defaultValue;
    if (set != null) {
      String enumString = getStringAttribute(context, set, /* namespace*/null, attrName);
      if (enumString != null) {
        try {
          // valueOf matches constant names exactly, case included; an unknown name keeps
          // defaultValue.
          enumValue = Enum.valueOf(enumClass, enumString);
        } catch (IllegalArgumentException e) {
          // ignore
        }
      }
    }
    return enumValue;
  }

  /**
   * Split the specified string and return an enum array.
   *
   * @param jsbpString string that is specified as an XML attribute.
   * @param splitter splitter to be used to parse {@code jsbpString}
   * @param enumClass the enum class of the values.
   * @return Enum array parsed from {@code jsbpString}, or an empty array.
   */
  public static <T extends Enum<T>> T[] splitToEnums(String jsbpString, Splitter splitter,
      Class<T> enumClass) {
    if (TextUtils.isEmpty(jsbpString)) {
      return StateAttrs.emptyArray(enumClass);
    } else if (splitter == null) {
      T[] enumValues = (T[]) Array.newInstance(enumClass, 1);
      enumValues[0] = Enum.valueOf(enumClass, jsbpString);
      return enumValues[0] == null ? StateAttrs.emptyArray(enumClass) :
          enumValues;
    }

    // Unlike getEnumAttribute, an unknown name throws IllegalArgumentException from valueOf. Empty
    // parts become null, and only trailing nulls are removed.
    ArrayList<T> enumValues = new ArrayList<T>();
    for (String str : splitter.split((CharSequence) jsbpString)) {
      enumValues.add(
          TextUtils.isEmpty(str) ? null : Enum.valueOf(enumClass, str));
    }
    removeTrailing(enumValues, /* nullEnum*/null);
    return enumValues.isEmpty() ? StateAttrs.emptyArray(enumClass) :
        enumValues.toArray((T[]) Array.newInstance(enumClass, enumValues.size()));
  }

  
  /**
   * Split the specified string and return an int array of key codes.
   *
   * @param text String attribute defined in XML file.
   * @param splitter splitter to be used to parse {@code text}
   * @return Integer array codes parsed from <var>text</var>, or an empty array.
   */
  public static int[] splitToInts(String text, Splitter splitter) {
    if (TextUtils.isEmpty(text)) {
      return StateAttrs.EMPTY_INTS;
    } else if (splitter == null) {
      return  new int[] { KeyCodes.parse(text) };
    }

    // Only trailing zeros are dropped: parts that parse to 65, 0, 66, 0 give {65, 0, 66}.
    ArrayList<Integer> intValues = new ArrayList<Integer>();
    for (String str : splitter.split((CharSequence) text)) {
      intValues.add(KeyCodes.parse(str));
    }
    // Remove trailing zero codes
    removeTrailing(intValues, /* null integer*/0);
    return intValues.isEmpty() ? StateAttrs.EMPTY_INTS :
        Ints.toArray(intValues);
  }
  
  /**
   * Split the specified string and return an long array.
   *
   * @param text String attribute defined in XML file.
   * @param splitter splitter to be used to parse {@code text}
   * @return long array parsed from <var>text</var>, or an empty array.
   */
  public static long[] splitToLongs(String text, Splitter splitter) {
    if (TextUtils.isEmpty(text)) {
      return new long[0];
    } else if (splitter == null) {
      return new long[] { KeyboardState.parseState(text) };
    }

    // Same trailing rule as splitToInts: zero states at the end are dropped, and inner zeros are
    // kept.
    ArrayList<Long> longValues = new ArrayList<Long>();
    for (String str : splitter.split((CharSequence) text)) {
      longValues.add(KeyboardState.parseState(str));
    }
    removeTrailing(longValues, 0L);
    return longValues.isEmpty() ? new long[0] :
        Longs.toArray(longValues);
  }


  /**
   * Get separated int array values from the attribute associated with a resource ID in the
   * context's theme.
   *
   * @param context The current context.
   * @param set The attribute specifying set where a int array attribute is retrieved.
   * @param attrId Index of the attribute.
   * @param splitter The splitter to be used to parse the value.
   * @return The int array parsed from the attribute, or an empty array.
   */
  public static int[] getIntArrayAttribute(
      Context context, AttributeSet set, int attrId, Splitter splitter) {
    // A null set yields null text, which splitToInts turns into the empty array.
    String text = getStringAttribute(context, set, attrId);
    return splitToInts(text, splitter);
  }
  
  /**
   * Split {@code text} by {@code splitter} and resolve each part as a resource ID.
   *
   * @param context The current context.
   * @param text The text that should be parsed.
   * @param splitter The splitter to be used to parse {@code text}, or null to keep it whole.
   * @return the resource IDs corresponding to {@code text}, or an empty array.
   */
  public static int[] resolveIntArray(Context context, String text, Splitter splitter) {
    // A null context or empty text returns the empty array. Names that resolve to nothing give 0,
    // and trailing zeros are dropped.
    if (context == null || TextUtils.isEmpty(text)) {
      return StateAttrs.EMPTY_INTS;
    } else if (splitter == null) {
      int id = TextUtils.isEmpty(text) ? 0 :
          AppUtils.getResourceId(context, text, null);
      return new int[] { id };
    }

    ArrayList<Integer> intValues = new ArrayList<Integer>();
    for (String name : splitter.split((CharSequence) text)) {
      // Parse a resource ID as an integer value.
      int id = TextUtils.isEmpty(text) ? 0 :
          AppUtils.getResourceId(context, name, null);
      intValues.add(id);
    }
    removeTrailing(intValues, 0 /* resource id*/);
    return intValues.isEmpty() ? StateAttrs.EMPTY_INTS :
        Ints.toArray(intValues);
  }
  
  /**
   * Retrieve int array attribute values specified as resource references.
   *
   * @param context The current context.
   * @param set The AttributeSet to retrieve the attributeSet value from.
   * @param attrId Index of the attribute to retrieve.
   * @param splitter The splitter to be used to parse the string value.
   * @return The attribute value, or an empty array.
   */
  public static int[] getResolvedIntArrayAttribute(
      Context context, AttributeSet set, int attrId, Splitter splitter) {
    if (set == null) {
      return StateAttrs.EMPTY_INTS;
    }

      // A reference yields exactly one resolved ID; otherwise the text is split and each part is
      // resolved by name.
      int resId = set.getAttributeResourceValue(attrId, 0);
      return resId == 0 ?  resolveIntArray(context, getStringAttribute(context, set, attrId), splitter)
              : new int[] {resolveReference(context, resId)};

  }
  
  /**
   * Removes {@code trailingValue} from the end of {@code array}.
   */
  private static <T> void removeTrailing(ArrayList<T> array, T trailingValue) {
    // Matching uses ==, not equals. Callers pass null or an autoboxed zero; for Integer, the
    // language guarantees that autoboxed zeros are one shared instance.
    while (array.size() > 0 && array.get(array.size() - 1) == trailingValue) {
      array.remove(array.size() - 1);
    }
  }
  
  /**
   * Decodes a string which has a U+ notation into a single string.
   *
   * @param uPlusStrings The string with U+ notation.
   * @return Decoded string or original string if any error occurs(e.g. illegal
   *         hex number(s), illegal code point(s) or missing U+ notation).
   */
  public static String decodeUPlusString(String uPlusStrings) {
    // Input of up to seven characters is read as one code point, so "U+0041" gives "A". From eight
    // characters on, it is read as a run of "U+" codes, so "U+0041U+0042" gives "AB". A short run
    // such as "U+4U+5" takes the single path, fails, and comes back unchanged.
    if (uPlusStrings == null) {
      return uPlusStrings;
    } else if (uPlusStrings.length() < 3 || !uPlusStrings.startsWith("U+")) {
      return uPlusStrings;
    } else if (uPlusStrings.length() < 8) {
      // Shorter strings are decoded as a single code point.
      int codepoint = ResourceAttrUtils.parseHexCodePoint(uPlusStrings.substring(2));
      if (codepoint != -1) {
        return new String(Character.toChars(codepoint));
      } else {
        return uPlusStrings;
      }
    } else {
      StringBuilder buff = new StringBuilder();
      for (int pos = 0; pos < uPlusStrings.length();) {
        // Searching from pos + 2 skips the "U+" at pos itself; the text between the two markers is
        // the hex digits.
        int nextUPlusPos = uPlusStrings.indexOf("U+", pos + 2);
        if (nextUPlusPos == -1) {
          nextUPlusPos = uPlusStrings.length();
        }
        int codepoint =
            ResourceAttrUtils.parseHexCodePoint(uPlusStrings.substring(pos + 2, nextUPlusPos));
        if (codepoint == -1) {
          return uPlusStrings;
        }
        buff.appendCodePoint(codepoint);
        pos = nextUPlusPos;
      }
      return buff.toString();
    }
  }

  /**
   * Parse code point formatted in "U+hhhh" (hexadecimal digits).
   *
   * @return the code point, or -1 if it cannot be parsed.
   */
  public static int parseUPlusCodePoint(String uPlusString) {
    if (uPlusString == null || uPlusString.length() < 3 || !uPlusString.startsWith("U+")) {
      return -1;
    }
    return parseHexCodePoint(uPlusString.substring(2));
  }
  
  /**
   * Empty text, non-hex text, or a value outside the Unicode range gives -1.
   */
  private static int parseHexCodePoint(String hexString) {
    try {
      int parsed = Integer.parseInt(hexString, 16);
      if (Character.isValidCodePoint(parsed)) {
        return parsed;
      }
    } catch (NumberFormatException e) {
    }
    return -1;
  }
  

   /**
   * Replaces each string of a string array with the decoded string of it.
   * @param uPlusStrings Array of strings with U+ notation inside.
   */
  public static void decodeUPlusStrings(String[] uPlusStrings) {
    // Rewrites the array in place.
    for (int i = 0; i < uPlusStrings.length; i++) {
      uPlusStrings[i] = decodeUPlusString(uPlusStrings[i]);
    }
  }
  
  /**
   * Prints an error log when specified resource is not found.
   *
   * @param e <code>{@link Resources.NotFoundException}</code> caught by caller.
   * @param context the context used to look up the resource name.
   * @param resId the integer resource ID.
   */
  public static void logResourceNotFound(Exception e, Context context, int resId) {
    Logger.logException(e, "Resource not found: @%s", ComponentSettings.getResourceName(context, resId));
  }
  
  public static int resolveIdentifier(Context context, String refId, String defType) {
	    if (TextUtils.isEmpty(refId)) {
	      return 0;
	    }
	    // Only "@attr/" names looked up with no type are followed through the theme; anything else
	    // returns the plain identifier lookup.
	    if (defType != null || !refId.startsWith("@attr/")) {
	      return AppUtils.getResourceId(context, refId, defType);
	    }
	    int id = AppUtils.getResourceId(context, refId, defType);
	    // An unknown name or a null context gives 0.
	    return id != 0 && context != null ? resolveReference(context, id) : 0;
	  }

}
