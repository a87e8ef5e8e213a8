/*
 * Holds the two fixed symbol tables for the T9 symbol keyboard, each 60 entries laid out as six
 * pages of ten, one with half-width characters and one with full-width forms. The getters return
 * the shared arrays themselves, so a caller that writes to one changes it for every user.
 */
package com.google.android.inputmethod.pinyin.dev;

import java.util.Arrays;
import java.util.List;

/**
 * Symbol list provider.
 */
public class T9SymbolList {
	final static String[] HALF_MOON_SYMBOLS = {
		"@",".","\"","'","...",":","~","?","!","/",
		"\\","(",")","#","$","%","*","-",";","_",
		"&","|","+","×","÷","=","^",".com",".cn",".net",
		"<",">","{","}","[","]","《","》","【","】",
		"『","』","¥","£","€","·","←","↑","→","↓",
		"°","℉","℃","™","©","®","✓","㎡","‰","№"
	};

	final static String[] FULL_MOON_SYMBOLS = {
		"＠",".","“","～","‘","：","…","？","！","／",
		"、","（","）","＃","＄","％","＊","－","；","—",
		"＆","｜","＋","×","÷","＝","…",".com",".cn",".net",
		"＜","＞","｛","｝","［","］","《","》","【","】",
		"『","』","¥","£","€","·","←","↑","→","↓",
		"°","℉","℃","™","©","®","✓","㎡","‰","№"
	};
	
	/**
	 * Arrays.asList gives a fixed-size view backed by HALF_MOON_SYMBOLS, so writes to either one
	 * show in the other.
	 */
	private final static List<String> HALF_MOON_SYMBOL_LIST = Arrays.asList(HALF_MOON_SYMBOLS);
	private final static int PAGE_COUNT = HALF_MOON_SYMBOLS.length / 10;
	
	private T9SymbolList() {
	}
	
	public static String[] getHalfMoonSymbols() {
		return HALF_MOON_SYMBOLS;
	}
	
	public static List<String> getHalfMoonSymbolList() {
		return HALF_MOON_SYMBOL_LIST;
	}

	public static String[] getFullMoonSymbols() {
		return FULL_MOON_SYMBOLS;
	}
}
