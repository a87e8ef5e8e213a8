/*
 * Holds one action definition as a protocol buffer lite message: an action number, a list of
 * KeyDataMetadata, several flags, a popup layout name, two integers and lists of popup labels and
 * icons. Each has* method tests one bit of bitField, while each getter returns its field directly,
 * so an unset field still yields its default. The protobuf runtime reaches creation, parsing and
 * builder construction through dynamicMethod. The nested Builder answers every read by forwarding
 * to the message instance it wraps.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$ActionDefMetadataOrBuilder;

import java.util.Collections;
import java.util.List;

public final class ActionDefMetadata extends GeneratedMessageLite<ActionDefMetadata, ActionDefMetadata.Builder> implements ImeDefProto$ActionDefMetadataOrBuilder {
    /**
     * Shared empty message, built and registered once in the static block; case 5 returns it, and
     * both Builder and the parser start from it.
     */
    public static final ActionDefMetadata DEFAULT_INSTANCE;
    /**
     * Created lazily in case 6. Being volatile, it lets the double-checked locking there publish a
     * fully built parser to other threads.
     */
    public static volatile Parser<ActionDefMetadata> PARSER;
    /**
     * Kept as a raw number so a value ActionType does not list still survives; getAction maps it
     * to a constant.
     */
    public int action = 0;
    public Internal.ProtobufList<KeyDataMetadata> keyDatas = emptyProtobufList();
    public boolean actionOnDown = false;
    public boolean repeatable = false;
    public boolean alwaysShowPopup = false;
    public String popupLayout = "";
    /**
     * Presence bits: 0x1 action, 0x2 actionOnDown, 0x4 repeatable, 0x8 popupLayout, 0x10
     * alwaysShowPopup, 0x20 playMediaEffect, 0x40 iconBackgroundLevel, 0x80 mergeInsertionIndex;
     * the three lists have no bit.
     */
    public int bitField;
    public int iconBackgroundLevel;
    public int mergeInsertionIndex;
    public boolean playMediaEffect;
    public Internal.ProtobufList<String> popupLabels;
    public Internal.ProtobufList<String> popupIcons;
    
    static {
        GeneratedMessageLite.registerDefaultInstance(ActionDefMetadata.class, DEFAULT_INSTANCE = new ActionDefMetadata());
    }
    
    private ActionDefMetadata() {
        // Unlike the other flags, this one defaults to true, so getPlayMediaEffect returns true
        // even while hasPlayMediaEffect is false.
        this.playMediaEffect = true;
        this.popupLabels = emptyProtobufList();
        this.popupIcons = emptyProtobufList();
    }
    
    public final boolean hasAction() {
        // For example, bitField 0x5 makes hasAction and hasRepeatable true and every other has*
        // false.
        return (0x1 & this.bitField) == 0x1;
    }
    
    public final ActionType getAction() {
        ActionType forNumber;
        // An unknown number such as 12 makes forNumber return null, so PRESS is substituted and
        // this getter never returns null.
        if ((forNumber = ActionType.forNumber(this.action)) == null) {
            forNumber = ActionType.PRESS;
        }
        return forNumber;
    }
    
    public final List<KeyDataMetadata> getKeyDatasList() {
        // Returns the internal list itself rather than a copy; Builder wraps it in an unmodifiable
        // view before handing it out.
        return (List<KeyDataMetadata>)this.keyDatas;
    }
    
    public final int getKeyDatasCount() {
        return this.keyDatas.size();
    }
    
    public final KeyDataMetadata getKeyDatas(final int n) {
        // An index outside 0 to getKeyDatasCount() - 1 throws, following the List contract.
        return this.keyDatas.get(n);
    }
    
    public final boolean hasActionOnDown() {
        return (0x2 & this.bitField) == 0x2;
    }
    
    public final boolean getActionOnDown() {
        return this.actionOnDown;
    }
    
    public final boolean hasRepeatable() {
        return (0x4 & this.bitField) == 0x4;
    }
    
    public final boolean getRepeatable() {
        return this.repeatable;
    }
    
    public final boolean hasPopupLayout() {
        return (0x8 & this.bitField) == 0x8;
    }
    
    public final String getPopupLayout() {
        return this.popupLayout;
    }
    
    public final ByteString getPopupLayoutBytes() {
    	// Encodes the string as UTF-8 on every call; nothing is cached.
    	return ByteString.copyFromUtf8(this.popupLayout);
    }
    
    public final boolean hasAlwaysShowPopup() {
        return (0x10 & this.bitField) == 0x10;
    }
    
    public final boolean getAlwaysShowPopup() {
        return this.alwaysShowPopup;
    }
    
    public final boolean hasPlayMediaEffect() {
        return (0x20 & this.bitField) == 0x20;
    }
    
    public final boolean getPlayMediaEffect() {
        return this.playMediaEffect;
    }
    
    public final boolean hasIconBackgroundLevel() {
        return (0x40 & this.bitField) == 0x40;
    }
    
    public final int getIconBackgroundLevel() {
        return this.iconBackgroundLevel;
    }
    
    public final boolean hasMergeInsertionIndex() {
        return (0x80 & this.bitField) == 0x80;
    }
    
    public final int getMergeInsertionIndex() {
        return this.mergeInsertionIndex;
    }
    
    public final List<String> getPopupLabelsList() {
        return (List<String>)this.popupLabels;
    }
    
    public final int getPopupLabelsCount() {
        return this.popupLabels.size();
    }
    
    public final String getPopupLabels(final int n) {
        return this.popupLabels.get(n);
    }
    
    public final ByteString getPopupLabelsBytes(final int n) {
    	return ByteString.copyFromUtf8(this.popupLabels.get(n));
    }
    
    public final List<String> getPopupIconsList() {
        return (List<String>)this.popupIcons;
    }
    
    public final int getPopupIconsCount() {
        return this.popupIcons.size();
    }
    
    public final String getPopupIcons(final int n) {
        return this.popupIcons.get(n);
    }
    
    public final ByteString getPopupIconsBytes(final int n) {
    	return ByteString.copyFromUtf8(this.popupIcons.get(n));
    }
    
    // Answers the base class's operation requests, chosen by the operation's ordinal.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke operation, Object o, Object unusedArg1) {
        // Ordinals follow protobuf's MethodToInvoke order: get memoized initialized, set memoized
        // initialized, build message info, new mutable instance, new builder, default instance,
        // parser.
        switch (operation.ordinal()) {
            case 0: {
                // Reports the message as already initialized.
                return (byte)1;
            }
            case 1: {
                // Nothing is stored when the runtime sets the memoized state.
                return null;
            }
            case 2: {
                // Besides the field entries, the table carries ActionType's value map and the
                // KeyDataMetadata class, so the runtime can check enum numbers and build list
                // elements.
                final Object[] objects = new Object[] { "", "", ActionType.internalGetValueMap(), "", KeyDataMetadata.class, "", "", "", "", "", "", "", "", "" };
                return newMessageInfo(ActionDefMetadata.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                // A fresh mutable message, distinct from DEFAULT_INSTANCE.
                return new ActionDefMetadata();
            }
            case 4: {
                return new Builder();
            }
            case 5: {
                return ActionDefMetadata.DEFAULT_INSTANCE;
            }
            case 6: {
                Object parser;
                // The first check skips locking once a parser exists; the second, under the class
                // lock, keeps two threads from each creating one.
                if ((parser = ActionDefMetadata.PARSER) == null) {
                    synchronized (ActionDefMetadata.class) {
                        if ((parser = ActionDefMetadata.PARSER) == null) {
                            GeneratedMessageLite.DefaultInstanceBasedParser created = new GeneratedMessageLite.DefaultInstanceBasedParser<>(ActionDefMetadata.DEFAULT_INSTANCE);
                            parser = created;
                            ActionDefMetadata.PARSER = created;
                        }
                    }
                }
                return parser;
            }
            default: {
                // Any other ordinal is rejected.
                throw new UnsupportedOperationException();
            }
        }
    }
    
    /**
     * Every read forwards to this.instance, the message the base builder starts from
     * DEFAULT_INSTANCE.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ActionDefMetadata, Builder> implements ImeDefProto$ActionDefMetadataOrBuilder
    {
        Builder() {
            super(ActionDefMetadata.DEFAULT_INSTANCE);
        }
        
        @Override
		public final boolean hasAction() {
            return this.instance.hasAction();
        }
        
        @Override
		public final ActionType getAction() {
            return this.instance.getAction();
        }
        
        @Override
		public final List<KeyDataMetadata> getKeyDatasList() {
            // The unmodifiable wrapper keeps callers from changing the message's list through the
            // builder; the label and icon list getters below do the same.
            return Collections.unmodifiableList(this.instance.getKeyDatasList());
        }
        
        @Override
		public final int getKeyDatasCount() {
            return this.instance.getKeyDatasCount();
        }
        
        @Override
		public final KeyDataMetadata getKeyDatas(final int n) {
            return this.instance.getKeyDatas(n);
        }
        
        @Override
		public final boolean hasActionOnDown() {
            return this.instance.hasActionOnDown();
        }
        
        @Override
		public final boolean getActionOnDown() {
            return this.instance.getActionOnDown();
        }
        
        @Override
		public final boolean hasRepeatable() {
            return this.instance.hasRepeatable();
        }
        
        @Override
		public final boolean getRepeatable() {
            return this.instance.getRepeatable();
        }
        
        @Override
		public final boolean hasPopupLayout() {
            return this.instance.hasPopupLayout();
        }
        
        @Override
		public final String getPopupLayout() {
            return this.instance.getPopupLayout();
        }
        
        @Override
		public final ByteString getPopupLayoutBytes() {
            return this.instance.getPopupLayoutBytes();
        }
        
        @Override
		public final boolean hasAlwaysShowPopup() {
            return this.instance.hasAlwaysShowPopup();
        }
        
        @Override
		public final boolean getAlwaysShowPopup() {
            return this.instance.getAlwaysShowPopup();
        }
        
        @Override
		public final boolean hasPlayMediaEffect() {
            return this.instance.hasPlayMediaEffect();
        }
        
        @Override
		public final boolean getPlayMediaEffect() {
            return this.instance.getPlayMediaEffect();
        }
        
        @Override
		public final boolean hasIconBackgroundLevel() {
            return this.instance.hasIconBackgroundLevel();
        }
        
        @Override
		public final int getIconBackgroundLevel() {
            return this.instance.getIconBackgroundLevel();
        }
        
        @Override
		public final boolean hasMergeInsertionIndex() {
            return this.instance.hasMergeInsertionIndex();
        }
        
        @Override
		public final int getMergeInsertionIndex() {
            return this.instance.getMergeInsertionIndex();
        }
        
        @Override
		public final List<String> getPopupLabelsList() {
            return Collections.unmodifiableList(this.instance.getPopupLabelsList());
        }
        
        @Override
		public final int getPopupLabelsCount() {
            return this.instance.getPopupLabelsCount();
        }
        
        @Override
		public final String getPopupLabels(final int n) {
            return this.instance.getPopupLabels(n);
        }
        
        @Override
		public final ByteString getPopupLabelsBytes(final int n) {
            return this.instance.getPopupLabelsBytes(n);
        }
        
        @Override
		public final List<String> getPopupIconsList() {
            return Collections.unmodifiableList(this.instance.getPopupIconsList());
        }
        
        @Override
		public final int getPopupIconsCount() {
            return this.instance.getPopupIconsCount();
        }
        
        @Override
		public final String getPopupIcons(final int n) {
            return this.instance.getPopupIcons(n);
        }
        
        @Override
		public final ByteString getPopupIconsBytes(final int n) {
            return this.instance.getPopupIconsBytes(n);
        }
    }
}
