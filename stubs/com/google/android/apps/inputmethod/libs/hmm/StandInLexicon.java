// Stand-in for the native HMM engine's dictionaries: a plain word list with pinyin, 9-key and stroke lookup.
package com.google.android.apps.inputmethod.libs.hmm;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One enrolled word list. Each line of the text format reads
 * {@code word<TAB>pinyin syllables separated by spaces<TAB>frequency[<TAB>strokes]}, strokes being
 * the digits 1 (heng) 2 (shu) 3 (pie) 4 (dian) 5 (zhe); lines starting with '#' are comments.
 * A data manager keeps its enrolled lists under their tags, in enrollment order, which gives the
 * data source index.
 */
public final class StandInLexicon {

  /** All syllables of Mandarin pinyin, with v standing for u-umlaut. */
  public static final Set<String> SYLLABLES = new HashSet<>(Arrays.asList((
      "a ai an ang ao ba bai ban bang bao bei ben beng bi bian biao bie bin bing bo bu ca cai can "
      + "cang cao ce cen ceng cha chai chan chang chao che chen cheng chi chong chou chu chua chuai "
      + "chuan chuang chui chun chuo ci cong cou cu cuan cui cun cuo da dai dan dang dao de dei den "
      + "deng di dia dian diao die ding diu dong dou du duan dui dun duo e ei en eng er fa fan fang "
      + "fei fen feng fo fou fu ga gai gan gang gao ge gei gen geng gong gou gu gua guai guan guang "
      + "gui gun guo ha hai han hang hao he hei hen heng hong hou hu hua huai huan huang hui hun huo "
      + "ji jia jian jiang jiao jie jin jing jiong jiu ju juan jue jun ka kai kan kang kao ke kei ken "
      + "keng kong kou ku kua kuai kuan kuang kui kun kuo la lai lan lang lao le lei leng li lia lian "
      + "liang liao lie lin ling liu lo long lou lu luan lun luo lv lve ma mai man mang mao me mei men "
      + "meng mi mian miao mie min ming miu mo mou mu na nai nan nang nao ne nei nen neng ni nian "
      + "niang niao nie nin ning niu nong nou nu nuan nuo nv nve o ou pa pai pan pang pao pei pen "
      + "peng pi pian piao pie pin ping po pou pu qi qia qian qiang qiao qie qin qing qiong qiu qu "
      + "quan que qun ran rang rao re ren reng ri rong rou ru rua ruan rui run ruo sa sai san sang "
      + "sao se sen seng sha shai shan shang shao she shei shen sheng shi shou shu shua shuai shuan "
      + "shuang shui shun shuo si song sou su suan sui sun suo ta tai tan tang tao te teng ti tian "
      + "tiao tie ting tong tou tu tuan tui tun tuo wa wai wan wang wei wen weng wo wu xi xia xian "
      + "xiang xiao xie xin xing xiong xiu xu xuan xue xun ya yan yang yao ye yi yin ying yo yong you "
      + "yu yuan yue yun za zai zan zang zao ze zei zen zeng zha zhai zhan zhang zhao zhe zhei zhen "
      + "zheng zhi zhong zhou zhu zhua zhuai zhuan zhuang zhui zhun zhuo zi zong zou zu zuan zui zun "
      + "zuo").split(" ")));

  /** One word of the list. */
  public static final class Word {
    public final String text;
    public final String[] syllables;
    public final String strokes;
    public int frequency;
    public final StandInLexicon source;

    Word(String text, String[] syllables, String strokes, int frequency, StandInLexicon source) {
      this.text = text;
      this.syllables = syllables;
      this.strokes = strokes;
      this.frequency = frequency;
      this.source = source;
    }
  }

  public final String tag;
  public final boolean mutable;
  public final List<Word> words = new ArrayList<>();
  /** The file a mutable list was enrolled from, which keeps its words; null if none. */
  public File file;

  public StandInLexicon(String tag, boolean mutable) {
    this.tag = tag;
    this.mutable = mutable;
  }

  /** Reads lines of the text format; malformed lines are skipped. */
  public void load(InputStream in) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    for (String line; (line = reader.readLine()) != null; ) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) {
        continue;
      }
      String[] fields = line.split("\t");
      if (fields.length < 3) {
        continue;
      }
      try {
        put(fields[0], fields[1].trim().split(" +"), fields.length > 3 ? fields[3].trim() : "",
            Integer.parseInt(fields[2].trim()));
      } catch (NumberFormatException e) {
        // skipped
      }
    }
  }

  /** Adds a word, or raises the frequency of the same word with the same reading. */
  public Word put(String text, String[] syllables, String strokes, int frequency) {
    for (Word w : words) {
      if (w.text.equals(text) && Arrays.equals(w.syllables, syllables)) {
        w.frequency = Math.max(w.frequency, frequency);
        return w;
      }
    }
    Word w = new Word(text, syllables, strokes, frequency, this);
    words.add(w);
    return w;
  }

  public boolean remove(String text) {
    boolean removed = false;
    for (Iterator<Word> it = words.iterator(); it.hasNext(); ) {
      if (it.next().text.equals(text)) {
        it.remove();
        removed = true;
      }
    }
    return removed;
  }

  /** Writes the list in its text format. */
  public String serialize() {
    StringBuilder sb = new StringBuilder();
    for (Word w : words) {
      sb.append(w.text).append('\t').append(String.join(" ", w.syllables)).append('\t')
          .append(w.frequency);
      if (!w.strokes.isEmpty()) {
        sb.append('\t').append(w.strokes);
      }
      sb.append('\n');
    }
    return sb.toString();
  }

  /** Writes the list to its file, if it has one. */
  public void save() {
    if (file != null) {
      try {
        Files.write(file.toPath(), serialize().getBytes(StandardCharsets.UTF_8));
      } catch (IOException e) {
        // The words stay in memory.
      }
    }
  }

  /** Data source index of a tag among the enrolled lists, or -1. */
  public static int indexOf(Map<String, StandInLexicon> enrolled, String tag) {
    int i = 0;
    for (String t : enrolled.keySet()) {
      if (t.equals(tag)) {
        return i;
      }
      i++;
    }
    return -1;
  }

  /** The stroke class digit of a stroke key, or 0: 1-5, h s p n/d z, or the stroke itself. */
  public static char strokeDigit(char c) {
    switch (Character.toLowerCase(c)) {
      case '1': case 'h': case '\u4e00': return '1';
      case '2': case 's': case '\u4e28': return '2';
      case '3': case 'p': case '\u4e3f': return '3';
      case '4': case 'n': case 'd': case '\u4e36': return '4';
      case '5': case 'z': case '\u4e5b': return '5';
      default: return 0;
    }
  }

  /** The 9-key digit of a letter (abc=2 ... wxyz=9), or the character itself. */
  public static char t9Digit(char c) {
    final String keys = "22233344455566677778889999";
    c = Character.toLowerCase(c);
    return c >= 'a' && c <= 'z' ? keys.charAt(c - 'a') : c;
  }

  public static String t9Digits(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      sb.append(t9Digit(s.charAt(i)));
    }
    return sb.toString();
  }

  /** True if some syllable starts with the given letters. */
  public static boolean isSyllablePrefix(String letters) {
    for (String s : SYLLABLES) {
      if (s.startsWith(letters)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Splits letters into pinyin syllables, the fewest pieces first; the last piece may be the start
   * of a syllable. Returns the lengths of the pieces, or null if the letters are no pinyin.
   */
  public static int[] segmentPinyin(String letters) {
    int n = letters.length();
    int[] best = new int[n + 1];
    int[] cut = new int[n + 1];
    Arrays.fill(best, Integer.MAX_VALUE);
    best[n] = 0;
    for (int i = n - 1; i >= 0; i--) {
      for (int j = n; j > i; j--) {
        String piece = letters.substring(i, j);
        boolean ok = SYLLABLES.contains(piece) || (j == n && isSyllablePrefix(piece));
        if (ok && best[j] != Integer.MAX_VALUE && best[j] + 1 < best[i]) {
          best[i] = best[j] + 1;
          cut[i] = j;
        }
      }
    }
    if (best[0] == Integer.MAX_VALUE) {
      return null;
    }
    int[] lengths = new int[best[0]];
    for (int i = 0, k = 0; i < n; i = cut[i], k++) {
      lengths[k] = cut[i] - i;
    }
    return lengths;
  }
}
