/*
 * Robolectric tests of the older home screen with a custom on-screen Gujarati keyboard. press sets
 * text and caret, then calls the activity's keyboardActionListener directly, so key handling is
 * tested without touching KeyboardView. hasKey tells which keyboard page is showing by looking for
 * a key code known to sit on that page. Tests cover showing and hiding the keyboard, page
 * switching, control and compound keys, copied text on create, the order of back handling, and the
 * Donate and Help rows that both open DonateActivity.
 */
package com.jaldafen.gujaratisupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    private final DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), DrawerActivity.class)).setup().get();
    private final EditText edit = (EditText) activity.findViewById(R.id.edit);
    private final KeyboardView keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);

    /** Sets the text and caret, presses one key of the on-screen keyboard and returns the text. */
    private String press(String text, int caret, int code) {
        edit.setText(text);
        edit.setSelection(caret);
        // The codes array holds only the pressed code, as a key with a single code would deliver
        // it.
        activity.keyboardActionListener.onKey(code, new int[] {code});
        return edit.getText().toString();
    }

    private static boolean hasKey(Keyboard keyboard, int code) {
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Only each key's first code is compared, which is the primary code onKey receives for
            // that key.
            if (key.codes[0] == code) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tappingTheBoxShowsPageOneWhoseKeysInsertAtTheCaret() {
        assertEquals(View.GONE, keyboardView.getVisibility());
        edit.performClick();
        assertEquals(View.VISIBLE, keyboardView.getVisibility());
        assertTrue(hasKey(keyboardView.getKeyboard(), 0x0A95));
        // Caret 1 sits between the two existing characters, so the new key is inserted there
        // rather than appended.
        assertEquals("\u0A95\u0A97\u0A96", press("\u0A95\u0A96", 1, 0x0A97));
    }

    @Test
    public void shiftAndModeChangeSwitchPages() {
        edit.performClick();
        KeyboardView.OnKeyboardActionListener keys = activity.keyboardActionListener;
        keys.onKey(Keyboard.KEYCODE_SHIFT, null);
        assertTrue(hasKey(keyboardView.getKeyboard(), 0x0A85));
        keys.onKey(Keyboard.KEYCODE_MODE_CHANGE, null);
        assertTrue(hasKey(keyboardView.getKeyboard(), 0x0AE6));
        keys.onKey(Keyboard.KEYCODE_MODE_CHANGE, null);
        assertTrue(hasKey(keyboardView.getKeyboard(), 0x0A95));
        keys.onKey(Keyboard.KEYCODE_SHIFT, null);
        // Two shift presses bring back the first page, so shift toggles between two pages rather
        // than stepping through more.
        keys.onKey(Keyboard.KEYCODE_SHIFT, null);
        assertTrue(hasKey(keyboardView.getKeyboard(), 0x0A95));
    }

    @Test
    public void controlAndSpecialKeysDoWhatOnKeySays() {
        edit.performClick();
        // Delete removes the character before the caret. At caret 0 nothing precedes it, so the
        // text stays unchanged.
        assertEquals("\u0A95", press("\u0A95\u0A96", 2, Keyboard.KEYCODE_DELETE));
        assertEquals("\u0A95", press("\u0A95", 0, Keyboard.KEYCODE_DELETE));
        assertEquals("\u0A95 ", press("\u0A95", 1, 32));
        // The test expects some codes to insert other text: 105 inserts a hyphen, and codes 1 and
        // 2 each insert a three-character conjunct.
        assertEquals("\u0A95-", press("\u0A95", 1, 105));
        assertEquals("\u0A95\u0ACD\u0AB7", press("", 0, 1));
        assertEquals("\u0A9C\u0ACD\u0A9E", press("", 0, 2));
        assertEquals("\u0AE7.", press("\u0AE7", 1, 46));
        press("", 0, Keyboard.KEYCODE_DONE);
        assertEquals(View.GONE, keyboardView.getVisibility());
    }

    @Test
    public void copiedTextComesBackWholeAndOnlyATrailingEqualsSignIsDropped() {
        new PreferenceManager(activity).setStringPreference("COPIED_TEXT", "\u0AE8+\u0AE8=\u0AEA");
        // A second activity built after the preference is stored reads it during setup, which
        // shows that copied text is loaded on create.
        DrawerActivity again = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        assertEquals("\u0AE8+\u0AE8=\u0AEA", ((EditText) again.findViewById(R.id.edit)).getText().toString());
        // Setting text on the first activity's box shows a watcher dropping a trailing equals
        // sign, while the stored copy with an inner equals sign came back whole.
        edit.setText("\u0AE8+\u0AE8=");
        assertEquals("\u0AE8+\u0AE8", edit.getText().toString());
    }

    @Test
    public void backHidesKeyboardBeforeAskingToExit() {
        edit.performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, keyboardView.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void donateAndHelpRowsOpenTheirPages() {
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rv_drawer_item);
        String[] titles = {"Donate", "Help"};
        String[] pages = {"file:///android_asset/donate/donate.html", "file:///android_asset/help.html"};
        for (int i = 0; i < 2; i++) {
            // Index i + 1 skips the first row, so the loop clicks rows 1 and 2, Donate and Help.
            rows.getChildAt(i + 1).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The default is the opposite of the expected value, so the check fails if the extra
            // is missing: Donate must carry true and Help false.
            assertEquals(i == 0, intent.getBooleanExtra("isfromdonate", i != 0));
            DonateActivity page = Robolectric.buildActivity(DonateActivity.class, intent).setup().get();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
            assertEquals(pages[i], shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
            page.findViewById(R.id.iv_left).performClick();
            assertTrue(page.isFinishing());
        }
    }
}
