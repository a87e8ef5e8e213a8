/*
 * Splits a block of text into tokens and shows them as tappable chips in a scrollable panel laid
 * over the keyboard area, so chip text can be written piece by piece into the current input field.
 * Tokens are single CJK or kana characters, runs of digits, letter words, whole URLs, and single
 * punctuation or symbol characters. showSegmentationPanel resets the shared static state, lays the
 * chips out in rows and attaches the panel. A tap goes through handleChipClick to syncOrdered or
 * uncommitChip. A horizontal slide goes through selectRange and handleChipSlideSelect, and on
 * release commitSelectedChips replays the pending chips as clicks. sCommittedTokens and
 * sCommittedOrder hold the chips whose text should sit just before the cursor, which lets later
 * edits delete and rewrite only that text.
 */
package com.google.android.inputmethod.pinyin;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.InputMethodService;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.ImeService;
import com.zenreno.PyggUi;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 分词助手类：处理剪贴板分词面板相关功能
 */
public class GooglePinyinWordSegmentationHelper {

    // ==================== 分词面板状态 ====================
    
    // 标记当前是否处于滑动多选模式
    public static boolean sSlideMode = false;
    
    // 已提交到输入框的芯片
    public static HashSet sCommittedTokens = null;

    // 按提交顺序记录的芯片列表（用于同步输入框内容）
    public static ArrayList sCommittedOrder = null;
    
    // 滑动多选：已选中的芯片列表
    public static ArrayList sSelectedChips = null;
    
    // 滑动多选：滑动起始芯片
    public static View sSlideStart = null;
    
    // 滑动多选：滑动最后到达的芯片（用于避免重复震动）
    public static View sSlideLast = null;
    
    // 滑动多选：滑动期间已参与选择的芯片索引
    public static HashSet sSlideTouched = null;
    
    // 滑动多选：滑动期间取消勾选的芯片索引
    public static HashSet sSlideUncommitted = null;
    
    // 当前分词面板的根 View
    public static View sPanelView = null;
    
    // ==================== URL 识别功能（分词面板专用）====================
    
    /**
     * 检测是否为URL开头
     */
    private static boolean isUrlStart(String text, int index) {
        if (index < 0 || index >= text.length()) return false;
        String remaining = text.substring(index).toLowerCase();
        return remaining.startsWith("http://") || 
               remaining.startsWith("https://") || 
               remaining.startsWith("www.") ||
               remaining.startsWith("ftp://");
    }
    
    /**
     * 提取URL（直到空白字符或非 ASCII 字符）
     */
    private static String extractUrl(String text, int startIndex) {
        String remaining = text.substring(startIndex);
        int endIndex = 0;
        for (int i = 0; i < remaining.length(); i++) {
            char c = remaining.charAt(i);
            // URL 只包含 ASCII 字符，遇到空白字符或非 ASCII 字符时停止
            if (Character.isWhitespace(c) || (c > 127)) {
                endIndex = i;
                break;
            }
            endIndex = i + 1;
        }
        return remaining.substring(0, endIndex);
    }
    
    // ==================== 分词功能（支持URL识别）====================
    
    /**
     * 分词：按字分词 + URL 识别（URL作为独立token）
     * 这是分词面板专用的分词方法，支持URL识别
     */
    public static ArrayList<String> tokenize(String content) {
        // The URL check runs only at the position where a new token starts. Because a letter run
        // consumes characters without checking, "awww.x" becomes the tokens "awww", "." and "x",
        // not a URL. Whitespace separates tokens but never becomes a token itself.
        ArrayList<String> out = new ArrayList<String>();
        // Null or empty input gives an empty list, and showSegmentationPanel treats that as
        // nothing to show.
        if (content == null || content.length() == 0) return out;
        int len = content.length();
        int i = 0;
        while (i < len) {
            char c = content.charAt(i);
            
            // URL识别：如果检测到URL，将整个URL作为一个token
            if (isUrlStart(content, i)) {
                String url = extractUrl(content, i);
                out.add(url);
                // A detected URL is at least the four ASCII characters of its prefix, so this step
                // always moves i forward and the loop cannot stall.
                i += url.length();
                continue;
            }
            
            // The check covers BMP ideographs, 0x3040–0x30FF (hiragana and katakana) and
            // 0xFF00–0xFFEF (halfwidth and fullwidth forms). Because it runs before the digit and
            // letter checks, fullwidth digits and letters also become one token per character.
            if (isIdeographic(c) || (c >= 0x3040 && c <= 0x30FF) || (c >= 0xFF00 && c <= 0xFFEF)) {
                // CJK/日韩等：逐字
                out.add(String.valueOf(c));
                i++;
            } else if (Character.isDigit(c)) {
                StringBuilder sb = new StringBuilder();
                while (i < len && (Character.isDigit(content.charAt(i)) || content.charAt(i) == '.')) {
                    sb.append(content.charAt(i));
                    i++;
                }
                out.add(sb.toString());
            } else if (Character.isLetter(c)) {
                // 字母、数字、撇号和连字符连成一个词，直到遇到其它字符
                StringBuilder sb = new StringBuilder();
                // Letters, digits, apostrophes and hyphens keep the word going, but a CJK, kana or
                // fullwidth character ends it even though isLetterOrDigit is true for it. For
                // example, "don't-stop中!" gives "don't-stop", "中" and "!".
                while (i < len) {
                    char cc = content.charAt(i);
                    if (isIdeographic(cc) || (cc >= 0x3040 && cc <= 0x30FF) || (cc >= 0xFF00 && cc <= 0xFFEF)) break;
                    if (Character.isLetterOrDigit(cc) || content.charAt(i) == '\'' || content.charAt(i) == '-') {
                        sb.append(content.charAt(i));
                        i++;
                    } else break;
                }
                out.add(sb.toString());
            } else if (Character.isWhitespace(c)) {
                // 跳过空白字符，不添加到token列表
                i++;
            } else {
                // 单字符其它（标点），保留为独立 token
                int n = (Character.isHighSurrogate(c) && i + 1 < len && Character.isLowSurrogate(content.charAt(i + 1))) ? 2 : 1;
                // n is 2 when a high surrogate is directly followed by a low surrogate, so emoji
                // and other supplementary characters stay whole. A lone surrogate becomes its own
                // one-char token.
                out.add(content.substring(i, i + n));
                i += n;
            }
        }
        return out;
    }

    /**
     * The ranges are CJK Unified Ideographs 4E00–9FFF, Extension A 3400–4DBF and Compatibility
     * Ideographs F900–FAFF. Since the input is a single char, supplementary-plane ideographs are
     * not matched here and fall to the surrogate-pair branch of tokenize.
     */
    private static boolean isIdeographic(char c) {
        return (c >= 0x4E00 && c <= 0x9FFF) || (c >= 0x3400 && c <= 0x4DBF) || (c >= 0xF900 && c <= 0xFAFF);
    }
    
    // ==================== 调试与工具函数 ====================
    
    public static void dbg(InputMethodService ims, String msg) {
    }
    
    public static void dbgPanelState(InputMethodService ims, String tag) {
    }
    
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 6dp at density 2.75
     * is 16.5 + 0.5, which truncates to 17px.
     */
    public static int dp(Context ctx, int dp) {
        return (int)(dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
    
    /**
     * Colours come from the shared clipboard helper, so the panel and chips follow the same theme
     * as that helper.
     */
    private static GooglePinyinClipboardHelper.ThemeColors themeColors(Context ctx) {
        return GooglePinyinClipboardHelper.themeColors(ctx);
    }

    /**
     * Builds a flat rounded-rectangle fill without a shadow. The chips built in this class use
     * makeShadowedBg instead.
     */
    private static android.graphics.drawable.GradientDrawable makeChipBg(int color, int radius) {
        android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(radius);
        return gd;
    }
    
    // ==================== 面板移除函数 ====================
    
    // 共用的分词面板移除函数（直接遍历清理）
    public static void removeSegPanel(ViewGroup root) {
        // 直接从后往前遍历，移除所有分词面板子项
        final int count = root.getChildCount();
        // The loop walks backwards from a count taken before it starts, so removing a child does
        // not shift the indexes still to be visited. Children are matched by the tag string set
        // when the panel is built, so every leftover panel in root is removed, not only the one
        // held in sPanelView.
        for (int i = count - 1; i >= 0; i--) {
            Object tag = null;
            final View child = root.getChildAt(i);
            if (child != null) {
                 tag = child.getTag();
            }
            if (tag != null && "codex_segmentation_panel".equals(tag)) {
                PyggUi.removeView(root, child);
            }
        }
    }
    
    // 关闭分词面板的统一接口
    public static void closeSegPanel(InputMethodService ims) {
        // Removes only the panel recorded in sPanelView. Text already committed stays in the input
        // field.
        removeSegmentationPanel(ims);
    }
    
    private static void removeSegPanelByType(ViewGroup v) {
    }
    
    // ==================== 分词面板核心功能 ====================
    
    public static void segPanelBgLog(int bg) {
        // Prints the panel background colour in hex, for example 0xFFFFFFFF prints as "ffffffff".
        Log.d("CODEX_THEME", "CODEX_THEME segPanelBg=0x" + Integer.toHexString(bg));
    }

    /**
     * ✅ 核心逻辑：点击芯片（逐字提交 + 同步删除）
     */
    public static void handleChipClick(final android.inputmethodservice.InputMethodService ims, final View chip, String tkn) {
        // Returns before changing any state or colour when there is no input connection, so the
        // chip's look never disagrees with the field. Membership in sCommittedTokens decides
        // whether this click removes the chip's text or adds it.
        final InputConnection ic = ims.getCurrentInputConnection(); if (ic == null) return;
        if (tkn == null) return;
        if (sCommittedTokens == null) sCommittedTokens = new HashSet();

        if (sCommittedTokens.contains(chip)) {
            // 取消选择：从文本框删除，恢复原色
            uncommitChip(ims, chip, tkn);
            // uncommitChip has already removed the chip from sCommittedTokens, so only the normal
            // row background is restored here.
            int bg = themeColors(chip.getContext()).rowBg;
            Context chipContext = chip.getContext();
            int radius = dp(chipContext, 6);
            chip.setBackgroundDrawable(GooglePinyinClipboardHelper.makeShadowedBg(chipContext, bg, radius));
            GooglePinyinClipboardHelper.applyElevation(ims, chip);
        } else {
            // 选中芯片：提交到文本框并高亮
            sCommittedTokens.add(chip);
            // The chip must be added to sCommittedTokens first, because syncOrdered builds the
            // wanted text only from chips in that set.
            syncOrdered(ims, chip, tkn); // 按界面顺序整体重排已提交内容
            // The same highlight colour is used for pending slide selections in
            // handleChipSlideSelect, so committed and slide-selected chips look alike.
            int highlight = 0xFFB3D4FC;
            int rr = dp(chip.getContext(), 6);
            chip.setBackgroundDrawable(GooglePinyinClipboardHelper.makeShadowedBg(chip.getContext(), highlight, rr));
            GooglePinyinClipboardHelper.applyElevation(ims, chip);
        }
    }

    /**
     * ✅ 滑动选择芯片（高亮但不立即提交）
     */
    public static void handleChipSlideSelect(android.inputmethodservice.InputMethodService ims, View chip, String tkn) {
        // Whether the start chip was committed sets the slide's direction. If it was committed,
        // the slide only flags committed chips for removal; otherwise it only flags uncommitted
        // chips for adding. Flagged chips are collected in sSelectedChips and shown in their
        // future colour until commitSelectedChips applies them.
        if (ims == null || chip == null) return;
        if (sCommittedTokens == null) sCommittedTokens = new HashSet();
        
        // 判断起始芯片的状态
        boolean startWasSelected = (sSlideStart != null) && sCommittedTokens.contains(sSlideStart);
        
        // 只处理需要改变状态的芯片
        boolean needChange = false;
        // For example, if the start chip is committed, an uncommitted chip crossed by the slide
        // gets needChange false and is left alone.
        if (startWasSelected) {
            // 起始芯片已选：只处理已选中的芯片（转为未选）
            needChange = sCommittedTokens.contains(chip);
        } else {
            // 起始芯片未选：只处理未选中的芯片（转为已选）
            needChange = !sCommittedTokens.contains(chip);
        }
        
        if (!needChange) return; // 不需要改变，直接返回
        
        // 如果已经在 sSelectedChips 中，则移除
        if (sSelectedChips == null) sSelectedChips = new ArrayList();
        // A second call for a chip that is already pending cancels it. selectRange relies on this
        // to shrink the range when the finger moves back.
        if (sSelectedChips.contains(chip)) {
            sSelectedChips.remove(chip);
            // 恢复原色
            int bg = startWasSelected ? 0xFFB3D4FC : themeColors(chip.getContext()).rowBg;
            Context ctx = chip.getContext();
            int rr = dp(ctx, 6);
            chip.setBackgroundDrawable(GooglePinyinClipboardHelper.makeShadowedBg(ctx, bg, rr));
            GooglePinyinClipboardHelper.applyElevation(ims, chip);
            return;
        }
        
        // 加入选中列表并高亮（取反状态用反色）
        sSelectedChips.add(chip);
        // A pending chip shows the state it will have after commit, which is the opposite of its
        // current state.
        int bg = startWasSelected ? themeColors(chip.getContext()).rowBg : 0xFFB3D4FC;
        Context ctx = chip.getContext();
        int rr = dp(ctx, 6);
        chip.setBackgroundDrawable(GooglePinyinClipboardHelper.makeShadowedBg(ctx, bg, rr));
        GooglePinyinClipboardHelper.applyElevation(ims, chip);
    }

    /**
     * ✅ 统一提交所有选中的芯片
     */
    public static void commitSelectedChips(android.inputmethodservice.InputMethodService ims, LinearLayout chipCol) {
        // Each pending chip is passed to handleChipClick, which toggles it. Pending-select chips
        // therefore get committed and pending-deselect chips get removed, and each call runs its
        // own input-field sync.
        if (ims == null || chipCol == null) return;
        if (sSelectedChips == null || sSelectedChips.isEmpty()) return;
        
        // 按界面顺序遍历所有芯片，逐个提交已选中的芯片
        LinearLayout container = chipCol;
        int totalRows = container.getChildCount();
        
        // Rows are visited top to bottom and chips left to right, so pending chips are applied in
        // reading order.
        for (int row = 0; row < totalRows; row++) {
            View rowView = container.getChildAt(row);
            if (!(rowView instanceof LinearLayout)) continue;
            LinearLayout rowLayout = (LinearLayout) rowView;
            int cols = rowLayout.getChildCount();
            for (int col = 0; col < cols; col++) {
                View v = rowLayout.getChildAt(col);
                if (v != null) {
                    TextView tv = (TextView)v;
                    // 检查是否在选中列表中
                    if (sSelectedChips.contains(tv)) {
                        CharSequence cs = tv.getText();
                        if (cs != null) {
                            handleChipClick(ims, tv, cs.toString());
                        }
                    }
                }
            }
        }
        
        // 清空选中列表
        sSelectedChips.clear();
    }

    /**
     * ✅ 同步提交：按照界面顺序重排已提交到输入框的文字（仅处理本段芯片）。
    */
    public static void syncOrdered(android.inputmethodservice.InputMethodService ims, View chip, String tkn) {
        // The text the field should end with is rebuilt from committed chips in UI order, and
        // compared with what was last written in sCommittedOrder's order. Only the part after
        // their longest common prefix is deleted and rewritten. For example, if 世 was committed
        // and then 你 (placed before it) is clicked, current is "世" and desired is "你世". The prefix
        // is 0, so one char is deleted and "你世" is committed.
        if (ims == null || chip == null) return;
        final InputConnection ic = ims.getCurrentInputConnection(); if (ic == null) return;
        if (sCommittedTokens == null) sCommittedTokens = new HashSet();
        if (sCommittedOrder == null) sCommittedOrder = new ArrayList();

        // 1) 现有已提交拼接
        StringBuilder currentSb = new StringBuilder();
        // This is what the field should hold just before the cursor, since sCommittedOrder always
        // mirrors the text last written there.
        for (int j = 0; j < sCommittedOrder.size(); j++) {
            Object t = sCommittedOrder.get(j);
            if (t == null) continue;
            if (t instanceof TextView) {
                CharSequence tvCs = ((TextView)t).getText();
                String txt = (tvCs == null) ? "" : tvCs.toString();
                if (txt != null) currentSb.append(txt);
            }
        }
        String current = currentSb.toString();

        // 2) 基于 chip 找到当前分词面板容器（保持布局顺序）
        ViewParent p = chip.getParent(); ViewParent gp = (p instanceof View) ? ((View) p).getParent() : null; if (gp == null || !(gp instanceof LinearLayout)) {
            // 兜底：退回点击顺序（仅追加）
            if (tkn != null && sCommittedTokens.contains(chip)) {
                // If the chip is not inside a row of a chip column, layout order cannot be read.
                // The token is simply appended, and the chip is added to the order list once.
                ic.commitText(tkn, 1);
                if (!sCommittedOrder.contains(chip)) sCommittedOrder.add(chip);
            }
            return;
        }
        LinearLayout chipCol = (LinearLayout) gp;

        // 3) 收集已勾选芯片（按 UI 顺序）与其在 UI 中的文本顺序，用于避免全量替换
        ArrayList<View> checked = new ArrayList<View>();
        // checked ends up holding the committed chips in reading order, which becomes the new
        // sCommittedOrder.
        StringBuilder desiredSb = new StringBuilder();
        int rows = chipCol.getChildCount();
        for (int i = 0; i < rows; i++) {
            View rv = chipCol.getChildAt(i); if (!(rv instanceof LinearLayout)) continue;
            LinearLayout row = (LinearLayout) rv;
            int cols = row.getChildCount();
            for (int j = 0; j < cols; j++) {
                View c = row.getChildAt(j); if (c == null) continue;
                if (sCommittedTokens.contains(c)) {
                    checked.add(c);
                    if (c instanceof TextView) {
                        CharSequence csd = ((TextView)c).getText(); String tk = (csd == null) ? "" : csd.toString();
                        if (tk != null) desiredSb.append(tk);
                    }
                }
            }
        }
        String desired = desiredSb.toString();
        // 4) 计算最长公共前缀长度，避免全量回删全量覆写
        int prefix = 0; {
            // prefix is bounded by the shorter string. For example, current "你好" and desired "你好世"
            // give prefix 2, so nothing is deleted and only "世" is committed.
            int n = current.length(); int m = desired.length(); int k = (n < m) ? n : m;
            while (prefix < k && current.charAt(prefix) == desired.charAt(prefix)) prefix++;
        }
        // 5) 仅删除差异后缀并只提交差异后缀
        int delLen = current.length() - prefix; if (delLen > 0) {
            // Text is deleted only when the field really ends with the expected tail just before
            // the cursor. If the user has typed or moved the cursor, the code falls back to
            // appending the token and leaves sCommittedOrder as it was.
            CharSequence beforeCs = ic.getTextBeforeCursor(delLen, 0); String beforeStr = (beforeCs==null) ? null : beforeCs.toString(); String expectedTail = current.substring(prefix);
            if (beforeStr != null && beforeStr.equals(expectedTail)) {
                ic.deleteSurroundingText(delLen, 0);
            } else {
                // 输入框内容与记录不一致：退回点击顺序（仅追加）
                if (tkn != null && sCommittedTokens.contains(chip)) {
                    ic.commitText(tkn, 1);
                    if (!sCommittedOrder.contains(chip)) sCommittedOrder.add(chip);
                }
                return;
            }
        }
        // prefix never exceeds desired's length, so this substring is always valid, and it is
        // empty when nothing new has to be written.
        String append = desired.substring(prefix);
        if (append.length() > 0) ic.commitText(append, 1);

        // 6) 更新顺序列表为 UI 顺序
        if (sCommittedOrder != null) {
            // Replacing the list with checked keeps it matching the text now before the cursor.
            // The next sync or uncommit depends on that match.
            sCommittedOrder.clear();
            sCommittedOrder.addAll(checked);
        }
    }

    /**
     * ✅ 同步撤销：从输入框删除该段并重排剩余已提交部分。
     * 按提交顺序拼接全部已提交文本，校验后整体删除，再重新提交其余芯片文本。
     */
    public static void uncommitChip(android.inputmethodservice.InputMethodService ims, View chip, String tkn) {
        // The chip is taken out of sCommittedTokens before anything else, so it counts as
        // unselected even if no text can be deleted. When the chip is in the order list, all
        // committed text is checked, deleted and written again without it. For example, order
        // 你,好,世 gives current "你好世", and removing 好 deletes 3 chars and commits "你世".
        if (ims == null || chip == null || tkn == null) return;
        final InputConnection ic = ims.getCurrentInputConnection(); if (ic == null) return;

        if (sCommittedTokens == null) sCommittedTokens = new HashSet();
        sCommittedTokens.remove(chip);
        if (sCommittedOrder == null) sCommittedOrder = new ArrayList();

        // 基于"提交顺序"移除目标芯片
        if (sCommittedOrder.contains(chip)) {
            int idx = sCommittedOrder.indexOf(chip);
            // 1) 获取当前已提交的完整文本（按提交顺序）
            StringBuilder current = new StringBuilder();
            StringBuilder remaining = new StringBuilder();
            for (int i = 0; i < sCommittedOrder.size(); i++) {
                Object o = sCommittedOrder.get(i); if (o == null) continue;
                // current keeps every chip's text while remaining skips the one at idx, so the two
                // differ only by the clicked chip's text.
                CharSequence cs = ((TextView)o).getText(); if (cs == null) continue;
                String txt = cs.toString();
                current.append(txt);
                if (i != idx) remaining.append(txt);
            }
            String currentText = current.toString();
            int totalLen = currentText.length();

            // 2) 从输入框删除全部已提交内容
            CharSequence beforeCs = ic.getTextBeforeCursor(totalLen, 0);
            String beforeStr = (beforeCs == null) ? null : beforeCs.toString();
            if (beforeStr != null && beforeStr.equals(currentText)) {
                // 删除全部已提交内容
                ic.deleteSurroundingText(totalLen, 0);
                // 3) 更新提交顺序并重新提交剩余内容（保持严格顺序）
                sCommittedOrder.remove(idx);
                if (remaining.length() > 0) {
                    ic.commitText(remaining.toString(), 1);
                }
            } else {
                // 兜底：删除当前点击的芯片文本
                int removeLen = tkn.length();
                // Fallback: the chip's own text is deleted only when it sits directly before the
                // cursor; otherwise the field is left unchanged.
                CharSequence prev = ic.getTextBeforeCursor(removeLen, 0);
                String prevStr = (prev == null) ? null : prev.toString();
                if (prevStr != null && prevStr.equals(tkn)) {
                    ic.deleteSurroundingText(removeLen, 0);
                }
            }
        } else {
            // 未记录顺序的兜底：直接删除刚点的 token 文本
            int removeLen = tkn.length();
            // Chips that are committed but missing from the order list can still be removed, but
            // only when their text is the last thing before the cursor.
            CharSequence prev = ic.getTextBeforeCursor(removeLen, 0);
            String prevStr = (prev == null) ? null : prev.toString();
            if (prevStr != null && prevStr.equals(tkn)) {
                ic.deleteSurroundingText(removeLen, 0);
            }
        }
    }

    /**
     * ✅ 入口：构建分词面板（标题栏 + 多行芯片），点击或滑动选择芯片逐段提交到输入框。
     */
    public static void showSegmentationPanel(final android.inputmethodservice.InputMethodService ims, View rootView, String text) {
        // All shared state is reset first, so chips from an earlier panel no longer count as
        // committed. Each following stage (tokenize, find the container, build, attach, bring to
        // front) is wrapped in its own try block. On an exception it shows a toast with the
        // exception class and at most 100 characters of the message, then returns.
        if (ims == null || rootView == null) { sPanelView = null; return; } if (text == null || text.length() == 0) { sPanelView = null; return; }
        // 非滑动模式
        sSlideMode = false;
        // 初始化同步状态：输入框已提交的段 + 顺序记录
        sCommittedTokens = new HashSet();
        sCommittedOrder = new ArrayList();
        // 初始化滑动多选状态
        sSelectedChips = new ArrayList();
        sSlideStart = null; sSlideLast = null;
        sSlideTouched = null;
        sSlideUncommitted = null;
        // S1
        dbg(ims, "S1:entered text=" + text);
        // S2 tokens
        ArrayList<String> tokens = null;
        // Zero tokens means there is nothing to show, and the method returns before touching any
        // view.
        try { tokens = tokenize(text); int tn = (tokens == null) ? 0 : tokens.size(); dbg(ims, "S2:tokens=" + tn); if (tn == 0) { sPanelView = null; return; } }
        catch (Exception e) { String m = e.getMessage(); if (m != null && m.length() > 100) m = m.substring(0,100); String tmsg = "ERR-TOKENIZE:" + e.getClass().getName() + ": " + m; Toast.makeText(ims, tmsg, Toast.LENGTH_LONG).show(); dbg(ims, tmsg); sPanelView = null; return; }
        // S3 mount
        View v2 = null; ViewGroup root = null; GooglePinyinClipboardHelper.ThemeColors tc = null; try { tc = themeColors(ims); 
        // The panel is mounted inside the keyboard_area container. If that view is missing or is
        // not a ViewGroup, no panel is shown.
        int keyboardAreaRes = R.id.keyboard_area;
        v2 = rootView.findViewById(keyboardAreaRes);
 if (!(v2 instanceof ViewGroup)) v2 = null; String c = (v2 == null) ? "null" : v2.getClass().getName(); dbg(ims, "S3:v2=" + ((v2 == null) ? "null" : ("container cls=" + c))); if (!(v2 instanceof ViewGroup)) { sPanelView = null; return; } root = (ViewGroup)v2;
        // 预先清理现有分词面板残留
        dbgPanelState(ims, "SHOW:pre");
        // Leftover tagged panels are cleared before a new one is added, so root does not end up
        // holding stacked panels.
        removeSegPanel(root); dbgPanelState(ims, "SHOW:post");
        } catch (Exception e) { String m = e.getMessage(); if (m != null && m.length() > 100) m = m.substring(0,100); String tmsg = "ERR-VIEW:" + e.getClass().getName() + ": " + m; Toast.makeText(ims, tmsg, Toast.LENGTH_LONG).show(); dbg(ims, tmsg); sPanelView = null; return; }
        // build panel
        LinearLayout panel = null, head = null; TextView btnOk = null, btnClose = null;
        try {
            final InputMethodService ims2 = ims;
            panel = new LinearLayout(ims);
            // Making the panel clickable makes it consume touches on its empty areas, so they do
            // not reach the keyboard views underneath.
            panel.setOrientation(LinearLayout.VERTICAL); int pad=dp(ims,6); panel.setPadding(pad, dp(ims,6), pad, dp(ims,4)); int rad=dp(ims,12); int panelBg=tc.panelBg; segPanelBgLog(panelBg); panel.setBackgroundDrawable(GooglePinyinClipboardHelper.makeBg(panelBg, rad)); panel.setClickable(true); panel.setFocusable(true);
            head = new LinearLayout(ims); head.setOrientation(rad); head.setGravity(Gravity.CENTER_VERTICAL); head.setPadding(dp(ims,2), 0, dp(ims,4), 0); head.setClipChildren(false); int hh=dp(ims,32); LinearLayout.LayoutParams hlp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hh); hlp.bottomMargin=dp(ims,6); panel.addView(head, hlp);
            TextView title=new TextView(ims); title.setText("分词面板"); title.setTextColor(tc.text); title.setTextSize(13.0f); title.setTypeface(Typeface.DEFAULT_BOLD); title.setGravity(Gravity.CENTER_VERTICAL); LinearLayout.LayoutParams tlp=new LinearLayout.LayoutParams(rad, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f); head.addView(title, tlp);
            int btnHeightPx = dp(ims,32);
            btnOk = GooglePinyinClipboardHelper.makeHeaderButton(ims, "全部提交", tc); LinearLayout.LayoutParams olp=new LinearLayout.LayoutParams(dp(ims,76), btnHeightPx); /* 不添加 rightMargin */ head.addView(btnOk, olp);
            btnClose = GooglePinyinClipboardHelper.makeHeaderButton(ims, "关闭", tc); LinearLayout.LayoutParams clp=new LinearLayout.LayoutParams(dp(ims,76), btnHeightPx); clp.leftMargin=dp(ims,8); head.addView(btnClose, clp);
            final String fullTextFinal = text;
            // "全部提交" commits the whole original text in one go, whatever chips are selected, and
            // then closes the panel.
            btnOk.setOnClickListener(new View.OnClickListener() { public void onClick(View w){ GooglePinyinClipboardHelper.vibrateTickSegPanel(ImeService.sInstance); InputConnection ic=ims2.getCurrentInputConnection(); if(ic!=null) ic.commitText(fullTextFinal, 1); closeSegPanel(ims2);} });
            // Closing only detaches the panel. Text already written from chips stays in the field.
            btnClose.setOnClickListener(new View.OnClickListener() { public void onClick(View w){ GooglePinyinClipboardHelper.vibrateTickSegPanel(ImeService.sInstance); removeSegmentationPanel(ims2);} });
            // chips area: 可滚动的多行芯片流式布局
            ScrollView sv = new ScrollView(ims); sv.setVerticalScrollBarEnabled(true); sv.setClipChildren(true); LinearLayout.LayoutParams sllp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f); panel.addView(sv, sllp);
            // chipCol holds one horizontal LinearLayout per row, and each row holds only chip
            // TextViews. findChipAtPoint and selectRange cast every child to these types, so
            // nothing else should be added here.
            final LinearLayout chipCol = new LinearLayout(ims); chipCol.setOrientation(LinearLayout.VERTICAL); chipCol.setPadding(dp(ims,0), dp(ims,0), dp(ims,0), 0); LinearLayout.LayoutParams cclp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); sv.addView(chipCol, cclp);
            // Chip widths are estimated before layout: measured text at about 14sp plus two 8dp
            // horizontal paddings and a 4dp gap.
            Paint p=new Paint(); p.setTextSize(14*ims.getResources().getDisplayMetrics().density); int padH=dp(ims,8), gap=dp(ims,4);
            // The row width comes from the keyboard body holder if it has been laid out, otherwise
            // from the screen width, minus four 6dp insets. For example, 1080px at density 3 gives
            // 1080 − 72 = 1008.
            int rowW; View kbh=rootView.findViewById(R.id.keyboard_body_view_holder); if(kbh!=null&&kbh.getWidth()>0) rowW=kbh.getWidth(); else rowW=ims.getResources().getDisplayMetrics().widthPixels; int maxW=rowW-dp(ims,6)-dp(ims,6)-dp(ims,6)-dp(ims,6);
            LinearLayout row=null; int wAccum=0;
            // Rows are filled greedily, and a new row starts when the next chip would pass maxW.
            // At density 3, a chip with 42px of text counts as 42+24+24+12 = 102, so nine fit in
            // 918px and the tenth (1020 > 1008) starts a new row. A chip wider than maxW gets a
            // row to itself.
            for (int i=0;i<tokens.size();i++){ String s=tokens.get(i); int w=(int)p.measureText(s)+padH+padH+gap; if(row==null||(wAccum+w)>maxW){ row=new LinearLayout(ims); row.setOrientation(LinearLayout.HORIZONTAL); LinearLayout.LayoutParams rlp2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); rlp2.bottomMargin=dp(ims,4); chipCol.addView(row, rlp2); wAccum=0; }
                // URL chips stay on one line at a fixed 32dp height, while other chips may wrap.
                final TextView tv=new TextView(ims); tv.setText(s); tv.setTextColor(tc.text); tv.setTextSize(14.0f); tv.setGravity(Gravity.CENTER); boolean url=isUrlStart(s,0); if(!url) tv.setSingleLine(false); else tv.setSingleLine(true); tv.setBackgroundDrawable(GooglePinyinClipboardHelper.makeShadowedBg(ims, tc.rowBg, dp(ims,6))); GooglePinyinClipboardHelper.applyElevation(ims, tv); int ph=dp(ims,8); int pv=dp(ims,4);tv.setPadding(ph, pv, ph, pv); LinearLayout.LayoutParams tvlp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (!url? ViewGroup.LayoutParams.WRAP_CONTENT : dp(ims,32))); tvlp.leftMargin=dp(ims,2); tvlp.rightMargin=dp(ims,2); tvlp.bottomMargin=dp(ims,4); row.addView(tv, tvlp); wAccum+=(int)p.measureText(tokens.get(i))+padH+padH+gap;
                final String token=tokens.get(i);
                // token is captured as a final copy, so each listener keeps its own chip's text.
                tv.setOnClickListener(new View.OnClickListener() { public void onClick(View view){ GooglePinyinClipboardHelper.vibrateTickSegPanel(ImeService.sInstance); handleChipClick(ims2, view, token); }});
                // 横向滑动多选：滑过的芯片区间统一选中/取消，松手后提交
                tv.setOnTouchListener(new View.OnTouchListener() {
                    // Positions are raw screen coordinates, the same space as the
                    // getLocationOnScreen call in findChipAtPoint. This lets a slide that starts
                    // on one chip be matched against all the others.
                    private float downX, downY;
                    private float lastX, lastY;
                    private View lastHit;
                    private boolean sliding;
                    private int slop;
                    public boolean onTouch(View v, MotionEvent e) {
                        int action = e.getAction();
                        // Any action other than move, up or cancel is treated as a press. It
                        // resets the slide state and asks the ScrollView (chipCol's parent) not to
                        // intercept, then returns false so the chip's normal click handling still
                        // runs.
                        if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                            // 按下（及其它事件）：记录滑动起点
                            sliding = false;
                            lastHit = null;
                            downX = e.getRawX(); downY = e.getRawY();
                            lastX = e.getRawX(); lastY = e.getRawY();
                            slop = dp(v.getContext(), 10);
                            sSlideStart = v;
                            sSlideLast = v;
                            sSlideTouched = null;
                            sSlideUncommitted = null;
                            chipCol.getParent().requestDisallowInterceptTouchEvent(true);
                            return false;
                        } else if (action == MotionEvent.ACTION_MOVE) {
                            // Before a slide begins, a mostly vertical move gives control back to
                            // the ScrollView for scrolling. A horizontal move within the 10dp slop
                            // is ignored. Once sliding, or while sSlideMode is set, these checks
                            // are skipped.
                            if (!sliding && !sSlideMode) {
                                float dx = Math.abs(e.getRawX() - downX);
                                float dy = Math.abs(e.getRawY() - downY);
                                if ((int)dx <= (int)dy) { chipCol.getParent().requestDisallowInterceptTouchEvent(false); return false; }
                                if ((int)dx <= slop) return false;
                            }
                            sliding = true;
                            sSlideMode = true;
                            chipCol.getParent().requestDisallowInterceptTouchEvent(true);
                            
                            int x = (int)e.getRawX(); int y = (int)e.getRawY();
                            View hit = findChipAtPoint(chipCol, x, y);
                            // When a fast move lands in a gap, points on the straight line from
                            // the last position are probed in 4dp steps. For example, at density
                            // 3, a 60px move gives 60/12 = 5 probes at 12px intervals, and the
                            // first chip hit is used.
                            if (hit == null) {
                                // 快速滑动时按步长在上一点与当前点之间插值查找芯片
                                int x0 = (int)lastX, y0 = (int)lastY;
                                int dx = x - x0, dy = y - y0;
                                int step = dp(v.getContext(), 4);
                                int stepsLen = (Math.abs(dx) + Math.abs(dy)) / step; if (stepsLen < 1) stepsLen = 1;
                                for (int si = 1; si <= stepsLen; si++) {
                                    int xi = x0 + (dx * si) / stepsLen; int yi = y0 + (dy * si) / stepsLen;
                                    View chip = findChipAtPoint(chipCol, xi, yi);
                                    if (chip != null) { hit = chip; break; }
                                }
                            }
                            // If nothing was hit, the last chip reached is kept, so the selected
                            // range does not collapse while the finger crosses gaps between chips.
                            if (hit == null) hit = sSlideLast;
                            
                            if (hit != null && sSlideStart != null) {
                                // Global indexes in reading order let a slide that crosses a row
                                // boundary select every chip in between.
                                int startIdx = getChipIndex(chipCol, sSlideStart);
                                int currIdx = getChipIndex(chipCol, hit);
                                if (startIdx >= 0 && currIdx >= 0) {
                                    selectRange(ims, chipCol, startIdx, currIdx);
                                    // The tick fires only when the finger reaches a different
                                    // chip, not on every move event.
                                    if (sSlideLast != hit) GooglePinyinClipboardHelper.vibrateTickSegPanel(ImeService.sInstance);
                                    sSlideLast = hit;
                                }
                            }
                            lastX = e.getRawX(); lastY = e.getRawY();
                            return true;
                        } else {
                            // ACTION_UP / ACTION_CANCEL
                            chipCol.getParent().requestDisallowInterceptTouchEvent(false);
                            sSlideMode = false;
                            // Returning true on release after a slide keeps the view's own click
                            // from firing, so the start chip is not toggled a second time. A
                            // release without a slide returns false and lets the tap reach the
                            // click listener.
                            if (sliding) {
                                commitSelectedChips(ims2, chipCol);
                                sliding = false;
                                lastHit = null;
                                sSlideStart = null;
                                sSlideLast = null;
                                sSlideTouched = null;
                                sSlideUncommitted = null;
                                return true;
                            }
                            return false;
                        }
                    }
                });
            }
            // removeSegPanel finds panels by this tag string, so the two strings must stay the
            // same.
            panel.setTag("codex_segmentation_panel");}
        catch (Exception e) { String m = e.getMessage(); if (m != null && m.length() > 100) m = m.substring(0,100); String tmsg = "ERR-BUILD:" + e.getClass().getName() + ": " + m; Toast.makeText(ims, tmsg, Toast.LENGTH_LONG).show(); dbg(ims, tmsg); sPanelView = null; return; }
        // S5 add
        try {
            // 获取分词面板应该添加到的根容器
            ViewGroup segPanelRoot = root;
            // The panel is placed to cover the keyboard body holder exactly: its height, and its
            // offset from the container's top in window coordinates. For example, a holder at
            // y=500 inside a root at y=200 gives a top margin of 300.
            View h = segPanelRoot.findViewById(R.id.keyboard_body_view_holder); int vh=(h!=null)?h.getHeight():0;
            // 计算holder在容器中的位置
            int holderTop = 0;
            if (h != null) {
                int[] holderLoc = new int[2], rootLoc = new int[2];
                h.getLocationInWindow(holderLoc);
                segPanelRoot.getLocationInWindow(rootLoc);
                holderTop = holderLoc[1] - rootLoc[1];
            }
            // A holder flush with the container top (holderTop 0) or without a height falls back
            // to the container's full height. If that is also 0, MATCH_PARENT is used.
            boolean holderOk = vh > 0 && holderTop > 0;
            if (!holderOk) { vh = (segPanelRoot!=null)?(segPanelRoot.getHeight()):0; if (vh<=0) vh = ViewGroup.LayoutParams.MATCH_PARENT; }
            // 添加到root视图中
            if (segPanelRoot instanceof FrameLayout && holderOk) {
                // 如果是FrameLayout且有有效的holder位置，使用精确定位让分词面板完全覆盖holder区域
                FrameLayout.LayoutParams fp=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, vh);
                fp.gravity=Gravity.TOP;
                fp.topMargin=holderTop; // 从holder顶部开始
                // A top gravity plus a top margin is what puts the panel over the holder inside a
                // FrameLayout.
                segPanelRoot.addView(panel, fp);
            } else if (segPanelRoot instanceof FrameLayout) {
                // 如果无法精确定位，使用默认位置
                FrameLayout.LayoutParams fp=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, vh);
                fp.gravity=Gravity.TOP;
                segPanelRoot.addView(panel, fp);
                // 宽度调试日志
                int rootW=(segPanelRoot!=null)?segPanelRoot.getWidth():0; Log.d("CODEX_THEME","CODEX_THEME kbW="+rootW);
            } else { segPanelRoot.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, vh)); }
        } catch (Exception e) { String m = e.getMessage(); if (m != null && m.length() > 100) m = m.substring(0,100); String tmsg = "ERR-ADDVIEW:" + e.getClass().getName() + ": " + m; Toast.makeText(ims, tmsg, Toast.LENGTH_LONG).show(); dbg(ims, tmsg); sPanelView = null; return; }
        // S7 saved
        sPanelView = panel; dbg(ims, "S7:saved");
        dbg(ims, "S5:added");
        // Moving the panel to the front keeps it drawn and receiving touches above the container's
        // other children.
        try { panel.bringToFront(); } catch (Exception e) { String m = e.getMessage(); if (m != null && m.length() > 100) m = m.substring(0,100); String tmsg = "ERR-FRONT:" + e.getClass().getName() + ": " + m; Toast.makeText(ims, tmsg, Toast.LENGTH_LONG).show(); dbg(ims, tmsg); sPanelView = null; return; }
        dbg(ims, "S6:front");
    }
    
    // ==================== 滑动选择辅助函数 ====================
    
    /**
     * ✅ 根据屏幕坐标找到对应的芯片（在 chipCol 中）
     */
    public static View findChipAtPoint(LinearLayout chipCol, int x, int y) {
        // Edges are inclusive, and the first chip containing the point is returned, checking rows
        // top to bottom and chips left to right.
        int cols = chipCol.getChildCount();
        for (int i = 0; i < cols; i++) {
            LinearLayout row = (LinearLayout)chipCol.getChildAt(i);
            int rows = row.getChildCount();
            for (int j = 0; j < rows; j++) {
                TextView tv = (TextView)row.getChildAt(j);
                int[] loc = new int[2];
                tv.getLocationOnScreen(loc);
                int tvL = loc[0], tvT = loc[1];
                if (x >= tvL && x <= tvL + tv.getWidth() && y >= tvT && y <= tvT + tv.getHeight()) {
                    return tv;
                }
            }
        }
        return null;
    }
    
    /**
     * ✅ 获取芯片在整个芯片列表中的全局索引
     */
    public static int getChipIndex(LinearLayout chipCol, View chip) {
        // Counts chips across rows in reading order and returns -1 when either argument is null or
        // the chip is not in the column. For example, with rows of 3 and 4 chips, the second chip
        // of row two has index 4.
        if (chipCol == null || chip == null) return -1;
        int idx = 0;
        int cols = chipCol.getChildCount();
        for (int i = 0; i < cols; i++) {
            View rv = chipCol.getChildAt(i);
            if (!(rv instanceof LinearLayout)) continue;
            LinearLayout row = (LinearLayout) rv;
            int rows = row.getChildCount();
            for (int j = 0; j < rows; j++) {
                if (row.getChildAt(j) == chip) return idx;
                idx++;
            }
        }
        return -1;
    }
    
    /**
     * ✅ 选择从 start 到 end 的所有芯片（在一次滑动中）
     * 注意：区分 sCommittedTokens（已提交）与 sSelectedChips（已选但未提交）
     */
    public static void selectRange(android.inputmethodservice.InputMethodService ims, LinearLayout chipCol, int startIdx, int endIdx) {
        // Swapping the indexes makes leftward and upward slides behave like forward ones. Chips
        // inside the range are marked as touched and, unless already pending, passed to
        // handleChipSlideSelect; chips at indexes in sSlideUncommitted are not selected again.
        // Chips outside the range are reverted only if this slide touched them and they are still
        // pending. For example, sliding from 2 to 5 and back to 3 reverts chips 4 and 5.
        if (ims == null || chipCol == null) return;
        // 规范化索引
        if (startIdx > endIdx) {
            int temp = startIdx;
            startIdx = endIdx;
            endIdx = temp;
        }
        int currentIdx = 0;
        // These sets are cleared at each press and after each slide, so the indexes they hold
        // belong only to the current gesture.
        if (sSlideTouched == null) sSlideTouched = new HashSet();
        if (sSlideUncommitted == null) sSlideUncommitted = new HashSet();
        int cols = chipCol.getChildCount();
        for (int i = 0; i < cols; i++) {
            View rv = chipCol.getChildAt(i);
            if (!(rv instanceof LinearLayout)) continue;
            LinearLayout row = (LinearLayout) rv;
            int rows = row.getChildCount();
            for (int j = 0; j < rows; j++) {
                TextView chip = (TextView)row.getChildAt(j);
                if (chip == null) { currentIdx++; continue; }
                
                if (currentIdx >= startIdx && currentIdx <= endIdx) {
                    // 范围内：记录为滑过；未选则选中，已选则保持
                    sSlideTouched.add(currentIdx);
                    if (sSelectedChips != null && !sSelectedChips.contains(chip)) {
                        // 本次滑动未取消过才可再次选中
                        if (!sSlideUncommitted.contains(currentIdx)) {
                            CharSequence cs = chip.getText();
                            if (cs != null) {
                                handleChipSlideSelect(ims, chip, cs.toString());
                            }
                        }
                    }
                } else {
                    // 范围外：只去除本次滑过选中的
                    if (sSelectedChips != null && sSelectedChips.contains(chip)) {
                        if (sSlideTouched.contains(currentIdx)) {
                            CharSequence cs = chip.getText();
                            if (cs != null) {
                                handleChipSlideSelect(ims, chip, cs.toString()); // 从 sSelectedChips 移除，恢复原色
                            }
                        }
                    }
                }
                currentIdx++;
            }
        }
    }
    
    // ==================== 清理与状态管理 ====================
    
    /** ✅ 统一退出分词面板并清理状态 */
    public static void removeSegmentationPanel(android.inputmethodservice.InputMethodService ims) {
        // Only the view recorded in sPanelView is detached, and sPanelView is cleared even when
        // the view has no parent. The committed-chip state is left alone until
        // showSegmentationPanel resets it.
        if (ims == null) return;
        View panel = sPanelView;
        if (panel == null) return;
        
        // 从其父视图中移除
        ViewParent parent = panel.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup root = (ViewGroup)parent;
            PyggUi.removeView(root, panel);
            sPanelView = null;
            dbg(ims, "S8:removed");
        } else {
            sPanelView = null;
        }
    }
    
}
