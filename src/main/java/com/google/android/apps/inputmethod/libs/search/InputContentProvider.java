/*
 * Serves files to other apps as read-only content URIs. createContentUri builds a URI that names
 * the receiving package, the MIME type and the absolute file path. getType and openFile both pass
 * incoming URIs through parseContentUri, which returns null unless every check matches; getType
 * then answers null and openFile throws. Row queries and writes are refused. onCreate registers
 * the provider for dumps, and dump reports whether a resource flag marks it exported.
 */
package com.google.android.apps.inputmethod.libs.search;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Printer;

import java.io.File;
import java.io.FileNotFoundException;

import unnamed.ComponentSettings;
import unnamed.DumpableRegistry;
import unnamed.Dumpable;
import unnamed.Logger;

/**
 * Exposes input content files to external clients.
 */
public class InputContentProvider extends ContentProvider implements Dumpable {

  /**
   * Path segment shared by createContentUri and the last-segment check in parseContentUri;
   * changing it invalidates URIs already handed out.
   */
  private static final String INPUT_CONTENT = "inputContent";

  /**
   * Defines an input content that stores relevant information of an image to be shared by an
   * external client.
   */
  static final class InputContentInfo {
    /* A String representing the validated MIME type of an image. */
    public final String mimeType;

    /* A String that specifies the path to the file. */
    public final String fileName;

    /* Defines a constructor that creates an {@code InputContentInfo} with given MIME type and file
     * name.
     */
    InputContentInfo(String mimeType, String fileName) {
      this.mimeType = mimeType;
      this.fileName = fileName;
    }
  }

  @Override
  public boolean onCreate() {
    // Register this provider for dumps.
    DumpableRegistry.INSTANCE.register(this);
    return true;
  }

  /**
   * Only file access is offered, so queries and the three write operations all throw
   * RuntimeException.
   */
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    throw new RuntimeException("Operation not supported");
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new RuntimeException("Operation not supported");
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new RuntimeException("Operation not supported");
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new RuntimeException("Operation not supported");
  }

  /**
   * Yields the mimeType query parameter only for a URI that passes every check in parseContentUri,
   * else null.
   */
  @Override
  public String getType(Uri uri) {
    Logger.debug("InputContentProvider", "Retrieving type of Uri [%s].", uri);
    InputContentInfo inputContentInfo = parseContentUri(uri);
    return inputContentInfo == null ? null : inputContentInfo.mimeType;
  }

  /**
   * The URI under which this provider serves the file, as the MIME type, to the package: what
   * {@link #parseContentUri} reads back.
   */
  public static Uri createContentUri(Context context, String packageName, String mimeType,
      File file) {
    // The authority must equal the one parseContentUri recomputes, and the builder encodes each
    // parameter, so a path such as /x/input_content/a.png reads back intact.
    return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
        .authority(ComponentSettings.qualifiedName(context, ".inputcontent"))
        .appendPath(INPUT_CONTENT)
        .appendQueryParameter("packageName", packageName)
        .appendQueryParameter("mimeType", mimeType)
        .appendQueryParameter("fileName", file.getAbsolutePath())
        .build();
  }

  /**
   * Returns null at the first failed check: no context, a wrong scheme, authority or last path
   * segment, a packageName other than the caller's, an empty MIME type, or a file whose parent
   * folder is not named input_content.
   */
  private InputContentInfo parseContentUri(Uri contentUri) {
    Context context = getContext();
    if (context == null) {
      Logger.warn("InputContentProvider", "No context available.");
      return null;
    }

    // The caller is identified by its binder uid; getCallingPackage only enriches the log line.
    String callingPackageName =
        context.getPackageManager().getNameForUid(Binder.getCallingUid());
    final String callingPackage = getCallingPackage();
    if (TextUtils.isEmpty(callingPackage) || callingPackageName.equals(callingPackage)) {
      Logger.debug(
          "InputContentProvider", "Got request for Uri from package [%s]", callingPackageName);
    } else {
      Logger.info("InputContentProvider",
          "Got request for Uri from package [%s] (callingPackageName: aka [%s])",
          callingPackageName, callingPackage);
    }

    String authority = ComponentSettings.qualifiedName(context, ".inputcontent");

    if ((contentUri == null)
        || !ContentResolver.SCHEME_CONTENT.equals(contentUri.getScheme())
        || !authority.equals(contentUri.getAuthority())
        || !TextUtils.equals(INPUT_CONTENT, contentUri.getLastPathSegment())) {
      return null;
    }

    String packageName = contentUri.getQueryParameter("packageName");
    // Binds each URI to the package it was issued for, so another app presenting the same URI gets
    // null.
    if ((packageName == null) || !TextUtils.equals(packageName, callingPackageName)) {
      return null;
    }

    String type = contentUri.getQueryParameter("mimeType");
    if (TextUtils.isEmpty(type)) {
      return null;
    }

    String fileName = contentUri.getQueryParameter("fileName");
    // Only the files that are saved in an input_content folder, as ArtExtension saves them, are
    // served.
    File folder = TextUtils.isEmpty(fileName) ? null : new File(fileName).getParentFile();
    // Only the immediate parent's name is compared: /a/input_content/b.png passes, while
    // /a/cache/b.png fails, and so does a bare b.png, which has no parent.
    if (folder == null || !"input_content".equals(folder.getName())) {
      return null;
    }

    return new InputContentInfo(type, fileName);
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    Logger.debug("InputContentProvider", "Opening file at Uri [%s] in mode [%s].", uri, mode);

    // Any mode other than exactly r, including rw, is refused before the URI is parsed.
    if (!"r".equals(mode)) {
      throw new SecurityException("Only read mode is supported.");
    }

    InputContentInfo inputContentInfo = parseContentUri(uri);
    // Every validation failure reaches the client as the same FileNotFoundException, which does
    // not say which check failed.
    if (inputContentInfo == null) {
      throw new FileNotFoundException("The given uri is invalid.");
    }

    File file = new File(inputContentInfo.fileName);
    // A valid URI whose file no longer exists still throws FileNotFoundException here, from the
    // open call.
    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
  }

  @Override
  public final void dump(Printer printer, boolean verbose) {
    // Null stands for unknown: a missing context or resource leaves it unset, and the catch logs
    // the cause instead of failing the dump.
    Boolean isExported = null;
    try {
      isExported = getContext().getResources()
          .getBoolean(com.google.android.apps.inputmethod.wear.pinyin.R.bool.input_content_provider_exported);
    } catch (NullPointerException | Resources.NotFoundException e) {
      Logger.warn("InputContentProvider", "Resource not available to dump.", e);
    }
    printer.println("  provider exported ? " + (isExported == null ? "unknown" : isExported));
  }

}
