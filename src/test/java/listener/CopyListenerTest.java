/*
 * Robolectric tests of the clipboard service that pops up a floating window for copied Gujarati
 * text. The service is created and started once per test, and its window view is taken from the
 * window manager shadow as the popup. copyShows puts text on the clipboard and idles the looper so
 * the change callback runs. It checks that the text is stored only when the popup shows, then
 * clears the store and closes the popup so calls can follow one another.
 */
package listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaldafen.gujaratisupport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class CopyListenerTest {

    private static final String KEM_CHHO = "\u0A95\u0AC7\u0AAE \u0A9B\u0ACB";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ServiceController<CopyListener> service =
            Robolectric.buildService(CopyListener.class, new Intent(app, CopyListener.class)).create().startCommand(0, 1);
    private final ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
    /**
     * Index 0 is taken as the popup, so this must run after startCommand has added the window.
     */
    private final View popup = windows.getViews().get(0);

    /** Copies the text, then tells whether the popup shows it, and clears what was stored. */
    private boolean copyShows(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceManager preferences = new PreferenceManager(app);
        boolean shown = popup.getVisibility() == View.VISIBLE;
        assertEquals(shown ? text : "", preferences.getStringPreference("COPIED_TEXT"));
        preferences.setStringPreference("COPIED_TEXT", "");
        popup.findViewById(R.id.closeButton).performClick();
        return shown;
    }

    @Test
    public void copiedGujaratiPopsUpInTheFontAndCloses() {
        assertEquals(true, copyShows(KEM_CHHO));
        TextView word = (TextView) popup.findViewById(R.id.word);
        assertEquals(KEM_CHHO, word.getText().toString());
        // The word view's typeface differs from a default TextView's, which shows that a custom
        // font is applied.
        assertNotEquals(new TextView(app).getTypeface(), word.getTypeface());
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void onlyGujaratiWithinTheFirst51CharactersShows() {
        // Fifty Latin letters put the Gujarati letter at index 50, the 51st character, and it
        // still shows. One more letter pushes it to index 51, and the text is ignored.
        String fifty = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
        assertEquals(false, copyShows("How are you"));
        assertEquals(true, copyShows(fifty + "\u0A95"));
        assertEquals(false, copyShows(fifty + "a\u0A95"));
    }

    @Test
    public void withTheWordPopupAppInstalledSingleWordsAreSkipped() {
        PackageInfo wordPopup = new PackageInfo();
        wordPopup.packageName = "com.jaldafen.glpopup";
        shadowOf(app.getPackageManager()).installPackage(wordPopup);
        // With that package installed a single word is skipped, but text containing a space still
        // shows.
        assertEquals(false, copyShows("\u0A95\u0AC7\u0AAE"));
        assertEquals(true, copyShows(KEM_CHHO));
    }

    @Test
    public void aRestartKeepsOneListenerAndWindowAndStoppingReleasesThem() {
        service.startCommand(0, 2);
        // A second start command must not add another window.
        assertEquals(1, windows.getViews().size());
        service.destroy();
        assertEquals(0, windows.getViews().size());
        assertEquals(false, copyShows(KEM_CHHO));
    }

    @Test
    public void bootBroadcastStartsTheService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CopyListener.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
