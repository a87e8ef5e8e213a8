/*
 * Builds an Action from per-attribute value holders instead of from parsed input. Each holder
 * starts at the same default that ActionDefBuilder.reset uses, and build copies the current holder
 * values into one reused ActionDefBuilder. That builder is reset at the start of every build, so
 * values from one build never carry into the next. parseFrom does nothing and parse always throws,
 * so the holders are the only input.
 */
package unnamed;

import com.google.common.base.Splitter;
import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.AbstractTemplateBuilder;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.IBuilderWithSplitter;

public final class ActionDefTemplateBuilder extends AbstractTemplateBuilder implements IBuilderWithSplitter<Action, ActionDefTemplateBuilder> {
    public final ActionDefBuilder builder;
    public Splitter splitter;
    /**
     * Copied into the inner builder's normalize flag on each build, where it decides whether
     * compactKeyData changes anything.
     */
    public boolean normalizeOnBuild;
    public final EnumHolder<GestureType> actionType;
    public final IntArrayHolder keyCodes;
    public final KeyActionHolder<KeyIntention> intentions;
    public final StringArrayHolder data;
    public final StringArrayHolder popupLabels;
    public final ResourceIdArrayHolder popupIcons;
    public final BooleanHolder actionOnDown;
    public final BooleanHolder repeatable;
    public final ResourceIdHolder popupLayout;
    public final BooleanHolder alwaysShowPopup;
    public final BooleanHolder playMediaEffect;
    public final IntHolder iconBackgroundLevel;
    public final IntHolder mergeInsertionIndex;

    public ActionDefTemplateBuilder() {
        this(new ActionDefBuilder());
    }

    /**
     * The holder defaults match ActionDefBuilder's field defaults, so an untouched template builds
     * the same action as a freshly reset builder.
     */
    private ActionDefTemplateBuilder(ActionDefBuilder builder) {
        this.actionType = new EnumHolder<>(GestureType.class);
        this.keyCodes = new IntArrayHolder(StateAttrs.EMPTY_INTS);
        this.intentions = new KeyActionHolder<>(KeyIntention.class);
        this.data = new StringArrayHolder(StateAttrs.EMPTY_STRINGS);
        this.popupLabels = new StringArrayHolder(StateAttrs.EMPTY_STRINGS);
        this.popupIcons = new ResourceIdArrayHolder(StateAttrs.EMPTY_INTS);
        this.actionOnDown = new BooleanHolder(false);
        this.repeatable = new BooleanHolder(false);
        this.popupLayout = new ResourceIdHolder(0);
        this.alwaysShowPopup = new BooleanHolder(false);
        this.playMediaEffect = new BooleanHolder(true);
        this.iconBackgroundLevel = new IntHolder(0);
        this.mergeInsertionIndex = new IntHolder(-1);
        this.builder = builder;
    }

    @Override
    public final ActionDefTemplateBuilder setSplitter(Splitter splitter) {
        this.splitter = splitter;
        return this;
    }

    /**
     * Clears the inner builder, returns every holder to its default through the base class, and
     * drops the splitter.
     */
    @Override
    public final ActionDefTemplateBuilder reset() {
        this.builder.reset();
        resetAllValues();
        this.splitter = null;
        return this;
    }

    @Override
    public final Action build() {
        // Resetting first matters because the builder is shared across builds and the previous
        // call replaced its arrays.
        this.builder.reset();
        this.builder.action = this.actionType.value;
        // Key codes, intentions and data are broadcast and paired exactly as setKeyDataArrays does
        // for XML input.
        this.builder.setKeyDataArrays(this.keyCodes.value, this.intentions.value, this.data.value);
        this.builder.popupLabels = this.popupLabels.value;
        this.builder.popupIcons = this.popupIcons.value;
        this.builder.actionOnDown = this.actionOnDown.value.booleanValue();
        this.builder.repeatable = this.repeatable.value.booleanValue();
        this.builder.popupLayout = this.popupLayout.value.intValue();
        this.builder.alwaysShowPopup = this.alwaysShowPopup.value.booleanValue();
        this.builder.playMediaEffect = this.playMediaEffect.value.booleanValue();
        this.builder.iconBackgroundLevel = this.iconBackgroundLevel.value.intValue();
        this.builder.mergeInsertionIndex = this.mergeInsertionIndex.value.intValue();
        this.builder.normalize = this.normalizeOnBuild;
        this.builder.compactKeyData();
        // Returns null when the assembled fields are incomplete, as ActionDefBuilder.build does.
        return this.builder.build();
    }

    @Override
    public final ActionDefTemplateBuilder parseFrom(Context context, Object metadata) {
        return this;
    }

    @Override
    public final ActionDefTemplateBuilder parse(SimpleXmlParser p) {
        throw new UnsupportedOperationException("parse of ActionDef.TemplateBuilder is supposed not to be called.");
    }
}
