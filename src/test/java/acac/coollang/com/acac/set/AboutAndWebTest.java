/*
 * Drives two simple screens under Robolectric and checks what the user sees and what each tap
 * does. The about screen is built from a plain intent. The test then checks its two version
 * labels, two rows that only toast, a rating row that starts a market link, and the back control,
 * in that order. The web screen is reached through DataWebActivity.startWeb from a bare host
 * activity, and the intent recorded there is used to build the screen, so the loaded URL and both
 * titles can be compared.
 */
package acac.coollang.com.acac.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.webActivity.DataWebActivity;
import acac.testsupport.AppTestCase;
import acac.testsupport.AppTestRunner;
import acac.zalriro.com.acac.set.view.AboutUsActivity;

@RunWith(AppTestRunner.class)
public class AboutAndWebTest extends AppTestCase {

    @Test
    public void aboutUsShowsTheVersionNameAndEachRowItsOwnAction() {
        // as SetFragment.turn2AboutUs starts it
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).setup().get();
        assertEquals("v 1.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals("v 1.0", ((TextView) about.findViewById(R.id.tv_app_version_en)).getText().toString());

        // Each tap replaces the latest toast, so each check has to follow its own click before the
        // next row is tapped.
        about.findViewById(R.id.privacy).performClick();
        assertEquals("privacy", ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.contackt_us).performClick();
        assertEquals("contect us", ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.give_score).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so the rating link
        // can be read only once here.
        assertEquals("market://details?id=acac.zalriro.com.acac",
                shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.return_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void webPageLoadsTheUrlItWasGivenUnderBothTitles() {
        // as MainActivity's drawer starts it
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        String url = MyURL.HOST + "/ucenter";
        DataWebActivity.startWeb(main, url, "官方查询", "Officlal Inquiry");
        Intent started = shadowOf(main).getNextStartedActivity();

        DataWebActivity web = Robolectric.buildActivity(DataWebActivity.class, started).setup().get();
        // The shadow WebView records the last URL handed to it instead of fetching it, so this
        // check needs no page load.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("官方查询", ((TextView) web.findViewById(R.id.title_zh)).getText().toString());
        assertEquals("Officlal Inquiry", ((TextView) web.findViewById(R.id.title_en)).getText().toString());
        web.findViewById(R.id.return_back).performClick();
        assertTrue(web.isFinishing());
    }
}
