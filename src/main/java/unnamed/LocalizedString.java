package unnamed;

import com.google.android.apps.inputmethod.libs.theme.proto.ThemePackageProto$LocalizedStringOrBuilder;

public final class LocalizedString
  extends dmc<LocalizedString, LocalizedString.Builder>
  implements ThemePackageProto$LocalizedStringOrBuilder
{
  public static final LocalizedString DEFAULT_INSTANCE;
  public static volatile dnl<LocalizedString> PARSER;
  public int bits;
  public String locale_;
  public String value_;
  
  static
  {
    Object localObject = new LocalizedString();
    DEFAULT_INSTANCE = (LocalizedString)localObject;
    dmc.H.put(LocalizedString.class, localObject);
  }
  
  private LocalizedString()
  {
    String str = "";
    value_ = str;
    locale_ = str;
  }
  
  public final boolean hasValue()
  {
    int i = bits;
    boolean bool = true;
    if ((i & 0x1) != 1) {
      bool = false;
    }
    return bool;
  }
  
  public final String getValue()
  {
    return value_;
  }
  
  public final dle getValueBytes()
  {
    return dle.a(value_);
  }
  
  public final boolean hasLocale()
  {
    boolean bool;
    if ((bits & 0x2) == 2) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  public final String getLocale()
  {
    return locale_;
  }
  
  public final dle getLocaleBytes()
  {
    return dle.a(locale_);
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
        synchronized (LocalizedString.class)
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
      return new LocalizedString();
    case 2: 
      return new dnq(DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
    case 1: 
      return null;
    case 0: 
      break;
    }
    return Byte.valueOf((byte)1);
  }
  
  public static final class Builder
    extends dmc.a<LocalizedString, Builder>
    implements ThemePackageProto$LocalizedStringOrBuilder
  {
    Builder()
    {
      super(LocalizedString.DEFAULT_INSTANCE);
    }
    
    public final boolean hasValue()
    {
      return ((LocalizedString)b).hasValue();
    }
    
    public final String getValue()
    {
      return ((LocalizedString)b).getValue();
    }
    
    public final dle getValueBytes()
    {
      return ((LocalizedString)b).getValueBytes();
    }
    
    public final boolean hasLocale()
    {
      return ((LocalizedString)b).hasLocale();
    }
    
    public final String getLocale()
    {
      return ((LocalizedString)b).getLocale();
    }
    
    public final dle getLocaleBytes()
    {
      return ((LocalizedString)b).getLocaleBytes();
    }
  }
}
