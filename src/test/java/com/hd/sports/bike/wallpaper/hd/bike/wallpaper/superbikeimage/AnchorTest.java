/*
 * Tests anchor, the screen the gallery opens once its "finished" button sets the wallpaper. It
 * shows texts from the stored settings, a rating bar ("vague"), a primary button ("chemically")
 * and a secondary button ("forms"). The primary button leads to the store app, the web page, the
 * mirror link or narinder, depending on what is installed and the "jenna" and "marks" values. The
 * secondary button shows a preloaded ad or finishes. On resume, anchor stays or finishes by
 * "asserted" and Interstitials.shownKey, then sets "asserted" to the "ruhan" setting.
 */
package com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage;

import static com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage.Apps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnchorTest {
    @Before
    @After
    public void clean() {
        reset();
    }

    /** Sets the wallpaper on the gallery and opens the screen that follows, as the app does. */
    private static ActivityController<anchor> afterSet(stranded gallery) {
        // Each call starts a fresh anchor from the intent the gallery fires, so a test can re-open
        // it after changing preferences.
        gallery.findViewById(R.id.finished).performClick();
        return Robolectric.buildActivity(anchor.class, shadowOf(gallery).getNextStartedActivity()).setup();
    }

    private static String text(anchor screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Lets the store app (the "hast" package) answer a view intent for the link. */
    static void installStoreFor(String link) {
        // The ResolveInfo answers a VIEW intent for exactly this link, with the "hast" setting as
        // its package, so the app finds a store to target.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = setting("hast");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
    }

    @Test
    public void showsItsTextsAndTheRatingBar() {
        anchor screen = afterSet(launch().get()).get();
        assertEquals(setting("first"), text(screen, R.id.chemically));
        assertEquals(setting("explorer"), text(screen, R.id.forms));
        assertEquals(setting("drought"), text(screen, R.id.abhyudaya));
        assertEquals(setting("wilmington"), text(screen, R.id.sweeping));
        assertEquals(setting("indrakanta"), text(screen, R.id.culinary));
        // With the default settings, the rating bar and the secondary button are both visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vague).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.forms).getVisibility());
    }

    @Test
    public void theFeaturedRuleCentresThePrimaryButtonUntilMergeReachesFive() {
        stranded gallery = launchWith(n -> {
            // justify set to the "carson" setting with chars at 0 turns on the featured layout.
            n.justify = setting("carson");
            n.chars = 0;
        }).get();
        anchor screen = afterSet(gallery).get();
        assertEquals(View.GONE, screen.findViewById(R.id.forms).getVisibility());
        // getRules is indexed by layout verb; RelativeLayout.TRUE marks a set rule and 0 an unset
        // one, so the primary button is centred and not right-aligned.
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.chemically).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        // Each featured anchor adds 1 to "merge".
        assertEquals(1, prefs().getLong("merge", 0));

        // Once "merge" reaches 5, a new anchor shows the "weaker" text, hides the rating bar and
        // brings the secondary button back.
        prefs().edit().putLong("merge", 5).apply();
        screen = afterSet(gallery).get();
        assertEquals(setting("weaker"), text(screen, R.id.culinary));
        assertEquals(View.GONE, screen.findViewById(R.id.vague).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.forms).getVisibility());
    }

    @Test
    public void thePrimaryButtonOpensTheStoreAppOnceThenMoreApps() {
        stranded gallery = launch().get();
        // The store link is the "smugmug" setting followed by the package name.
        installStoreFor(setting("smugmug") + gallery.getPackageName());
        anchor screen = afterSet(gallery).get();
        screen.findViewById(R.id.chemically).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(setting("hast"), store.getComponent().getPackageName());
        assertEquals(setting("smugmug") + gallery.getPackageName(), store.getDataString());
        // The first click opens the store explicitly and sets "jenna" to 1; the second click goes
        // to narinder instead.
        assertEquals(1, prefs().getLong("jenna", 0));

        screen.findViewById(R.id.chemically).performClick();
        assertEquals(narinder.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheStoreAppThePrimaryButtonOpensTheWebPage() {
        stranded gallery = launch().get();
        anchor screen = afterSet(gallery).get();
        screen.findViewById(R.id.chemically).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        // Without a resolver the intent has no component, and it carries the "sensible" web link
        // plus the package name.
        assertNull(web.getComponent());
        assertEquals(setting("sensible") + gallery.getPackageName(), web.getDataString());
    }

    @Test
    public void theMirrorMarkOpensTheMirrorLinkOnceTheStoreWasOpened() {
        // marks holds the "nirmohi" setting upper-cased, and "jenna" is already 1, so the click
        // opens the mirror link.
        stranded gallery = launchWith(n -> n.marks = setting("nirmohi").toUpperCase()).get();
        prefs().edit().putLong("jenna", 1).apply();
        anchor screen = afterSet(gallery).get();
        screen.findViewById(R.id.chemically).performClick();
        Intent mirror = shadowOf(screen).getNextStartedActivity();
        assertEquals(setting("mirrors") + setting("scots"), mirror.getDataString());
        // The "ramkrishna" setting parses to a flag mask, and every bit of it must be set on the
        // intent.
        assertEquals(Integer.parseInt(setting("ramkrishna")), mirror.getFlags() & Integer.parseInt(setting("ramkrishna")));
        assertEquals(setting("snyder"), setting("asserted"));
    }

    @Test
    public void theSecondaryButtonShowsThePreloadedAdElseItAndCloseFinish() {
        stranded gallery = launch().get();
        anchor screen = afterSet(gallery).get();
        // Nothing is preloaded, so the secondary button and the close button ("raised") both just
        // finish.
        screen.findViewById(R.id.forms).performClick();
        assertTrue(screen.isFinishing());
        screen = afterSet(gallery).get();
        screen.findViewById(R.id.raised).performClick();
        assertTrue(screen.isFinishing());

        // An anchor rule on "gyms" preloads under the "optimistic" key, so the secondary button
        // shows that ad instead of finishing.
        gallery = launchWith(n -> n.fuji32 = rule(0, "gyms", "anchor-unit")).get();
        screen = afterSet(gallery).get();
        assertEquals(setting("optimistic"), Interstitials.preloadedKey);
        screen.findViewById(R.id.forms).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(setting("thames"), setting("asserted"));
        assertEquals(1, count("patrons", setting("optimistic")));
    }

    @Test
    public void thePrimaryRuleShowsAnAdInsteadOfTheRatingBar() {
        // The fuji31 rule shows an ad on open under "constitute", and the "weaker" text replaces
        // the rating bar.
        anchor screen = afterSet(launchWith(n -> n.fuji31 = rule(0, "underoath", "anchor-unit")).get()).get();
        assertEquals(1, count("patrons", setting("constitute")));
        assertEquals(setting("weaker"), text(screen, R.id.culinary));
        assertEquals(View.GONE, screen.findViewById(R.id.vague).getVisibility());
    }

    @Test
    public void onResumeStaysOrFinishesByAsserted() {
        stranded gallery = launch().get();
        // Each row holds the "asserted" setting to store, the shownKey setting or null, and the
        // expected outcome: only "thames" with "optimistic", and "snyder", finish.
        String[][] cases = {
                {"conform", null, "stays"}, {"ruhan", null, "stays"},
                {"thames", "constitute", "stays"}, {"thames", "optimistic", "finishes"},
                {"snyder", null, "finishes"}};
        for (String[] c : cases) {
            // A new anchor for each case keeps a finished one from the previous row out of the
            // check.
            ActivityController<anchor> screen = afterSet(gallery);
            Interstitials.shownKey = c[1] == null ? null : setting(c[1]);
            prefs().edit().putString("asserted", setting(c[0])).apply();
            screen.pause().resume();
            assertEquals(c[0] + " " + c[1], c[2].equals("finishes"), screen.get().isFinishing());
            assertEquals(setting("ruhan"), setting("asserted"));
        }
    }
}
