/*
 * Holds one key's code, intention and payload in final fields and can be written to a Parcel. The
 * intention goes through canonical() before it is stored, so equals compares canonical forms.
 * equals and hashCode both use the same three fields. writeToParcel writes data as a string only
 * when it is a CharSequence and writes null for any other payload.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ParcelUtil;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Arrays;

import unnamed.KeyDataCreator;
import unnamed.KeyIntention;

/**
 * Immutable data class for various key data
 */
public class KeyData implements Parcelable {
  public static final Creator CREATOR =
          new KeyDataCreator();
  /** No key data: the reset value of an action's key datas. */
  public static final KeyData[] EMPTY = new KeyData[0];
  public final int keyCode;
  public final KeyIntention intention;
  public final Object data;

  public KeyData(int keyCode, KeyIntention intention, Object data) {
    this.keyCode = keyCode;
    // A null intention stays null instead of being passed to canonical().
    this.intention = intention == null ? null : intention.canonical();
    this.data = data;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof KeyData)) {
      return false;
    }
    KeyData keyData = (KeyData) object;
    return (keyCode == keyData.keyCode) &&
           Objects.equal(intention, keyData.intention) &&
           Objects.equal(data, keyData.data);
  }

  @Override
  public int hashCode() {
    // Mixes the first character of CharSequence data into the hash. For data "a", data.hashCode()
    // is 97, so the field becomes 97*31+97 = 3104. An empty CharSequence skips the mix. Both parts
    // come only from data, so equal keys still hash equally.
    int firstCharOfData = 0;
    int dataTypeHashcode = 0;
    if (data != null) {
      dataTypeHashcode = data.hashCode();
      if (data instanceof CharSequence && ((CharSequence) data).length() > 0) {
        firstCharOfData = ((CharSequence) data).charAt(0);
        dataTypeHashcode = (dataTypeHashcode * 31) + firstCharOfData;
      }
    }
    return Arrays.hashCode(
        new Object[] { dataTypeHashcode, intention, keyCode });
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(keyCode);
    ParcelUtil.writeEnum(out, intention);
    // Non-text payloads cannot be written as strings, so they go into the parcel as a null string.
    out.writeString(data instanceof CharSequence ? data.toString() : null);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("intention", intention)
        .add("keyCode", keyCode)
        .add("data", data)
        .toString();
  }
}
