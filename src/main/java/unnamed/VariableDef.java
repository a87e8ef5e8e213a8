package unnamed;

import com.google.android.apps.inputmethod.libs.theme.proto.StyleSheetProto$VariableDefOrBuilder;

public final class VariableDef
  extends dmc<VariableDef, VariableDef.Builder>
  implements StyleSheetProto$VariableDefOrBuilder
{
  public static final VariableDef DEFAULT_INSTANCE;
  public static volatile dnl<VariableDef> PARSER;
  public int bits;
  public String name_;
  public StyleValue value_;
  public String variableRef_;
  
  static
  {
    Object localObject = new VariableDef();
    DEFAULT_INSTANCE = (VariableDef)localObject;
    dmc.H.put(VariableDef.class, localObject);
  }
  
  private VariableDef()
  {
    String str = "";
    name_ = str;
    variableRef_ = str;
  }
  
  public final boolean hasName()
  {
    int i = bits;
    boolean bool = true;
    if ((i & 0x1) != 1) {
      bool = false;
    }
    return bool;
  }
  
  public final String getName()
  {
    return name_;
  }
  
  public final dle getNameBytes()
  {
    return dle.a(name_);
  }
  
  public final boolean hasValue()
  {
    int i = bits;
    boolean bool = true;
    if ((i & 0x2) != 2) {
      bool = false;
    }
    return bool;
  }
  
  public final StyleValue getValue()
  {
    StyleValue localStyleValue = value_;
    if (localStyleValue == null) {
      localStyleValue = StyleValue.DEFAULT_INSTANCE;
    }
    return localStyleValue;
  }
  
  public final boolean hasVariableRef()
  {
    int i = bits;
    boolean bool = true;
    if ((i & 0x4) != 4) {
      bool = false;
    }
    return bool;
  }
  
  public final String getVariableRef()
  {
    return variableRef_;
  }
  
  public final dle getVariableRefBytes()
  {
    return dle.a(variableRef_);
  }
  
  protected final Object a(dmc.d paramMethodToInvoke, Object paramObject)
  {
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
            paramObject = new dkx(DEFAULT_INSTANCE);
            PARSER = (dnl)paramObject;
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
      return new dnq(DEFAULT_INSTANCE, "", new Object[] { "", "", "", "" });
    case 1: 
      return null;
    case 0: 
      break;
    }
    return Byte.valueOf((byte)1);
  }
  
  public static final class Builder
    extends dmc.a<VariableDef, Builder>
    implements StyleSheetProto$VariableDefOrBuilder
  {
    Builder()
    {
      super(VariableDef.DEFAULT_INSTANCE);
    }
    
    public final boolean hasName()
    {
      return ((VariableDef)b).hasName();
    }
    
    public final String getName()
    {
      return ((VariableDef)b).getName();
    }
    
    public final dle getNameBytes()
    {
      return ((VariableDef)b).getNameBytes();
    }
    
    public final boolean hasValue()
    {
      return ((VariableDef)b).hasValue();
    }
    
    public final StyleValue getValue()
    {
      return ((VariableDef)b).getValue();
    }
    
    public final boolean hasVariableRef()
    {
      return ((VariableDef)b).hasVariableRef();
    }
    
    public final String getVariableRef()
    {
      return ((VariableDef)b).getVariableRef();
    }
    
    public final dle getVariableRefBytes()
    {
      return ((VariableDef)b).getVariableRefBytes();
    }
  }
}
