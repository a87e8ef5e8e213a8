package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.theme.proto.ThemePackageProto$LocalizedStringOrBuilder;

public final class LocalizedString
  extends GeneratedMessageLite<LocalizedString, LocalizedString.Builder>
  implements ThemePackageProto$LocalizedStringOrBuilder
{
  public static final LocalizedString DEFAULT_INSTANCE;
  public static volatile Parser<LocalizedString> PARSER;
  public int bits;
  public String locale_;
  public String value_;
  
  static
  {
    LocalizedString defaultInstance = new LocalizedString();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(LocalizedString.class, defaultInstance);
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
    boolean result = true;
    if ((i & 0x1) != 1) {
      result = false;
    }
    return result;
  }
  
  public final String getValue()
  {
    return value_;
  }
  
  public final ByteString getValueBytes()
  {
    return ByteString.copyFromUtf8(value_);
  }
  
  public final boolean hasLocale()
  {
    boolean result;
    if ((bits & 0x2) == 2) {
      result = true;
    } else {
      result = false;
    }
    return result;
  }
  
  public final String getLocale()
  {
    return locale_;
  }
  
  public final ByteString getLocaleBytes()
  {
    return ByteString.copyFromUtf8(locale_);
  }
  
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object paramObject, Object unusedArg1)
  {
    switch (methodToInvoke.ordinal())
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
      return new LocalizedString();
    case 2: 
      return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1008\u0000\u0002\u1008\u0001", new Object[] { "bits", "value_", "locale_" });
    case 1: 
      return null;
    case 0: 
      break;
    }
    return Byte.valueOf((byte)1);
  }
  
  public static final class Builder
    extends GeneratedMessageLite.Builder<LocalizedString, Builder>
    implements ThemePackageProto$LocalizedStringOrBuilder
  {
    Builder()
    {
      super(LocalizedString.DEFAULT_INSTANCE);
    }
    
    public final boolean hasValue()
    {
      return instance.hasValue();
    }
    
    public final String getValue()
    {
      return instance.getValue();
    }
    
    public final ByteString getValueBytes()
    {
      return instance.getValueBytes();
    }
    
    public final boolean hasLocale()
    {
      return instance.hasLocale();
    }
    
    public final String getLocale()
    {
      return instance.getLocale();
    }
    
    public final ByteString getLocaleBytes()
    {
      return instance.getLocaleBytes();
    }
  }
}
