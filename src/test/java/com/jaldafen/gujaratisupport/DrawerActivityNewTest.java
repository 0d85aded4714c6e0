/*
 * Robolectric tests of the home screen with its transliterating edit box and navigation drawer.
 * One controller per test instance gives both the activity and lifecycle control, so pause and
 * resume can replay onResume for the copied-text check. Helpers type characters at the caret after
 * a focus change and run the drawer animation by hand. Tests cover transliteration, sharing, the
 * drawer rows' labels, colours and targets, and the back handling that closes the drawer before
 * asking to exit.
 */
package com.jaldafen.gujaratisupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class DrawerActivityNewTest {

    /**
     * JUnit makes a fresh instance for each test method, so each test gets its own activity
     * already through create, start and resume.
     */
    private final ActivityController<DrawerActivityNew> controller = Robolectric.buildActivity(DrawerActivityNew.class,
            new Intent(RuntimeEnvironment.getApplication(), DrawerActivityNew.class)).setup();
    private final DrawerActivityNew activity = controller.get();
    private final EditText edit = (EditText) activity.findViewById(R.id.edit);

    /** Clears the box, gives the window focus again, then types the keys one at a time at the caret. */
    private String typeAfterFocus(String keys) {
        edit.setText("");
        // Each run starts from an empty box with focus reported again, so the first key is seen
        // fresh. The tests show that a Latin first key brings in transliteration, while a Gujarati
        // one leaves later keys as typed.
        activity.onWindowFocusChanged(true);
        for (char key : keys.toCharArray()) {
            // Inserting at the selection start, one key at a time, mimics typing and lets a text
            // watcher rewrite the buffer between keys. For example, "ka" ends as two Gujarati code
            // points rather than the two Latin letters.
            edit.getText().insert(edit.getSelectionStart(), String.valueOf(key));
        }
        return edit.getText().toString();
    }

    /** Runs the drawer's slide animation to its end: nothing draws here, so nothing else steps it. */
    static void settle(DrawerLayout drawer) {
        // Fifty steps of 20 ms give one second of virtual time, and computeScroll after each step
        // makes the drawer's scroller advance.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void latinFirstKeyBringsInTransliteration() {
        assertEquals("\u0A95", typeAfterFocus("k"));
        assertEquals("\u0A95\u0ABE", typeAfterFocus("ka"));
        assertEquals("\u0A96", typeAfterFocus("kh"));
        // The space passes through unchanged, and the g after it starts a new consonant instead of
        // joining the k.
        assertEquals("\u0A95 \u0A97", typeAfterFocus("k g"));
        assertEquals("\u0964", typeAfterFocus("|"));
    }

    @Test
    public void gujaratiFirstCharacterKeepsTypingAsTyped() {
        assertEquals("\u0A95k", typeAfterFocus("\u0A95k"));
    }

    @Test
    public void shareSendsTrimmedTextAndResumeFillsCopiedText() {
        assertEquals("Home", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // The leading and trailing spaces show that sharing trims the text while the box itself
        // keeps them.
        edit.setText("  \u0A95\u0AC7\u0AAE  ");
        activity.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("\u0A95\u0AC7\u0AAE", send.getStringExtra(Intent.EXTRA_TEXT));

        PreferenceManager preferences = new PreferenceManager(activity);
        // An empty stored copy leaves the box unchanged on resume, and a non-empty one replaces
        // the whole text.
        preferences.setStringPreference("COPIED_TEXT", "");
        controller.pause().resume();
        assertEquals("  \u0A95\u0AC7\u0AAE  ", edit.getText().toString());
        preferences.setStringPreference("COPIED_TEXT", "\u0A95\u0AC7\u0AAE \u0A9B\u0ACB");
        controller.pause().resume();
        assertEquals("\u0A95\u0AC7\u0AAE \u0A9B\u0ACB", edit.getText().toString());
    }

    @Test
    public void menuOpensDrawerWhoseRowsOpenTheirScreens() {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer);
        activity.findViewById(R.id.iv_left).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rv_drawer_item);
        String[] labels = {"About us", "Donate", "Help", "Other apps", "Rate us", "Contact us"};
        assertEquals(6, rows.getChildCount());
        for (int i = 0; i < 6; i++) {
            TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.menu_name);
            assertEquals(labels[i], name.getText().toString());
            assertEquals(ContextCompat.getColor(activity, R.color.themegreen), name.getCurrentTextColor());
        }
        String[] opened = {AboutActivity.class.getName(), "http://www.donations.example/donate",
                IntroActivity.class.getName(), "https://play.google.com/store/apps/developer?id=ExampleDeveloper",
                RateUsActivity.class.getName(), ContactUsActivity.class.getName()};
        for (int i = 0; i < 6; i++) {
            rows.getChildAt(i).findViewById(R.id.ll_menu_item).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Screens started by class are matched on their component name, and web pages on their
            // data URI.
            assertEquals(opened[i], intent.getComponent() != null
                    ? intent.getComponent().getClassName() : intent.getDataString());
            // Row 2 opens the intro with the isfromdonate extra, which makes the intro only close
            // when left instead of opening home.
            if (i == 2) {
                assertTrue(intent.hasExtra("isfromdonate"));
            }
        }
    }

    @Test
    public void backClosesDrawerThenAsksBeforeExit() {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer);
        // The drawer is opened without animation, so the first back press starts from a fully open
        // drawer.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer, so no dialog may appear yet.
        assertEquals(null, ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs whatever the dialog button posts before the finishing state
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
