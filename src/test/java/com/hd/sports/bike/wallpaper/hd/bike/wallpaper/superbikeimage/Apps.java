package com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/** Test helper: the app's settings, launches and the state that lives in statics between tests. */
final class Apps {
    private Apps() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("encarta", 0);
    }

    /** A value from the app's settings, as the launch stored it. */
    static String setting(String key) {
        return prefs().getString(key, "");
    }

    /** The dated counter key that Interstitials uses for today. */
    static String today(String counter, String key) {
        return counter + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "") + key;
    }

    static long count(String counter, String key) {
        return prefs().getLong(today(counter, key), 0);
    }

    static ActivityController<stranded> launch() {
        ActivityController<stranded> controller = Robolectric.buildActivity(stranded.class).setup();
        idle();
        return controller;
    }

    /** The stored settings snapshot, as the app keeps it. */
    static RemoteConfig snapshot() {
        return new Gson().fromJson(setting("fellowship"), RemoteConfig.class);
    }

    /** Publishes a settings node in the remote database, under the app's path. */
    static void publish(long version, RemoteConfig homework) {
        VersionedConfig node = new VersionedConfig();
        node.allowed = version;
        node.homework = homework;
        FirebaseDatabase.getInstance().getReference(setting("connector") + setting("spies")).setValue(node);
    }

    /** A rule that fires on its first check: counts 1, pacing from the first call, the given wait and network. */
    static String rule(long wait, String networkSetting, String target) {
        return "1," + wait + ",1,0,1,99," + setting(networkSetting) + "," + target;
    }

    /** Launches once with defaults, publishes a new version of the snapshot as edited, and launches again. */
    static ActivityController<stranded> launchWith(Consumer<RemoteConfig> edit) {
        launch();
        RemoteConfig node = snapshot();
        edit.accept(node);
        publish(Long.parseLong(setting("kamik")) + 1, node);
        return launch();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clears what outlives one test in static fields: the ad slots, the database, Unity's placements and
     * FileProvider's roots (each test has its own cache folder).
     */
    static void reset() {
        for (String field : new String[] {"currentActivity", "pendingActivity", "adType", "preloadedAdmobAd", "admobAd",
                "preloadedFacebookAd", "facebookInterstitialAd", "preloadedKey", "shownKey", "loadedKey"}) {
            ReflectionHelpers.setStaticField(Interstitials.class, field, null);
        }
        ReflectionHelpers.setStaticField(Interstitials.class, "loadCount", 0);
        ReflectionHelpers.setStaticField(Interstitials.class, "showImmediately", false);
        JsonObject root = ReflectionHelpers.getField(FirebaseDatabase.getInstance(), "root");
        root.keySet().clear();
        ((Set<?>) ReflectionHelpers.getStaticField(UnityAds.class, "known")).clear();
        ((Set<?>) ReflectionHelpers.getStaticField(UnityAds.class, "ready")).clear();
        ReflectionHelpers.setStaticField(UnityAds.class, "listener", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }
}
