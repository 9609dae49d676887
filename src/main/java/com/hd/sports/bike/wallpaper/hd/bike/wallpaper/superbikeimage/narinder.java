/*
 * An Activity that shows eight promoted entries, each with a description, a shared title and an
 * image, all taken from the "encarta" SharedPreferences file. Tapping an image passes that entry's
 * stored link to openLink. openLink first tries an activity belonging to storePackage and
 * otherwise opens a web address. onCreate also parses a RemoteConfig from stored JSON and may show
 * an interstitial through Interstitials when four stored and counted conditions pass. The share
 * menu item sends webUrlPrefix plus the package name as text, and activity results are forwarded
 * to Interstitials.
 */
package com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class narinder extends Activity {
    /**
     * Assigned in onCreate before any click listener is set, so every handler below can read from
     * it.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Each field except defaultValue is filled from "encarta" in onCreate. A missing key yields
     * defaultValue, the empty string.
     */
    String mimeType, storeUrlPrefix, webUrlPrefix, mirrorUrlPrefix, lobsterValue, hastValue, fileNamePrefix, moreAppsKey, moreAppsState, defaultValue = "", storePackage;

    /**
     * A public void method taking one View has the form that a layout's android:onClick attribute
     * can bind to. It closes the screen like the button set up in onCreate.
     */
    public void exits(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stealth);
        Button returnBtn = findViewById(R.id.housed);
        // The return button only finishes this Activity, going back to whatever launched it.
        returnBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        prefs = getSharedPreferences("encarta", Context.MODE_PRIVATE);
        // moreAppsKey is the key passed to every Interstitials counter and call below, so it
        // selects which counts apply to this screen.
        moreAppsKey = prefs.getString("kinda", defaultValue);
        storeUrlPrefix = prefs.getString("smugmug", defaultValue);
        mimeType = prefs.getString("ridiculous", defaultValue);
        webUrlPrefix = prefs.getString("sensible", defaultValue);
        fileNamePrefix = prefs.getString("promotion", defaultValue);
        mirrorUrlPrefix = prefs.getString("mirrors", defaultValue);
        lobsterValue=prefs.getString("lobster",defaultValue);
        moreAppsState = prefs.getString("adhita", defaultValue);
        // storePackage is compared against resolved package names in openLink to choose the in-app
        // route over the web fallback.
        storePackage = prefs.getString("hast", defaultValue);

        // mPrefs opens the same "encarta" file as prefs. apply writes asynchronously, copying
        // "adhita" into "asserted" each time this screen is created.
        SharedPreferences mPrefs = getSharedPreferences("encarta", MODE_PRIVATE);
        mPrefs.edit().putString("asserted", moreAppsState).apply();

        TextView description1 = findViewById(R.id.sind);
        description1.setText(prefs.getString("afforded", defaultValue));
        TextView description2 = findViewById(R.id.artisan);
        description2.setText(prefs.getString("ekakshara", defaultValue));
        ImageView image1 = findViewById(R.id.pairs);
        TextView title1 = findViewById(R.id.audiovox);
        // All eight titles read the same "dickson" key, so they always show identical text.
        title1.setText(prefs.getString("dickson", defaultValue));

        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The link key is read when the image is tapped, not when the screen is built, so
                // a value changed in storage meanwhile is picked up.
                openLink(narinder.this, prefs.getString("folks", defaultValue));
            }
        });

        TextView description3 = findViewById(R.id.coward);
        description3.setText(prefs.getString("spelled", defaultValue));
        ImageView image2 = findViewById(R.id.fence);
        TextView title2 = findViewById(R.id.economies);
        title2.setText(prefs.getString("dickson", defaultValue));

        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pattern as the first entry. Only the preference key for the link differs,
                // here "telephones".
                openLink(narinder.this, prefs.getString("telephones", defaultValue));
            }
        });

        TextView description4 = findViewById(R.id.showroom);
        description4.setText(prefs.getString("savanth", defaultValue));
        ImageView image3 = findViewById(R.id.factory);
        TextView title3 = findViewById(R.id.faris);
        title3.setText(prefs.getString("dickson", defaultValue));

        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openLink(narinder.this, prefs.getString("tions", defaultValue));
            }
        });

        TextView description5 = findViewById(R.id.canterbury);
        description5.setText(prefs.getString("islanders", defaultValue));
        ImageView image4 = findViewById(R.id.movers);
        TextView title4 = findViewById(R.id.thangarajan);
        title4.setText(prefs.getString("dickson", defaultValue));

        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each of the eight listeners differs only in which key supplies the link passed
                // to openLink.
                openLink(narinder.this, prefs.getString("jackie", defaultValue));
            }
        });

        TextView description6 = findViewById(R.id.reserved);
        description6.setText(prefs.getString("pillar", defaultValue));
        ImageView image5 = findViewById(R.id.sort);
        TextView title5 = findViewById(R.id.jumping);
        title5.setText(prefs.getString("dickson", defaultValue));

        image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openLink(narinder.this, prefs.getString("reno", defaultValue));
            }
        });

        TextView description7 = findViewById(R.id.norwood);
        description7.setText(prefs.getString("nightlife", defaultValue));
        ImageView image6 = findViewById(R.id.barron);
        TextView title6 = findViewById(R.id.analysts);
        title6.setText(prefs.getString("dickson", defaultValue));

        image6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openLink(narinder.this, prefs.getString("editorial", defaultValue));
            }
        });

        TextView description8 = findViewById(R.id.industries);
        description8.setText(prefs.getString("sampler", defaultValue));
        ImageView image7 = findViewById(R.id.mukul);
        TextView title7 = findViewById(R.id.statutes);
        title7.setText(prefs.getString("dickson", defaultValue));

        image7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openLink(narinder.this, prefs.getString("shaheen", defaultValue));
            }
        });

        TextView description9 = findViewById(R.id.allergic);
        description9.setText(prefs.getString("webcam", defaultValue));
        ImageView image8 = findViewById(R.id.spades);
        TextView title8 = findViewById(R.id.hunters);
        title8.setText(prefs.getString("dickson", defaultValue));

        image8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openLink(narinder.this, prefs.getString("forehead", defaultValue));
            }
        });

        RelativeLayout relativeLayout = this.findViewById(R.id.mainLL);
        // Set in code, so this black background applies regardless of what the layout declares for
        // mainLL.
        relativeLayout.setBackgroundColor(Color.BLACK);

        // The config is JSON stored under "fellowship". Gson maps its keys onto the RemoteConfig
        // fields by name.
        String configGson = prefs.getString("fellowship", defaultValue);
        RemoteConfig config = new Gson().fromJson(configGson, RemoteConfig.class);
        // Null is replaced with "" so the AdRule constructor never receives null.
        if (config.fuji41 == null) {
           config.fuji41 = "";
        }
        // Runs before the AdRule is built and before any Interstitials count is read, so
        // initialisation always precedes the queries below.
        Interstitials.init(narinder.this);
        // The AdRule is built from the fuji41 string alone. Its countCap, hitCap, skipCount,
        // every, drawLimit, category, target and delayMillis fields feed the checks and calls
        // below.
        AdRule rule = new AdRule(config.fuji41);
        long showCount = Interstitials.showsToday(this, moreAppsKey);
        // Store launches from anchor's primary button. The gate below passes only while it is 0
        // or negative, and 0 is also the value when the key is absent.
        long storeLaunches = prefs.getLong("jenna", 0);
        // With a default of false, no interstitial is attempted unless "gandharaj" has been stored
        // as true.
        boolean adsAllowed = prefs.getBoolean("gandharaj", false);



        // All four conditions must hold: both Interstitials counts for this category are below
        // their AdRule limits, "jenna" is below 1, and "gandharaj" is true.
        if (showCount < rule.countCap &&
                Interstitials.clicksToday(this, moreAppsKey) < rule.hitCap &&
                storeLaunches < 1 &&
                adsAllowed
                ) {
            // setAdType and loadAndShow run only when isDue returns true, and always in this order.
            if (Interstitials.isDue(narinder.this, moreAppsKey, rule.skipCount, rule.every,
                    rule.drawLimit)) {
                Interstitials.setAdType(rule.category);
                Interstitials.loadAndShow(rule.target, narinder.this, rule.delayMillis, moreAppsKey);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The "vegas" menu supplies the action_share item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.vegas, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the share item is consumed here. Any other item falls through to the superclass,
        // which returns its own result.
        if (id == R.id.action_share) {
            final Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The package name is appended with no separator, so webUrlPrefix must already end with
            // whatever the receiving link needs.
            sendIntent.putExtra(Intent.EXTRA_TEXT, webUrlPrefix + this.getPackageName());
            // The MIME type comes from the "ridiculous" preference rather than a fixed value.
            sendIntent.setType(mimeType);
            startActivity(sendIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {

        // Only the superclass is called. This screen keeps no state that needs pausing.
        super.onPause();
    }

    @Override
    protected void onResume() {


        // Only the superclass is called. Texts and listeners are set once in onCreate, not
        // refreshed on resume.
        super.onResume();
    }


    /**
     * Builds the URI from storeUrlPrefix and the link, then looks for an activity in storePackage
     * that can view it. If no resolved activity belongs to that package, it opens webUrlPrefix and
     * the link instead, with no package filter.
     */
    public void openLink(Context ctx, String link) {
        // The link is appended with no separator. For example, a prefix "p/" and a link "q" parse
        // as "p/q".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrlPrefix + link));
        boolean opened = false;
        PackageManager pm = ctx.getPackageManager();
        // The query lists every installed activity that can view this URI, in whatever order the
        // package manager returns.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo r : resInfo) {
            // Only the first resolved activity from storePackage is used, because the loop breaks
            // after starting it.
            if (r.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                ActivityInfo a = r.activityInfo;
                ComponentName name = new ComponentName(a.applicationInfo.packageName, a.name);
                // NEW_TASK lets startActivity work when ctx is not an Activity. setComponent pins
                // the intent to the chosen activity so no chooser appears.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .setComponent(name);
                ctx.startActivity(intent);
                opened = true;
                break;
            }
        }
        if (!opened) {
            // A fresh intent replaces the store one, so the flags and component set above never
            // reach the web fallback.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrlPrefix + link));
            // If no installed activity can view this URI, startActivity throws
            // ActivityNotFoundException.
            ctx.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results are handed to Interstitials.onCountdownResult unchanged. Nothing is handled here.
        Interstitials.onCountdownResult(requestCode, resultCode, data);

    }
}
