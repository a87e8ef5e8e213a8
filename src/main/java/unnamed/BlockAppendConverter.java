/*
 * Appends a fixed set of named blocks to the end of a style sheet's sections, then mutates and
 * returns that same sheet.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.theme.core.StyleSheetConverter;

import java.util.Arrays;

public final class BlockAppendConverter implements StyleSheetConverter {

  public final NamedValue[] blocks;

  public BlockAppendConverter(NamedValue... blocks) {
    this.blocks = blocks;
  }

  @Override
  public Container convert(Container styleSheet) {
    // Example: 2 existing sections and 3 blocks give a length of 5, with the blocks copied into
    // indices 2 to 4.
    styleSheet.sections =
        Arrays.copyOf(styleSheet.sections, styleSheet.sections.length + blocks.length);
    System.arraycopy(
        blocks, 0, styleSheet.sections, styleSheet.sections.length - blocks.length, blocks.length);
    return styleSheet;
  }
}
