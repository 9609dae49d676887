/*
 * Tests narinder, the more-apps screen that anchor opens. It has eight image tiles, eight titles
 * that all show the "dickson" setting, nine description texts, a share menu item and a return
 * button ("housed"). Opening it sets "asserted" to the "adhita" setting. The arrays tie view IDs
 * to setting keys by index: IMAGES[i] goes with LINK_KEYS[i], and DESCRIPTIONS[i] with
 * DESCRIPTION_KEYS[i].
 */
package com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage;

import static com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage.Apps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NarinderTest {
    private static final int[] IMAGES = {R.id.pairs, R.id.fence, R.id.factory, R.id.movers, R.id.sort, R.id.barron, R.id.mukul, R.id.spades};
    private static final int[] TITLES = {R.id.audiovox, R.id.economies, R.id.faris, R.id.thangarajan, R.id.jumping, R.id.analysts, R.id.statutes, R.id.hunters};
    /**
     * There are nine descriptions against eight images and titles, so this array and its key array
     * have their own length.
     */
    private static final int[] DESCRIPTIONS = {R.id.sind, R.id.artisan, R.id.coward, R.id.showroom, R.id.canterbury, R.id.reserved, R.id.norwood, R.id.industries, R.id.allergic};
    private static final String[] DESCRIPTION_KEYS = {"afforded", "ekakshara", "spelled", "savanth", "islanders", "pillar", "nightlife", "sampler", "webcam"};
    private static final String[] LINK_KEYS = {"folks", "telephones", "tions", "jackie", "reno", "editorial", "shaheen", "forehead"};

    @Before
    @After
    public void clean() {
        reset();
    }

    private static narinder open(stranded gallery) {
        return Robolectric.buildActivity(narinder.class, new Intent(gallery, narinder.class)).setup().get();
    }

    @Test
    public void showsTheTilesAndEachImageOpensItsLink() {
        narinder screen = open(launch().get());
        assertEquals(setting("adhita"), setting("asserted"));
        for (int i = 0; i < TITLES.length; i++) {
            assertEquals(setting("dickson"), ((TextView) screen.findViewById(TITLES[i])).getText().toString());
        }
        for (int i = 0; i < DESCRIPTIONS.length; i++) {
            assertEquals(setting(DESCRIPTION_KEYS[i]), ((TextView) screen.findViewById(DESCRIPTIONS[i])).getText().toString());
        }
        // With no store app, each image opens a VIEW intent for the "sensible" web link followed
        // by its own link setting.
        for (int i = 0; i < IMAGES.length; i++) {
            screen.findViewById(IMAGES[i]).performClick();
            Intent web = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(setting("sensible") + setting(LINK_KEYS[i]), web.getDataString());
        }
    }

    @Test
    public void aTileOpensTheStoreAppWhenItIsThere() {
        stranded gallery = launch().get();
        // With a store registered for the first tile's link, the click targets the "hast" package
        // and adds FLAG_ACTIVITY_NEW_TASK.
        AnchorTest.installStoreFor(setting("smugmug") + setting("folks"));
        narinder screen = open(gallery);
        screen.findViewById(R.id.pairs).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(setting("hast"), store.getComponent().getPackageName());
        assertEquals(setting("smugmug") + setting("folks"), store.getDataString());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void theShareItemSendsTheTextAndThePackageAndReturnFinishes() {
        narinder screen = open(launch().get());
        // The share item sends the web link plus the package name as plain text, typed by the
        // "ridiculous" setting.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(setting("sensible") + screen.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(setting("ridiculous"), send.getType());

        // The return button finishes the screen.
        screen.findViewById(R.id.housed).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void itsRuleShowsAnAd() {
        // A fuji41 rule on "underoath" shows an ad when narinder opens, counted under the "kinda"
        // key, and "hatch"+kinda records the one pacing check.
        open(launchWith(n -> n.fuji41 = rule(0, "underoath", "more-unit")).get());
        assertEquals(1, count("patrons", setting("kinda")));
        assertEquals(1, prefs().getLong("hatch" + setting("kinda"), 0));
    }
}
