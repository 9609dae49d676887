/*
 * Runs a prompt screen whose texts, keys and ad rules all come from the "encarta" preferences,
 * including a RemoteConfig JSON stored under "fellowship". onCreate reads these values and checks
 * two AdRule strings against the Interstitials daily counts: fuji31 for primaryKey and fuji32 for
 * secondaryKey. If its gate passes, the primary interstitial is shown at once and the secondary
 * one is preloaded. The three buttons then open the store or a mirror page, show the preloaded ad,
 * or finish. The "asserted" preference is shared state: several places write it, and onResume
 * reads it on each return to decide whether to stay or finish.
 */
package com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class anchor extends Activity {
    /**
     * Holds the "jenna" count of store launches. The rating branch and ActionListener read this
     * field, while the ad gates read the preference directly; any value of 1 or more closes all of
     * those paths.
     */
    long jennaCount;
    SharedPreferences prefs;
    String storePackage;
    long rootsCount;
    String primaryKey;
    long summarizedCount;
    String secondaryKey;
    Button primaryButton;
    Button secondaryButton;
    String imageName;
    String logSuffix;
    SharedPreferences.Editor editor;
    String mirrorUrlPrefix;
    String saveExtension;
    String alternateState;
    long resumeCount;
    String inevitableValue;
    long rupertCount;
    String pathSeparator;
    String totalKey;
    String extensionSeparator;
    String flagsDefault;
    long rideCount;
    String homeState;
    String placeholder;
    String marketUrlPrefix;
    String returnState;
    String countdownState;
    String shareExtension;
    long goodwillCount;
    String evenMirrorMark;
    String expectedJustify;
    String lobsterValue;
    String webUrlPrefix;
    long mergeCount;
    /**
     * Set in onCreate from the "ramkrishna" preference and added to the mirror-page intent in
     * ActionListener.
     */
    int intentFlags;
    RemoteConfig remoteConfig;
    String mirrorMark;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resetting to zero means the first onResume after creation only brings the count to 1 and
        // is ignored by the return check.
        this.resumeCount = 0L;
        this.remoteConfig = new RemoteConfig();
        this.prefs = getSharedPreferences("encarta", MODE_PRIVATE);
        this.homeState = this.prefs.getString("ruhan", "");
        this.primaryKey = this.prefs.getString("constitute", "");
        this.secondaryKey = this.prefs.getString("optimistic", "");
        this.countdownState = this.prefs.getString("conform", "");
        this.returnState = this.prefs.getString("thames", "");
        this.alternateState = this.prefs.getString("snyder", "");
        this.totalKey = this.prefs.getString("beer", "");
        this.evenMirrorMark = this.prefs.getString("pounding", "");
        this.mirrorMark = this.prefs.getString("nirmohi", "");
        this.storePackage = this.prefs.getString("hast", "");
        this.placeholder = "";
        this.logSuffix = this.prefs.getString("vajra", "");
        this.imageName = this.prefs.getString("smaran", "");
        this.extensionSeparator = this.prefs.getString("cavalry", "");
        this.inevitableValue = this.prefs.getString("inevitable", "");
        this.pathSeparator = this.prefs.getString("stderr", "");
        this.shareExtension = this.prefs.getString("obtain", "");
        this.saveExtension = this.prefs.getString("sennheiser", "");
        this.marketUrlPrefix = this.prefs.getString("smugmug", "");
        this.webUrlPrefix = this.prefs.getString("sensible", "");
        this.mirrorUrlPrefix = this.prefs.getString("mirrors", "");
        this.lobsterValue = this.prefs.getString("lobster", "");
        this.flagsDefault = this.prefs.getString("determines", "");
        this.expectedJustify = this.prefs.getString("carson", "");
        // "ramkrishna" must hold an integer string, with the "determines" value as fallback;
        // anything else makes Integer.parseInt throw and onCreate fails.
        this.intentFlags = Integer.parseInt(this.prefs.getString("ramkrishna", this.flagsDefault));
        // Starts every creation with "asserted" equal to homeState, so a later resume stays open
        // unless another screen has written a different value.
        getSharedPreferences("encarta", MODE_PRIVATE).edit().putString("asserted", this.homeState).apply();
        // "fellowship" must hold a RemoteConfig JSON object; otherwise config is null and the field
        // access below throws.
        RemoteConfig config = new Gson().fromJson(this.prefs.getString("fellowship", ""), RemoteConfig.class);
        // These counts are read once here. The sums ride+goodwill and rupert+summarized drive the
        // featured layout below; merge counts how often that layout was shown.
        this.rideCount = this.prefs.getLong("ride", 0L);
        this.goodwillCount = this.prefs.getLong("goodwill", 0L);
        this.rupertCount = this.prefs.getLong("rupert", 0L);
        this.summarizedCount = this.prefs.getLong("summarized", 0L);
        this.rootsCount = this.prefs.getLong("roots", 0L);
        this.jennaCount = this.prefs.getLong("jenna", 0L);
        this.mergeCount = this.prefs.getLong("merge", 0L);
        setContentView(R.layout.forgive);
        this.primaryButton = findViewById(R.id.chemically);
        this.primaryButton.setText(this.prefs.getString("first", ""));
        this.secondaryButton = findViewById(R.id.forms);
        this.secondaryButton.setText(this.prefs.getString("explorer", ""));
        // Building ActionListener here parses "fellowship" once, and that listener keeps the same
        // config for all its clicks.
        this.primaryButton.setOnClickListener(new ActionListener(this));
        this.secondaryButton.setOnClickListener(new ContinueListener(this));
        Button closeButton = findViewById(R.id.raised);
        RatingBar ratingBar = findViewById(R.id.vague);
        // The rating bar is shown again only in the else branch below.
        ratingBar.setVisibility(View.GONE);
        closeButton.setOnClickListener(new FinishListener(this));
        boolean primaryRuleFires = false;
        // AdRule splits its argument, so a missing rule string becomes empty, which parses to the
        // all-zero rule.
        if (config.fuji31 == null) {
            config.fuji31 = "";
        }
        Interstitials.init(this);
        AdRule primaryConfig = new AdRule(config.fuji31);
        // Each cap must exceed today's count: with countCap 3 and hitCap 2, two shows and one
        // click pass, but three shows fail. "gandharaj" must also be true and "jenna" 0. Because
        // the empty rule has countCap 0, it blocks the ad whenever showsToday returns zero or
        // more.
        if (Interstitials.showsToday(this, this.primaryKey) < primaryConfig.countCap
                && Interstitials.clicksToday(this, this.primaryKey) < primaryConfig.hitCap
                && this.prefs.getLong("jenna", 0L) < 1L
                && this.prefs.getBoolean("gandharaj", false)
                && Interstitials.isDue(this, this.primaryKey,
                primaryConfig.skipCount, primaryConfig.every,
                primaryConfig.drawLimit)) {
            primaryRuleFires = true;
        }
        // The "indrakanta" text and the rating bar appear only while no totalKey count exists,
        // the primary rule did not fire, no store launch is counted and "merge" is below 5.
        if (Interstitials.showsToday(this, this.totalKey) != 0L || primaryRuleFires || this.jennaCount >= 1L || this.mergeCount >= 5L) {
            ((TextView) findViewById(R.id.culinary)).setText(this.prefs.getString("weaker", ""));
        } else {
            ((TextView) findViewById(R.id.culinary)).setText(this.prefs.getString("indrakanta", ""));
            ratingBar.setVisibility(View.VISIBLE);
            RemoteConfig cfg = new Gson().fromJson(this.prefs.getString("fellowship", ""), RemoteConfig.class);
            if (cfg.fuji32 == null) {
                cfg.fuji32 = "";
            }
            new AdRule(cfg.fuji32);
            // Needs "gandharaj" off or no totalKey shows, ride+goodwill above cfg.chars, and
            // cfg.justify equal to the stored "carson" value. Example: chars 3 with ride 2 and
            // goodwill 2 gives 4 > 3, which passes.
            boolean canShowFeatured = (!this.prefs.getBoolean("gandharaj", false)
                    || Interstitials.showsToday(this, this.totalKey) == 0L)
                    && this.rideCount + this.goodwillCount > cfg.chars
                    && cfg.justify.equals(this.expectedJustify);
            // The fallback needs rupert+summarized above 15 and ride+goodwill above 1, e.g.
            // 10+6=16 and 1+1=2.
            if (canShowFeatured
                    || this.rupertCount + this.summarizedCount > 15L && this.rideCount + this.goodwillCount > 1L) {
                findViewById(R.id.forms).setVisibility(View.GONE);
                Button primary = findViewById(R.id.chemically);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) primary.getLayoutParams();
                // Passing 0 removes the right alignment, so CENTER_IN_PARENT puts the only
                // remaining button in the middle.
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                primary.setLayoutParams(lp);
                this.editor = this.prefs.edit();
                // Incrementing merge in both the preference and the field means that, once it
                // reaches 5, later launches fail the outer test and show the "weaker" text
                // instead.
                this.editor.putLong("merge", this.prefs.getLong("merge", 0L) + 1L);
                this.editor.apply();
                this.prefs = getSharedPreferences("encarta", MODE_PRIVATE);
                this.mergeCount++;
            }
        }
        ((TextView) findViewById(R.id.abhyudaya)).setText(this.prefs.getString("drought", ""));
        ((TextView) findViewById(R.id.sweeping)).setText(this.prefs.getString("butterfly", ""));
        if (primaryRuleFires) {
            // AdRule has already lowercased the category; the ad type is set before loadAndShow so
            // this request uses it.
            Interstitials.setAdType(primaryConfig.category);
            Interstitials.loadAndShow(primaryConfig.target, this, primaryConfig.delayMillis, this.primaryKey);
        }
        if (config.fuji32 == null) {
            config.fuji32 = "";
        }
        // Reuses the config object parsed at the top of onCreate, so fuji32 comes from the same
        // JSON as fuji31.
        AdRule secondaryConfig = new AdRule(config.fuji32);
        // Same gate as the primary rule except the isDue range check.
        if (Interstitials.showsToday(this, this.secondaryKey) < secondaryConfig.countCap
                && Interstitials.clicksToday(this, this.secondaryKey) < secondaryConfig.hitCap
                && this.prefs.getLong("jenna", 0L) < 1L
                && this.prefs.getBoolean("gandharaj", false)) {
            Interstitials.setAdType(secondaryConfig.category);
            // Only preloads; ContinueListener or a later onResume shows or replaces this ad.
            Interstitials.preload(secondaryConfig.target, this, this.secondaryKey);
        }
    }

    @Override
    protected void onDestroy() {
        // Resetting "asserted" to homeState keeps a value written by the mirror branch or the
        // countdown screen from outliving this activity.
        getSharedPreferences("encarta", MODE_PRIVATE).edit().putString("asserted", this.homeState).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumeCount++;
        // Only resumes after the first one, that is, returns from another screen, are checked.
        if (this.resumeCount > 1L) {
            boolean stay = false;
            if (this.resumeCount > 1L) {
                // Stay only if "asserted" equals countdownState or homeState, or equals returnState
                // while Interstitials.shownKey equals primaryKey. Any other value finishes the
                // activity below.
                if (getSharedPreferences("encarta", MODE_PRIVATE).getString("asserted", "").equals(this.countdownState)) {
                    stay = true;
                } else if (getSharedPreferences("encarta", MODE_PRIVATE).getString("asserted", "").equals(this.returnState)) {
                    if (Interstitials.shownKey.equals(this.primaryKey)) {
                        stay = true;
                    }
                } else if (getSharedPreferences("encarta", MODE_PRIVATE).getString("asserted", "").equals(this.homeState)) {
                    stay = true;
                }
            }
            if (stay) {
                // Reparsed on each return, so a changed "fellowship" value takes effect here.
                RemoteConfig config = new Gson().fromJson(this.prefs.getString("fellowship", ""), RemoteConfig.class);
                if (config.fuji32 == null) {
                    config.fuji32 = "";
                }
                AdRule ruleConfig = new AdRule(config.fuji32);
                if (Interstitials.showsToday(this, this.secondaryKey) < ruleConfig.countCap
                        && Interstitials.clicksToday(this, this.secondaryKey) < ruleConfig.hitCap
                        && this.prefs.getLong("jenna", 0L) < 1L
                        && this.prefs.getBoolean("gandharaj", false)) {
                    // When isPreloaded holds and secondaryKey equals Interstitials.preloadedKey,
                    // nothing is started.
                    if (Interstitials.isPreloaded(this)) {
                        // A preloaded ad for a different key is released before a new one is
                        // preloaded for secondaryKey.
                        if (!Interstitials.preloadedKey.equals(this.secondaryKey)) {
                            Interstitials.release(this);
                            Interstitials.setAdType(ruleConfig.category);
                            Interstitials.preload(ruleConfig.target, this, this.secondaryKey);
                        }
                    } else {
                        Interstitials.setAdType(ruleConfig.category);
                        Interstitials.preload(ruleConfig.target, this, this.secondaryKey);
                    }
                }
            }
            if (!stay) {
                // Both branches reset "asserted" to homeState, so each return is judged only on
                // what was written since the previous resume.
                getSharedPreferences("encarta", MODE_PRIVATE).edit().putString("asserted", this.homeState).apply();
                finish();
            } else {
                getSharedPreferences("encarta", MODE_PRIVATE).edit().putString("asserted", this.homeState).apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to Interstitials.onCountdownResult, and super is not called.
        Interstitials.onCountdownResult(requestCode, resultCode, data);
    }

    // Opens the app page in the store app whose package is stored in prefs, or in the browser otherwise.
    public void openStorePage(Context context, String appPackage) {
        // The URL is marketUrlPrefix followed by the package name, and the store app is chosen by
        // matching the handler's package against storePackage.
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.marketUrlPrefix + appPackage));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> handlers = packageManager.queryIntentActivities(marketIntent, 0);
        boolean launched = false;
        // Only the first handler whose package equals storePackage is launched, as an explicit
        // component, and the loop stops there.
        for (ResolveInfo resolveInfo : handlers) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(this.storePackage)) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // NEW_TASK is required when context is not an Activity; RESET_TASK_IF_NEEDED and
                // CLEAR_TOP bring up the store task fresh.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                marketIntent.setComponent(componentName);
                context.startActivity(marketIntent);
                launched = true;
                break;
            }
        }
        if (!launched) {
            // With no matching handler, the webUrlPrefix URL is started with no flags; an
            // ActivityNotFoundException from either start reaches the caller.
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.webUrlPrefix + appPackage));
            context.startActivity(webIntent);
        }
    }

    class FinishListener implements android.view.View.OnClickListener {
        private final anchor activity;

        FinishListener(anchor activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            this.activity.finish();
        }
    }

    class ContinueListener implements android.view.View.OnClickListener {
        private final anchor activity;

        ContinueListener(anchor activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            // Rebuilt on each click, so the gate sees the current "fellowship" value.
            RemoteConfig config = new Gson().fromJson(anchor.this.prefs.getString("fellowship", ""), RemoteConfig.class);
            if (config.fuji32 == null) {
                config.fuji32 = "";
            }
            AdRule ruleConfig = new AdRule(config.fuji32);
            // Finishes unless every gate passes and isPreloaded holds.
            if (Interstitials.showsToday(this.activity, anchor.this.secondaryKey) >= ruleConfig.countCap
                    || Interstitials.clicksToday(this.activity, anchor.this.secondaryKey) >= ruleConfig.hitCap
                    || anchor.this.prefs.getLong("jenna", 0L) >= 1L
                    || !anchor.this.prefs.getBoolean("gandharaj", false)
                    || !Interstitials.isDue(this.activity, anchor.this.secondaryKey,
                    ruleConfig.skipCount, ruleConfig.every, ruleConfig.drawLimit)) {
                this.activity.finish();
            } else if (Interstitials.isPreloaded(this.activity)) {
                // The activity is not finished here; showPreloaded receives the rule's delayMillis
                // and secondaryKey.
                Interstitials.showPreloaded(this.activity, ruleConfig.delayMillis, anchor.this.secondaryKey);
            } else {
                this.activity.finish();
            }
        }
    }

    class ActionListener implements android.view.View.OnClickListener {
        RemoteConfig config;
        private final anchor activity;

        ActionListener(anchor activity) {
            this.activity = activity;
            // Parsed once per listener, so later changes to "fellowship" are not seen by this
            // listener's clicks.
            this.config = new Gson().fromJson(anchor.this.prefs.getString("fellowship", ""), RemoteConfig.class);
        }

        public void onClick(View view) {
            // The store branch runs only while there are no totalKey shows, no store launch has
            // been counted and merge is below 5, the same test that chose the "indrakanta" text.
            if (Interstitials.showsToday(this.activity, anchor.this.totalKey) == 0L
                    && this.activity.jennaCount < 1L
                    && this.activity.mergeCount < 5L) {
                try {
                    anchor.this.openStorePage(this.activity, this.activity.getPackageName());
                    this.activity.editor = this.activity.prefs.edit();
                    // The count is incremented only after openStorePage returns. If it throws,
                    // nothing is counted and the activity finishes; once counted, later clicks
                    // skip this branch.
                    this.activity.editor.putLong("jenna", 1L + this.activity.prefs.getLong("jenna", 0L));
                    this.activity.editor.apply();
                    anchor.this.prefs = anchor.this.getSharedPreferences("encarta", MODE_PRIVATE);
                    this.activity.jennaCount++;
                } catch (ActivityNotFoundException ex) {
                    this.activity.finish();
                }
            } else if ((this.activity.rideCount + this.activity.goodwillCount) % 2L == 0L
                    && this.config.marks.toLowerCase().equals(anchor.this.evenMirrorMark)
                    || this.config.marks.toLowerCase().equals(anchor.this.mirrorMark)) {
                // The URL is mirrorUrlPrefix plus the "scots" value, and intentFlags are added as
                // given.
                String url = anchor.this.mirrorUrlPrefix + this.activity.prefs.getString("scots", "");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(anchor.this.intentFlags);
                try {
                    // Writing alternateState before the start means that, on return, onResume
                    // finishes this activity unless alternateState equals one of the values it
                    // accepts.
                    anchor.this.getSharedPreferences("encarta", MODE_PRIVATE)
                            .edit()
                            .putString("asserted", anchor.this.alternateState)
                            .apply();
                    this.activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    this.activity.finish();
                }
            } else {
                // This path leaves "asserted" untouched, normally homeState, so returning from the
                // narinder screen keeps this one open.
                Intent mainIntent = new Intent(this.activity, narinder.class);
                this.activity.startActivity(mainIntent);
            }
        }
    }
}
