/*
 * Rewrites Latin keystrokes typed into an EditText into replacement text taken from lookup tables,
 * one keystroke at a time. onTextChanged isolates the character just inserted and first tries it
 * with the previous keys as a sequence in doubleChar. It then tries it with the previous vowel key
 * in matraChar, and otherwise converts it alone through changeString. Three StringBuilders carry
 * recent keys between calls; deletions and delimiters clear them, and their contents decide
 * between standalone and combining forms. replaceString writes each result back with setText and
 * puts the cursor after it.
 */
package utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import java.util.HashMap;

public class GujaratiEditBoxSupport implements TextWatcher {

    /**
     * Keys of the current syllable, reset to the latest non-vowel key and then grown by following
     * keys; a length of 2 or more tells changeString that a vowel follows another key.
     */
    private StringBuilder singleSB;
    private StringBuilder doubleSB;
    /**
     * Last vowel key converted, joined with the next key to look up two-key vowel entries such as
     * "ai" in matraChar.
     */
    private StringBuilder matraSB;
    EditText et;
    /**
     * This field and selectionLength record the last text and cursor position written by
     * replaceString.
     */
    private String modifiedString;
    private int selectionLength;

    /**
     * The tables are static, so each constructor call builds new maps that all instances then
     * share.
     */
    private static HashMap<String, String> singleChar;
    private static HashMap<String, String> delimtrChar;
    /**
     * Keyed by singleSB plus the new key, so three-key entries such as "chh" match after "ch" has
     * matched and left "ch" in singleSB.
     */
    private static HashMap<String, String> doubleChar;
    /**
     * Combining forms used when a vowel follows another key, plus entries for two-key vowel
     * sequences.
     */
    private static HashMap<String, String> matraChar;
    private final static String TAG="GujaratiEditBoxSupport";

    public GujaratiEditBoxSupport(EditText et) {
        singleSB = new StringBuilder();
        doubleSB = new StringBuilder();
        matraSB = new StringBuilder();
        modifiedString = "";
        selectionLength = 0;
        singleChar = new HashMap<String, String>();
        delimtrChar = new HashMap<String, String>();
        doubleChar = new HashMap<String, String>();
        matraChar = new HashMap<String, String>();
        MapCharacter();
        this.et = et;
    }

    /**
     * Rebuilds the whole text as lef + replace + last and places the cursor right after replace;
     * for example, lef "ab" with a one-character replace puts the cursor at 3.
     */
    public void replaceString(String lef, String cur, String replace, String last) {
        modifiedString = lef + replace + last;
        selectionLength = lef.length() + replace.length();
        Log.d("GujaratiEditBoxSupport", "Conversion is: " + modifiedString);
        try {
            // setText replaces the entire content, so a watcher on et sees one change at start 0,
            // with before and count equal to the old and new lengths.
            et.setText(modifiedString);
            et.setSelection(lef.length() + replace.length());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Converts one key or vowel sequence and updates the buffers. Typing "k" then "a": "k" is not
     * a matra key, so singleSB becomes "k" and the singleChar entry is returned. "a" then makes
     * singleSB "ka", length 2, so the matraChar entry is returned and singleSB is cleared.
     */
    public String changeString(String key) {

        String temp = delimtrChar.get(key);
        // A delimiter ends everything typed so far, so all three buffers are cleared before its
        // mapping is returned.
        if (temp != null && !temp.equals("")) {
            singleSB.delete(0, singleSB.length());
            doubleSB.delete(0, doubleSB.length());
            matraSB.delete(0, matraSB.length());
            return delimtrChar.get(key);
        } else {
            singleSB.append(key);
            temp = matraChar.get(key);
            if (temp != null) {
                // A length of 2 or more means another key precedes the vowel, so it attaches as a
                // combining form; with no preceding key, singleChar gives the standalone form.
                if (singleSB.length() >= 2) {
                    singleSB.delete(0, singleSB.length());
                    doubleSB.delete(0, doubleSB.length());
                    return matraChar.get(key);
                } else {
                    matraSB.delete(0, matraSB.length());
                    return singleChar.get(key);
                }
            } else {
                // Any other key starts a new syllable, leaving only itself in singleSB.
                singleSB.delete(0, singleSB.length());
                singleSB.append(key);
                matraSB.delete(0, matraSB.length());
                // Null when the key is in no table; callers then clear singleSB and leave the text
                // as typed.
                return singleChar.get(key);
            }
        }
    }

    /**
     * Fills the four static tables, whose keys are typed characters or key sequences and whose
     * values are written in their place. "q" and "Q" map to an empty string, so typing them only
     * removes the key.
     */
    public void MapCharacter() {
        singleChar.put("a", "\u0A85");
        singleChar.put("b", "\u0AAC");
        singleChar.put("c", "\u0A9A");
        singleChar.put("d", "\u0AA6");
        singleChar.put("e", "\u0A8F");
        singleChar.put("f", "\u0AAB");
        singleChar.put("g", "\u0A97");
        singleChar.put("h", "\u0AB9");
        singleChar.put("i", "\u0A87");
        singleChar.put("i", "\u0ABF");
        singleChar.put("j", "\u0A9C");
        singleChar.put("k", "\u0A95");
        singleChar.put("l", "\u0AB2");
        singleChar.put("m", "\u0AAE");
        singleChar.put("n", "\u0AA8");
        singleChar.put("o", "\u0A93");
        singleChar.put("o", "\u0ACB");
        singleChar.put("p", "\u0AAA");
        singleChar.put("q", "");
        singleChar.put("r", "\u0AB0");
        singleChar.put("s", "\u0AB8");
        singleChar.put("t", "\u0AA4");
        singleChar.put("u", "\u0A89");
        singleChar.put("u", "\u0AC3");
        singleChar.put("v", "\u0AB5");
        singleChar.put("w", "\u0AB5");
        singleChar.put("x", "\u0A95\u0ACD\u0AB7");
        singleChar.put("y", "\u0AAF");
        singleChar.put("z", "\u0A9D");
        singleChar.put("A", "\u0A86");
        singleChar.put("B", "\u0AAC");
        singleChar.put("C", "\u0A9A");
        singleChar.put("D", "\u0AA1");
        singleChar.put("E", "\u0A8D");
        singleChar.put("F", "\u0AAB");
        singleChar.put("G", "\u0A97");
        singleChar.put("H", "\u0A83");
        singleChar.put("I", "\u0A88");
        singleChar.put("I", "\u0A87");
        singleChar.put("J", "\u0A9C");
        singleChar.put("K", "\u0A95");
        singleChar.put("L", "\u0AB3");
        singleChar.put("M", "\u0A82");
        singleChar.put("N", "\u0AA3");
        singleChar.put("O", "\u0A91");
        singleChar.put("O", "\u0A93");
        singleChar.put("P", "\u0AAA");
        singleChar.put("Q", "");
        singleChar.put("R", "\u0AB0");
        singleChar.put("S", "\u0AB6");
        singleChar.put("T", "\u0A9F");
        singleChar.put("U", "\u0A8A");
        singleChar.put("V", "\u0AB5");
        singleChar.put("W", "\u0AB5");
        singleChar.put("X", "\u0A95\u0ACD\u0AB7");
        singleChar.put("Y", "\u0AAF");
        singleChar.put("Z", "\u0A9D");
        singleChar.put("1", "\u0AE7");
        singleChar.put("2", "\u0AE8");
        singleChar.put("3", "\u0AE9");
        singleChar.put("4", "\u0AEA");
        singleChar.put("5", "\u0AEB");
        singleChar.put("6", "\u0AEC");
        singleChar.put("7", "\u0AED");
        singleChar.put("8", "\u0AEE");
        singleChar.put("9", "\u0AEF");
        singleChar.put("0", "\u0AE6");

        // Most keys here map to themselves and stay as typed; "^", "&", "|" and ":" are rewritten.
        delimtrChar.put(" ", " ");
        delimtrChar.put("!", "!");
        delimtrChar.put("@", "@");
        delimtrChar.put("#", "#");
        delimtrChar.put("$", "$");
        delimtrChar.put("%", "%");
        delimtrChar.put("^", "\u0ACD");
        delimtrChar.put("&", "\u0ABD");
        delimtrChar.put("(", "(");
        delimtrChar.put(")", ")");
        delimtrChar.put("~", "~");
        delimtrChar.put("`", "`");
        delimtrChar.put("_", "_");
        delimtrChar.put("=", "=");
        delimtrChar.put("{", "{");
        delimtrChar.put("}", "}");
        delimtrChar.put("|", "\u0964");
        delimtrChar.put(":", "\u0A83");
        delimtrChar.put("\"", "\"");
        delimtrChar.put("<", "<");
        delimtrChar.put(">", ">");
        delimtrChar.put("?", "?");
        delimtrChar.put("+", "+");
        delimtrChar.put("-", "-");
        delimtrChar.put("[", "[");
        delimtrChar.put("]", "]");
        delimtrChar.put("\\", "\\");
        delimtrChar.put(";", ";");
        delimtrChar.put("'", "'");
        delimtrChar.put(",", ",");
        delimtrChar.put(".", ".");
        delimtrChar.put("/", "/");

        // Looked up only in onTextChanged, with singleSB plus the new key.
        doubleChar.put("aa", "\u0A86");
        doubleChar.put("ai", "\u0A90");
        doubleChar.put("ao", "\u0A93");
        doubleChar.put("aO", "\u0A91");
        doubleChar.put("au", "\u0A94");
        doubleChar.put("ou", "\u0A94");
        doubleChar.put("ee", "\u0A88");
        doubleChar.put("oo", "\u0A8A");
        doubleChar.put("uu", "\u0A89");
        doubleChar.put("NG", "\u0A99");
        doubleChar.put("OM", "\u0AD0");
        doubleChar.put("+~", "\u5350");
        doubleChar.put("Rs", "\u20B9");
        doubleChar.put("RU", "\u0A8B");
        doubleChar.put("||", "\u0965");
        doubleChar.put("NY", "\u0A9E");
        doubleChar.put("sh", "\u0AB6");
        doubleChar.put("Gy", "\u0A9C\u0ACD\u0A9E");
        doubleChar.put("kh", "\u0A96");
        doubleChar.put("gh", "\u0A98");
        doubleChar.put("Ch", "\u0A9B");
        doubleChar.put("chh", "\u0A9B"); // chh = Ch
        doubleChar.put("ch", "\u0A9A");
        doubleChar.put("jh", "\u0A9D");
        doubleChar.put("Th", "\u0AA0");
        doubleChar.put("Dh", "\u0AA2");
        doubleChar.put("th", "\u0AA5");
        doubleChar.put("dh", "\u0AA7");
        doubleChar.put("ph", "\u0AAB");
        doubleChar.put("bh", "\u0AAD");
        doubleChar.put("sh", "\u0AB6");
        doubleChar.put("Sh", "\u0AB7");
        doubleChar.put("ru", "\u0AC3");
        doubleChar.put("ksh", "\u0A95\u0ACD\u0AB7");


        // Looked up through changeString, and in onTextChanged with matraSB plus the new key.
        matraChar.put("a", "\u0ABE");
        matraChar.put("A", "\u0ABE");
        matraChar.put("i", "\u0ABF");
        matraChar.put("I", "\u0AC0");
        matraChar.put("u", "\u0AC1");
        matraChar.put("U", "\u0AC2");
        matraChar.put("e", "\u0AC7");
        matraChar.put("E", "\u0AC5");
        matraChar.put("o", "\u0ACB");
        matraChar.put("O", "\u0AC9");
        matraChar.put("ai", "\u0AC8");
        matraChar.put("au", "\u0ACC");
        matraChar.put("aa", "\u0ABE");
        matraChar.put("oo", "\u0AC2");
        matraChar.put("ee", "\u0AC0");
        matraChar.put("*", "\u0ABC");
        matraChar.put("M", "\u0A82");
        matraChar.put("M~", "\u0A81");
        matraChar.put("RU", "\u0AC4");
        matraChar.put("Ru", "\u0AC3");
        matraChar.put("Ru", "\u0AC3");
        matraChar.put("ru", "\u0AC3");
        matraChar.put("R", "\u0ACD\u0AB0");


    }

    @Override
    public void beforeTextChanged(CharSequence s, final int start, int before, int count) {

    }

    /**
     * Handles one inserted character per call; the guards below decide which edits are
     * conversions.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String str = s.toString();


        // Equal before and count covers same-length rewrites, including a one-for-one setText from
        // replaceString, so such changes are not converted again.
        if (before == count) {
            //text replaced for correction.
        } else if (before == 1 && count == 0) {
            //text deleted.
            singleSB.delete(0, singleSB.length());
            doubleSB.delete(0, doubleSB.length());
            matraSB.delete(0, matraSB.length());
        } else if (before - count == 1 || str.trim().length() <= 0) {
            return;
        } else {
            Log.d("GujaratiEditBoxSupport", "-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
            Log.d("GujaratiEditBoxSupport", "start=" + start + " before=" + before + " count=" + count);

            // left is the text before the inserted character and right the text after it; a
            // failing substring leaves either empty.
            String left = "";
            try {
                left = str.substring(0, start);
            } catch (Exception e) {

            }
            String right = "";
            try {
                right = str.substring(start + 1, str.length());
            } catch (Exception e) {
            }
            try {
                // Treats the character at start as the single inserted one, as with one keystroke.
                String str1 = str.substring(start, start + 1);
                // Only with text before it can the key combine with earlier keys.
                if (start >= 1) {
                    String combineDoubleChar = singleSB.toString() + str1;
                    String combineMatraString = matraSB.toString() + str1;
                    String sValue = doubleChar.get(combineDoubleChar);

                    if (sValue != null) {
                        doubleSB.delete(0, doubleSB.length());
                        doubleSB.append(singleSB.toString()).append(str1);
                        // After "k" is converted, typing "h" looks up "kh". On a match, the last
                        // character of left (the converted "k") is dropped, and the combined value
                        // replaces it and the typed "h".
                        replaceString(left.substring(0, left.length() - 1), combineDoubleChar, sValue, right);
                        // Appending keeps the sequence open so a third key can match entries such
                        // as "chh" or "ksh".
                        singleSB.append(str1);
                    } else if (matraChar.get(combineMatraString) != null) {
                        matraSB.delete(0, matraSB.length());
                        matraSB.append(str1);
                        String value = changeString(combineMatraString);
                        try {
                            // Drops one character fewer than the pair's length. For "a" alone
                            // nothing is dropped, so the form is appended; for "ai" the previous
                            // vowel's single-character form is replaced.
                            replaceString(left.substring(0, left.length() - combineMatraString.substring(0, combineMatraString.length() - 1).length()), combineMatraString, value, right);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String value = changeString(str1);
                        if (value != null) {
                            // Keys that map to themselves stay as typed, so setText is not called.
                            if (str1.equals(value)) {
                                return;
                            }
                            replaceString(left, str1, value, right);
                        } else {
                            // An unmapped key resets singleSB so the next key does not combine
                            // across it.
                            singleSB.delete(0, singleSB.length());
                        }
                    }
                } else {
                    // At the start of the text there is nothing to combine with, so the key is
                    // converted alone.
                    String value = changeString(str1);
                    if (value != null) {
                        if (str1.equals(value)) {
                            return;
                        }
                        replaceString(left, str1, value, right);
                    } else {
                        singleSB.delete(0, singleSB.length());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {



    }
}
