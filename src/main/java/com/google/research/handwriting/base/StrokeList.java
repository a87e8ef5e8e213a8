package com.google.research.handwriting.base;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.StrokeListCreator;

/**
 * A list of strokes typically used for defining a character
 */
public class StrokeList extends ArrayList<Stroke> implements Parcelable {

  private int count = 0;
  private int width;
  private int height;
  private String name = "";
  private String lang = "";
  private boolean finished = false;
  /** Where the ink may be cut into segments, in ink order. */
  private List<StrokeList$Cut> cuts;

  public static final Parcelable.Creator<StrokeList> CREATOR;

  static {
    new StrokeList();
    CREATOR = new StrokeListCreator();
  }

  public boolean isFinished() {
    return finished;
  }

  public int getCount() {
    return count;
  }

  public List<StrokeList$Cut> cuts() {
    return cuts;
  }

  public Stroke getLast() {
    return get(size() - 1);
  }

  public int numStrokes() {
    return size();
  }

  /** The points of all strokes together. */
  public int totalPoints() {
    int points = 0;
    for (Stroke stroke : this) {
      points += stroke.size();
    }
    return points;
  }

  public StrokeList() {
    cuts = new LinkedList<>();
  }

  public StrokeList(int capacity) {
    super(capacity);
    cuts = new LinkedList<>();
  }

  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public String getName() {
    return name;
  }

  public String getLang() {
    return lang;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public StrokeList(Parcel parcel) {
    // this() runs first so the base list exists before strokes are read into it. Field order must
    // match writeToParcel.
    this();
    width = parcel.readInt();
    height = parcel.readInt();
    count = parcel.readInt();
    // Any positive byte counts as finished; writeToParcel only ever writes 0 or 1.
    finished = parcel.readByte() > 0;
    name = parcel.readString();
    lang = parcel.readString();
    parcel.readTypedList(this, Stroke.CREATOR);
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(getWidth());
    out.writeInt(getHeight());
    out.writeInt(getCount());
    out.writeByte((byte) (finished ? 1 : 0));
    out.writeString(getName());
    out.writeString(getLang());
    out.writeTypedList(this);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * On SDK versions above 6, rounds the value to five significant digits
   * before it is put into JSON; otherwise returns it unchanged.
   */
  private static double roundForJson(double doubleValue) {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_0_1) {
      // %.4e keeps five significant digits, e.g. 123.456789 becomes "1.2346e+02" and parses back
      // as 123.46. Locale.ENGLISH keeps the decimal separator a dot so parseDouble accepts it.
      return Double.parseDouble(String.format(Locale.ENGLISH, "%.4e", doubleValue));
    } else {
      return doubleValue;
    }
  }

  public JSONArray toJson() throws JSONException {
    // Each stroke is stored as four arrays in the format:
    // [[x1,x2,x3,...],[y1,y2,y3,...],[t1,t2,t3,...],[p1,p2,p3,...]]
    JSONArray recognizeArguments = new JSONArray();
    // -1 means no point has been seen yet. The first point of the first stroke becomes time zero
    // for every stroke.
    float startTime = -1;
    for (Stroke stroke : this) {
      JSONArray strokeArray = new JSONArray();

      // Add x array.
      JSONArray xs = new JSONArray();
      // Each stroke is walked once per array, so its x, y, t and p arrays always have the same
      // length.
      for (Stroke$Point point : stroke) {
        xs.put(roundForJson(point.x));
      }
      strokeArray.put(xs);

      // Add y array.
      JSONArray ys = new JSONArray();
      for (Stroke$Point point : stroke) {
        ys.put(roundForJson(point.y));
      }
      strokeArray.put(ys);

      // Add time array (zero is set to the first point in the whole handwriting).
      JSONArray times = new JSONArray();
      for (Stroke$Point point : stroke) {
        if (startTime == -1) {
          startTime = point.t;
        }
        // Times are shifted but not rounded, e.g. first point at t=1000 and a later one at t=1250
        // give 0 and 250.
        times.put(point.t - startTime);
      }
      strokeArray.put(times);

      // Add pressure array.
      JSONArray pressures = new JSONArray();
      for (Stroke$Point point : stroke) {
        pressures.put(roundForJson(point.p));
      }
      strokeArray.put(pressures);

      recognizeArguments.put(strokeArray);
    }

    return recognizeArguments;
  }
}
