/*
 * Robolectric tests of the text watcher that transliterates Latin keys in an EditText. Keys are
 * typed one at a time at the caret so the watcher sees each edit. The same box carries its text
 * over between calls within one test.
 */
package utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GujaratiEditBoxSupportTest {

    private final EditText edit = new EditText(RuntimeEnvironment.getApplication());

    public GujaratiEditBoxSupportTest() {
        edit.addTextChangedListener(new GujaratiEditBoxSupport(edit));
    }

    /** Types each key at the caret; a "<" deletes the character before it. */
    private String type(String keys) {
        for (char key : keys.toCharArray()) {
            int at = edit.getSelectionStart();
            if (key == '<') {
                // Deleting before the caret clears the watcher's buffered keys, so a following
                // vowel stands alone instead of attaching to the deleted consonant.
                edit.getText().delete(at - 1, at);
            } else {
                edit.getText().insert(at, String.valueOf(key));
            }
        }
        return edit.getText().toString();
    }

    @Test
    public void vowelAfterConsonantBecomesItsSignAndStandsAloneAfterADelimiter() {
        assertEquals("\u0A95\u0ABF", type("ki"));
        assertEquals("\u0A95\u0ABF \u0A85", type(" a"));
    }

    @Test
    public void twoKeyVowelReplacesTheFirstSign() {
        assertEquals("\u0A95\u0AC8", type("kai"));
    }

    @Test
    public void deletionClearsTheKeyBuffer() {
        assertEquals("\u0A85", type("k<a"));
    }

    @Test
    public void delimitersMapOrPassAndEmptyKeysAreDropped() {
        assertEquals("\u0964,", type("|,"));
        // The key q has an empty mapping and vanishes, while 1 is mapped to another character.
        assertEquals("\u0964,\u0AE7", type("q1"));
    }
}
