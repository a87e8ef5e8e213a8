/*
 * Maps each lowercase letter key to itself plus its physical neighbours on a QWERTY keyboard,
 * using a 26-row table indexed by the letter's offset from 'a'.
 */
package com.google.android.inputmethod.pinyin;

/**
 * Contains an adjacency map for the QWERTY keyboard.
 */
public class AdjacencyMap {
    /**
     * Contains 26 arrays, one for each of the characters from a-z. The arrays
     * are mappings for adjacent characters, QWERTY layout.
     */
    private static final int[][] KEY_MAPS = {
        {'a', 'q', 'w', 's', 'z'},
        {'b', 'v', 'g', 'h', 'j', 'n'},
        {'c', 'x', 'd', 'f', 'g', 'v'},
        {'d', 's', 'e', 'r', 'f', 'c', 'x', 'z'},
        {'e', 'w', 's', 'd', 'r'},
        {'f', 'd', 'r', 't', 'g', 'v', 'c', 'x'},
        {'g', 'f', 't', 'y', 'h', 'b', 'v', 'c'},
        {'h', 'g', 'y', 'u', 'j', 'n', 'b', 'v'},
        {'i', 'u', 'j', 'k', 'o'},
        {'j', 'h', 'u', 'i', 'k', 'm', 'n', 'b'},
        {'k', 'j', 'i', 'o', 'l', 'm', 'n', },
        {'l', 'k', 'o', 'p', 'm'},
        {'m', 'n', 'j', 'k', 'l'},
        {'n', 'b', 'h', 'j', 'k', 'm'},
        {'o', 'i', 'k', 'l', 'p'},
        {'p', 'o', 'l', },
        {'q', 'w', 'a', },
        {'r', 'e', 'd', 'f', 't',},
        {'s', 'a', 'w', 'e', 'd', 'x', 'z'},
        {'t', 'r', 'f', 'g', 'y',},
        {'u', 'y', 'h', 'j', 'i', },
        {'v', 'c', 'f', 'g', 'h', 'b'},
        {'w', 'q', 'a', 's', 'e'},
        {'x', 'z', 's', 'd', 'f', 'c'},
        {'y', 't', 'g', 'h', 'u'},
        {'z', 'a', 's', 'd', 'x'},
    };

    /**
     * Each row's first element is the key itself, followed by its neighbours. For 'c' the index is
     * 'c' - 'a' = 99 - 97 = 2, giving {'c','x','d','f','g','v'}. Codes outside 'a' to 'z',
     * including uppercase letters, return null. The returned row is the table's own array, not a
     * copy.
     */
    public int[] getAdjacentCodes(int keyCode) {
        if ((keyCode < 'a') || (keyCode > 'z')) {
            return null;
        }
        return KEY_MAPS[keyCode - (int) 'a'];
    }
}
