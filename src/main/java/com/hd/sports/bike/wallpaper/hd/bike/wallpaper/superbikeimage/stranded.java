/*
 * A wallpaper gallery screen that lists bundled thumbnails, decodes the selected full-size image
 * in the background as a preview, and lets the user set it as the system wallpaper, save a copy to
 * Downloads, or share it through a chooser. On creation it decodes a bundled raw resource into
 * key/value pairs in the "encarta" preferences, then takes almost every string and number it uses
 * from those preferences. A JSON config snapshot, kept under "fellowship" with its version under
 * "aires", is compared with a Firebase Realtime Database node and refreshed from it when the
 * versions differ. applyConfig reads that snapshot to decide whether interstitials are loaded
 * through Interstitials. Preference flags and the fields viewCount, galleryAdCount and resumeCount
 * then decide when gallery ads are shown during scrolling and on later resumes.
 */
package com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is its own gallery selection listener and button click listener; buildGallery
 * registers it for the gallery and for all three buttons.
 */
public class stranded extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener
{
    /**
     * Latest parse of the stored "fellowship" snapshot. applyConfig, showGalleryAd and every
     * adapter getView reassign it, and onResume reads whatever was parsed last.
     */
    RemoteConfig config;
    /**
     * Scratch record that pushDefaultConfig and storeDefaultConfig fill before writing it out.
     */
    RemoteConfig defaults;
    /**
     * Snapshot read back from preferences in onCreate, paired with its stored version in allowed.
     */
    VersionedConfig storedNode;
    /**
     * Node read from the database in fetchConfig; left null when the data does not map to
     * VersionedConfig.
     */
    VersionedConfig remoteNode;
    String empty;
    String numberDefault;
    String formatKey;
    String fourierKey;
    String launchState;
    String launchKey;
    String galleryKey;
    String primaryKey;
    String secondaryKey;
    String moreAppsKey;
    String skillKey;
    String nelsonState;
    String flagsDefault;
    String databasePath;
    String returnState;
    String countdownState;
    String debugToken;
    String defaultDebugToken;
    String logSuffix;
    String imageName;
    String shareFolder;
    String extensionSeparator;
    String fileNamePrefix;
    String inevitableValue;
    String pathSeparator;
    String shareExtension;
    String saveExtension;
    String morningsValue;
    String foolValue;
    String encounterValue;
    String expectedJustify;
    String resourceType;
    String chooserTitle;
    String homeState;
    String moreAppsState;
    /**
     * Version given to locally built defaults. Offline and failure paths call applyConfig only
     * when storedVersion is at least this value.
     */
    long defaultVersion;
    long tommyValue;
    /**
     * Drawn once per onCreate in 1..drawBound; applyConfig compares it with the snapshot's
     * convicted value.
     */
    long launchDraw;
    RemoteConfig mLocalConfig;
    /**
     * Counts onResume calls since onCreate reset it; onResume uses it to skip the resume that
     * directly follows creation.
     */
    long resumeCount = 0;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Number of gallery ads triggered from getView. Zero selects the trump threshold; any higher
     * value selects clayton.
     */
    long galleryAdCount = 0;
    /**
     * While true, selecting an item only stops a running preview decode and starts no new one.
     */
    boolean skipPreview;
    private Gallery gallery;
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> wallpaperIds;
    /**
     * Incremented by each adapter getView and reset to 0 by onCreate, buildGallery and each
     * gallery ad trigger.
     */
    int viewCount = 0;
    private PreviewLoader previewLoader;
    private Bitmap previewBitmap;
    private ImageView previewView;
    /**
     * Parsed from "kamik"; it bounds every random draw in onCreate and is also passed as the
     * quality argument when the share copy is compressed to PNG, a lossless format that ignores
     * quality.
     */
    int drawBound;
    /**
     * Passed as the permission request code. onRequestPermissionsResult does not check the code;
     * it relies on pendingAction.
     */
    int permissionRequestCode;
    /**
     * Remote "allowed" value from the single read in onCreate, replaced by defaultVersion when the
     * node has none.
     */
    Long remoteVersion;
    /**
     * Set false before the version read and true in both of its callbacks.
     */
    boolean remoteAnswered;
    FirebaseDatabase database;
    DatabaseReference versionReference;
    boolean educ;
    /**
     * Which action to replay after the permission prompt: 1 saves the selected wallpaper and 2
     * shares it.
     */
    int pendingAction;
    /**
     * Version of the local snapshot, compared with remoteVersion and defaultVersion to choose
     * between applyConfig and fetchConfig.
     */
    Long storedVersion;

    /**
     * The order below matters: loadSettings fills the preferences before any field reads them, the
     * per-launch keys are written next, buildGallery sets up the views, and the config sync comes
     * last, ending in applyConfig or fetchConfig on most paths.
     */
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both counters restart with each creation, so the first-resume skip and the first
        // gallery-ad threshold apply again after the activity is recreated.
        resumeCount = 0;
        galleryAdCount = 0;
        prefs = getSharedPreferences("encarta", MODE_PRIVATE);
        editor = prefs.edit();
        // Every preference read below depends on the pairs this call stores; without it each
        // lookup falls back to the empty default.
        loadSettings();
        empty = "";
        numberDefault = prefs.getString("worksheet", empty);
        flagsDefault = prefs.getString("determines", empty);
        nelsonState = prefs.getString("nelson", empty);
        formatKey = prefs.getString("format", empty);
        fourierKey = prefs.getString("fourier", empty);
        launchState = prefs.getString("suryansh", empty);
        launchKey = prefs.getString("amateur", empty);
        galleryKey = prefs.getString("dylan", empty);
        homeState = prefs.getString("ruhan", empty);
        primaryKey = prefs.getString("constitute", empty);
        secondaryKey = prefs.getString("optimistic", empty);
        moreAppsState = prefs.getString("adhita", empty);
        moreAppsKey = prefs.getString("kinda", empty);
        skillKey = prefs.getString("skill", empty);
        databasePath = prefs.getString("connector", empty);
        returnState = prefs.getString("thames", empty);
        countdownState = prefs.getString("conform", empty);
        debugToken = prefs.getString("shady", empty);
        defaultDebugToken = prefs.getString("disk", empty);
        logSuffix = prefs.getString("vajra", empty);
        imageName = prefs.getString("smaran", empty);
        shareFolder = prefs.getString("flies", empty);
        extensionSeparator = prefs.getString("cavalry", empty);
        fileNamePrefix = prefs.getString("promotion", empty);
        inevitableValue = prefs.getString("inevitable", empty);
        pathSeparator = prefs.getString("stderr", empty);
        shareExtension = prefs.getString("obtain", empty);
        saveExtension = prefs.getString("sennheiser", empty);
        morningsValue = prefs.getString("mornings", empty);
        foolValue = prefs.getString("fool", empty);
        encounterValue = prefs.getString("encounter", empty);
        expectedJustify = prefs.getString("carson", empty);
        resourceType = prefs.getString("clint", empty);
        chooserTitle = prefs.getString("maintain", empty);
        // parseLong and parseInt throw NumberFormatException when the stored value is empty or not
        // numeric. "kamik" also feeds drawBound, which must be positive or nextInt below throws
        // IllegalArgumentException.
        defaultVersion = Long.parseLong(prefs.getString("kamik", numberDefault));
        tommyValue = Long.parseLong(prefs.getString("tommy", numberDefault));
        drawBound = Integer.parseInt(prefs.getString("kamik", numberDefault));
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        viewCount = 0;
        // Interstitials is set up here, before any path can reach applyConfig and call into it.
        Interstitials.init(this);
        // nextInt(drawBound) + 1 gives 1..drawBound. For example, drawBound = 10 gives 1..10.
        // applyConfig compares this value against the stored convicted threshold.
        launchDraw = new Random().nextInt(drawBound) + 1;
        editor = prefs.edit();
        editor.putString("asserted", launchState);
        // "roots" grows by one on every launch, while "ride", "goodwill" and "merge" restart at 0,
        // so the counters that onWallpaperSet and onWallpaperSaved increment count actions within
        // this launch.
        editor.putLong("roots", 1L + prefs.getLong("roots", 0));
        editor.putLong("ride", 0);
        editor.putLong("goodwill", 0);
        editor.putLong("merge", 0);
        // Each category key gets its own independent 1..drawBound draw on every launch.
        long rand = new Random().nextInt(drawBound) + 1;
        editor.putLong("renowned" + formatKey, rand);
        rand = new Random().nextInt(drawBound) + 1;
        editor.putLong("renowned" + fourierKey, rand);
        rand = new Random().nextInt(drawBound) + 1;
        editor.putLong("renowned" + launchKey, rand);
        rand = new Random().nextInt(drawBound) + 1;
        editor.putLong("renowned" + galleryKey, rand);
        rand = new Random().nextInt(drawBound) + 1;
        editor.putLong("renowned" + primaryKey, rand);
        rand = new Random().nextInt(drawBound) + 1;
        editor.putLong("renowned" + secondaryKey, rand);
        rand = new Random().nextInt(drawBound) + 1;
        editor.putLong("renowned" + moreAppsKey, rand);
        rand = new Random().nextInt(drawBound) + 1;
        editor.putLong("renowned" + skillKey, rand);
        // "gandharaj" is turned on at each launch and can only be turned off by applyConfig; every
        // ad condition in this class requires it to be true.
        editor.putBoolean("gandharaj", true);
        // "courthouse" starts each launch false and gates the error toasts; applyConfig sets it
        // when the snapshot carries the debug token.
        editor.putBoolean("courthouse", false);
        // "dioxide" takes a copy of the "hesitate" value on every launch.
        editor.putString("dioxide", prefs.getString("hesitate", empty));
        // Written with apply(), so prefs is re-fetched before buildGallery() and later reads use
        // the same instance.
        editor.apply();
        prefs = getSharedPreferences("encarta", MODE_PRIVATE);
        buildGallery();
        Gson gson = new Gson();
        String json = prefs.getString("fellowship", empty);
        storedNode = new VersionedConfig();
        storedVersion = 0L;
        // "fellowship" holds the last stored snapshot and "aires" its version. When there is no
        // snapshot, storedVersion stays 0 and a default one is written locally.
        if (!json.equals(empty)) {
            storedNode.homework = gson.fromJson(json, RemoteConfig.class);
            storedVersion = prefs.getLong("aires", 0);
            storedNode.allowed = storedVersion;
        }
        // After storeDefaultConfig(), storedVersion equals defaultVersion, so the offline branches
        // below still reach applyConfig().
        if (storedVersion == 0) {
            storeDefaultConfig();
            storedVersion = defaultVersion;
        }
        // With no active connection, the remote check is skipped entirely and the stored snapshot
        // is used if its version qualifies.
        if (isOnline()) {
            try {
                // Without Play Services the database is not contacted at all, and the else branch
                // below falls back to the stored snapshot.
                if (isPlayServicesAvailable(this)) {
                    remoteVersion = null;
                    database = FirebaseDatabase.getInstance();
                    versionReference = database.getReference(databasePath + prefs.getString("spies", empty)).child("allowed");
                    remoteAnswered = false;
                    // A single read of the remote version. The path is databasePath plus the stored
                    // "spies" suffix and must match the path used by pushDefaultConfig() and
                    // fetchConfig().
                    database.getReference(databasePath + prefs.getString("spies", empty)).child("allowed").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            remoteAnswered = true;
                            // getValue returns null when the "allowed" child does not exist, which
                            // is how a fresh remote node is detected.
                            remoteVersion = dataSnapshot.getValue(Long.class);
                            if (remoteVersion == null) {
                                // The remote node is first seeded with the local defaults.
                                // Treating the remote version as defaultVersion then lets a stored
                                // snapshot at that same version be applied without a refetch.
                                pushDefaultConfig();
                                remoteVersion = defaultVersion;
                            }
                            // Matching versions, or the value 999 when the local version is at
                            // least defaultVersion, reuse the stored snapshot. Any other remote
                            // version triggers a full refetch in fetchConfig().
                            if (remoteVersion.longValue() == storedVersion.longValue())
                                applyConfig();
                            else if (remoteVersion == 999 && storedVersion >= defaultVersion)
                                applyConfig();
                            else
                                fetchConfig();
                        }
                        @Override
                        public void onCancelled(DatabaseError error) {
                            remoteAnswered = true;
                            // A cancelled read applies the stored snapshot only when its version
                            // is at least defaultVersion; otherwise no ad config runs for this
                            // launch.
                            SharedPreferences sp = getSharedPreferences("encarta", MODE_PRIVATE);
                            boolean dbg = sp.getBoolean("courthouse", false);
                            if (dbg)
                                Toast.makeText(stranded.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            if (storedVersion >= defaultVersion) applyConfig();
                        }
                    });
                }
                else {
                    // Missing Play Services gets the same fallback as a cancelled read.
                    SharedPreferences sp = getSharedPreferences("encarta", MODE_PRIVATE);
                    boolean dbg = sp.getBoolean("courthouse", false);
                    if (dbg)
                        Toast.makeText(this, "purnendu", Toast.LENGTH_LONG).show();
                    if (storedVersion >= defaultVersion)  applyConfig();
                }
            }
            catch (Exception e) {
                // Any exception thrown while setting up the database read also lands here and gets
                // the same fallback.
                SharedPreferences sp = getSharedPreferences("encarta", MODE_PRIVATE);
                boolean dbg = sp.getBoolean("courthouse", false);
                if (dbg)
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                if (storedVersion >= defaultVersion)           applyConfig();
            }
        } else if (storedVersion >= defaultVersion) {
            applyConfig();
        }
    }

    /**
     * The result arrives in onRequestPermissionsResult, which acts on the first grant result only.
     */
    private void requestStoragePermission() {
        int REQUEST_CODE_PERMISSION_MULTIPLE = permissionRequestCode;
        String[] PERMISSIONS_MULTIPLE = new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        ActivityCompat.requestPermissions(
                this,
                PERMISSIONS_MULTIPLE,
                REQUEST_CODE_PERMISSION_MULTIPLE
        );
    }

    /**
     * Builds the same default record as storeDefaultConfig(), but writes it to the remote path
     * instead of the preferences.
     */
    private void pushDefaultConfig() {
        defaults = new RemoteConfig();
        // Each parseLong throws NumberFormatException when its key is missing, because the
        // fallback is the empty string.
        defaults.convicted = Long.parseLong(prefs.getString("smritiman", empty));
        defaults.flows = 0;
        defaults.trump = Long.parseLong(prefs.getString("plumbing", empty));
        defaults.clayton = Long.parseLong(prefs.getString("granite", empty));
        defaults.chars = Long.parseLong(prefs.getString("uninsured", empty));
        defaults.justify = prefs.getString("maheepati", empty);
        defaults.marks = prefs.getString("cutter", empty);
        defaults.nevada = prefs.getString("scots", empty);
        defaults.indonesian = defaultDebugToken;
        // All eight fuji strings are empty, so the AdRule objects built from this record start
        // from empty text.
        defaults.fuji11 = empty;
        defaults.fuji12 = empty;
        defaults.fuji21 = empty;
        defaults.fuji22 = empty;
        defaults.fuji31 = empty;
        defaults.fuji32 = empty;
        defaults.fuji41 = empty;
        defaults.fuji42 = empty;
        VersionedConfig node = new VersionedConfig();
        node.allowed = defaultVersion;
        node.homework = defaults;
        // setValue replaces the whole node at this path, including the "allowed" child that
        // onCreate reads.
        database.getReference(databasePath + prefs.getString("spies", empty)).setValue(node);
    }

    /**
     * Stores the default snapshot locally with version defaultVersion. onCreate relies on this so
     * that applyConfig() always finds a "fellowship" value.
     */
    private void storeDefaultConfig() {
        defaults = new RemoteConfig();
        defaults.convicted = Long.parseLong(prefs.getString("smritiman", empty));
        defaults.flows = 0;
        defaults.trump = Long.parseLong(prefs.getString("plumbing", empty));
        defaults.clayton = Long.parseLong(prefs.getString("granite", empty));
        defaults.chars = Long.parseLong(prefs.getString("uninsured", empty));
        defaults.justify = prefs.getString("maheepati", empty);
        defaults.marks = prefs.getString("cutter", empty);
        defaults.nevada = prefs.getString("scots", empty);
        defaults.indonesian = defaultDebugToken;
        defaults.fuji11 = empty;
        defaults.fuji12 = empty;
        defaults.fuji21 = empty;
        defaults.fuji22 = empty;
        defaults.fuji31 = empty;
        defaults.fuji32 = empty;
        defaults.fuji41 = empty;
        defaults.fuji42 = empty;
        Gson gson = new Gson();
        String json = gson.toJson(defaults);
        // The version and the snapshot are queued in one editor and applied together, so "aires"
        // and "fellowship" stay paired.
        editor.putLong("aires", defaultVersion);
        editor.putString("fellowship", json);
        editor.apply();
        prefs = getSharedPreferences("encarta", MODE_PRIVATE);
    }

    /**
     * Replaces the local snapshot and its version with the remote node. The node must deserialize
     * as VersionedConfig; when it does not, nothing is stored and applyConfig() is not called.
     */
    private void fetchConfig() {
        // The whole node is read this time, not just "allowed", so that the snapshot and its
        // version arrive together.
        database.getReference(databasePath + prefs.getString("spies", empty)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteNode = null;
                remoteNode = dataSnapshot.getValue(VersionedConfig.class);
                if (remoteNode != null) {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(remoteNode.homework);
                    editor.putString("fellowship", json);
                    // The remote version becomes the stored one, so the next launch matches it and
                    // skips this refetch.
                    editor.putLong("aires", remoteNode.allowed);
                    editor.apply();
                    prefs = getSharedPreferences("encarta", MODE_PRIVATE);
                    applyConfig();
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // On cancellation nothing is stored and applyConfig does not run for this launch.
                Toast.makeText(stranded.this, "niket", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Requires a stored "fellowship" JSON. gson returns null for an empty string, so
     * config.convicted would throw.
     */
    private void applyConfig() {
            config = new Gson().fromJson(prefs.getString("fellowship", empty), RemoteConfig.class);
            // Example: with drawBound 10 and convicted 7, draws of 8, 9 or 10 turn ads off for
            // this launch, so about 3 launches in 10 show none.
            if (launchDraw > config.convicted) {
                // The flag is only cleared here; onCreate turns it back on at the next launch.
                editor.putBoolean("gandharaj", false);
                editor.apply();
                prefs = getSharedPreferences("encarta", MODE_PRIVATE);
            }
            // When indonesian matches debugToken, "courthouse" is set and the fuji blocks are
            // skipped for this call.
            if (config.indonesian.equals(debugToken)) {
                editor.putBoolean("courthouse", true);
                editor.apply();
                prefs = getSharedPreferences("encarta", MODE_PRIVATE);
            } else {
                // AdRule is built from fuji21 and fuji22, so null is replaced by "" first.
                if (config.fuji21 == null) {
                    config.fuji21 = "";
                }
                // The rule fields used below (countCap, hitCap, skipCount, every, drawLimit,
                // category, target, delayMillis) all come from this one string.
                AdRule rule = new AdRule(config.fuji21);
                // This condition also requires Interstitials.isDue; the fuji22 branch below does
                // not.
                if (Interstitials.showsToday(this, launchKey) < rule.countCap && Interstitials.clicksToday(this, launchKey) < rule.hitCap && prefs.getLong("jenna", 0) < 1 && prefs.getBoolean("gandharaj", false) && Interstitials.isDue(this, launchKey, rule.skipCount, rule.every, rule.drawLimit)) {
                    // The ad type is set before each load, so it always matches the rule being
                    // used.
                    Interstitials.setAdType(rule.category);
                    Interstitials.loadAndShow(rule.target, this, rule.delayMillis, launchKey);
                }
                if (config.fuji22 == null) {
                    config.fuji22 = "";
                }
                rule = new AdRule(config.fuji22);
                // The gallery rule only preloads here; showGalleryAd and onResume decide later
                // when that preloaded ad is shown or reloaded.
                if (Interstitials.showsToday(this, galleryKey) < rule.countCap && Interstitials.clicksToday(this, galleryKey) < rule.hitCap && prefs.getLong("jenna", 0) < 1 && prefs.getBoolean("gandharaj", false)) {
                    Interstitials.setAdType(rule.category);
                    Interstitials.preload(rule.target, this, galleryKey);
                }
            }
        }

    /**
     * Only the write permission is checked; the request also asks for read.
     */
    public boolean hasStoragePermission() {
        String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int res = ContextCompat.checkSelfPermission(this, permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }
    /**
     * Static so that PreviewLoader can set the private field on the activity it holds.
     */
    static void setPreviewBitmap(stranded activity, Bitmap b) {
        activity.previewBitmap = b;
    }

    /**
     * PreviewLoader passes null through this once it has shown its bitmap.
     */
    static void setPreviewLoader(stranded activity, PreviewLoader previewLoader) {
        activity.previewLoader = previewLoader;
    }

    /**
     * The raw resource at this position becomes the system wallpaper. onWallpaperSet() runs only
     * when setWallpaper did not throw.
     */
    private void applyWallpaper(int id) {
        InputStream stream = null;
        try {
            // id is the gallery position, used directly as an index into wallpaperIds.
            stream = getResources().openRawResource(wallpaperIds.get(id));
            setWallpaper(stream);
            stream.close();
            // RESULT_OK is set only after setWallpaper returns, so a caller sees success only when
            // the wallpaper was changed.
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("enhances", e.getMessage());
        }
    }

    /**
     * Applies the same fuji22 gate as applyConfig, plus the isDue check, and acts only when
     * Interstitials.isPreloaded is true.
     */
    private void showGalleryAd() {
            // The snapshot is parsed again here, so changes stored by fetchConfig take effect
            // without restarting.
            config = new Gson().fromJson(prefs.getString("fellowship", empty), RemoteConfig.class);
            if (config.fuji22 == null) {
                config.fuji22 = "";
            }
            AdRule rule = new AdRule(config.fuji22);
            if (Interstitials.showsToday(this, galleryKey) < rule.countCap && Interstitials.clicksToday(this, galleryKey) < rule.hitCap && prefs.getLong("jenna", 0) < 1 && prefs.getBoolean("gandharaj", false) && Interstitials.isDue(this, galleryKey, rule.skipCount, rule.every, rule.drawLimit)) {
                // Nothing is loaded here; when no ad was preloaded, this trigger shows nothing but
                // still resets viewCount in getView.
                if (Interstitials.isPreloaded(this)) {
                    Interstitials.showPreloaded(this, rule.delayMillis, galleryKey);
                }
            }
        }

    /**
     * Names with no resource of type resourceType are skipped, so a list can be shorter than its
     * name array and later positions shift.
     */
    private void addResourceIds(Resources resources, String packageName, int wallpapers, int thumbnails) {
        String[] wallpaperNames = resources.getStringArray(wallpapers);
        for (String wallpaperName : wallpaperNames) {
            int res = resources.getIdentifier(wallpaperName, resourceType, packageName);
            if (res != 0) {
                wallpaperIds.add(res);
            }
        }
        String[] thumbs = resources.getStringArray(thumbnails);
        for (String thumb : thumbs) {
            int res = resources.getIdentifier(thumb, resourceType, packageName);
            if (res != 0) {
                thumbnailIds.add(res);
            }
        }
    }

    private void loadWallpaperIds() {
        // 24 is only the initial capacity; both lists grow to match the arrays.
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);
        Resources resources = getResources();
        String packageName = getApplication().getPackageName();
        // The disregard array names the full wallpapers and the almanac array names the
        // thumbnails; the gallery shows thumbnails but every action uses the wallpaper at the same
        // position.
        addResourceIds(resources, packageName, R.array.disregard, R.array.almanac);
    }

    /**
     * "ride" counts wallpapers set this launch and "rupert" counts them across launches; anchor is
     * started after the counters are written.
     */
    public void onWallpaperSet() {
        editor = prefs.edit();
        editor.putString("butterfly", prefs.getString("wilmington", empty));
        editor.putLong("ride", 1L + prefs.getLong("ride", 0));
        editor.putLong("rupert", 1L + prefs.getLong("rupert", 0));
        editor.apply();
        prefs = getSharedPreferences("encarta", MODE_PRIVATE);
        Intent intent = new Intent( this, anchor.class );
        startActivity(intent);
    }

    /**
     * Reads savedName, so it must run after saveWallpaperToDownloads has set it for the same
     * position.
     */
    public void onWallpaperSaved() {
        editor = prefs.edit();
        // The stored value joins the "vertices" and "theatre" values, the prefix, the saved name
        // and the extension.
        editor.putString("butterfly", prefs.getString("vertices", empty)+prefs.getString("theatre", empty)+fileNamePrefix+savedName+extensionSeparator+saveExtension);
        // "goodwill" counts saves this launch and "summarized" counts them across launches.
        editor.putLong("goodwill", 1L + prefs.getLong("goodwill", 0));
        editor.putLong("summarized", 1L + prefs.getLong("summarized", 0));
        editor.apply();
        prefs = getSharedPreferences("encarta", MODE_PRIVATE);
        Intent intent = new Intent( this, anchor.class );
        startActivity(intent);
    }

    /**
     * On API 23 and above, the write-storage permission is checked first. When it is missing,
     * pendingAction records which action to replay once the permission request returns.
     */
    public void onClick(View v) {
        // finished sets the wallpaper, roll saves a copy, and flowing shares; setting the
        // wallpaper needs no storage permission.
        switch (v.getId()) {
            case R.id.finished:
                int position = gallery.getSelectedItemPosition();
                applyWallpaper(position);
                break;
            case R.id.roll:
                // Below API 23 permissions are granted at install time, so saving and sharing go
                // ahead without a runtime check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    int position1 = gallery.getSelectedItemPosition();
                    if (saveWallpaperToDownloads(position1))
                        onWallpaperSaved();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        int position1 = gallery.getSelectedItemPosition();
                        if (saveWallpaperToDownloads(position1))
                            onWallpaperSaved();
                    } else {
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                }
                break;
            case R.id.flowing:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    int position2 = gallery.getSelectedItemPosition();
                    shareWallpaper(position2);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        int position2 = gallery.getSelectedItemPosition();
                        shareWallpaper(position2);
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                }
                break;
        }
    }

    /**
     * The file is written to cache under shareFolder and then shared through a FileProvider. The
     * authority string must match the provider declared for this package.
     */
    private void shareWallpaper(int position) {
        // The raw resource is decoded to a bitmap and re-encoded as PNG, so the shared file is
        // always PNG data whatever the bundled format.
        InputStream wStream = getResources().openRawResource(wallpaperIds.get(position));
        Bitmap bmp = BitmapFactory.decodeStream(wStream);
        try {
            wStream.close();
            File f = new File(getCacheDir(), shareFolder);
            f.mkdirs();
            FileOutputStream out = new FileOutputStream(f + pathSeparator + imageName + extensionSeparator + shareExtension);
            bmp.compress(Bitmap.CompressFormat.PNG, drawBound, out);
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // The shared file must resolve to the same path written above, which holds only while
        // pathSeparator is "/".
        File imagePath = new File(getCacheDir(), shareFolder);
        File newFile = new File(imagePath, imageName+extensionSeparator+shareExtension);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        Uri photoURI = FileProvider.getUriForFile(this, "com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage", newFile);
        if (photoURI != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type is taken from the provider for this URI rather than hard-coded.
            intent.setDataAndType(photoURI, getContentResolver().getType(photoURI));
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            Intent chooser = Intent.createChooser(intent, chooserTitle);
            startActivity(chooser);
        }
    }

    @Override
    protected void onDestroy() {
        // Interstitials is released before the activity is torn down, and a preview decode still
        // running is cancelled so it cannot touch views afterwards.
        Interstitials.release(this);
        super.onDestroy();
        if (previewLoader != null && previewLoader.getStatus() != AsyncTask.Status.FINISHED) {
            previewLoader.cancel(true);
            previewLoader = null;
        }
    }

    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // A decode for the previous selection is stopped first, so fast scrolling does not leave
        // several full-size decodes running.
        if (previewLoader != null && previewLoader.getStatus() != AsyncTask.Status.FINISHED) {
            previewLoader.stopDecoding();
        }
        if (!skipPreview) {
            previewLoader = (PreviewLoader) new PreviewLoader(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * resumeCount counts resumes since onCreate. The first resume, which follows onCreate directly,
     * is skipped. From the second on, allow is true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The preferences are re-fetched so that the ad checks below see the values stored while
        // the activity was paused.
        prefs = getSharedPreferences("encarta", MODE_PRIVATE);
        resumeCount++;
        boolean allow = false;
        if (resumeCount > 1) {
            if (resumeCount == 2) {
                allow = true;
            }
            if (resumeCount > 2) {
                allow = true;
            }
            if (allow) {
                // config is set in applyConfig or getView. This branch runs only from the second
                // resume, by which time it has been assigned.
                if (config.fuji22 == null) {
                    config.fuji22 = "";
                }
                AdRule rule = new AdRule(config.fuji22);
                // This is the same fuji22 gate used in applyConfig, without the isDue check.
                if (Interstitials.showsToday(this, galleryKey) < rule.countCap && Interstitials.clicksToday(this, galleryKey) < rule.hitCap && prefs.getLong("jenna", 0) < 1 && prefs.getBoolean("gandharaj", false)) {
                    if (Interstitials.isPreloaded(this)) {
                        // When isPreloaded is true, the call is repeated only if
                        // Interstitials.preloadedKey differs from galleryKey.
                        if (!Interstitials.preloadedKey.equals(galleryKey)) {
                            Interstitials.release(this);
                            Interstitials.setAdType(rule.category);
                            Interstitials.preload(rule.target, this, galleryKey);
                        }
                    } else {
                        // When nothing is preloaded, the gallery ad is loaded again so that the
                        // next getView trigger has one ready.
                        Interstitials.setAdType(rule.category);
                        Interstitials.preload(rule.target, this, galleryKey);
                    }
                }
            }
            if (allow == false) finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, which a cancelled prompt can produce, counts as a refusal.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            if (pendingAction == 1) {
                int position1 = gallery.getSelectedItemPosition();
                if (saveWallpaperToDownloads(position1))
                    onWallpaperSaved();
            }
            if (pendingAction == 2) {
                int position2 = gallery.getSelectedItemPosition();
                shareWallpaper(position2);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to Interstitials; this activity starts no activity for a result
        // itself.
        Interstitials.onCountdownResult(requestCode, resultCode, data);
    }

    /**
     * position indexes both wallpaperIds and the disregard name array, so both arrays must line up
     * as loaded by addResourceIds. Returns false when the copy failed.
     */
    private boolean saveWallpaperToDownloads(int position) {
        InputStream wStream = getResources().openRawResource(wallpaperIds.get(position));
        Bitmap bmp = BitmapFactory.decodeStream(wStream);
        // The name comes from the same array as wallpaperIds, so this is correct only while no
        // name was skipped in addResourceIds.
        String wallpaperName = getResources().getStringArray(R.array.disregard)[position];
        savedName = wallpaperName;
        File r = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The file lands in the public Downloads directory, named from "theatre", the prefix, the
        // wallpaper name and saveExtension.
        String pth = r.getAbsolutePath() + pathSeparator + prefs.getString("theatre", empty) + fileNamePrefix + wallpaperName + extensionSeparator + saveExtension;
        File pictureFile = new File(pth);
        // The copied bytes come from a second stream opened by name, so the saved file holds the
        // bundled resource as it is, not a re-encoded bitmap.
        InputStream ins = getResources().openRawResource(
                getResources().getIdentifier(wallpaperName,
                        resourceType, getPackageName()));
        try {
            wStream.close();
            // copyFile closes ins; a false result tells onClick to skip onWallpaperSaved.
            copyFile(ins, pictureFile);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Name of the last wallpaper saved; saveWallpaperToDownloads sets it and onWallpaperSaved
     * builds the "butterfly" value from it.
     */
    String savedName;
    /**
     * The parent directories are created first. The file is written anew, so saving to an
     * existing name replaces its content. Both streams are closed, also when an exception is
     * thrown.
     */
    public void copyFile(InputStream in, File dstFile) throws IOException {
        FileOutputStream out = null;
        try {
            dstFile.getParentFile().mkdirs();
            dstFile.createNewFile();
            out = new FileOutputStream(dstFile);
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            if (out != null)
                out.close();
        }
    }

    /**
     * Inserts a MediaStore image row flagged as pending, with the capture time set to now, the
     * file's absolute path as its relative path and a type built from imageName.
     */
    private void addToMediaStore(File file) {
        ContentValues values = new ContentValues();
        values.put("relative_path", file.getAbsolutePath());
        values.put("mime_type", imageName + "/*");
        values.put("datetaken", System.currentTimeMillis());
        values.put("is_pending", true);
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true when the directory already exists or was created, and false only when mkdirs
     * fails.
     */
    public static boolean makeDirectory(String picName) {
        File dir = new File(picName);
        String TAG = "estonia :: ";
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.e(TAG, "night");
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Any result other than SUCCESS, including a Play Services update that is required, counts as
     * unavailable.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    // Decodes the bundled raw config and stores each quoted key/value pair in the preferences.
    private String loadSettings() {
        String result = "";
        InputStream rawStream = null;
        BufferedReader reader = null;
        try {
            rawStream = getResources().openRawResource(R.raw.espanol);
            reader = new BufferedReader(new InputStreamReader(rawStream));
            char[] inp = new char[rawStream.available()];
            reader.read(inp);
            reader.close();
            // The key is computed at runtime by xorToHex from two fixed strings; xorFromHex then
            // uses it on the hex text of the resource.
            String key = xorToHex("com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimagegoogle", "egamiekibrepus.repapllaw.ekib.dh.repapllaw.ekib.strops.dh.moc");
            String text = xorFromHex(new String(inp), key);
            String[] lines = text.split("\n");
            editor = prefs.edit();
            for (int u = 0; u < lines.length; u++) {
                String line = lines[u];
                // For a line of the form "k":"v", splitting on quotes gives "", k, : and v, so
                // index 1 is the key and index 3 the value; a line with fewer than three quotes is
                // ignored.
                String[] parts = line.split("\"");
                if (parts.length > 3) {
                    String pt1 = parts[1];
                    String pt3 = parts[3];
                    editor.putString(pt1, pt3);
                }
            }
            // A later line with the same key overwrites an earlier one, because all pairs go
            // through one editor.
            editor.apply();
            prefs = getSharedPreferences("encarta", MODE_PRIVATE);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        // result is never changed, so callers always get the empty string; the work is done
        // through the preferences.
        return result;
    }

    /**
     * loadWallpaperIds() must run before the adapter is set, because getCount reads thumbnailIds.
     */
    private void buildGallery() {
        // The gallery is rebuilt from scratch, so the view counter restarts as well.
        viewCount = 0;
        loadWallpaperIds();
        setContentView(R.layout.athletic);
        gallery = findViewById(R.id.lately);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With callbacks during fling turned off, onItemSelected and its preview decode run only
        // once the gallery settles.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.finished).setOnClickListener(this);
        findViewById(R.id.roll).setOnClickListener(this);
        findViewById(R.id.flowing).setOnClickListener(this);
        previewView = findViewById(R.id.debashis);
    }

    /**
     * Decodes the full wallpaper for a gallery position off the UI thread and puts it into
     * previewView, recycling the bitmap it replaces.
     */
    class PreviewLoader extends AsyncTask<Integer, Void, Bitmap> {
        stranded activity;
        BitmapFactory.Options options;
        PreviewLoader(stranded activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            // Dithering is off and ARGB_8888 keeps full colour depth for the preview.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        void stopDecoding() {
            // requestCancelDecode sets options.mCancel, which onPostExecute checks, and
            // cancel(true) also marks the task cancelled.
            options.requestCancelDecode();
            super.cancel(true);
        }
        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(activity.getResources(),  activity.wallpaperIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) {
                return;
            }
            // Both the task flag and the decode flag are checked, because stopDecoding may have
            // been called after the decode had already finished.
            if (!isCancelled() && !options.mCancel) {
                // The old preview is recycled before being replaced, so the activity holds one
                // full-size preview bitmap at a time.
                if (activity.previewBitmap != null) {
                    activity.previewBitmap.recycle();
                }
                final ImageView view = activity.previewView;
                view.setImageBitmap(b);
                setPreviewBitmap(activity, b);
                final Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();
                setPreviewLoader(activity, null);
            } else {
                b.recycle();
            }
        }
    }

    /**
     * Serves gallery thumbnails by position; each getView also advances the gallery-ad counter.
     */
    private class ImageAdapter extends BaseAdapter {
        stranded activity;
        private LayoutInflater inflater;
        ImageAdapter(stranded activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return activity.thumbnailIds.size();
        }

        public Object getItem(int position) {
            // The position serves as both item and id; actions read the selected position and
            // index the wallpaper lists with it.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Every getView call counts toward the thresholds in the snapshot. The first trigger needs
         * viewCount - 5 > trump, e.g. trump = 10 fires on the 16th call. Later triggers need
         * viewCount > clayton. The counter resets to 0 after each trigger.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            viewCount++;
            // The snapshot is parsed on every call; when "fellowship" is empty gson yields null
            // and the ad check is skipped.
            config = new Gson().fromJson(prefs.getString("fellowship", empty), RemoteConfig.class);
            if (config != null) {
                if (galleryAdCount == 0) {
                    // viewCount is read and reset through activity, so it must be the same activity
                    // instance that owns this adapter.
                    if (activity.viewCount - 5 > config.trump) {
                        activity.showGalleryAd();
                        activity.viewCount = 0;
                        galleryAdCount++;
                    }
                } else {
                    if (activity.viewCount > config.clayton) {
                        activity.showGalleryAd();
                        activity.viewCount = 0;
                        galleryAdCount++;
                    }
                }
            }
            ImageView imageView;
            if (convertView == null) {
                // A recycled view is reused when offered, so scrolling does not inflate a new
                // ImageView for every item.
                imageView = (ImageView) inflater.inflate(R.layout.stopping, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            int thumbnailResource = activity.thumbnailIds.get(position);
            imageView.setImageResource(thumbnailResource);
            Drawable thumbnailImage = imageView.getDrawable();
            if (thumbnailImage != null) {
                thumbnailImage.setDither(true);
            } else {
                Log.e("ignore", String.format("allison", thumbnailResource, position));
            }
            return imageView;
        }
    }

    // XORs each hex-encoded byte of codedText with the repeated key.
    private static String xorFromHex(String codedText, String secretKey) {
        StringBuilder fin = new StringBuilder();
        String secKey = secretKey;
        // The key is doubled until it is at least half the input length, e.g. a 5-character key
        // and 24 hex digits (12 bytes) give 10 and then 20 characters.
        while (secKey.length() < codedText.length() / 2) {
            secKey += secKey;
        }
        for (int i = 0; i < codedText.length(); i += 2) {
            String hexStr = codedText.substring(i, i + 2);
            int charAtI = Integer.parseInt(hexStr, 16);
            char secretChar = secKey.charAt(i / 2);
            int xoredInt = charAtI ^ secretChar;
            char xoredChar = (char) xoredInt;
            fin.append(Character.toString(xoredChar));
        }
        return fin.toString();
    }

    // XORs actual with the repeated secret and returns the result as two-digit hex per char.
    private static String xorToHex(String actual, String secret) {
        String fin = "";
        // The secret is doubled until it is at least as long as actual, so each index has a key
        // character.
        while (secret.length() < actual.length()) {
            secret += secret;
        }
        for (int i = 0; i < actual.length(); i++) {
            // Example: 'a' (0x61) XOR 'c' (0x63) is 0x02, written as "02" after the zero padding
            // below; results above 0xFF give more than two digits.
            int xor = Integer.valueOf(actual.charAt(i)) ^ Integer.valueOf(secret.charAt(i));
            String str = Integer.toHexString(xor);
            if (str.length() < 2) {
                str = "0" + str;
            }
            if (i == 0) {
                fin = str;
            } else {
                fin += str;
            }
        }
        return fin;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline.
     */
    private boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }
}
