/*
 * Filters soft key definitions by checking each emoji key data against emojiLookup. Unsupported
 * emoji are dropped, variation selectors are normalized unless a meta version is set, duplicates
 * within an action are removed, and a long press equal to the press is dropped. A definition left
 * with no actions, or rebuilt with no labels and no icons, is removed. Separator definitions
 * always pass through and reset a counter that caps how many definitions are kept per
 * sub-category. The async form splits the input into chunks and filters each on the executor with
 * no cap. It then concatenates the chunk results in input order. All calls share the static
 * emojiLookup.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import com.google.common.collect.Lists;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Iterables;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import android.util.LongSparseArray;
import android.util.Pair;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.wear.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SoftKeyDefFilter {

    /**
     * Static and non-final, so every call, including concurrently running chunks, reads whatever
     * instance is assigned here.
     */
    public static EmojiLookup emojiLookup = EmojiLookup.getInstance();

    /**
     * A null array yields an already completed future holding null. Example: 70 definitions become
     * chunks of 32, 32 and 6, three tasks. allAsList keeps the task order, so the flattened result
     * follows the input order. If any chunk fails, the returned future fails.
     */
    public static ListenableFuture<SoftKeyDef[]> filterSoftKeyDefsAsync(SoftKeyDef[] softKeyDefs,
            MetaVersionSettings settings, ListeningExecutorService executor) {
        if (softKeyDefs == null) {
            return Futures.immediateFuture((SoftKeyDef[]) null);
        }
        List<SoftKeyDef> softKeyDefList = Arrays.asList(softKeyDefs);

        // Split into chunks of 32 definitions that are filtered in parallel.
        Preconditions.checkNotNull(softKeyDefList);
        Preconditions.checkNotNull(true);
        final List<List<SoftKeyDef>> subLists = Lists.partition(softKeyDefList, 32);
        List<ListenableFuture<List<SoftKeyDef>>> listenableFutureTaskList =
                new ArrayList<ListenableFuture<List<SoftKeyDef>>>(subLists.size());
        for (final List<SoftKeyDef> subList : subLists) {
            // Each chunk gets Integer.MAX_VALUE as its cap, so the async path never drops
            // definitions for exceeding a count.
            listenableFutureTaskList.add(executor.submit(() ->
                    filterSoftKeyDefList(subList, settings, Integer.MAX_VALUE)));
        }
        // Flattening also runs on the executor. The list is presized to the input length, because
        // filtering can only shrink it.
        return Futures.transform(
                Futures.allAsList(listenableFutureTaskList),
                (List<List<SoftKeyDef>> outListList) -> {
                    List<SoftKeyDef> flattenedOutList = new ArrayList<SoftKeyDef>(
                            softKeyDefs.length);
                    for (List<SoftKeyDef> outList : outListList) {
                        flattenedOutList.addAll(outList);
                    }
                    return Iterables.toArray(flattenedOutList, SoftKeyDef.class);
                }, executor);
    }

    public static ListenableFuture<SoftKeyDef[]> filterSoftKeyDefsAsync(SoftKeyDef[] softKeyDefs,
            ListeningExecutorService executor) {
        // Uses DISABLED settings, so emoji are normalized and checked with exists rather than
        // metadata hashes.
        return filterSoftKeyDefsAsync(softKeyDefs, MetaVersionSettings.DISABLED, executor);
    }

    /**
     * Synchronous form with a caller-chosen cap. It returns null for null input, like the async
     * form.
     */
    public static SoftKeyDef[] filterSoftKeyDefs(SoftKeyDef[] softKeyDefs,
            MetaVersionSettings settings, int maxEmojis) {
        if (softKeyDefs == null) {
            return null;
        }
        return Iterables.toArray(
                filterSoftKeyDefList(Arrays.asList(softKeyDefs), settings, maxEmojis),
                SoftKeyDef.class);
    }

     public static SoftKeyDef[] filterSoftKeyDefs(SoftKeyDef[] softKeyDefs, int maxEmojis) {
        return filterSoftKeyDefs(softKeyDefs, MetaVersionSettings.DISABLED, maxEmojis);
    }

    /**
     * Both builders are reused across definitions and are reset before each use. emojisFound
     * counts kept non-separator definitions since the last separator.
     */
    private static List<SoftKeyDef> filterSoftKeyDefList(List<SoftKeyDef> softKeyDefList,
            MetaVersionSettings settings, int maxEmojis) {
        SoftKeyDef.SoftKeyDefBuilder softKeyDefBuilder = new SoftKeyDef.SoftKeyDefBuilder();
        ActionDefBuilder actionDefBuilder = new ActionDefBuilder();
        List<SoftKeyDef> filteredSoftKeyDefsList = new ArrayList<SoftKeyDef>(
                softKeyDefList.size());
        int emojisFound = 0;
        for (SoftKeyDef softKeyDef : softKeyDefList) {
            if (softKeyDef.id == R.id.softkey_sub_category_separator
                    || softKeyDef.id == R.id.softkey_sub_category_separator_sticky) {
                filteredSoftKeyDefsList.add(softKeyDef);
                emojisFound = 0;
            } else if (emojisFound < maxEmojis) {

                // Allocated lazily on the first surviving action. Dropped actions leave null slots
                // at their index.
                Action[] filteredSoftKeyDefActionList = null;
                boolean changed = false;
                int longpressActionIndex = -1;
                int pressActionIndex = -1;
                int actionCount = softKeyDef.actionDefs == null ? 0 : softKeyDef.actionDefs.length;
                for (int actionIndex = 0; actionIndex < actionCount; ++actionIndex) {
                    Action def = softKeyDef.actionDefs[actionIndex];
                    // On the first pass these stay null, so addIfNotNull and appendIndex do
                    // nothing. They are allocated only when something was filtered and something
                    // kept, and the retry then fills them in step, one entry per kept key data.
                    ArrayList<KeyData> outputKeyDataList = null;
                    ArrayList<String> outputLabelList = null;
                    IntArrayList outputIconList = null;
                    // The first pass only detects changes; a second pass collects the kept entries.
                    boolean retry;
                    do {
                        retry = false;
                        boolean isMetaVersionEnabled = settings.hasMetaVersion();

                        int keyDataCount = def.keyDatas == null ? 0 : def.keyDatas.length;

                        // Keyed by emoji hash, to drop later duplicates within one action. A
                        // single key data cannot collide, so no map is made. The Object.class
                        // value is only a placeholder.
                        LongSparseArray<Class<?>> duplicateCheckMap = null;
                        if (keyDataCount > 1) {
                            duplicateCheckMap = new LongSparseArray<Class<?>>(keyDataCount);
                        }
                        boolean filteredKeyData = false;
                        boolean addedKeyData = false;
                        for (int keyDataIndex = 0; keyDataIndex < keyDataCount; keyDataIndex++) {
                            KeyData keyData = def.keyDatas[keyDataIndex];
                            String popupLabel = def.getLabel(keyDataIndex);
                            // The popup icon of the key data, found the way Action.getLabel finds its label.
                            int popupIcon = def.popupIcons.length == 1 ? def.popupIcons[0]
                                    : keyDataIndex < def.popupIcons.length ? def.popupIcons[keyDataIndex] : 0;

                            // Only String data with a positive key code, a text code or
                            // COMMIT_TEXT_TO_APP is checked as a possible emoji. Every other key
                            // data falls through to be kept unchanged.
                            if (keyData.data instanceof String
                                    && (keyData.keyCode > 0 || KeyCodes.isTextCode(keyData.keyCode)
                                            || keyData.keyCode == ActionCodes.COMMIT_TEXT_TO_APP)) {

                                // Characters from U+231A upwards are treated as emoji.
                                boolean isTextOnly = true;
                                for (int i = 0; i < ((String) keyData.data).length(); i++) {
                                    if (((String) keyData.data).charAt(i) >= 0x231a) {
                                        isTextOnly = false;
                                        break;
                                    }
                                }

                                if (!isTextOnly) {

                                    String processedEmoji;
                                    // With a meta version the data is used as is. Otherwise
                                    // normalization returning null marks the emoji as unsupported,
                                    // so it is dropped.
                                    if (isMetaVersionEnabled) {
                                        processedEmoji = (String) keyData.data;
                                    } else {
                                        processedEmoji = emojiLookup
                                                .normalizeVariationSelector(
                                                        (String) keyData.data);
                                    }
                                    if (processedEmoji == null) {

                                        filteredKeyData = true;
                                        continue;
                                    }
                                    boolean isValid;
                                    // A meta version counts the emoji valid when its metadata hash
                                    // is nonzero; without one, it needs emojiLookup.exists.
                                    if (isMetaVersionEnabled) {
                                        isValid = settings.hasMetaVersion() ?
                                                emojiLookup.getMetadataHash(processedEmoji, settings) != 0 :
                                                emojiLookup.exists(processedEmoji);
                                    } else {
                                        isValid = emojiLookup.exists(processedEmoji);
                                    }
                                    if (!isValid) {

                                        filteredKeyData = true;
                                        continue;
                                    }

                                    // The first key data with a given hash is kept, and any later
                                    // one is dropped, for example two variants that normalize to
                                    // the same emoji.
                                    if (keyDataCount > 1) {
                                        long hash;
                                        if (isMetaVersionEnabled) {
                                            hash = emojiLookup
                                                    .getMetadataHash(processedEmoji, settings);
                                        } else {
                                            hash = emojiLookup.getHash(processedEmoji);
                                        }
                                        if (duplicateCheckMap.indexOfKey(hash) >= 0) {

                                            filteredKeyData = true;
                                            continue;
                                        }
                                        duplicateCheckMap.put(hash, Object.class);
                                    }

                                    // Compared by reference, so any different String instance from
                                    // normalization counts as a rewrite. This forces the action to
                                    // be rebuilt with the new KeyData.
                                    if (keyData.data != processedEmoji) {

                                        filteredKeyData = true;
                                        keyData = new KeyData(
                                                keyData.keyCode, keyData.intention, processedEmoji);
                                        addIfNotNull(outputKeyDataList, keyData);
                                    } else {
                                        addIfNotNull(outputKeyDataList, keyData);
                                    }

                                    // Without a meta version the label is normalized. If that
                                    // yields null, the string of the key data just kept stands in
                                    // for it, but only on the second pass, when the list exists. A
                                    // changed or null label also marks the action as filtered.
                                    if (popupLabel != null) {
                                        if (isMetaVersionEnabled) {
                                            addIfNotNull(outputLabelList, popupLabel);
                                            appendIndex(outputIconList, popupIcon);
                                        } else {
                                            String newLabel = emojiLookup
                                                    .normalizeVariationSelector(popupLabel);
                                            newLabel = outputKeyDataList == null ? newLabel :
                                                    (String) MoreObjects.firstNonNull(newLabel,
                                                            outputKeyDataList.get(
                                                                    outputKeyDataList.size() - 1).data);

                                            addIfNotNull(outputLabelList, newLabel);
                                            appendIndex(outputIconList, popupIcon);
                                            filteredKeyData |= popupLabel != newLabel;
                                        }
                                        addedKeyData = true;
                                    } else {

                                        // A null label and icon 0 keep the label, icon and key
                                        // data lists aligned by index.
                                        addIfNotNull(outputLabelList, null);
                                        appendIndex(outputIconList, 0);
                                        addedKeyData = true;
                                    }
                                    continue;
                                }
                            }

                            addIfNotNull(outputKeyDataList, keyData);
                            addIfNotNull(outputLabelList, popupLabel);
                            appendIndex(outputIconList, popupIcon);
                            addedKeyData = true;
                        }
                        // Nothing filtered leaves def untouched. Filtered with nothing kept drops
                        // the action as null. Filtered with something kept first allocates the
                        // lists and reruns the loop. On the rerun it builds a copy of def whose
                        // three parallel arrays hold only the kept entries.
                        if (filteredKeyData) {
                            if (addedKeyData) {
                                if (outputKeyDataList == null
                                        || outputLabelList == null
                                        || outputIconList == null) {

                                    outputKeyDataList = new ArrayList<KeyData>(keyDataCount);
                                    outputLabelList = new ArrayList<String>(keyDataCount);
                                    outputIconList = new IntArrayList(keyDataCount);
                                    retry = true;
                                } else {

                                    ActionDefBuilder builder =
                                            actionDefBuilder.reset().copyFrom(def);

                                    builder.popupLabels = outputLabelList.toArray(
                                            new String[outputLabelList.size()]);
                                    builder.popupIcons = outputIconList.toArray();
                                    builder.keyDatas = outputKeyDataList.toArray(
                                            new KeyData[outputKeyDataList.size()]);
                                    def = builder.build();
                                }
                            } else {

                                def = null;
                            }
                        }
                    } while (retry);
                    // Reference comparison, so both a rebuilt action and a dropped one mark the
                    // definition as changed.
                    changed |= def != softKeyDef.actionDefs[actionIndex];
                    if (def != null) {
                        if (filteredSoftKeyDefActionList == null) {

                            filteredSoftKeyDefActionList = new Action[softKeyDef.actionDefs.length];
                        }
                        filteredSoftKeyDefActionList[actionIndex] = def;
                        // The last surviving press and long-press indices feed the duplicate check
                        // below.
                        if (def.actionType == GestureType.PRESS) {
                            pressActionIndex = actionIndex;
                        } else if (def.actionType == GestureType.LONG_PRESS) {
                            longpressActionIndex = actionIndex;
                        }
                    }
                }

                Pair<int[], CharSequence[]> labelAndDataPair = null;
                // If every action was dropped, the array stays null and the whole definition is
                // skipped without counting toward the cap.
                if (filteredSoftKeyDefActionList != null) {
                    // A long press that repeats the press action is dropped.
                    if (pressActionIndex != -1 && longpressActionIndex != -1
                            && Arrays.equals(filteredSoftKeyDefActionList[pressActionIndex].keyDatas,
                                    filteredSoftKeyDefActionList[longpressActionIndex].keyDatas)) {
                        filteredSoftKeyDefActionList[longpressActionIndex] = null;
                        changed = true;
                    }
                    // Labels are normalized only without a meta version. A label that normalizes
                    // to null is removed together with its location; any changed label triggers
                    // replacement.
                    if (!settings.hasMetaVersion()) {
                        boolean filterLabelsInSoftKeyDef = false;
                        IntArrayList transformedLabelLocations =
                                new IntArrayList(softKeyDef.labels.length);
                        ArrayList<CharSequence> transformedLabels =
                                new ArrayList<CharSequence>(softKeyDef.labelLocations.length);
                        for (int i = 0; i < softKeyDef.labels.length; ++i) {
                            String label = (String) softKeyDef.labels[i];
                            String transformedLabel =
                                    emojiLookup.normalizeVariationSelector(label);
                            if (transformedLabel != null) {
                                transformedLabelLocations.add(softKeyDef.labelLocations[i]);
                                transformedLabels.add(transformedLabel);
                                filterLabelsInSoftKeyDef |= label != transformedLabel;
                            } else {
                                filterLabelsInSoftKeyDef = true;
                            }
                        }
                        if (filterLabelsInSoftKeyDef) {
                            labelAndDataPair = new Pair<int[], CharSequence[]>(
                                    transformedLabelLocations.toArray(),
                                    transformedLabels.toArray(
                                            new CharSequence[transformedLabels.size()]));
                        }
                    }
                    // The original instance is kept unless actions or labels changed.
                    SoftKeyDef def = softKeyDef;
                    if (changed || labelAndDataPair != null) {
                        // Fields and original labels are copied first. Then either the filtered
                        // actions or the original actions are set, and then the normalized labels,
                        // if any, replace the copied ones.
                        softKeyDefBuilder.reset().copyFields(softKeyDef)
                                .setLabels(softKeyDef.labelLocations, softKeyDef.labels);
                        if (changed) {
                            softKeyDefBuilder.addActions(filteredSoftKeyDefActionList);
                        } else {
                            softKeyDefBuilder.actions = softKeyDef.actionDefs;
                        }
                        if (labelAndDataPair != null) {
                            softKeyDefBuilder.setLabels(
                                    labelAndDataPair.first, labelAndDataPair.second);
                        }
                        def = softKeyDefBuilder.build();

                        // A rebuilt definition with no labels and no icons left is dropped.
                        if (def != null
                                && isAllNull(def.labels)
                                && isAllNull(def.icons)) {
                            def = null;
                        }
                    }
                    // Only kept definitions count toward the cap.
                    if (def != null) {
                        filteredSoftKeyDefsList.add(def);
                        emojisFound++;
                    }
                }
            }
        }
        return filteredSoftKeyDefsList;
    }

    /**
     * An empty array counts as all null.
     */
    private static <T> boolean isAllNull(T[] list) {
        for (T t : list) {
            if (t != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null list means the first, detect-only pass, so the call does nothing.
     */
    private static <T> void addIfNotNull(ArrayList<T> list, T data) {
        if (list != null) {
            list.add(data);
        }
    }

    /**
     * Does nothing on the first pass, as addIfNotNull does.
     */
    private static void appendIndex(IntArrayList list, int data) {
        if (list != null) {
            list.add(data);
        }
    }
}
