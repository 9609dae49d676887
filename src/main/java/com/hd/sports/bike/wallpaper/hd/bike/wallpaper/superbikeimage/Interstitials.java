/*
 * Loads and shows full-screen interstitial ads through one of three SDKs: AdMob, Facebook ads or
 * Unity Ads. All state is static. init reads the three provider names and a request code from the
 * "encarta" preferences, and setAdType picks the provider; each later call takes the branch whose
 * stored name adType equals. loadAndShow fills one set of slots and shows the ad as soon as it
 * arrives, while preload fills a second set that isPreloaded polls and showPreloaded shows later.
 * Both show paths count daily shows under "patrons" keys and may launch mate first before reaching
 * showPending, and ad callbacks count daily clicks under "moral" keys.
 */
package com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Has no instance state. Every call overwrites the shared slots, keys and activity fields, so a
 * call from one screen changes what another screen's pending callbacks will use.
 */
public class Interstitials {

    /**
     * The AdMob slot filled by preload and checked by isPreloaded. admobAd is the separate slot
     * used by loadAndShow.
     */
    public static com.google.android.gms.ads.InterstitialAd preloadedAdmobAd;
    /**
     * Replaced with a new object on each AdMob loadAndShow call. Its listener shows the ad through
     * showLoaded, and showPending shows it when showImmediately is true.
     */
    private static com.google.android.gms.ads.InterstitialAd admobAd;
    /**
     * Facebook slot written by loadAndShow. Its listener shows the ad as soon as it loads.
     */
    private static InterstitialAd facebookInterstitialAd;
    /**
     * Set only by showPreloaded. It starts mate, so it receives the activity result that
     * onCountdownResult must be given.
     */
    private static Activity pendingActivity;
    /**
     * Set by every loadAndShow and preload call. It is compared by class name in isPreloaded and
     * showPreloaded, and used for Unity shows and for showLoaded's mate launch.
     */
    private static Activity currentActivity;
    /**
     * Set only in showPreloaded. The toasts in isPreloaded and showPending use it.
     */
    private static Context applicationContext;
    /**
     * Reassigned in many places, but always from the same "encarta" file, so every method reads
     * and writes one store.
     */
    private static SharedPreferences prefs;
    /**
     * Rebuilt for each AdMob load, and shared by both load paths.
     */
    private static AdRequest adRequest;
    /**
     * When true, showPending shows the ad loaded by loadAndShow (admobAd, facebookInterstitialAd,
     * unityPlacementId). When false, it shows the one that preload loaded (preloadedAdmobAd,
     * preloadedFacebookAd, preloadedPlacementId).
     */
    private static boolean showImmediately;
    /**
     * Facebook slot filled by preload. isPreloaded checks it, showPending shows it when
     * showImmediately is false, and release destroys it.
     */
    private static InterstitialAd preloadedFacebookAd;
    /**
     * Read from preferences in init. It is passed to startActivityForResult and compared again in
     * onCountdownResult.
     */
    private static int requestCode;
    /**
     * Fallback text for requestCode when "ellu" is not stored.
     */
    private static String numberDefault;
    /**
     * Set to "-" in init and removed from the date text to build the daily counter keys.
     */
    private static String dateSeparator;
    private static Context activityContext;
    /**
     * Appended to logged error codes and messages.
     */
    private static String logSuffix;
    /**
     * Default value for every getString call and the replacement for dateSeparator.
     */
    private static String empty;
    /**
     * Key of the last counted show, written by showPreloaded and showLoaded.
     */
    public static String shownKey;
    /**
     * Read by loadAndShow's click and finish callbacks when they fire.
     */
    public static String loadedKey;
    /**
     * Read by preload's click and finish callbacks when they fire.
     */
    public static String preloadedKey;
    /**
     * Written by both load calls with the latest ad key.
     */
    public static String lastKey;
    /**
     * Provider names loaded from preferences in init. adType is compared with them in the order
     * AdMob, Facebook, Unity, so the first match wins.
     */
    private static String facebookType;
    private static String admobType;
    private static String unityType;
    /**
     * Set by setAdType. Until then every branch that compares it throws NullPointerException,
     * which each method catches except release, which returns early.
     */
    private static String adType;
    /**
     * Counts load calls of either kind. isPreloaded reports false while it is 0.
     */
    private static int loadCount;
    /**
     * unityGameId and unityPlacementId hold the Unity game and placement ids for loadAndShow.
     * preloadedGameId and preloadedPlacementId hold them for preload.
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    public static String preloadedGameId = "";
    public static String preloadedPlacementId = "";
    private static String lastUnitId;


    /**
     * Lower-cases the name with the default locale. The three names stored in preferences must
     * therefore already be lower case to match with equals. A null argument throws
     * NullPointerException here.
     */
    public static void setAdType(String type) {
        adType = type.toLowerCase();
    }

    /**
     * The body runs only while facebookType is null. getString with a non-null default returns a
     * non-null value, so the preferences are normally read once per process. Call this before
     * showsToday, clicksToday or any counting callback, since they need dateSeparator and empty.
     */
    public static void init(Activity activity) {
        if (facebookType == null) {
            prefs = activity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            logSuffix = prefs.getString("vajra", empty);
            numberDefault = prefs.getString("worksheet", empty);
            facebookType = prefs.getString("gyms", empty);
            admobType = prefs.getString("underoath", empty);
            unityType = prefs.getString("africa", empty);
            // Parses the "ellu" string, falling back to the "worksheet" string. Text that is not
            // an integer throws NumberFormatException out of init. facebookType is already set by
            // then, so later calls skip the block and dateSeparator stays null.
            requestCode = Integer.parseInt(prefs.getString("ellu", numberDefault));
            dateSeparator = "-";
        }
    }

    /**
     * Reads today's "patrons" count for the key, which is raised by showPreloaded and showLoaded.
     * It returns 0 when none is stored.
     */
    public static long showsToday(Activity activity, String key) {
        // Before init has run, dateSeparator is null and building this key throws. Once set,
        // the java.sql.Date text yyyy-mm-dd becomes yyyymmdd, so each day gets a fresh key and the
        // count starts again at 0.
        final String newKey = "patrons" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + key;
        prefs = activity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
        return prefs.getLong(newKey, 0);
    }

    /**
     * Reads today's "moral" count for the key. The click callbacks of both load paths raise it,
     * and so do Unity finishes with COMPLETED or ERROR. Like showsToday, it needs init first and
     * returns 0 when nothing is stored.
     */
    public static long clicksToday(Activity activity, String key) {
        final String newKey = "moral" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + key;
        prefs = activity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
        return prefs.getLong(newKey, 0);
    }

    /**
     * Counts one call per keyIn under "hatch" and reports whether this call is due. A call is due
     * once the count passes maxIn and then every everyIn calls, while the stored "renowned" total
     * for keyIn is below limitIn. Example with maxIn 2 and everyIn 3: counts 1 and 2 fail, 3 gives
     * countTotal 0 and is due, 4 and 5 give 1 and 2, and 6 gives 3 and is due again.
     */
    public static Boolean isDue(Activity activity, String keyIn, Long maxIn, Long everyIn, Long limitIn) {
        prefs = activity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        final String key = "hatch" + keyIn;
        // The count is written before the test, so a call that returns false still advances it.
        Long count = prefs.getLong(key, 0) + 1;
        editor.putLong(key, count);
        editor.apply();
        prefs = activity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
        Long total = prefs.getLong("renowned" + keyIn, 0);
        // count greater than maxIn keeps countTotal at zero or above in the due case. An everyIn
        // of 0 makes the remainder throw ArithmeticException, which nothing here catches, and null
        // arguments throw on unboxing.
        Long countTotal = count - maxIn - 1;
        if (count > maxIn && countTotal % everyIn == 0 && total < limitIn)
            return true;
        return false;
    }


    /**
     * Loads an interstitial and shows it as soon as it arrives. For AdMob this goes through
     * showLoaded, which counts the show; for Facebook the ad is shown directly without that count.
     * Every exception, including one from a null adType, is swallowed here.
     */
    public static void loadAndShow(final String unitId, final Activity activity, final Long eagerValue, final String adKey) {
        // prefs is assigned before the try, so the catch block has preferences to read. Every
        // toast in this class appears only when the "courthouse" flag is true.
        prefs = activity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            activityContext = activity;
            // The click listeners read loadedKey when they fire, not when they are created. A later
            // call to loadAndShow therefore credits clicks to the newest key.
            loadedKey = adKey;
            lastKey = adKey;
            // loadCount only grows, so after the first load in the process isPreloaded's zero
            // check no longer fails.
            loadCount++;
            if (adType.equals(admobType)) {
                // The listener captures eagerValue and adKey from this call. It tests admobAd,
                // which a later call may already have replaced.
                admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                admobAd.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();
                admobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (admobAd != null) {
                            // currentActivity is read at callback time, so a loadAndShow or preload
                            // call made in the meantime changes which activity is used.
                            showLoaded(currentActivity, eagerValue, adKey);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Failures are printed with logSuffix appended, and nothing here retries
                        // the load.
                        System.out.println(errorCode + logSuffix);
                        if (prefs.getBoolean("courthouse", false))
                            Toast.makeText(activityContext, errorCode + logSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Each click raises two daily "moral" counters: one for the ad key and one
                        // for the key name stored under "beer". clicksToday reads these back.
                        final SharedPreferences.Editor editor = prefs.edit();
                        final String key = new Date(System.currentTimeMillis()).toString();
                        final String newKey = "moral" + key.replace(dateSeparator, empty) + loadedKey;
                        editor.putLong(newKey, 1 + prefs.getLong(newKey, 0));
                        final String totalKey = "moral" + key.replace(dateSeparator, empty) + prefs.getString("beer", empty);
                        editor.putLong(totalKey, 1 + prefs.getLong(totalKey, 0));
                        editor.apply();
                        // Re-fetching from currentActivity names the same "encarta" file. It only
                        // changes which context prefs was obtained from.
                        prefs = currentActivity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                admobAd.loadAd(adRequest);
            } else if (adType.equals(facebookType)) {
                // Apart from skipping the "patrons" count, this path never launches mate and
                // ignores eagerValue. showImmediately keeps whatever value the last show call
                // left.
                facebookInterstitialAd = new InterstitialAd(activity, unitId);
                facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("courthouse", false))
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookInterstitialAd != null) {
                            facebookInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Raises the same two "moral" counters as the AdMob onAdLeftApplication
                        // callback.
                        final SharedPreferences.Editor editor = prefs.edit();
                        final String key = new Date(System.currentTimeMillis()).toString();
                        final String newKey = "moral" + key.replace(dateSeparator, empty) + loadedKey;
                        editor.putLong(newKey, 1 + prefs.getLong(newKey, 0));
                        final String totalKey = "moral" + key.replace(dateSeparator, empty) + prefs.getString("beer", empty);
                        editor.putLong(totalKey, 1 + prefs.getLong(totalKey, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                facebookInterstitialAd.loadAd();
            } else if (adType.equals(unityType)) {
                // Unity unit ids hold the game id and the placement id separated by '#'
                final String ids[] = unitId.split("#");
                unityGameId = "";
                unityPlacementId = "";
                // Any other number of '#'-separated parts leaves both ids empty and only shows the
                // "omar" toast.
                if (ids.length == 2) {
                    unityGameId = ids[0];
                    unityPlacementId = ids[1];
                    // A placement that is already ready is shown at once. Otherwise
                    // onUnityAdsReady shows only when the ready placement is this unit's, even
                    // after isPreloaded has cleared unityPlacementId.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        // The debug flag is passed as Unity's test-mode argument. The listener's
                        // callbacks use loadedKey and currentActivity as they stand when they
                        // fire.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                if (s.equals(ids[1]))
                                    UnityAds.show(currentActivity, ids[1]);
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // A COMPLETED or ERROR finish raises the "moral" counters for
                                // loadedKey and for the "beer" key. A SKIPPED finish changes
                                // nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    final SharedPreferences.Editor editor = prefs.edit();
                                    final String key = new Date(System.currentTimeMillis()).toString();
                                    final String newKey = "moral" + key.replace(dateSeparator, empty) + loadedKey;
                                    editor.putLong(newKey, 1 + prefs.getLong(newKey, 0));
                                    final String totalKey = "moral" + key.replace(dateSeparator, empty) + prefs.getString("beer", empty);
                                    editor.putLong(totalKey, 1 + prefs.getLong(totalKey, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    final SharedPreferences.Editor editor = prefs.edit();
                                    final String key = new Date(System.currentTimeMillis()).toString();
                                    final String newKey = "moral" + key.replace(dateSeparator, empty) + loadedKey;
                                    editor.putLong(newKey, 1 + prefs.getLong(newKey, 0));
                                    final String totalKey = "moral" + key.replace(dateSeparator, empty) + prefs.getString("beer", empty);
                                    editor.putLong(totalKey, 1 + prefs.getLong(totalKey, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("courthouse", false))
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("courthouse", false));
                    } else {
                        // This direct show writes no "patrons" count and launches no mate.
                        UnityAds.show(currentActivity, unityPlacementId);
                    }
                } else {
                    if (prefs.getBoolean("courthouse", false))
                        Toast.makeText(activityContext, prefs.getString("omar", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("courthouse", false))
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Preloads an interstitial without showing it. showPreloaded shows it later through showPending
     * once isPreloaded reports it ready.
     */
    public static void preload(final String unitId, final Activity activity, String adKey) {
        // Works like loadAndShow, but stores into the preloaded slots and shows nothing on load.
        // Its click and finish callbacks read preloadedKey when they fire, so a later preload call
        // changes which key they count under.
        prefs = activity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            activityContext = activity;
            preloadedKey = adKey;
            lastKey = adKey;
            // loadCount is shared with loadAndShow, so isPreloaded's zero check passes after either
            // kind of load.
            loadCount++;
            if (adType.equals(admobType)) {
                // Each call replaces the slot, so an ad loaded earlier is dropped and isPreloaded
                // reports on the newest object.
                preloadedAdmobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                preloadedAdmobAd.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();
                preloadedAdmobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("isps", errorCode + logSuffix);
                        if (prefs.getBoolean("courthouse", false))
                            Toast.makeText(activityContext, errorCode + logSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        final SharedPreferences.Editor editor = prefs.edit();
                        final String key = new Date(System.currentTimeMillis()).toString();
                        final String newKey = "moral" + key.replace(dateSeparator, empty) + preloadedKey;
                        editor.putLong(newKey, 1 + prefs.getLong(newKey, 0));
                        final String totalKey = "moral" + key.replace(dateSeparator, empty) + prefs.getString("beer", empty);
                        editor.putLong(totalKey, 1 + prefs.getLong(totalKey, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                preloadedAdmobAd.loadAd(adRequest);
            } else if (adType.equals(facebookType)) {
                // Each call replaces this slot as well, without destroying the Facebook ad it held
                // before.
                preloadedFacebookAd = new InterstitialAd(activity, unitId);
                preloadedFacebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("isps", adError.getErrorMessage() + logSuffix);
                        if (prefs.getBoolean("courthouse", false))
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        final SharedPreferences.Editor editor = prefs.edit();
                        final String key = new Date(System.currentTimeMillis()).toString();
                        final String newKey = "moral" + key.replace(dateSeparator, empty) + preloadedKey;
                        editor.putLong(newKey, 1 + prefs.getLong(newKey, 0));
                        final String totalKey = "moral" + key.replace(dateSeparator, empty) + prefs.getString("beer", empty);
                        editor.putLong(totalKey, 1 + prefs.getLong(totalKey, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                preloadedFacebookAd.loadAd();
            } else if (adType.equals(unityType)) {
                // Unity unit ids hold the game id and the placement id separated by '#'
                final String ids[] = unitId.split("#");
                preloadedGameId = "";
                preloadedPlacementId = "";
                // With a malformed unit id, both preloaded ids stay empty and, unlike loadAndShow,
                // no toast is shown.
                if (ids.length == 2) {
                    preloadedGameId = ids[0];
                    preloadedPlacementId = ids[1];
                    // The listener registered here has an empty onUnityAdsReady, so readiness is
                    // only polled by isPreloaded.
                    if (!UnityAds.isReady(preloadedPlacementId))
                        UnityAds.initialize(currentActivity, preloadedGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    final SharedPreferences.Editor editor = prefs.edit();
                                    final String key = new Date(System.currentTimeMillis()).toString();
                                    final String newKey = "moral" + key.replace(dateSeparator, empty) + preloadedKey;
                                    editor.putLong(newKey, 1 + prefs.getLong(newKey, 0));
                                    final String totalKey = "moral" + key.replace(dateSeparator, empty) + prefs.getString("beer", empty);
                                    editor.putLong(totalKey, 1 + prefs.getLong(totalKey, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    final SharedPreferences.Editor editor = prefs.edit();
                                    final String key = new Date(System.currentTimeMillis()).toString();
                                    final String newKey = "moral" + key.replace(dateSeparator, empty) + preloadedKey;
                                    editor.putLong(newKey, 1 + prefs.getLong(newKey, 0));
                                    final String totalKey = "moral" + key.replace(dateSeparator, empty) + prefs.getString("beer", empty);
                                    editor.putLong(totalKey, 1 + prefs.getLong(totalKey, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("courthouse", false))
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("courthouse", false));
                }

            } else {
                // Reached when adType matches none of the three provider names. The toast shows
                // the stored "omar" string.
                if (prefs.getBoolean("courthouse", false))
                    Toast.makeText(activityContext, activityContext.getSharedPreferences("encarta", Context.MODE_PRIVATE).getString("omar", empty), Toast.LENGTH_LONG).show();

            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("isps", e.getMessage() + logSuffix);
            if (prefs.getBoolean("courthouse", false))
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns true only for the activity class that made the last load call, and only once
     * something has been loaded. With the Unity type, this also clears the ids used by loadAndShow.
     */
    public static boolean isPreloaded(Activity activity) {
        // Checks run in order: a null stored activity or argument, a different activity class, no
        // load yet, then the provider's own loaded state.
        if (currentActivity == null)
            return false;
        if (activity == null)
            return false;
        prefs = activity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
        // getLocalClassName is compared, so a new instance of the same activity class passes this
        // check.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName()))
            return false;
        try {
            if (loadCount == 0)
                return false;
            if (adType.equals(admobType)) {
                if (preloadedAdmobAd == null)
                    return false;
                // isLoaded is false while the load is still running or after it failed.
                return preloadedAdmobAd.isLoaded();
            } else if (adType.equals(facebookType)) {
                if (preloadedFacebookAd == null)
                    return false;
                return preloadedFacebookAd.isAdLoaded();
            } else if (adType.equals(unityType)) {
                // These are cleared before the check, so a later showPending with showImmediately
                // set would show an empty placement id.
                unityGameId = "";
                unityPlacementId = "";
                return UnityAds.isReady(preloadedPlacementId);
            } else {
                // An unknown adType shows the "omar" toast and falls through to the final return
                // false.
                if (prefs.getBoolean("courthouse", false))
                    Toast.makeText(applicationContext, prefs.getString("omar", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Exceptions, including a NullPointerException from an unset adType, are logged and
            // the method returns false.
            Log.e("isps", e.getMessage() + logSuffix);
            if (prefs.getBoolean("courthouse", false))
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Shows the ad that preload loaded. currentActivity must already be set by loadAndShow or
     * preload; otherwise the null dereference is caught and only logged.
     */
    public static void showPreloaded(Activity activity, long eagerValue, String key) {
        prefs = activity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
        // showImmediately set to false makes showPending use preloadedAdmobAd, preloadedFacebookAd
        // or preloadedPlacementId.
        showImmediately = false;
        try {
            pendingActivity = activity;
            // The toasts here, in isPreloaded and in showPending use applicationContext, and it
            // also builds the mate Intent.
            applicationContext = activity.getApplicationContext();
            // A different activity class gets the "akalpa" toast and returns early, before the
            // "patrons" count, so declined shows are not counted. showsToday reads that count back.
            if (!currentActivity.getLocalClassName().equals(pendingActivity.getLocalClassName())) {
                if (prefs.getBoolean("courthouse", false))
                    Toast.makeText(applicationContext, prefs.getString("akalpa", empty), Toast.LENGTH_LONG).show();
                return;
            }
            // Example: key "home" raises "patrons" + yyyymmdd + "home" and "patrons" + yyyymmdd +
            // the "beer" string, each by one.
            shownKey = key;
            final SharedPreferences.Editor editor = prefs.edit();
            final String keyDate = new Date(System.currentTimeMillis()).toString();
            final String newKey = "patrons" + keyDate.replace(dateSeparator, empty) + key;
            editor.putLong(newKey, 1 + prefs.getLong(newKey, 0));
            final String totalKey = "patrons" + keyDate.replace(dateSeparator, empty) + prefs.getString("beer", empty);
            editor.putLong(totalKey, 1 + prefs.getLong(totalKey, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
            // A nonzero eagerValue launches mate first. The ad then waits for onCountdownResult to
            // get RESULT_OK under requestCode. Zero shows it at once.
            if (eagerValue != 0) {
                final Intent intent = new Intent(applicationContext, mate.class);
                intent.putExtra("eager", eagerValue);
                intent.putExtra("dioxide", prefs.getString("dioxide", empty));
                // The result arrives in pendingActivity, so the ad appears only if that activity
                // passes its result on to onCountdownResult.
                pendingActivity.startActivityForResult(intent, requestCode);
            } else
                showPending();

        } catch (Exception e) {
            Log.e("isps", e.getMessage() + logSuffix);
            if (prefs.getBoolean("courthouse", false))
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The immediate path reached from loadAndShow's AdMob onAdLoaded. It counts the show like
     * showPreloaded, but never checks the activity class and launches mate from currentActivity.
     */
    public static void showLoaded(Activity activity, long eagerValue, String adKey) {
        prefs = activity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
        // showImmediately set to true makes showPending use admobAd, facebookInterstitialAd or
        // unityPlacementId.
        showImmediately = true;
        try {
            shownKey = adKey;
            final SharedPreferences.Editor editor = prefs.edit();
            final String key = new Date(System.currentTimeMillis()).toString();
            final String newKey = "patrons" + key.replace(dateSeparator, empty) + adKey;
            editor.putLong(newKey, 1 + prefs.getLong(newKey, 0));
            final String totalKey = "patrons" + key.replace(dateSeparator, empty) + prefs.getString("beer", empty);
            editor.putLong(totalKey, 1 + prefs.getLong(totalKey, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("encarta", Context.MODE_PRIVATE);
            if (eagerValue != 0) {
                // "asserted" is set to the "conform" value before mate starts. showPending
                // overwrites it with "thames" just before the ad shows.
                prefs.edit().putString("asserted", prefs.getString("conform", empty)).apply();
                // Unlike showPreloaded, the Intent uses activityContext and is started from
                // currentActivity. Both were set by the last load call, not by the activity
                // argument.
                final Intent intent = new Intent(activityContext, mate.class);
                intent.putExtra("eager", eagerValue);
                intent.putExtra("dioxide", prefs.getString("dioxide", empty));
                currentActivity.startActivityForResult(intent, requestCode);
            } else
                showPending();
        } catch (Exception e) {
            // Exceptions here are only toasted under the debug flag, not logged.
            if (prefs.getBoolean("courthouse", false))
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Releases only the slots of the current provider, and returns at once while adType is unset.
     * The AdMob fields are set to null. The Facebook ads are destroyed, but the fields keep their
     * references. Unity has nothing to release here.
     */
    public static void release(Activity activity) {
        try {
            if (adType == null)
                return;
            if (adType.equals(admobType)) {
                if (preloadedAdmobAd != null)
                    preloadedAdmobAd = null;
                if (admobAd != null)
                    admobAd = null;
            } else if (adType.equals(facebookType)) {
                if (preloadedFacebookAd != null)
                    preloadedFacebookAd.destroy();
                if (facebookInterstitialAd != null)
                    facebookInterstitialAd.destroy();
            } else if (adType.equals(unityType)) {

            } else {
                if (prefs.getBoolean("courthouse", false))
                    Toast.makeText(activity, prefs.getString("omar", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("isps", e.getMessage());
            if (prefs.getBoolean("courthouse", false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only a result with the requestCode read in init and RESULT_OK reaches showPending. Any other
     * result, including a cancel, leaves the loaded ad unshown, and data is not read.
     */
    static void onCountdownResult(int localRequestCode, int resultCode, Intent data) {
        if (localRequestCode == requestCode)
            if (resultCode == Activity.RESULT_OK)
                showPending();
    }

    /**
     * Shows the ad chosen by adType and showImmediately. It uses the prefs, activity and ids left
     * in the static fields by the last load and show calls, so prefs must already be set by one of
     * them.
     */
    static void showPending() {
        try {
            // Each branch stores this "thames" value under "asserted" just before its show call.
            // For AdMob and Facebook, a null slot skips both steps.
            final String shownState = prefs.getString("thames", empty);
            if (adType.equals(admobType)) {
                if (showImmediately) {
                    if (admobAd != null) {
                        prefs.edit().putString("asserted", shownState).apply();
                        admobAd.show();
                    }
                } else if (preloadedAdmobAd != null) {
                    prefs.edit().putString("asserted", shownState).apply();
                    preloadedAdmobAd.show();
                }
            } else if (adType.equals(facebookType)) {
                if (showImmediately) {
                    if (facebookInterstitialAd != null) {
                        prefs.edit().putString("asserted", shownState).apply();
                        facebookInterstitialAd.show();
                    }
                } else if (preloadedFacebookAd != null) {
                    prefs.edit().putString("asserted", shownState).apply();
                    preloadedFacebookAd.show();
                }
            } else if (adType.equals(unityType)) {
                // Unity needs no slot object, since the placement id alone selects what is shown
                // from currentActivity.
                if (showImmediately) {
                    prefs.edit().putString("asserted", shownState).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("asserted", shownState).apply();
                    UnityAds.show(currentActivity, preloadedPlacementId);
                }
            } else {
                // An unknown adType shows nothing but the "omar" toast.
                if (prefs.getBoolean("courthouse", false))
                    Toast.makeText(applicationContext, prefs.getString("omar", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("isps", e.getMessage());
            if (prefs.getBoolean("courthouse", false))
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }


}
