/*
 * Holds what clearcut log events are built with. That is the app's package name and version code,
 * a log source name, a logging id, and an event store, clock, event builder and client listener
 * set at construction. newEvent wraps a byte payload or a MessageProducer in a LogEventBuilder
 * bound to this logger. The static accessors let other classes read a given logger's private
 * fields. API joins CLIENT_BUILDER and CLIENT_KEY into the handle for the client connection.
 */
package com.google.android.gms.clearcut;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;

import unnamed.AndroidClientListener;
import unnamed.AndroidEventStore;
import unnamed.Api;
import unnamed.ApiOptions;
import unnamed.ClearcutClient;
import unnamed.ClientBuilder;
import unnamed.ClientConnectionBuilder;
import unnamed.ClientKey;
import unnamed.ClientListener;
import unnamed.Clock;
import unnamed.EventBuilder;
import unnamed.EventStore;
import unnamed.LogEventBuilder;
import unnamed.WallClock;

public final class ClearcutLogger {

  /**
   * This key and this builder form the API handle API.
   */
  private static ClientKey CLIENT_KEY = new ClientKey<>((byte) 0);
  private static ClientBuilder<ClearcutClient, ApiOptions> CLIENT_BUILDER = new ClientConnectionBuilder();
  /**
   * API's initializer reads CLIENT_BUILDER and CLIENT_KEY. Static initializers run in textual
   * order, so both must stay declared above it, or it would receive null.
   */
  @Deprecated
  public static final Api<ApiOptions> API =
      new Api<>("ClearcutLogger.API", ClearcutLogger.CLIENT_BUILDER, ClearcutLogger.CLIENT_KEY);

  private int b = -1;
  private String packageName;
  private int versionCode;
  private String logSourceName;
  private String loggingId;
  private String d;
  private boolean a_6;
  private EventStore eventStore;
  private Clock clock;
  private EventBuilder eventBuilder;
  private ClientListener clientListener;

  /**
   * The second payload source accepted by newEvent: an object that yields the event's serialized
   * bytes through toProtoBytes.
   */
  public static interface MessageProducer {
    public byte[] toProtoBytes();
  }

  @Deprecated
  public ClearcutLogger(Context context, String logSourceName, String loggingIdStr) {
    // Supplies the Android defaults: an event store and client listener built from the same
    // context, plus the shared wall clock.
    this(context, logSourceName, loggingIdStr, null, new AndroidEventStore(context),
         WallClock.INSTANCE, new AndroidClientListener(context));
  }

  private ClearcutLogger(Context context, String logSourceName, String loggingIdStr,
                         String ignored, EventStore eventStore, Clock clock,
                         ClientListener clientListener) {
    this.packageName = context.getPackageName();
    // Read once here and cached, so every event from this logger carries the version at
    // construction time.
    this.versionCode = getVersionCode(context);
    this.b = -1;
    this.logSourceName = logSourceName;
    this.loggingId = loggingIdStr;
    this.d = null;
    this.a_6 = false;
    this.eventStore = eventStore;
    this.clock = clock;
    // Each logger gets its own EventBuilder, exposed to other classes through getEventBuilder.
    this.eventBuilder = new EventBuilder();
    this.clientListener = clientListener;
  }

  public final LogEventBuilder newEvent(byte[] bs) {
    // Each call returns a fresh builder bound to this logger, so events share the logger's fields
    // but not builder state.
    return new LogEventBuilder(this, bs);
  }

  public final LogEventBuilder newEvent(MessageProducer producer) {
    return new LogEventBuilder(this, producer);
  }

  public static int[] a(ArrayList list) {
    return null;
  }

  public static String[] a_2(ArrayList list) {
    return null;
  }

  public static byte[][] a_3(ArrayList list) {
    return null;
  }

  public static int a() {
    return 0;
  }

  /**
   * Looks up this app's own PackageInfo with no flags. On NameNotFoundException it logs through
   * Log.wtf and returns 0, so a failed lookup gives version code 0 rather than an exception.
   */
  private static int getVersionCode(Context context) {
    int i = 0;
    try {
      PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), i);
      i = pkg.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      Log.wtf("ClearcutLogger", "This can't happen.");
    }
    return i;
  }

  /**
   * Static accessors for the private fields.
   */
  public static int a(ClearcutLogger logger) {
    return logger.b;
  }

  public static ClientListener getClientListener(ClearcutLogger logger) {
    return logger.clientListener;
  }

  public static EventBuilder getEventBuilder(ClearcutLogger logger) {
    return logger.eventBuilder;
  }

  public static EventStore getEventStore(ClearcutLogger logger) {
    return logger.eventStore;
  }

  public static Clock getClock(ClearcutLogger logger) {
    return logger.clock;
  }

  public static String getLogSourceName(ClearcutLogger logger) {
    return logger.logSourceName;
  }

  public static boolean a_9(ClearcutLogger logger) {
    return false;
  }

  public static int getVersionCode(ClearcutLogger logger) {
    return logger.versionCode;
  }

  public static String getLoggingId(ClearcutLogger logger) {
    return logger.loggingId;
  }

  public static String c(ClearcutLogger logger) {
    return logger.d;
  }

  public static String getPackageName(ClearcutLogger logger) {
    return logger.packageName;
  }

}
