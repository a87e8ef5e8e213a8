/*
 * VariableDef is a protobuf-lite message with a name, a StyleValue and a variable reference, each
 * with a presence bit in bits. Getters read the fields directly, and getValue substitutes the
 * default StyleValue when none is set. The Builder answers each query by delegating to the message
 * it wraps. dynamicMethod is the single entry point the lite runtime uses to get the parser,
 * default instance, builder, fresh instance and field layout.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.theme.proto.StyleSheetProto$VariableDefOrBuilder;

public final class VariableDef
  extends GeneratedMessageLite<VariableDef, VariableDef.Builder>
  implements StyleSheetProto$VariableDefOrBuilder
{
  public static final VariableDef DEFAULT_INSTANCE;
  public static volatile Parser<VariableDef> PARSER;
  /**
   * Presence flags: 0x1 is name, 0x2 is value and 0x4 is variableRef; the has methods test these
   * bits.
   */
  public int bits;
  public String name_;
  public StyleValue value_;
  public String variableRef_;
  
  /**
   * Registers the default instance with the runtime at class load, before any parser is built from
   * it.
   */
  static
  {
    DEFAULT_INSTANCE = new VariableDef();
    GeneratedMessageLite.registerDefaultInstance(VariableDef.class, DEFAULT_INSTANCE);
  }
  
  /**
   * value_ is left null here, so getValue falls back to StyleValue.DEFAULT_INSTANCE.
   */
  private VariableDef()
  {
    String str = "";
    name_ = str;
    variableRef_ = str;
  }
  
  public final boolean hasName()
  {
    int i = bits;
    boolean present = true;
    if ((i & 0x1) != 1) {
      present = false;
    }
    return present;
  }
  
  public final String getName()
  {
    return name_;
  }
  
  /**
   * Encodes name_ as UTF-8 into a new ByteString on each call.
   */
  public final ByteString getNameBytes()
  {
    return ByteString.copyFromUtf8(name_);
  }
  
  public final boolean hasValue()
  {
    int i = bits;
    boolean present = true;
    if ((i & 0x2) != 2) {
      present = false;
    }
    return present;
  }
  
  /**
   * Never returns null: an unset value yields the shared default StyleValue.
   */
  public final StyleValue getValue()
  {
    StyleValue value = value_;
    if (value == null) {
      value = StyleValue.DEFAULT_INSTANCE;
    }
    return value;
  }
  
  public final boolean hasVariableRef()
  {
    int i = bits;
    boolean present = true;
    if ((i & 0x4) != 4) {
      present = false;
    }
    return present;
  }
  
  public final String getVariableRef()
  {
    return variableRef_;
  }
  
  public final ByteString getVariableRefBytes()
  {
    return ByteString.copyFromUtf8(variableRef_);
  }
  
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke paramMethodToInvoke, Object paramObject, Object unusedArg1)
  {
    // Dispatches on the MethodToInvoke ordinal: 6 returns the lazily built parser, 5 the default
    // instance, 4 a new Builder, 3 a new message, 2 the field layout, 1 null and 0 the byte 1; any
    // other ordinal throws.
    switch (paramMethodToInvoke.ordinal())
    {
    default: 
      throw new UnsupportedOperationException();
    case 6: 
      // Parser is created lazily with double-checked locking
      if ((paramObject = PARSER) == null) {
        synchronized (VariableDef.class)
        {
          paramObject = PARSER;
          if (paramObject == null)
          {
            paramObject = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            PARSER = (Parser)paramObject;
          }
        }
      }
      return paramObject;
    case 5: 
      return DEFAULT_INSTANCE;
    case 4: 
      return new Builder();
    case 3: 
      return new VariableDef();
    case 2: 
      return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] { "", "", "", "" });
    case 1: 
      return null;
    case 0: 
      break;
    }
    return Byte.valueOf((byte)1);
  }
  
  /**
   * Builder starts from DEFAULT_INSTANCE and forwards each has and get call to the inherited
   * instance field.
   */
  public static final class Builder
    extends GeneratedMessageLite.Builder<VariableDef, Builder>
    implements StyleSheetProto$VariableDefOrBuilder
  {
    Builder()
    {
      super(VariableDef.DEFAULT_INSTANCE);
    }
    
    public final boolean hasName()
    {
      return instance.hasName();
    }
    
    public final String getName()
    {
      return instance.getName();
    }
    
    public final ByteString getNameBytes()
    {
      return instance.getNameBytes();
    }
    
    public final boolean hasValue()
    {
      return instance.hasValue();
    }
    
    public final StyleValue getValue()
    {
      return instance.getValue();
    }
    
    public final boolean hasVariableRef()
    {
      return instance.hasVariableRef();
    }
    
    public final String getVariableRef()
    {
      return instance.getVariableRef();
    }
    
    public final ByteString getVariableRefBytes()
    {
      return instance.getVariableRefBytes();
    }
  }
}
