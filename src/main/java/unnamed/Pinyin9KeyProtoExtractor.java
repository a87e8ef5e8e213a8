package unnamed;

/**
 * The pinyin 9-key keyboards' key extractor: each digit key stands for the letters printed on it;
 * what it keeps is what the QWERTY one keeps.
 */
public class Pinyin9KeyProtoExtractor extends PinyinProtoExtractor {
  public Pinyin9KeyProtoExtractor(Layout2 layout, long qwertyState) {
    super(layout, qwertyState);
  }
}
