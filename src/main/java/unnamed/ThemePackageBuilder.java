/*
 * Builds a zip theme package: callers set name and styleSheet, add raw entries with putEntry, then
 * call save, which writes a metadata entry, then the style sheet entry, then each added entry
 * stored uncompressed. Failures are logged and reported as false rather than thrown.
 */
package unnamed;

import android.text.TextUtils;

import com.google.common.io.Closer;
import com.google.protobuf.nano.MessageNano;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A zip utility to create a keyboard theme package that has metadata, a {@code styleSheet} and
 * further named entries.
 */
public final class ThemePackageBuilder {
  public String name;
  public Container styleSheet;
  /**
   * Keyed by entry name, so a repeated name replaces the earlier data; HashMap iteration order
   * decides the order of these entries in the zip.
   */
  public final Map<String, byte[]> entries;

  public ThemePackageBuilder() {
      this.name = "";
      this.styleSheet = new Container();
      this.entries = new HashMap<>();
  }

  public final ThemePackageBuilder putEntry(String entryName, byte[] data) {
      // Null or empty names are logged and dropped; the builder is returned either way, so calls
      // can be chained.
      if (TextUtils.isEmpty(entryName)) {
          Logger.warn("name is empty.");
      } else {
          this.entries.put(entryName, data);
      }
      return this;
  }

  public final boolean save(File file) {
      try {
          // writeZip closes the wrapping zip stream, which also closes this file stream.
          return writeZip(new FileOutputStream(file));
      } catch (IOException e) {
          // FileNotFoundException is an IOException, so a path that cannot be opened returns
          // false.
          Logger.errorFormat(e, "Error while opening file: %s", file);
          return false;
      }
  }

  private final boolean writeZip(OutputStream outputStream) {
      ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(outputStream));
      boolean result;
      try {
          Closer closer = Closer.create();
          try {
              closer.register(zipOutputStream);
              // metadata.binarypb comes first, and its tags name the style sheet entry written
              // right after it.
              zipOutputStream.putNextEntry(new ZipEntry("metadata.binarypb"));
              SettingsMessage metadata = new SettingsMessage();
              metadata.mode = 3;
              metadata.title = this.name;
              metadata.tags = new String[]{"style_sheet.binarypb"};
              zipOutputStream.write(MessageNano.toByteArray(metadata));
              zipOutputStream.putNextEntry(new ZipEntry("style_sheet.binarypb"));
              zipOutputStream.write(MessageNano.toByteArray(this.styleSheet));
              for (Map.Entry<String, byte[]> next : this.entries.entrySet()) {
                  String entryName = next.getKey();
                  // Each value must be non-null, since data.length and the CRC update read it.
                  byte[] data = next.getValue();
                  ZipEntry zipEntry = new ZipEntry(entryName);
                  zipEntry.setSize((long) data.length);
                  CRC32 crc32 = new CRC32();
                  crc32.update(data);
                  zipEntry.setCrc(crc32.getValue());
                  // ZipOutputStream accepts STORED only with size and CRC set before
                  // putNextEntry, e.g. 3 bytes get size 3 and their CRC-32.
                  zipEntry.setMethod(ZipEntry.STORED);
                  zipOutputStream.putNextEntry(zipEntry);
                  zipOutputStream.write(data);
              }
          } catch (Throwable t) {
              // Closer.rethrow rethrows IOException and unchecked throwables as they are and wraps
              // other checked ones; close then runs and suppresses its own errors behind the
              // first.
              throw closer.rethrow(t);
          } finally {
              closer.close();
          }
          // Reached only after every entry is written and the stream has closed without an
          // IOException.
          result = true;
      } catch (IOException e) {
          Logger.error("Error while saving Zip theme package", e);
          result = false;
      }
      return result;
  }
}
