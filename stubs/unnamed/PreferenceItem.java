// Stand-in for the TV settings dialog library's action (not served): one row of an action list,
// with its title, summary, whether it opens a link, and the intent it starts.
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PreferenceItem implements Parcelable {
  public final String title;
  public final String summary;
  public final boolean link;
  public final Intent intent;

  PreferenceItem(String title, String summary, boolean link, Intent intent) {
    this.title = title;
    this.summary = summary;
    this.link = link;
    this.intent = intent;
  }

  @Override
  public String toString() {
    return summary == null ? title : title + "\n" + summary;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title);
    dest.writeString(summary);
    dest.writeInt(link ? 1 : 0);
    dest.writeParcelable(intent, flags);
  }

  public static final Creator<PreferenceItem> CREATOR = new Creator<PreferenceItem>() {
    @Override
    public PreferenceItem createFromParcel(Parcel in) {
      return new PreferenceItem(in.readString(), in.readString(), in.readInt() != 0,
          (Intent) in.readParcelable(Intent.class.getClassLoader()));
    }

    @Override
    public PreferenceItem[] newArray(int size) {
      return new PreferenceItem[size];
    }
  };
}
