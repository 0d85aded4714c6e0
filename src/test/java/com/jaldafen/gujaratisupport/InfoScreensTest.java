/*
 * Robolectric tests of the intro, about and rate-us screens, each started through start(), which
 * points the given intent at the screen class so any extras already put on it survive. browser()
 * supplies a resolver entry that handles only a given web URL, and the contact-screen test uses it
 * too.
 */
package com.jaldafen.gujaratisupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass changes the passed intent in place, so callers can attach extras before
        // calling.
        return Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
    }

    /** An installed browser, so that only the store app is missing. */
    static ResolveInfo browser() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        return browser;
    }

    @Test
    public void introSlidesLeadToHomeAfterFirstLaunch() {
        IntroActivity intro = start(IntroActivity.class, new Intent());
        ViewPager pager = (ViewPager) intro.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(intro.getString(R.string.intro_type),
                ((TextView) ((SampleSlide) pager.getAdapter().instantiateItem(pager, 0)).getView()).getText().toString());
        // Two clicks walk to pages 1 and 2, and the third click, made on the last page, leaves.
        for (int page = 1; page < 3; page++) {
            intro.findViewById(R.id.btn_next).performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        intro.findViewById(R.id.btn_next).performClick();
        assertEquals(DrawerActivityNew.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void introFromHelpOnlyCloses() {
        // The extra's value is false, yet its presence alone makes the intro only close.
        IntroActivity intro = start(IntroActivity.class, new Intent().putExtra("isfromdonate", false));
        intro.onBackPressed();
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void aboutShowsTitleAndTextAndBackFinishes() {
        AboutActivity about = start(AboutActivity.class, new Intent());
        assertEquals("About us", ((TextView) about.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(shadowOf(about.getWindow().getDecorView()).innerText().contains(about.getString(R.string.about_text)));
        about.findViewById(R.id.iv_left).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void rateUsOpensStorePageOrWebPageAndFinishes() {
        RateUsActivity rate = start(RateUsActivity.class, new Intent());
        // Without activity checking, the market: intent is recorded as started even though no
        // store app is installed.
        assertEquals("market://details?id=com.jaldafen.gujaratisupport", shadowOf(rate).getNextStartedActivity().getDataString());
        assertTrue(rate.isFinishing());

        String webPage = "https://play.google.com/store/apps/details?id=com.jaldafen.gujaratisupport";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), browser());
        // With checking on, the market: intent throws as unresolved, which drives RateUsActivity
        // into its catch and the https page that the registered browser resolves.
        shadowOf(app).checkActivities(true);
        rate = start(RateUsActivity.class, new Intent());
        assertEquals(webPage, shadowOf(rate).getNextStartedActivity().getDataString());
        assertTrue(rate.isFinishing());
    }
}
