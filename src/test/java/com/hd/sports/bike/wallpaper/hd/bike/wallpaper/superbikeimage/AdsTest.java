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
    @Before
    @After
    public void clean() {
        reset();
    }

    @Test
    public void launchRulesShowTheFirstAdAndPreloadTheSecond() {
        stranded activity = launchWith(n -> {
            n.fuji21 = rule(0, "underoath", "launch-unit");
            n.fuji22 = rule(0, "gyms", "gallery-unit");
        }).get();
        assertEquals(1, count("patrons", setting("amateur")));
        assertEquals(1, count("patrons", setting("beer")));
        assertEquals(setting("amateur"), retains.shownKey);
        assertEquals(setting("thames"), setting("asserted"));
        assertEquals(setting("dylan"), retains.preloadedKey);
        assertTrue(retains.isPreloaded(activity));
    }

    @Test
    public void aDrawAboveConvictedStopsTheLaunchRules() {
        stranded activity = launchWith(n -> {
            n.convicted = 0;
            n.fuji21 = rule(0, "underoath", "launch-unit");
            n.fuji22 = rule(0, "gyms", "gallery-unit");
        }).get();
        assertFalse(prefs().getBoolean("gandharaj", true));
        assertEquals(0, count("patrons", setting("amateur")));
        assertFalse(retains.isPreloaded(activity));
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
        for (int i = 0; i < 20 && countdown == null; i++) {
            gallery.setSelection(i % gallery.getCount());
            idle();
            countdown = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(mate.class.getName(), countdown.intent.getComponent().getClassName());
        assertEquals(300, countdown.intent.getLongExtra("eager", 0));
        assertEquals(1, count("patrons", setting("dylan")));

        mate screen = Robolectric.buildActivity(mate.class, countdown.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen.isFinishing());
        assertNotEquals(setting("thames"), setting("asserted"));
        shadowOf(activity).receiveResult(countdown.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(setting("thames"), setting("asserted"));
    }

    @Test
    public void returningToTheGalleryPreloadsAgainUnlessItsAdIsLoaded() {
        ActivityController<stranded> gallery = launchWith(n -> {
            n.fuji22 = rule(0, "underoath", "gallery-unit");
            n.fuji32 = rule(0, "gyms", "anchor-unit");
        });
        gallery.get().findViewById(R.id.finished).performClick();
        Intent toAnchor = shadowOf(gallery.get()).getNextStartedActivity();
        gallery.pause();
        Robolectric.buildActivity(anchor.class, toAnchor).setup();
        assertFalse(retains.isPreloaded(gallery.get()));

        gallery.resume();
        assertTrue(retains.isPreloaded(gallery.get()));
        assertEquals(setting("dylan"), retains.preloadedKey);
        com.google.android.gms.ads.InterstitialAd loaded = retains.preloadedAdmobAd;
        gallery.pause().resume();
        assertSame(loaded, retains.preloadedAdmobAd);
    }

    @Test
    public void closingTheGalleryReleasesItsAd() {
        ActivityController<stranded> gallery = launchWith(n -> n.fuji22 = rule(0, "underoath", "gallery-unit"));
        assertNotNull(retains.preloadedAdmobAd);
        gallery.pause().stop().destroy();
        assertNull(retains.preloadedAdmobAd);
    }

    @Test
    public void eachNetworkPreloadsAndShowsAsTheCategorySays() {
        stranded activity = launch().get();
        String[][] networks = {{"underoath", "unit-a"}, {"gyms", "unit-f"}, {"africa", "game#placement-u"}};
        for (String[] network : networks) {
            String key = "key-" + network[0];
            retains.setAdType(setting(network[0]).toUpperCase());
            retains.preload(network[1], activity, key);
            idle();
            assertTrue(network[0], retains.isPreloaded(activity));
            prefs().edit().putString("asserted", "").apply();
            retains.showPreloaded(activity, 0, key);
            assertEquals(network[0], setting("thames"), setting("asserted"));
            assertEquals(1, count("patrons", key));
        }
        assertEquals(1, count("moral", "key-africa"));
    }

    @Test
    public void loadAndShowCountsAdMobShowsAndUnityFinishes() {
        stranded activity = launch().get();
        retains.setAdType(setting("underoath"));
        retains.loadAndShow("unit-a", activity, 0L, "now-a");
        assertEquals(1, count("patrons", "now-a"));
        assertEquals(setting("thames"), setting("asserted"));

        retains.setAdType(setting("gyms"));
        retains.loadAndShow("unit-f", activity, 0L, "now-f");
        assertEquals(0, count("patrons", "now-f"));

        retains.setAdType(setting("africa"));
        retains.loadAndShow("game#placement-u", activity, 0L, "now-u");
        retains.isPreloaded(activity);
        idle();
        assertEquals(1, count("moral", "now-u"));
        assertEquals(1, count("moral", setting("beer")));
        retains.loadAndShow("game#placement-u", activity, 0L, "again-u");
        assertEquals(1, count("moral", "again-u"));

        retains.loadAndShow("no-placement", activity, 0L, "now-bad");
        assertEquals(0, count("moral", "now-bad"));
    }

    @Test
    public void anUnknownCategoryLoadsNothing() {
        stranded activity = launch().get();
        retains.setAdType("none");
        retains.preload("unit", activity, "key");
        retains.loadAndShow("unit", activity, 0L, "key");
        assertFalse(retains.isPreloaded(activity));
        assertEquals(0, count("patrons", "key"));
    }

    @Test
    public void onlyTheActivityClassThatLoadedMayShow() {
        stranded activity = launch().get();
        assertFalse(retains.isPreloaded(activity));
        activity.findViewById(R.id.finished).performClick();
        Activity other = Robolectric.buildActivity(anchor.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        retains.setAdType(setting("underoath"));
        retains.preload("unit", other, "key");
        assertTrue(retains.isPreloaded(other));
        assertFalse(retains.isPreloaded(activity));

        String asserted = setting("asserted");
        retains.showPreloaded(activity, 0, "key");
        assertEquals(0, count("patrons", "key"));
        assertEquals(asserted, setting("asserted"));
    }

    @Test
    public void thrillShowsOnlyForItsRequestCodeAndAnOkResult() {
        stranded activity = launch().get();
        retains.setAdType(setting("gyms"));
        retains.preload("unit", activity, "key");
        retains.showPreloaded(activity, 500, "key");
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        String asserted = setting("asserted");
        retains.onCountdownResult(requestCode + 1, Activity.RESULT_OK, null);
        retains.onCountdownResult(requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(asserted, setting("asserted"));
        retains.onCountdownResult(requestCode, Activity.RESULT_OK, null);
        assertEquals(setting("thames"), setting("asserted"));
    }

    @Test
    public void boardsFiresAfterMaxInThenEveryEveryInWhileBelowTheLimit() {
        stranded activity = launch().get();
        boolean[] fired = new boolean[7];
        for (int call = 1; call <= 6; call++) {
            fired[call] = retains.isDue(activity, "paced", 2L, 3L, 1L);
        }
        assertArrayEquals(new boolean[] {false, false, false, true, false, false, true}, fired);
        assertEquals(6, prefs().getLong("hatchpaced", 0));

        prefs().edit().putLong("renownedpaced", 1).apply();
        for (int call = 7; call <= 9; call++) {
            assertFalse(retains.isDue(activity, "paced", 2L, 3L, 1L));
        }
    }

    @Test
    public void countersReadTodayOnly() {
        stranded activity = launch().get();
        String yesterday = new java.sql.Date(System.currentTimeMillis() - 86400000L).toString().replace("-", "");
        prefs().edit().putLong("patrons" + yesterday + "key", 4).putLong("moral" + yesterday + "key", 4).apply();
        assertEquals(0, retains.showsToday(activity, "key"));
        assertEquals(0, retains.clicksToday(activity, "key"));
        prefs().edit().putLong(today("patrons", "key"), 2).putLong(today("moral", "key"), 3).apply();
        assertEquals(2, retains.showsToday(activity, "key"));
        assertEquals(3, retains.clicksToday(activity, "key"));
    }
}
