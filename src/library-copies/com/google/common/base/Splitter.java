/*
 * Splits character sequences into strings by handing the work to a SplittingStrategy, which
 * receives the Splitter itself so it can read omitEmptyStrings, trimmer and limit. The on factory
 * chooses the strategy from the separator's length. split wraps the input in a SplittingIterable.
 * splitToList drains splitIterator into a read-only list.
 */
package com.google.common.base;

import com.google.android.apps.inputmethod.libs.experiments.UrgentSignalsProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.bxo;
import unnamed.CharMatchers;
import unnamed.CharMatcherSplittingStrategy;
import unnamed.StringSeparatorSplittingStrategy;
import unnamed.SplittingIterable;

public final class Splitter {
    public final boolean omitEmptyStrings;
    public final SplittingStrategy strategy;
    public final bxo trimmer;
    public final int limit;

    public interface SplittingStrategy {
        Iterator<String> split(Splitter splitter, CharSequence charSequence);
    }

    public Splitter(SplittingStrategy strategy) {
        // By default, empty pieces are kept, the trimmer is CharMatchers.ANY and the limit is
        // Integer.MAX_VALUE.
        this(strategy, false, CharMatchers.ANY, Integer.MAX_VALUE);
    }

    public Splitter(SplittingStrategy strategy, boolean omitEmptyStrings, bxo trimmer, int limit) {
        this.strategy = strategy;
        this.omitEmptyStrings = omitEmptyStrings;
        this.trimmer = trimmer;
        this.limit = limit;
    }

    public static Splitter on(String separator) {
        Splitter splitter;
        UrgentSignalsProcessor.checkArgument(separator.length() != 0, "The separator may not be the empty string.");
        // A one-character separator such as "," passes its char to bxo.a and uses
        // CharMatcherSplittingStrategy. A longer one such as "::" uses
        // StringSeparatorSplittingStrategy.
        if (separator.length() == 1) {
            bxo matcher = bxo.a(separator.charAt(0));
            UrgentSignalsProcessor.checkNotNull(matcher);
            splitter = new Splitter(new CharMatcherSplittingStrategy(matcher));
        } else {
            splitter = new Splitter(new StringSeparatorSplittingStrategy(separator));
        }
        return splitter;
    }

    public final Iterable<String> split(CharSequence sequence) {
        UrgentSignalsProcessor.checkNotNull(sequence);
        return new SplittingIterable(this, sequence);
    }

    public final Iterator<String> splitIterator(CharSequence sequence) {
        // Unlike split and splitToList, this makes no null check and passes the sequence straight
        // to the strategy.
        return this.strategy.split(this, sequence);
    }

    public final List<String> splitToList(CharSequence sequence) {
        UrgentSignalsProcessor.checkNotNull(sequence);
        Iterator<String> iterator = splitIterator(sequence);
        List<String> result = new ArrayList();
        while (iterator.hasNext()) {
            result.add((String) iterator.next());
        }
        // Callers get a view that cannot be modified, over a list that only this method holds.
        return Collections.unmodifiableList(result);
    }
}
