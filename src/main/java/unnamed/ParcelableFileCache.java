/*
 * Caches Parcelable values in files. On write, the value is marshalled into a parcel, and the file
 * gets an 8-byte Adler-32 checksum of those bytes, then the bytes themselves. On read, the
 * checksum is verified before the creator rebuilds the object. Any read failure, short read,
 * mismatch or parcel error yields null instead of throwing. The metadata marks the files for
 * deletion on OS and package upgrades.
 */
package unnamed;

import com.google.common.io.Closer;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Adler32;

/**
 * Cache storing parcelable objects in files. Each file holds an Adler-32 checksum followed by the
 * marshalled parcel. The data in these files is not encrypted.
 *
 * All the I/O operations of this class are synchronous.
 */
public final class ParcelableFileCache<T extends Parcelable> extends FileCache {

  public final Parcelable.Creator<T> creator;

  public ParcelableFileCache(Parcelable.Creator<T> creator) {
    this.creator = creator;
  }

  @Override
  protected FileMetadataBuilder getMetadataOptions(Context context) {
    return FileMetadataBuilder.create(context)
        .with("metadata.delete_on_os_upgrade", Boolean.TRUE.toString())
        .with("metadata.delete_on_package_upgrade", Boolean.TRUE.toString());
  }

  @Override
  protected boolean writeEntry(File file, Object value) {
    return writeToFile(file, (Parcelable) value);
  }

  @Override
  public Object readEntry(File file) {
    return readFromFile(file);
  }

  private T readFromFile(File file) {
    DataInputStream in = null;
    long checksumValue;
    byte[] data;
    try {
      FileInputStream fin = new FileInputStream(file);
      in = new DataInputStream(fin);
      checksumValue = in.readLong();
      // The payload length is the file size minus the 8-byte checksum already read, so a 108-byte
      // file gives a 100-byte array. A single read may return fewer bytes, and the next check
      // treats that as a failure.
      data = new byte[(int) fin.getChannel().size() - 8];
      int numBytesRead = in.read(data);
      if (numBytesRead != data.length) {
        Logger.warning("Not enough data is loaded from file (%d expected, %d read): %s",
            data.length, numBytesRead, file);
        return null;
      }
    } catch (FileNotFoundException e) {
      // A missing file is an ordinary cache miss, so it returns null without logging.
      return null;
    } catch (IOException e) {
      Logger.error(e, "Error reading file: %s", file);
      return null;
    } finally {
      Closeables.close(in);
    }
    Adler32 checksum = new Adler32();
    checksum.update(data);
    if (checksumValue == checksum.getValue()) {
      Parcel parcel = null;
      try {
        parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // After unmarshall the position sits at the end of the data, so it must be rewound before
        // the creator reads from the start.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
      } catch (RuntimeException e) {
        Logger.error("Error while reading parcel", e);
        return null;
      } finally {
        if (parcel != null) {
          parcel.recycle();
        }
      }
    } else {
      Logger.warning("CheckSum mismatch for file: %s", file);
      return null;
    }
  }

  private static boolean writeToFile(File file, Parcelable data) {
    boolean success = true;
    Parcel parcel = Parcel.obtain();
    data.writeToParcel(parcel, 0);
    byte[] dataBytes = parcel.marshall();
    // The parcel is recycled once its bytes are copied out; the checksum covers exactly the bytes
    // written after it.
    parcel.recycle();
    Adler32 checksum = new Adler32();
    checksum.update(dataBytes);
    try {
      Closer closer = Closer.create();
      try {
        FileOutputStream fout = new FileOutputStream(file);
        DataOutputStream out = new DataOutputStream(fout);
        closer.register(out);
        out.writeLong(checksum.getValue());
        out.write(dataBytes);
      } catch (Throwable e) {
        throw closer.rethrow(e);
      } finally {
        closer.close();
      }
    } catch (IOException e) {
      Logger.error(e, "Error writing file: %s", file);
      success = false;
    }
    return success;
  }

}
