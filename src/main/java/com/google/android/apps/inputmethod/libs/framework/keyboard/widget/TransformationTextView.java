/*
 * TextView that installs a single shared EmojiTransformationMethod on every instance and tracks
 * live instances in a shared set. The SharedState singleton creates that method once and registers
 * itself with EmojiCompatManager, together with an EmojiCompatRefreshListener built from it. Each
 * constructor logs when the superclass already set some other transformation method, replaces it
 * with the shared one, and adds the view to the set. removeSpansOfType is a static helper that
 * strips spans of one class from text.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.EmojiCompatManager;

import java.util.Collections;
import java.util.Set;

import unnamed.EmojiCompatRefreshListener;
import unnamed.EmojiTransformationMethod;
import unnamed.Logger;
import com.google.common.collect.MapMaker;

public class TransformationTextView extends TextView
{
    /**
     * Process-wide state, created once through INSTANCE and shared by all instances.
     */
    public static final class SharedState
    {
        public static final SharedState INSTANCE = new SharedState();

        /**
         * Weak keys let views be garbage collected without explicit removal, and Guava's weak keys
         * compare by identity rather than equals.
         */
        public final Set<TextView> textViews =
                Collections.newSetFromMap(new MapMaker().weakKeys().<TextView,Boolean>makeMap());

        public final TransformationMethod passThroughMethod;

        SharedState()
        {
            passThroughMethod = new EmojiTransformationMethod();
            EmojiCompatManager.instance.registerListener(this, new EmojiCompatRefreshListener(this));
        }

        /**
         * Removes the spans of the given class from the CharSequence.
         * @param charSequence The original CharSequence.
         * @param spanClass The class of the span to be removed.
         * @return A CharSequence that doesn't contain spans of the specified class.
         */
        public static <T> CharSequence removeSpansOfType(CharSequence charSequence,
                Class<T> spanClass)
        {
            CharSequence newText = charSequence;
            // Non-Spanned text has no spans and is returned as is.
            if (newText instanceof Spanned)
            {
                Spanned spanned = (Spanned) newText;
                T[] spans = spanned.getSpans(0, spanned.length(), spanClass);
                // When no span matches, the original object is returned unchanged.
                if (spans.length != 0)
                {
                    // Check if remove all spans before reallocating.
                    Object[] allSpans = spanned.getSpans(0, spanned.length(), Object.class);
                    // Matching spans are a subset of all spans, so equal counts mean every span
                    // matches and a plain String is enough; for example, two spans that are both
                    // of spanClass give toString().
                    if (allSpans.length == spans.length)
                    {
                        newText = newText.toString();
                    }
                    else
                    {
                        // Otherwise the text is copied with its spans and only the matching ones
                        // are removed; three spans with one match leave two.
                        SpannableString spannableString = new SpannableString(newText);
                        for (T span : spans)
                        {
                            spannableString.removeSpan(span);
                        }
                        newText = spannableString;
                    }
                }
            }
            return newText;
        }
    }

    // Indicates whether it is being processed transformation.
    public boolean applyingTransformation = false;

    public TransformationTextView(Context context)
    {
        super(context);
        SharedState sharedState = SharedState.INSTANCE;
        // Any other method already set is logged at debug level and then replaced below.
        if (getTransformationMethod() != null &&
                getTransformationMethod() != sharedState.passThroughMethod)
        {
            Logger.d("Non-empty TransformationMethod (%s) is detected",
                     getTransformationMethod());
        }
        applyingTransformation = true;
        setTransformationMethod(sharedState.passThroughMethod);
        applyingTransformation = false;

        // Registered only after the shared method is installed.
        sharedState.textViews.add(this);
    }

    public TransformationTextView(Context context, AttributeSet attrs)
    {
        // With attributes, the superclass may already have set a transformation method from them,
        // which the check below reports.
        super(context, attrs);
        SharedState sharedState = SharedState.INSTANCE;
        if (getTransformationMethod() != null &&
                getTransformationMethod() != sharedState.passThroughMethod)
        {
            Logger.d("Non-empty TransformationMethod (%s) is detected",
                     getTransformationMethod());
        }
        applyingTransformation = true;
        setTransformationMethod(sharedState.passThroughMethod);
        applyingTransformation = false;

        sharedState.textViews.add(this);
    }

    public TransformationTextView(Context context, AttributeSet attrs,
            int defStyle)
    {
        // Same install sequence as the other constructors, with a default style attribute added.
        super(context, attrs, defStyle);
        SharedState sharedState = SharedState.INSTANCE;
        if (getTransformationMethod() != null &&
                getTransformationMethod() != sharedState.passThroughMethod)
        {
            Logger.d("Non-empty TransformationMethod (%s) is detected",
                     getTransformationMethod());
        }
        applyingTransformation = true;
        setTransformationMethod(sharedState.passThroughMethod);
        applyingTransformation = false;

        sharedState.textViews.add(this);
    }

    public TransformationTextView(Context context, AttributeSet attrs,
            int defStyle, int defStyleRes)
    {
        // This form also takes a default style resource; the install sequence is unchanged.
        super(context, attrs, defStyle, defStyleRes);
        SharedState sharedState = SharedState.INSTANCE;
        if (getTransformationMethod() != null &&
                getTransformationMethod() != sharedState.passThroughMethod)
        {
            Logger.d("Non-empty TransformationMethod (%s) is detected",
                     getTransformationMethod());
        }
        applyingTransformation = true;
        setTransformationMethod(sharedState.passThroughMethod);
        applyingTransformation = false;

        sharedState.textViews.add(this);
    }
}
