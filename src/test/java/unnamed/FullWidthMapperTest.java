package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullWidthMapperTest {
    @Test
    public void mapsPunctuationAndKeepsLettersAndBrackets() {
        assertEquals(0xFF01, FullWidthMapper.toFullWidth('!'));
        assertEquals(0x201C, FullWidthMapper.toFullWidth('"'));
        assertEquals('A', FullWidthMapper.toFullWidth('A'));
        assertEquals('[', FullWidthMapper.toFullWidth('['));
    }
}
