package unnamed;

import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds {@link ResourceValues} from an extra_values element, whose children name a value by id:
 * {@code <value id="@id/extra_value_period" value="." />}. A value may also be a string resource
 * ({@code value="@string/..."}). Values are kept as strings, which the getters of ResourceValues
 * convert.
 */
public final class ResourceValuesBuilder implements SimpleXmlParser.INodeHandler {
  private SparseArray<TypedValue> values;

  public ResourceValuesBuilder parse(SimpleXmlParser parser)
      throws IOException, XmlPullParserException {
    parser.parseChildNodes(this);
    return this;
  }

  @Override
  public void handleNode(SimpleXmlParser parser) throws IOException, XmlPullParserException {
    if (!"value".equals(parser.getName())) {
      throw parser.newException("Unexpected xml node:" + parser.getName());
    }
    AttributeSet attrs = parser.getAttributeSet();
    int id = attrs.getAttributeResourceValue(null, "id", 0);
    if (id == 0) {
      throw parser.newException("The id of the value is not set or invalid.");
    }
    int stringId = attrs.getAttributeResourceValue(null, "value", 0);
    TypedValue value = new TypedValue();
    value.type = TypedValue.TYPE_STRING;
    value.string = stringId != 0
        ? parser.context.getString(stringId) : attrs.getAttributeValue(null, "value");
    if (values == null) {
      values = new SparseArray<>();
    }
    // A repeated id keeps the last value.
    values.put(id, value);
  }

  public ResourceValuesBuilder reset() {
    values = null;
    return this;
  }

  /** The values parsed since the last reset; EMPTY when there are none. */
  public ResourceValues build() {
    return values == null ? ResourceValues.EMPTY : new ResourceValues(values.clone());
  }
}
