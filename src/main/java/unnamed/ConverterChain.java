/*
 * Runs the converters in array order, feeding each one's output to the next; with no converters,
 * the input sheet itself is returned.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.theme.core.StyleSheetConverter;

public final class ConverterChain implements StyleSheetConverter {

  public final StyleSheetConverter[] converters;

  public ConverterChain(StyleSheetConverter... converters) {
    this.converters = converters;
  }

  @Override
  public Container convert(Container styleSheet) {
    Container result = styleSheet;
    for (StyleSheetConverter converter : converters) {
      result = converter.convert(result);
    }
    return result;
  }
}
