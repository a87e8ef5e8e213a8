package com.google.android.gms.clearcut;

import com.google.common.base.Preconditions;
import com.google.protobuf.nano.MessageNano;

import com.google.android.gms.common.api.Status;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.CounterEntry;
import unnamed.CounterSet;
import unnamed.KeyComparator;
import unnamed.LogEventBuilder;
import unnamed.LogRequestExtension;
import unnamed.LogRequestMessage;
import unnamed.LogResultCallback;
import unnamed.PendingLogResult;
import unnamed.SuccessCallback;
import unnamed.WallClock;
import unnamed.Clock;

/**
 * Allows clients to log counters to the ClearCut Logger.
 * <p>A Counters instance is initialized with a ClearcutLogger reference and a
 * string representing the log source. Counters are added using the methods
 * getCounter and getAliasedCounter. Samples are stored per key and sent to the
 * ClearcutLogger when flushed.
 *
 * <p>Counters are the core data collection elements.
 */
public class Counters {
  /**
   * Charset used when hashing counter names.
   */
  public static final Charset UTF8 = Charset.forName("UTF-8");

  /**
   * Default callback for when our log entries have been sent.
   */
  public static final LogResultCallback<Status> SUCCESS_CALLBACK = new SuccessCallback();

  /**
   * TreeMap comparator used for keys to sort through byte arrays.
   */
  private static Comparator keyComparator = new KeyComparator();

  /**
   * Default bucketer; rounds values down to a multiple of its divisor, which is 1.
   */
  public static final Bucketer DEFAULT_ROUNDER = new IntervalBucketer();

  /**
   * ClearcutLogger used to send the counters.
   */
  private ClearcutLogger logger;

  /**
   * Label used when logging data, mirrors the Clearcut API. Treated similarly to a
   * filename, should be unique for the type of log data, but does not actually
   * have to reference a real file.
   */
  private String logSource;

  /**
   * Extension used for extended logging data. We have no current extension.
   */
  public LogRequestExtension extension = null;

  /**
   * Read/write ReentrantReadWriteLock
   */
  public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

  /**
   * Map from counter name to the counter itself. The SortedMap helps to ensure
   * that we generate the same hash when serializing for identical counters.
   */
  private Map<String, AbstractCounter> counters = new TreeMap<String, AbstractCounter>();

  /**
   * Key identifying the logging request.
   */
  // Guarded by lock.
  public byte[] key = null;

  /**
   * Integer representing the current key. The current key is used as an
   * index into a per-counter hash table, allowing different keys to have
   * their own independent time series.
   */
  // Guarded by lock.
  public Integer currentKeyIndex = null;

  /**
   * Maps each key to its index.
   */
  // Guarded by lock.
  public TreeMap<byte[], Integer> keyIndices = new TreeMap<byte[], Integer>(keyComparator);

  // Guarded by lock.
  private long lastTimestamp;

  /**
   * Clock to use for timestamps.
   */
  private Clock clock;

  /**
   * Maximum number of samples we log to any single counter.
   *
   * <p>The default sample limit is set to Integer.MAX_VALUE, effectively
   * disabling it. If this limit is reached, further samples are dropped.
   */
  private int maxSampleCount;

  /**
   * Creates a Counters instance using the specified ClearcutLogger and the
   * default clock.
   *
   * @param logger
   *          ClearcutLogger to use for sending logs to the Clearcut system
   *          server
   * @param source
   *          String log source
   */
  public Counters(ClearcutLogger logger, String source) {
    this(logger, source, Integer.MAX_VALUE, WallClock.INSTANCE);
  }

  /**
   * Creates a new Counters instance using the given ClearcutLogger, log
   * source, maximum number of samples per counter and clock.
   *
   * @param logger
   *          ClearcutLogger to use for logging.
   * @param logSource
   *          String identifying the name of this CounterSet
   * @param sampleLimit
   *          int maximum number of samples sent on any one counter
   * @param clock
   *          Clock used to generate timestamps
   */
  private Counters(ClearcutLogger logger, String logSource, int sampleLimit,
      Clock clock) {
    Preconditions.checkNotNull(logger);
    Preconditions.checkNotNull((Object) logSource);
    // The limit must be at least 2. The public constructor passes Integer.MAX_VALUE, so with it no
    // sample is dropped in practice.
    Preconditions.checkArgument(sampleLimit > 1);
    Preconditions.checkNotNull(clock);

    this.logger = logger;
    this.logSource = logSource;
    this.maxSampleCount = sampleLimit;
    this.clock = clock;
    // This is the start of the first collection window; each flush moves it to the flush time.
    this.lastTimestamp = this.clock.currentTimeMillis();
  }

  /**
   * Creates a new PlainCounter called name. This method is thread safe.
   *
   * @throws IllegalStateException
   *           if name is non-unique
   */
  private final PlainCounter newCounter(String name) {
    lock.writeLock().lock();
    try {
      return new PlainCounter(name);
    } finally {
      lock.writeLock().unlock();
    }
  }

  /**
   * Creates a new aliased counter that buckets its timestamps with bucketer.
   *
   * @throws IllegalStateException
   *           if name is non-unique
   */
  private final ScaledCounter newAliasedCounter(String name, Bucketer bucketer) {
    lock.writeLock().lock();
    try {
      return new ScaledCounter(name, bucketer);
    } finally {
      lock.writeLock().unlock();
    }
  }

  /**
   * @return A copy of this instance that takes over the collected samples and
   *         key indices.
   */
  private final Counters copy() {
    lock.writeLock().lock();
    try {
      return new Counters(this);
    } finally {
      lock.writeLock().unlock();
    }
  }

  /**
   * Returns existing plain counter instance or creates a new one using name.
   * This method is thread safe.
   *
   * @throws IllegalArgumentException
   *           if a different type already exists for name
   */
  public final PlainCounter getCounter(String name) {
    lock.writeLock().lock();
    try {
      AbstractCounter counter = counters.get(name);
      if (counter == null) {
        // newCounter takes the write lock again while it is already held, which the reentrant lock
        // allows.
        return newCounter(name);
      }
      try {
        return (PlainCounter) counter;
      } catch (ClassCastException e) {
        String message = String.valueOf(name);
        throw new IllegalArgumentException((message.length() != 0)
            ? "another type of counter exists with name: ".concat(message)
            : new String("another type of counter exists with name: "));
      }
    } finally {
      lock.writeLock().unlock();
    }
  }

  /**
   * Returns an automatically aliased counter.
   *
   * @throws IllegalArgumentException
   *           if a counter already exists with a different type or bucketer
   */
  public final ScaledCounter getAliasedCounter(String name, Bucketer bucketer) {
    lock.writeLock().lock();
    try {
      AbstractCounter counter = counters.get(name);
      if (counter == null) {
        return newAliasedCounter(name, bucketer);
      }
      try {
        ScaledCounter aliased = (ScaledCounter) counter;
        // A same-named aliased counter is returned only when its bucketer is equal. This exception
        // is not caught by the ClassCastException handler below.
        if (!bucketer.equals(aliased.bucketer)) {
          String message = String.valueOf(name);
          throw new IllegalArgumentException((message.length() != 0) ?
              "alias mismatch: ".concat(message) : new String("alias mismatch: "));
        }
        return aliased;
      } catch (ClassCastException e) {
        String message = String.valueOf(name);
        throw new IllegalArgumentException((message.length() != 0)
            ? "another type of counter exists with name: ".concat(message)
            : new String("another type of counter exists with name: "));
      }
    } finally {
      lock.writeLock().unlock();
    }
  }


  /**
   * Returns a debugging representation of this object.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    lock.readLock().lock();
    try {
      builder.append("{");
      for (Map.Entry<byte[], Integer> indexEntry : keyIndices.entrySet()) {
        // new String decodes the key bytes with the platform default charset.
        builder.append((indexEntry.getKey() == null) ? "null"
            : new String(indexEntry.getKey()));
        builder.append(", ");
      }
      builder.append("}\n");
      for (AbstractCounter counter : counters.values()) {
        builder.append(counter.toString());
        builder.append("\n");
      }
    } finally {
      lock.readLock().unlock();
    }
    return builder.toString();
  }

  /**
   * Snapshot of all counters at a given time, stored in a single key.
   */
  final class CounterSnapshot implements ClearcutLogger.MessageProducer {
    private ArrayList<AbstractCounter> counterList;
    private Integer keyIndex;
    private Counters owner = Counters.this;
    private byte[] key;

    CounterSnapshot(byte[] key) {
      this.key = key;
      // keyIndex comes from the owner's map. Counters without samples under that index are left
      // out of the snapshot.
      keyIndex = keyIndices.get(this.key);
      counterList = countersForKey(keyIndex);
    }

    /**
     * Returns a list of those counters with data corresponding to
     * the given key.
     *
     * Guarded by lock.
     *
     * @return an ArrayList<Counter>
     */
    private final ArrayList<AbstractCounter> countersForKey(Integer keyIndex) {
      // The number of counters isn't exact, but it's an upper bound.
      ArrayList<AbstractCounter> list =
          new ArrayList<AbstractCounter>(owner.counters.size());
      for (AbstractCounter counter : owner.counters.values()) {
        if (counter.valuesByKey.containsKey(keyIndex)) {
          list.add(counter);
        }
      }
      return list;
    }

    /**
     * Serialize as protobuf byte array.
     *
     * @return byte[]
     */
    @Override
    public final byte[] toProtoBytes() {
      return MessageNano.toByteArray(toMessage());
    }


    /**
     * Returns a protocol buffer representation.
     *
     * Guarded by (inherited) read lock.
     *
     * @return LogRequestMessage
     */
    private final LogRequestMessage toMessage() {
      LogRequestMessage message = new LogRequestMessage();
      // In a copy, lastTimestamp is when the window started: construction time or the previous
      // flush.
      message.timestamp = owner.lastTimestamp;
      // With a null key, the message key is left at its default.
      if (key != null) {
        message.key = key;
      }
      message.counters = new CounterSet[counterList.size()];
      int i = 0;
      for (AbstractCounter counter : counterList) {
        CounterSet[] counterSets = message.counters;
        // This is non-null for every counter in counterList, since countersForKey kept only
        // counters holding this index. The map may still be empty.
        Map<Long, long[]> values = counter.valuesByKey.get(keyIndex);
        CounterSet counterSet = new CounterSet();
        // Only a 64-bit hash of the name is sent, not the name itself.
        counterSet.nameHash = md5Long(counter.name);
        counterSet.entries = new CounterEntry[values.size()];
        int j = 0;
        // Entries follow HashMap iteration order, so their order is unspecified. Only the sum in
        // slot 0 is sent per bucket.
        for (Map.Entry<Long, long[]> entry : values.entrySet()) {
          CounterEntry sample = new CounterEntry();
          sample.bucket = entry.getKey();
          sample.value = entry.getValue()[0];
          counterSet.entries[j] = sample;
          j++;
        }
        counterSets[i] = counterSet;
        i++;
      }
      return message;
    }

    @Override
    public final boolean equals(Object other) {
      boolean retval = this == other;
      if (!retval && other instanceof CounterSnapshot) {
        // This compares content, so snapshots of identical counters are equal even when they come
        // from different instances.
        retval = this.toMessage().equals(((CounterSnapshot) other).toMessage());
      }
      return retval;
    }

    @Override
    public final int hashCode() {
      // A constant hash stays consistent with equals, which compares the built messages.
      return 1;
    }

    @Override
    public final String toString() {
      return toMessage().toString();
    }

    /**
     * Computes the 64-bit representation of a string's md5hash.
     *
     * @param string
     *          String to encode
     * @return long the hash of the string
     */
    private static long md5Long(String string) {
      try {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(string.getBytes(UTF8));
        // ByteBuffer reads big-endian, so this takes the first 8 of the 16 MD5 bytes, most
        // significant first.
        return ByteBuffer.wrap(digest.digest()).getLong();
      } catch (NoSuchAlgorithmException e) {
        // This shouldn't happen.
        throw new RuntimeException(e);
      }
    }
  };

  /**
   * Sends the collected counters of every key to the logger and resets the
   * internal state to continue tracking statistics.
   *
   * @param extension
   *          LogRequestExtension; currently unused.
   */
  public final PendingLogResult<Status> flush(LogRequestExtension extension) {
    // copy() moves all samples and key indices into a separate instance under the write lock.
    // Recording can then resume on this instance while the copy is serialized and sent.
    Counters copies = copy();
    PendingLogResult<Status> chained = null;
    // One log event is sent per key index. Each earlier result gets the default callback and only
    // the last is returned. With no keys recorded the result is null.
    for (byte[] key : copies.keyIndices.keySet()) {
      // copies is held only by this method, so its maps are not changed while the snapshots read
      // them.
      CounterSnapshot snapshot = copies.new CounterSnapshot(key);
      LogEventBuilder builder = copies.logger.newEvent(snapshot);
      builder.logSourceName = copies.logSource;
      if (chained != null) {
        chained.setResultCallback(SUCCESS_CALLBACK);
      }
      chained = builder.log();
    }
    return chained;
  }

  /**
   * Base class for all counters.
   */
  public class AbstractCounter {

    public final String name;

    /**
     * Maps key index -> bucket -> [sum].
     */
    public Map<Integer, Map<Long, long[]>> valuesByKey;

    /**
     * Count of samples.
     *
     * Guarded by monitor;
     */
    private int count;

    /**
     * The sample count above which subsequent samples will be dropped.
     */
    private int sampleLimit;

    private Counters owner = Counters.this;

    private Object monitor;

    /**
     * Adds value to the sum of bucket under the current key index.
     *
     * @return always false
     */
    private final boolean addSample(long bucket, long value) {
      // Many threads can hold the read lock together, so the monitor serializes concurrent adds to
      // the same counter.
      synchronized (monitor) {
        // The per-key map is created even when the sample is dropped below. An over-limit counter
        // therefore still appears, with no entries, in the snapshot for this key.
        Map<Long, long[]> samples = valuesByKey.get(owner.currentKeyIndex);
        if (samples == null) {
          samples = new HashMap<Long, long[]>();
          valuesByKey.put(owner.currentKeyIndex, samples);
        }
        // count spans all keys and is reset only when a copy swaps the samples out. With
        // sampleLimit 3, the first three samples are summed and every later one is dropped until
        // the next flush.
        if (count >= sampleLimit) {
          if (count == sampleLimit) {
            String message = String.valueOf(name);
            message = (message.length() != 0) ? "exceeded sample count in ".concat(message) :
                new String("exceeded sample count in ");
          }
        } else {
          count++;
          long[] sum = samples.get(bucket);
          if (sum == null) {
            sum = new long[] { 0 };
            samples.put(bucket, sum);
          }
          // Samples in the same bucket are summed. For example, values 2 and 5 at bucket 1000 give
          // one entry, 1000 = 7.
          sum[0] += value;
        }
        return false;
      }
    }

    /**
     * Creates a new abstract Counter.
     *
     * @param name
     *          Identifier for this counter.
     */
    protected AbstractCounter(String name) {
      this.valuesByKey = new HashMap<Integer, Map<Long, long[]>>();
      sampleLimit = owner.maxSampleCount;
      this.monitor = new Object();

      // The constructor registers the counter in its owner's map, so a second counter with the
      // same name throws IllegalStateException. getCounter and getAliasedCounter check the map
      // first and return the existing counter instead.
      if (owner.counters.containsKey(name)) {
        String message = String.valueOf(name);
        throw new IllegalStateException((message.length() != 0) ? "counter/histogram already exists: "
            .concat(message) : new String("counter/histogram already exists: "));
      }
      owner.counters.put(name, this);
      this.name = name;
    }

    /**
     * Creates a new Counter, copied from the given counter. If swap is set,
     * the samples are taken over and the given counter is reset.
     */
    protected AbstractCounter(AbstractCounter counter, boolean swap) {
      // Registers the copy under the same name in the Counters instance it is created on, which is
      // the new owner.
      this(counter.name);
      // Holding the source monitor stops addSample on the source from writing while its maps are
      // taken or copied.
      synchronized (counter.monitor) {
        // Copies the counter sets.
        count = counter.count;
        Map<Integer, Map<Long, long[]>> tempMap;
        // The swap hands the samples to the new counter and leaves the source an empty map with
        // count 0, so recording continues into a fresh window.
        if (swap) {
          tempMap = valuesByKey;
          valuesByKey = counter.valuesByKey;
          counter.valuesByKey = tempMap;
          counter.count = 0;
        } else {
          tempMap = new HashMap<Integer, Map<Long, long[]>>(
              counter.valuesByKey.size());
          for (Map.Entry<Integer, Map<Long, long[]>> entry : counter.valuesByKey
              .entrySet()) {
            // Each long[] is copied so the copy's sums do not share arrays with the source.
            Map<Long, long[]> newMap =
                new HashMap<Long, long[]>(entry.getValue().size());
            for (Map.Entry<Long, long[]> key : entry.getValue().entrySet()) {
              newMap.put(key.getKey(), new long[] { key.getValue()[0] });
            }
            tempMap.put(entry.getKey(), newMap);
          }
          valuesByKey = tempMap;
        }
      }
    }

    /**
     * Adds an event to the current stats. This is synchronized and blocks while
     * a write operation occurs.
     */
    public final void record(long timestamp, long value) {
      boolean flush = false;
      boolean needsKey;
      // Samples are added under the read lock, so many threads can record at once while a flush
      // waits for the write lock. The monitor in addSample keeps each counter consistent.
      owner.lock.readLock().lock();
      try {
        // Cannot write to the counters if there is no key index yet.
        if (owner.currentKeyIndex == null) {
          needsKey = true;
        } else {
          flush = addSample(timestamp, value);
          needsKey = false;
        }
      } finally {
        owner.lock.readLock().unlock();
      }

      // Upgrade our lock so that we can create a key index for timestamp and value.
      if (needsKey ? recordForKey(timestamp, value) : flush) {
        PendingLogResult<Status> pendingResult = owner.flush(owner.extension);
        if (pendingResult != null) {
          pendingResult.setResultCallback(SUCCESS_CALLBACK);
        }
      }
    }

    /**
     * Slow path of record, taken when no key index is set. The current key gets the next free
     * index (0, 1, 2, ... in order of first use) if it is new, and that index becomes current.
     * Another thread may have done this between record's read unlock and this lock, so an existing
     * index is reused.
     */
    private final boolean recordForKey(long bucket, long value) {
      boolean flush;
      // Get a write lock, then key, then set currentKeyIndex
      Lock writeLock = owner.lock.writeLock();
      writeLock.lock();
      try {
        Counters shared = owner;
        byte[] key = owner.key;
        Integer index = shared.keyIndices.get(key);
        if (index == null) {
          index = shared.keyIndices.size();
          shared.keyIndices.put(key, index);
        }
        shared.currentKeyIndex = index;
        // The read lock is taken before the write lock is released, which ReentrantReadWriteLock
        // permits. Flush needs the write lock, so it cannot take the key index away before the
        // sample below is added.
        owner.lock.readLock().lock();
      } finally {
        writeLock.unlock();
      }
      // Add the data, then release the read lock
      try {
        flush = addSample(bucket, value);
      } finally {
        owner.lock.readLock().unlock();
      }
      return flush;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("AbstractCounter");
      builder.append("(").append(name).append(")[");
      // The maps are read under the monitor so a concurrent addSample or swap cannot change them
      // mid-iteration.
      synchronized (monitor) {
        for (Map.Entry<Integer, Map<Long, long[]>> indexEntry :
                valuesByKey.entrySet()) {
          builder.append(indexEntry.getKey());
          builder.append(" -> [");
          for (Map.Entry<Long, long[]> entry :
                  indexEntry.getValue().entrySet()) {
            builder.append(entry.getKey());
            builder.append(" = ");
            builder.append(entry.getValue()[0]);
            builder.append(", ");
          }
          builder.append("], ");
        }
      }
      builder.append("]");
      return builder.toString();
    }
  }

  /**
   * Counter whose timestamps are bucketed before they are recorded.
   */
  public class AliasedCounter extends AbstractCounter {
    public final Bucketer bucketer;

    /**
     * Constructs a new named Counter with an user-referenced bucketer.
     */
    protected AliasedCounter(String name, Bucketer bucketer) {
      super(name);
      this.bucketer = bucketer;
    }

    protected AliasedCounter(AliasedCounter other, boolean flag) {
      super(other, flag);
      bucketer = other.bucketer;
    }

    protected void add(long timestamp, long delta) {
      // The timestamp is bucketed first, so samples whose timestamps share a bucket are summed
      // together.
      record(bucketer.bucket(timestamp), delta);
    }
  }

  /**
   * Wrapper class for PlainCounter
   */
  public final class PlainCounter extends AbstractCounter {
    PlainCounter(String name) {
      super(name);
    }

    PlainCounter(PlainCounter other, boolean flag) {
      super(other, true);
    }
  }

  /**
   * Wrapper class for ScaledCounter
   */
  public final class ScaledCounter extends AliasedCounter {
    ScaledCounter(String name, Bucketer bucketer) {
      super(name, bucketer);
    }

    ScaledCounter(ScaledCounter other, boolean flag) {
      super(other, true);
    }

    @Override
    public final void add(long timestamp, long delta) {
      super.add(timestamp, delta);
    }
  }

  /**
   * Wrapper class for AliasedLongCounter
   */
  public final class AliasedLongCounter extends AliasedCounter {
    AliasedLongCounter(AliasedLongCounter other, boolean flag) {
      super(other, true);
    }
  }

  /**
   * Wrapper class for TimingCounter
   */
  public final class TimingCounter extends AbstractCounter {
    TimingCounter(TimingCounter other, boolean flag) {
      super(other, true);
    }
  }

  /**
   * Wrapper class for CountingHistogram
   */
  public final class CountingHistogram extends AbstractCounter {
    CountingHistogram(CountingHistogram other, boolean flag) {
      super(other, true);
    }
  }

  /**
   * Bucketer that rounds values down to a multiple of its divisor.
   */
  public static final class IntervalBucketer implements Bucketer {
    private int divisor = 1;

    @Override
    public final long bucket(long data) {
      // Integer division truncates toward zero, so with a divisor of 10, 37 maps to 30 and -37 to
      // -30. With the fixed divisor of 1, every value maps to itself.
      return divisor * (data / divisor);
    }

    @Override
    public final boolean equals(Object object) {
      return (this == object) ||
          ((object instanceof IntervalBucketer) &&
          divisor == ((IntervalBucketer) object).divisor);
    }
  }

  /**
   * Bucketer interface used to bucket timestamp, histogram values.
   */
  public interface Bucketer {
    long bucket(long timestamp);

  }

  /**
   * Constructs a new Counters instance from the old one. All counters are
   * copied; their samples and the key indices are moved from the original
   * instance.
   */
  private Counters(Counters oldCounters) {
    this(oldCounters.logger, oldCounters.logSource,
        oldCounters.maxSampleCount, oldCounters.clock);
    // This acquisition is reentrant, because copy() already holds this write lock. The lock stops
    // record and recordForKey from changing the key state while it is moved.
    Lock writeLock = oldCounters.lock.writeLock();
    writeLock.lock();
    try {
      key = oldCounters.key;
      currentKeyIndex = oldCounters.currentKeyIndex;
      lastTimestamp = oldCounters.lastTimestamp;
      counters = new TreeMap<String, AbstractCounter>();
      for (Map.Entry<String, AbstractCounter> entry : oldCounters.counters
          .entrySet()) {
        // Copy each counter, taking over its samples.
        AbstractCounter copy;
        // Every subclass copy constructor passes swap as true, so each counter's samples move to
        // the copy and the original is reset.
        if (entry.getValue() instanceof PlainCounter) {
          copy = new PlainCounter(
              (PlainCounter) entry.getValue(), true);
        } else if (entry.getValue() instanceof AliasedLongCounter) {
          copy = new AliasedLongCounter(
              (AliasedLongCounter) entry.getValue(), true);
        } else if (entry.getValue() instanceof CountingHistogram) {
          copy = new CountingHistogram(
              (CountingHistogram) entry.getValue(), true);
        } else if (entry.getValue() instanceof ScaledCounter) {
          copy = new ScaledCounter(
              (ScaledCounter) entry.getValue(), true);
        } else if (entry.getValue() instanceof TimingCounter) {
          copy = new TimingCounter(
              (TimingCounter) entry.getValue(), true);
        } else {
          String message = String.valueOf(entry.getValue());
          throw new IllegalArgumentException((new StringBuilder(21 +
              String.valueOf(message).length())).append("Unkown counter type: ")
              .append(message).toString());
        }
        counters.put(entry.getKey(), copy);
      }
      // The new instance takes the old index map and leaves the old instance the empty one built
      // by this(...). With currentKeyIndex cleared, the next record on the old instance goes
      // through recordForKey and re-registers its key at index 0.
      TreeMap<byte[], Integer> tempIndexMap = keyIndices;
      keyIndices = oldCounters.keyIndices;
      oldCounters.keyIndices = tempIndexMap;
      oldCounters.currentKeyIndex = null;
      // The next window starts now. The copy keeps the old start time, which toMessage sends as
      // the timestamp.
      oldCounters.lastTimestamp = clock.currentTimeMillis();
    } finally {
      writeLock.unlock();
    }
  }
}
