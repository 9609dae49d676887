/*
 * Drives Interstitials through the gallery activity (stranded) and the countdown screen (mate),
 * then reads the outcome from the "encarta" preferences. Per-day counters live under the counter
 * name ("patrons" for shows, "moral" for the finishes the test names credit to Unity), then
 * today's date without dashes, then the ad key, as Apps.today builds it. After a show, "asserted"
 * holds the "thames" setting. Interstitials keeps its slots in static fields, so every test begins
 * and ends with reset().
 */
package com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage;

import static com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage.Apps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Running reset both before and after keeps static ad slots, the fake database and Unity's
     * placements from leaking into the next test in either direction.
     */
    @Before
    @After
    public void clean() {
        reset();
    }

    @Test
    public void launchRulesShowTheFirstAdAndPreloadTheSecond() {
        // launchWith launches once, publishes the snapshot under version kamik + 1 with these
        // edits, then launches again. Apps.rule(0, ...) builds "1,0,1,0,1,99,network,target", a
        // rule due on its first check with no wait.
        stranded activity = launchWith(n -> {
            n.fuji21 = rule(0, "underoath", "launch-unit");
            n.fuji22 = rule(0, "gyms", "gallery-unit");
        }).get();
        // The first launch rule shows at once and records a show under both the "amateur" and the
        // "beer" keys.
        assertEquals(1, count("patrons", setting("amateur")));
        assertEquals(1, count("patrons", setting("beer")));
        assertEquals(setting("amateur"), Interstitials.shownKey);
        assertEquals(setting("thames"), setting("asserted"));
        // The second rule is only preloaded under "dylan", not shown.
        assertEquals(setting("dylan"), Interstitials.preloadedKey);
        assertTrue(Interstitials.isPreloaded(activity));
    }

    @Test
    public void aDrawAboveConvictedStopsTheLaunchRules() {
        stranded activity = launchWith(n -> {
            // With convicted at 0, the draw exceeds it, so "gandharaj" is written false; its
            // default of true would pass only if nothing were stored.
            n.convicted = 0;
            n.fuji21 = rule(0, "underoath", "launch-unit");
            n.fuji22 = rule(0, "gyms", "gallery-unit");
        }).get();
        assertFalse(prefs().getBoolean("gandharaj", true));
        assertEquals(0, count("patrons", setting("amateur")));
        assertFalse(Interstitials.isPreloaded(activity));
    }

    @Test
    public void scrollingTheGalleryShowsThePreloadedAdAfterTheCountdown() {
        stranded activity = launchWith(n -> {
            n.trump = 0;
            n.clayton = 1000;
            n.fuji22 = rule(300, "gyms", "gallery-unit");
        }).get();
        Gallery gallery = activity.findViewById(R.id.lately);
        ShadowActivity.IntentForResult countdown = null;
        // Each step changes the selection, wrapping with the modulo, and idles the main looper
        // until the gallery starts an activity for result; if none starts within 20 steps,
        // countdown stays null and the next line fails.
        for (int i = 0; i < 20 && countdown == null; i++) {
            gallery.setSelection(i % gallery.getCount());
            idle();
            countdown = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(mate.class.getName(), countdown.intent.getComponent().getClassName());
        // The rule's 300 ms wait travels to mate as the "eager" extra, and the show is already
        // counted under "dylan" when the countdown starts.
        assertEquals(300, countdown.intent.getLongExtra("eager", 0));
        assertEquals(1, count("patrons", setting("dylan")));

        mate screen = Robolectric.buildActivity(mate.class, countdown.intent).setup().get();
        // Advancing the looper by exactly the 300 ms wait lets mate finish, yet "asserted" does
        // not change until its result reaches the gallery.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen.isFinishing());
        assertNotEquals(setting("thames"), setting("asserted"));
        // The test hands mate's result code and intent back to the gallery itself, and only then
        // is the preloaded ad shown.
        shadowOf(activity).receiveResult(countdown.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(setting("thames"), setting("asserted"));
    }

    @Test
    public void returningToTheGalleryPreloadsAgainUnlessItsAdIsLoaded() {
        ActivityController<stranded> gallery = launchWith(n -> {
            n.fuji22 = rule(0, "underoath", "gallery-unit");
            n.fuji32 = rule(0, "gyms", "anchor-unit");
        });
        // Opening anchor with an anchor rule on "gyms" makes anchor take the preload, so the
        // gallery no longer counts as preloaded.
        gallery.get().findViewById(R.id.finished).performClick();
        Intent toAnchor = shadowOf(gallery.get()).getNextStartedActivity();
        gallery.pause();
        Robolectric.buildActivity(anchor.class, toAnchor).setup();
        assertFalse(Interstitials.isPreloaded(gallery.get()));

        // Resuming preloads the gallery's own ad again under "dylan"; a second pause and resume
        // keeps the same AdMob object, so a loaded ad is not replaced.
        gallery.resume();
        assertTrue(Interstitials.isPreloaded(gallery.get()));
        assertEquals(setting("dylan"), Interstitials.preloadedKey);
        com.google.android.gms.ads.InterstitialAd loaded = Interstitials.preloadedAdmobAd;
        gallery.pause().resume();
        assertSame(loaded, Interstitials.preloadedAdmobAd);
    }

    @Test
    public void closingTheGalleryReleasesItsAd() {
        ActivityController<stranded> gallery = launchWith(n -> n.fuji22 = rule(0, "underoath", "gallery-unit"));
        assertNotNull(Interstitials.preloadedAdmobAd);
        // Destroying the gallery clears preloadedAdmobAd.
        gallery.pause().stop().destroy();
        assertNull(Interstitials.preloadedAdmobAd);
    }

    @Test
    public void eachNetworkPreloadsAndShowsAsTheCategorySays() {
        stranded activity = launch().get();
        // Each row pairs a network setting with a target; the "africa" target uses the
        // game#placement form.
        String[][] networks = {{"underoath", "unit-a"}, {"gyms", "unit-f"}, {"africa", "game#placement-u"}};
        for (String[] network : networks) {
            String key = "key-" + network[0];
            // The setting is upper-cased here, yet the network is still matched.
            Interstitials.setAdType(setting(network[0]).toUpperCase());
            Interstitials.preload(network[1], activity, key);
            idle();
            assertTrue(network[0], Interstitials.isPreloaded(activity));
            // Clearing "asserted" before each show proves that this show is what set it to
            // "thames".
            prefs().edit().putString("asserted", "").apply();
            Interstitials.showPreloaded(activity, 0, key);
            assertEquals(network[0], setting("thames"), setting("asserted"));
            assertEquals(1, count("patrons", key));
        }
        // Only the "africa" network adds a "moral" count, one for its key.
        assertEquals(1, count("moral", "key-africa"));
    }

    @Test
    public void loadAndShowCountsAdMobShowsAndUnityFinishes() {
        stranded activity = launch().get();
        Interstitials.setAdType(setting("underoath"));
        // loadAndShow on "underoath" counts a show at once and sets "asserted".
        Interstitials.loadAndShow("unit-a", activity, 0L, "now-a");
        assertEquals(1, count("patrons", "now-a"));
        assertEquals(setting("thames"), setting("asserted"));

        Interstitials.setAdType(setting("gyms"));
        Interstitials.loadAndShow("unit-f", activity, 0L, "now-f");
        // On "gyms" no show is counted right away.
        assertEquals(0, count("patrons", "now-f"));

        Interstitials.setAdType(setting("africa"));
        Interstitials.loadAndShow("game#placement-u", activity, 0L, "now-u");
        // The isPreloaded call followed by idle lets the "africa" placement finish, counted under
        // "now-u" and the "beer" key; the second call on the same placement counts at once, while
        // a target without "#" counts nothing.
        Interstitials.isPreloaded(activity);
        idle();
        assertEquals(1, count("moral", "now-u"));
        assertEquals(1, count("moral", setting("beer")));
        Interstitials.loadAndShow("game#placement-u", activity, 0L, "again-u");
        assertEquals(1, count("moral", "again-u"));

        Interstitials.loadAndShow("no-placement", activity, 0L, "now-bad");
        assertEquals(0, count("moral", "now-bad"));
    }

    @Test
    public void anUnknownCategoryLoadsNothing() {
        stranded activity = launch().get();
        // "none" matches no network, so neither preload nor loadAndShow loads anything.
        Interstitials.setAdType("none");
        Interstitials.preload("unit", activity, "key");
        Interstitials.loadAndShow("unit", activity, 0L, "key");
        assertFalse(Interstitials.isPreloaded(activity));
        assertEquals(0, count("patrons", "key"));
    }

    @Test
    public void onlyTheActivityClassThatLoadedMayShow() {
        stranded activity = launch().get();
        // The default launch has no rules, so nothing is preloaded yet.
        assertFalse(Interstitials.isPreloaded(activity));
        activity.findViewById(R.id.finished).performClick();
        Activity other = Robolectric.buildActivity(anchor.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Interstitials.setAdType(setting("underoath"));
        // Preloading from anchor makes the ad count as preloaded for anchor only, and
        // showPreloaded from the gallery neither counts a show nor touches "asserted".
        Interstitials.preload("unit", other, "key");
        assertTrue(Interstitials.isPreloaded(other));
        assertFalse(Interstitials.isPreloaded(activity));

        String asserted = setting("asserted");
        Interstitials.showPreloaded(activity, 0, "key");
        assertEquals(0, count("patrons", "key"));
        assertEquals(asserted, setting("asserted"));
    }

    @Test
    public void onCountdownResultShowsOnlyForItsRequestCodeAndAnOkResult() {
        stranded activity = launch().get();
        Interstitials.setAdType(setting("gyms"));
        Interstitials.preload("unit", activity, "key");
        // With a 500 ms wait on "gyms", showPreloaded starts the countdown for result instead of
        // showing.
        Interstitials.showPreloaded(activity, 500, "key");
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        String asserted = setting("asserted");
        // A wrong request code and a cancelled result are both ignored; only the matching code
        // with RESULT_OK shows the ad.
        Interstitials.onCountdownResult(requestCode + 1, Activity.RESULT_OK, null);
        Interstitials.onCountdownResult(requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(asserted, setting("asserted"));
        Interstitials.onCountdownResult(requestCode, Activity.RESULT_OK, null);
        assertEquals(setting("thames"), setting("asserted"));
    }

    @Test
    public void isDueFiresAfterSkipCountThenEveryNthCallWhileBelowTheDrawLimit() {
        stranded activity = launch().get();
        // Index 0 stays unused so indices match the call numbers.
        boolean[] fired = new boolean[7];
        for (int call = 1; call <= 6; call++) {
            fired[call] = Interstitials.isDue(activity, "paced", 2L, 3L, 1L);
        }
        // With skipCount 2, every 3 and drawLimit 1, calls 3 and 6 fire, and "hatch"+key counts
        // all six calls.
        assertArrayEquals(new boolean[] {false, false, false, true, false, false, true}, fired);
        assertEquals(6, prefs().getLong("hatchpaced", 0));

        // Setting "renowned"+key to 1 reaches the draw limit of 1, so call 9, next in the pattern
        // after 6, stays false with 7 and 8.
        prefs().edit().putLong("renownedpaced", 1).apply();
        for (int call = 7; call <= 9; call++) {
            assertFalse(Interstitials.isDue(activity, "paced", 2L, 3L, 1L));
        }
    }

    @Test
    public void countersReadTodayOnly() {
        stranded activity = launch().get();
        // java.sql.Date prints yyyy-mm-dd; dropping the dashes gives yesterday's key part, and
        // counters stored under it read as 0 today.
        String yesterday = new java.sql.Date(System.currentTimeMillis() - 86400000L).toString().replace("-", "");
        prefs().edit().putLong("patrons" + yesterday + "key", 4).putLong("moral" + yesterday + "key", 4).apply();
        assertEquals(0, Interstitials.showsToday(activity, "key"));
        assertEquals(0, Interstitials.clicksToday(activity, "key"));
        prefs().edit().putLong(today("patrons", "key"), 2).putLong(today("moral", "key"), 3).apply();
        assertEquals(2, Interstitials.showsToday(activity, "key"));
        assertEquals(3, Interstitials.clicksToday(activity, "key"));
    }
}
