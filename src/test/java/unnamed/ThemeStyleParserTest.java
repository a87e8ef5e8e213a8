package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.StyleKeys.StyleKey;

@RunWith(RobolectricTestRunner.class)
public class ThemeStyleParserTest {

  @Test
  public void colorsAreReadWithAlphaLastAndShortFormsExpanded() {
    Container sheet = new ThemeStyleParser().parse(
        ".a { color: #abc; background_color: #11223380; hint_color: #abcd; }");
    assertEquals(3, sheet.entries.length);
    assertEquals(StyleKey.COLOR, sheet.entries[0].type);
    assertEquals(0xFFAABBCC, sheet.entries[0].properties.colorValue);
    assertEquals(0x80112233, sheet.entries[1].properties.colorValue);
    assertEquals(0xDDAABBCC, sheet.entries[2].properties.colorValue);
  }

  @Test
  public void variablesResolveThroughAliasesAndCyclesAreDropped() {
    Container sheet = new ThemeStyleParser().parse(
        "@def base #ff0000;\n@def accent @base;\n@def a @b;\n@def b @a;\n"
            + ".key, .label { color: @accent; }");
    Map<String, RuleProperties> values = ThemeHelper.resolveVariables(sheet.sections);
    assertEquals(0xFFFF0000, values.get("accent").colorValue);
    assertEquals(false, values.containsKey("a"));
    assertEquals(2, sheet.entries.length);
    assertEquals("accent", sheet.entries[1].variableRef);
    assertEquals(".label", sheet.entries[1].selectors[0]);
  }

  @Test
  public void badBlocksPropertiesAndValuesAreDroppedAlone() {
    Container sheet = new ThemeStyleParser().parse(
        "key { color: #fff; }\n.a { size: 3; color: red-ish; text_size: 1.5; }\n"
            + ".b { alpha: 0.5 }\n/* open comment .c { alpha: 1 }");
    assertEquals(2, sheet.entries.length);
    assertEquals(StyleKey.TEXT_SIZE, sheet.entries[0].type);
    assertEquals(1.5, sheet.entries[0].properties.doubleValue, 0.0);
    assertEquals(".b", sheet.entries[1].selectors[0]);
  }

  @Test
  public void aClonedElementHasItsOwnScaleModes() {
    StyleValue.ScaleMode fill = StyleValue.ScaleMode.SCALE_MODE_FILL_HORIZONTAL;
    Element element = new Element();
    element.scaleModes = new StyleValue.ScaleMode[] {fill};
    element.clone().scaleModes[0] = null;
    assertEquals(fill, element.scaleModes[0]);
  }
}
