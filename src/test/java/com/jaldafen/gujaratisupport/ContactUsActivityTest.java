/*
 * Robolectric checks of the contact screen: each click goes through one helper that reads the
 * intent the activity started next. The first test covers the phone and mail rows, the social
 * icons' web pages and the back arrow. The second installs a fake Facebook package and a browser
 * resolver to show the Facebook icon switching to an app link, and the Instagram icon first aiming
 * at its app and then falling back to the web page.
 */
package com.jaldafen.gujaratisupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class,
            new Intent(app, ContactUsActivity.class)).setup().get();

    /**
     * Each call removes one intent from the shadow's started queue and returns it, or null if the
     * click started nothing.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsAndIconsOpenDialerMailAndPages() {
        Intent dial = click(R.id.ll_phone);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1-555-0100", dial.getDataString());
        Intent mail = click(R.id.ll_mail);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        // The mail row starts a chooser, so the mailto address is on the wrapped intent stored in
        // EXTRA_INTENT.
        Uri address = ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("mailto", address.getScheme());
        assertEquals("info@sampleorg.example", address.getSchemeSpecificPart());
        assertEquals("https://twitter.com/sampleorg", click(R.id.ivTwitter).getDataString());
        assertEquals("https://www.pinterest.com/sampleorg/", click(R.id.ivPinterest).getDataString());
        assertEquals("https://www.youtube.com/c/sampleorg", click(R.id.ivYouTube).getDataString());
        assertEquals("https://www.facebook.com/sampleorg/", click(R.id.ivFacebook).getDataString());
        click(R.id.iv_left);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facebookAndInstagramPreferTheirAppsWhenInstalled() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        facebook.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(facebook);
        assertEquals("fb://page/000000000000000", click(R.id.ivFacebook).getDataString());

        // With no handler registered, the Instagram click still yields an intent aimed at the
        // Instagram app package.
        assertEquals("com.instagram.android", click(R.id.ivInstagram).getPackage());
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sampleorg")), InfoScreensTest.browser());
        // With activity checking on, starting an intent that nothing resolves throws, so the
        // Instagram app intent fails and the screen falls back to the web address, which the
        // browser resolver above can handle.
        shadowOf(app).checkActivities(true);
        Intent web = click(R.id.ivInstagram);
        assertEquals("https://www.instagram.com/sampleorg", web.getDataString());
    }
}
