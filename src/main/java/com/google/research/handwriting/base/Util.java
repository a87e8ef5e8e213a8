/*
 * Opens named data either as an Android raw resource looked up by name in the app's package or as
 * a filesystem path. A resource is tried only when context is non-null and the lookup yields a
 * positive id; anything else falls through to opening a file. openStreamWithSize also reports the
 * length, and openStream returns only the stream.
 */
package com.google.research.handwriting.base;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class Util
{
  public static Util$StreamAndSize openStreamWithSize(String pathOrName, Context context)
    throws FileNotFoundException
  {
    Util$StreamAndSize file;
    Log.i("Util", new StringBuilder().append("Opening stream ").append(pathOrName).toString());
    if (context != null)
    {
      // getIdentifier returns 0 when no resource matches, which sends plain file paths on to the
      // file branch.
      int resource_id = context.getResources().getIdentifier(pathOrName, null, context.getPackageName());
      Log.i("Util", new StringBuilder().append("Got resource id ").append(resource_id).toString());
      if (resource_id > 0) {
        try {
          AssetFileDescriptor afd = context.getResources().openRawResourceFd(resource_id);
          return new Util$StreamAndSize(afd.createInputStream(), afd.getLength());
        } catch (Exception e) {
          // When the descriptor route fails for any reason, the plain resource stream is returned
          // with size -1.
          Log.e("Util", "Caught an exception when trying to open as FD. Trying to open as input stream.", e);
          return new Util$StreamAndSize(context.getResources().openRawResource(resource_id), -1L);
        }

      }

    }

    Log.i("Util", new StringBuilder().append("Trying to open as file ").append(pathOrName).toString());
    File fileForSize = new File(pathOrName);
    // The FileInputStream is created before the length is read, so a missing file throws
    // FileNotFoundException to the caller.
    file = new Util$StreamAndSize(new FileInputStream(pathOrName), fileForSize.length());
    return file;
  }

  public static InputStream openStream(String pathOrName, Context context) throws FileNotFoundException
  {
    Log.i("Util", new StringBuilder().append("Opening stream ").append(pathOrName).toString());
    if (context != null) {
      // Same lookup as openStreamWithSize, but the stream is opened directly without a descriptor
      // or length.
      int resource_id = context.getResources().getIdentifier(pathOrName, null, context.getPackageName());
      Log.i("Util", new StringBuilder().append("Got resource id ").append(resource_id).toString());
      if (resource_id > 0) {
        return context.getResources().openRawResource(resource_id);
      }
    }
    Log.i("Util", new StringBuilder().append("Trying to open as file ").append(pathOrName).toString());
    File fileForSize = new File(pathOrName);
    return new FileInputStream(pathOrName);
  }
}
