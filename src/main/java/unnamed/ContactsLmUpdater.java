/*
 * Collects word records row by row, ranks them, and writes the best distinct words into the
 * contacts dynamic language model. beginProcess must run first, because it creates the list that
 * handleOneRecord appends to. endProcess scores and sorts that list, keeps up to 200 distinct
 * words, and rewrites the model only when the list's hash differs from the last accepted write.
 * cancelProcess drops the collected rows.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.framework.core.AbstractContentDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ContactsLmUpdater implements AbstractContentDataManager.ContentDataHandler
{
  public final Context context;
  public ArrayList<ScoredWord> scoredWords;
  public int maxCount = 0;
  public long startTime = 0L;
  public int lastListHash = 0;

  public ContactsLmUpdater(Context context)
  {
    this.context = context;
  }

  @Override
  public final void beginProcess()
  {
    maxCount = 0;
    scoredWords = new ArrayList<>();
    startTime = System.currentTimeMillis();
  }

  @Override
  public final void handleOneRecord(Object[] row)
  {
    String word = ContactRecords.getWord(row);
    int count = ContactRecords.getCount(row);
    long timestamp = ContactRecords.getTimestamp(row);
    boolean isContact = ContactRecords.isContact(row);
    // Skip e-mail addresses and hyphenated words without spaces.
    if (!TextUtils.isEmpty(word) && word.indexOf('@') == -1
        && (word.indexOf(' ') != -1 || word.indexOf('-') == -1))
    {
      if (count > maxCount) {
        maxCount = count;
      }
      scoredWords.add(new ScoredWord(word, count, timestamp, isContact));
    }
  }

  @Override
  public final void endProcess()
  {
    long now = System.currentTimeMillis();
    for (ScoredWord scoredWord : scoredWords)
    {
      // Count score is (count + 1) / (maxCount + 1); for example, count 4 with a maximum of 9
      // gives 0.5, and the top count gives 1.
      float countScore = (scoredWord.count + 1.0F) / (maxCount + 1);
      // Age score halves per whole ten days, with the age capped at 180 days.
      float ageScore = (float)Math.pow(0.5D, Math.min(Math.max(0L, now - scoredWord.timestamp), TimeUnit.MILLISECONDS.convert(180L, TimeUnit.DAYS)) / TimeUnit.MILLISECONDS.convert(10L, TimeUnit.DAYS));
      // The score averages three parts that each lie in 0..1. For example, a contact seen 25 days
      // ago with count 9 out of a maximum of 9 scores (1 + 1 + 0.25) / 3 = 0.75, because integer
      // division turns 25 days into two halvings.
      scoredWord.score = ((scoredWord.isContact ? 1.0F : 0.0F) + (countScore + ageScore)) / 3.0F;
    }
    Collections.sort(scoredWords, new WordScoreComparator());
    HashSet<String> seen = new HashSet<>();
    List<String> words = new ArrayList<>();
    // After sorting, a repeated word keeps only its highest-scored occurrence, and the loop stops
    // once 200 distinct words are kept.
    for (int i = 0; (i < scoredWords.size()) && (seen.size() < 200); i++)
    {
      String word = scoredWords.get(i).word;
      if (!seen.contains(word))
      {
        seen.add(word);
        words.add(word);
      }
    }
    int hashCode = words.hashCode();
    if (hashCode == lastListHash)
    {
      // The word list is unchanged since the last update.
    }
    else
    {
      ContactsDictionaryProvider provider = LanguageModelFacilitator.getOrCreateInstance(context).contactsModel;
      boolean added;
      if (new ContactsDynamicLmWriter(provider, words).perform(LanguageModelFacilitator.getOrCreateInstance(provider.context), provider.getDescriptor()))
      {
        Logger.info("ContactsLMUpdater", "Added %d contacts.", words.size());
        added = true;
      }
      else
      {
        added = false;
      }
      if (added)
      {
        // The hash is recorded only after a successful write, so a failed write is tried again on
        // the next pass even when the list is the same.
        lastListHash = hashCode;
      }
      scoredWords = null;
    }
  }

  @Override
  public final void cancelProcess()
  {
    scoredWords = null;
  }
}
