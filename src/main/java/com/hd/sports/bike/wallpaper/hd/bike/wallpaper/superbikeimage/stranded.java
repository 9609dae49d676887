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

public class stranded extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener
{
    reduces tracking;
    reduces note;
    middleware holder;
    middleware dushyanta;
    String virtues;
    String flyer;
    String suppl;
    String musicals;
    String rajas;
    String steven;
    String chlorine;
    String omissions;
    String giants;
    String category;
    String pressed;
    String sanjay;
    String nadal;
    String scouts;
    String archives;
    String bistro;
    String specimen;
    String pradyun;
    String dramatic;
    String curiosity;
    String chandan;
    String messiah;
    String leah;
    String edwin;
    String garfield;
    String subsystem;
    String genie;
    String ranjan;
    String evans;
    String dollar;
    String jonah;
    String transfer;
    String puff;
    String fulfilling;
    String veera;
    long polski;
    long weights;
    long verses;
    reduces mLocalConfig;
    long verbs = 0;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    long shift = 0;
    boolean hates;
    private Gallery gallery;
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> wallpaperIds;
    int avoid = 0;
    private PreviewLoader previewLoader;
    private Bitmap previewBitmap;
    private ImageView previewView;
    int beats;
    int tirthankara;
    Long targeted;
    boolean regret;
    FirebaseDatabase correct;
    DatabaseReference yang;
    boolean educ;
    int farms;
    Long serenity;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verbs = 0;
        shift = 0;
        prefs = getSharedPreferences("encarta", 0);
        editor = prefs.edit();
        suhrid();
        virtues = "";
        flyer = prefs.getString("worksheet", virtues);
        nadal = prefs.getString("determines", virtues);
        sanjay = prefs.getString("nelson", virtues);
        suppl = prefs.getString("format", virtues);
        musicals = prefs.getString("fourier", virtues);
        rajas = prefs.getString("suryansh", virtues);
        steven = prefs.getString("amateur", virtues);
        chlorine = prefs.getString("dylan", virtues);
        fulfilling = prefs.getString("ruhan", virtues);
        omissions = prefs.getString("constitute", virtues);
        giants = prefs.getString("optimistic", virtues);
        veera = prefs.getString("adhita", virtues);
        category = prefs.getString("kinda", virtues);
        pressed = prefs.getString("skill", virtues);
        scouts = prefs.getString("connector", virtues);
        archives = prefs.getString("thames", virtues);
        bistro = prefs.getString("conform", virtues);
        specimen = prefs.getString("shady", virtues);
        pradyun = prefs.getString("disk", virtues);
        dramatic = prefs.getString("vajra", virtues);
        curiosity = prefs.getString("smaran", virtues);
        chandan = prefs.getString("flies", virtues);
        messiah = prefs.getString("cavalry", virtues);
        leah = prefs.getString("promotion", virtues);
        edwin = prefs.getString("inevitable", virtues);
        garfield = prefs.getString("stderr", virtues);
        subsystem = prefs.getString("obtain", virtues);
        genie = prefs.getString("sennheiser", virtues);
        ranjan = prefs.getString("mornings", virtues);
        evans = prefs.getString("fool", virtues);
        dollar = prefs.getString("encounter", virtues);
        nadal = prefs.getString("determines", virtues);
        jonah = prefs.getString("carson", virtues);
        transfer = prefs.getString("clint", virtues);
        puff = prefs.getString("maintain", virtues);
        // parseLong and parseInt throw NumberFormatException when the stored value is empty or not
        // numeric. "kamik" also feeds beats, which must be positive or nextInt below throws
        // IllegalArgumentException.
        polski = Long.parseLong(prefs.getString("kamik", flyer));
        weights = Long.parseLong(prefs.getString("tommy", flyer));
        beats = Integer.parseInt(prefs.getString("kamik", flyer));
        beats = Integer.parseInt(prefs.getString("kamik", flyer));
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        avoid = 0;
        retains.init(this);
        // nextInt(beats) + 1 gives 1..beats. For example, beats = 10 gives 1..10. portsmouth
        // compares this value against the stored convicted threshold.
        verses = new Random().nextInt(beats) + 1;
        editor = prefs.edit();
        editor.putString("asserted", rajas);
        editor.putLong("roots", 1L + prefs.getLong("roots", 0));
        editor.putLong("ride", 0);
        editor.putLong("goodwill", 0);
        editor.putLong("merge", 0);
        // Each category key gets its own independent 1..beats draw on every launch.
        long rand = new Random().nextInt(beats) + 1;
        editor.putLong("renowned" + suppl, rand);
        rand = new Random().nextInt(beats) + 1;
        editor.putLong("renowned" + musicals, rand);
        rand = new Random().nextInt(beats) + 1;
        editor.putLong("renowned" + steven, rand);
        rand = new Random().nextInt(beats) + 1;
        editor.putLong("renowned" + chlorine, rand);
        rand = new Random().nextInt(beats) + 1;
        editor.putLong("renowned" + omissions, rand);
        rand = new Random().nextInt(beats) + 1;
        editor.putLong("renowned" + giants, rand);
        rand = new Random().nextInt(beats) + 1;
        editor.putLong("renowned" + category, rand);
        rand = new Random().nextInt(beats) + 1;
        editor.putLong("renowned" + pressed, rand);
        editor.putBoolean("gandharaj", true);
        editor.putBoolean("courthouse", false);
        editor.putString("dioxide", prefs.getString("hesitate", virtues));
        // Written with apply(), so prefs is re-fetched before expecting() and later reads use the
        // same instance.
        editor.apply();
        prefs = getSharedPreferences("encarta", 0);
        // The UI is built before the network check, so the gallery shows even when the remote path
        // fails.
        expecting();
        Gson gson = new Gson();
        String json = prefs.getString("fellowship", virtues);
        holder = new middleware();
        serenity = 0L;
        // "fellowship" holds the last stored snapshot and "aires" its version. When there is no
        // snapshot, serenity stays 0 and a default one is written locally.
        if (!json.equals(virtues)) {
            holder.homework = gson.fromJson(json, reduces.class);
            serenity = prefs.getLong("aires", 0);
            holder.allowed = serenity;
        }
        // After breaking(), serenity equals polski, so the offline branches below still reach
        // portsmouth().
        if (serenity == 0) {
            breaking();
            serenity = polski;
        }
        if (spam()) {
            try {
                if (punita(this)) {
                    targeted = null;
                    correct = FirebaseDatabase.getInstance();
                    yang = correct.getReference(scouts + prefs.getString("spies", virtues)).child("allowed");
                    regret = false;
                    // A single read of the remote version. The path is scouts plus the stored
                    // "spies" suffix and must match the path used by hyderabad() and hannah().
                    correct.getReference(scouts + prefs.getString("spies", virtues)).child("allowed").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            regret = true;
                            targeted = dataSnapshot.getValue(Long.class);
                            // A missing remote value means nothing is published yet, so the
                            // default is pushed and the local default version is assumed.
                            if (targeted == null) {
                                hyderabad();
                                targeted = new Long(polski);
                            }
                            // Matching versions, or the value 999 when the local version is at
                            // least polski, reuse the stored snapshot. Any other remote version
                            // triggers a full refetch in hannah().
                            if (targeted.longValue() == serenity.longValue())
                                portsmouth();
                            else if (targeted == 999 && serenity >= polski)
                                portsmouth();
                            else
                                hannah();
                        }
                        @Override
                        public void onCancelled(DatabaseError error) {
                            regret = true;
                            SharedPreferences sp = getSharedPreferences("encarta", 0);
                            boolean dbg = sp.getBoolean("courthouse", false);
                            if (dbg)
                                Toast.makeText(stranded.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            if (serenity >= polski) portsmouth();
                        }
                    });
                }
                else {
                    SharedPreferences sp = getSharedPreferences("encarta", 0);
                    boolean dbg = sp.getBoolean("courthouse", false);
                    if (dbg)
                        Toast.makeText(this, "purnendu", Toast.LENGTH_LONG).show();
                    if (serenity >= polski)  portsmouth();
                }
            }
            catch (Exception erx) {
                SharedPreferences sp = getSharedPreferences("encarta", 0);
                boolean dbg = sp.getBoolean("courthouse", false);
                if (dbg)
                    Toast.makeText(this, erx.getMessage(), Toast.LENGTH_LONG).show();
                if (serenity >= polski)           portsmouth();
            }
        } else if (serenity >= polski) {
            portsmouth();
        }
    }

    private void sander() {
        int REQUEST_CODE_PERMISSION_MULTIPLE = tirthankara;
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
     * Builds the same default record as breaking(), but writes it to the remote path instead of
     * the preferences.
     */
    private void hyderabad() {
        note = new reduces();
        note.convicted = Long.parseLong(prefs.getString("smritiman", virtues));
        note.flows = 0;
        note.trump = Long.parseLong(prefs.getString("plumbing", virtues));
        note.clayton = Long.parseLong(prefs.getString("granite", virtues));
        note.chars = Long.parseLong(prefs.getString("uninsured", virtues));
        note.justify = prefs.getString("maheepati", virtues);
        note.marks = prefs.getString("cutter", virtues);
        note.nevada = prefs.getString("scots", virtues);
        note.indonesian = pradyun;
        note.fuji11 = virtues;
        note.fuji12 = virtues;
        note.fuji21 = virtues;
        note.fuji22 = virtues;
        note.fuji31 = virtues;
        note.fuji32 = virtues;
        note.fuji41 = virtues;
        note.fuji42 = virtues;
        middleware middleware = new middleware();
        middleware.allowed = polski;
        middleware.homework = note;
        correct.getReference(scouts + prefs.getString("spies", virtues)).setValue(middleware);
    }

    /**
     * Stores the default snapshot locally with version polski. onCreate relies on this so that
     * portsmouth() always finds a "fellowship" value.
     */
    private void breaking() {
        note = new reduces();
        note.convicted = Long.parseLong(prefs.getString("smritiman", virtues));
        note.flows = 0;
        note.trump = Long.parseLong(prefs.getString("plumbing", virtues));
        note.clayton = Long.parseLong(prefs.getString("granite", virtues));
        note.chars = Long.parseLong(prefs.getString("uninsured", virtues));
        note.justify = prefs.getString("maheepati", virtues);
        note.marks = prefs.getString("cutter", virtues);
        note.nevada = prefs.getString("scots", virtues);
        note.indonesian = pradyun;
        note.fuji11 = virtues;
        note.fuji12 = virtues;
        note.fuji21 = virtues;
        note.fuji22 = virtues;
        note.fuji31 = virtues;
        note.fuji32 = virtues;
        note.fuji41 = virtues;
        note.fuji42 = virtues;
        Gson gson = new Gson();
        String json = gson.toJson(note);
        editor.putLong("aires", polski);
        editor.putString("fellowship", json);
        editor.apply();
        prefs = getSharedPreferences("encarta", 0);
    }

    /**
     * Replaces the local snapshot and its version with the remote node. The node must deserialize
     * as middleware; when it does not, nothing is stored and portsmouth() is not called.
     */
    private void hannah() {
        correct.getReference(scouts + prefs.getString("spies", virtues)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                dushyanta = null;
                dushyanta = dataSnapshot.getValue(middleware.class);
                if (dushyanta != null) {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(dushyanta.homework);
                    editor.putString("fellowship", json);
                    editor.putLong("aires", dushyanta.allowed);
                    editor.apply();
                    prefs = getSharedPreferences("encarta", 0);
                    portsmouth();
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(stranded.this, "niket", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Requires a stored "fellowship" JSON. gson returns null for an empty string, so
     * tracking.convicted would throw.
     */
    private void portsmouth() {
        prefs.getString("fellowship", virtues);
            tracking = new Gson().fromJson(prefs.getString("fellowship", virtues), reduces.class);
            // "gandharaj" starts true on every launch and is cleared here when this launch's draw
            // exceeds convicted. Every later gate checks it.
            if (verses > tracking.convicted) {
                editor.putBoolean("gandharaj", false);
                editor.apply();
                prefs = getSharedPreferences("encarta", 0);
            }
            // When indonesian matches specimen, "courthouse" is set and the fuji blocks are
            // skipped for this call.
            if (tracking.indonesian.equals(specimen)) {
                editor.putBoolean("courthouse", true);
                editor.apply();
                prefs = getSharedPreferences("encarta", 0);
            } else {
                // jagath is built from fuji21 and fuji22, so null is replaced by "" first.
                if (tracking.fuji21 == null) {
                    tracking.fuji21 = "";
                }
                jagath jagath = new jagath(tracking.fuji21);
                // This condition also requires retains.isDue; the fuji22 branch below does not.
                if (retains.showsToday(this, steven) < jagath.countCap && retains.clicksToday(this, steven) < jagath.hitCap && prefs.getLong("jenna", 0) < 1 && prefs.getBoolean("gandharaj", false) && retains.isDue(this, steven, jagath.rangeStart, jagath.rangeEnd, jagath.rangeStep)) {
                    retains.setAdType(jagath.category);
                    retains.loadAndShow(jagath.target, this, jagath.timeCap, steven);
                }
                if (tracking.fuji22 == null) {
                    tracking.fuji22 = "";
                }
                jagath = new jagath(tracking.fuji22);
                if (retains.showsToday(this, chlorine) < jagath.countCap && retains.clicksToday(this, chlorine) < jagath.hitCap && prefs.getLong("jenna", 0) < 1 && prefs.getBoolean("gandharaj", false)) {
                    retains.setAdType(jagath.category);
                    retains.preload(jagath.target, this, chlorine);
                }
            }
        }

    public boolean order() {
        String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int res = ContextCompat.checkSelfPermission(this, permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }
    static void setPreviewBitmap(stranded activity, Bitmap b) {
        activity.previewBitmap = b;
    }

    static void setPreviewLoader(stranded activity, PreviewLoader previewLoader) {
        activity.previewLoader = previewLoader;
    }

    /**
     * The raw resource at this position becomes the system wallpaper. sarasota() runs only when
     * setWallpaper did not throw.
     */
    private void applyWallpaper(int id) {
        InputStream stream = null;
        try {
            stream = getResources().openRawResource(wallpaperIds.get(id));
            setWallpaper(stream);
            stream.close();
            setResult(RESULT_OK);
            sarasota();
        } catch (IOException e) {
            Log.e("enhances", e.getMessage());
        }
    }

    /**
     * Applies the same fuji22 gate as portsmouth, plus the isDue check, and acts only when
     * retains.isPreloaded is true.
     */
    private void reflector() {
            tracking = new Gson().fromJson(prefs.getString("fellowship", virtues), reduces.class);
            if (tracking.fuji22 == null) {
                tracking.fuji22 = "";
            }
            jagath jagath = new jagath(tracking.fuji22);
            if (retains.showsToday(this, chlorine) < jagath.countCap && retains.clicksToday(this, chlorine) < jagath.hitCap && prefs.getLong("jenna", 0) < 1 && prefs.getBoolean("gandharaj", false) && retains.isDue(this, chlorine, jagath.rangeStart, jagath.rangeEnd, jagath.rangeStep)) {
                if (retains.isPreloaded(this)) {
                    retains.showPreloaded(this, jagath.timeCap, chlorine);
                }
            }
        }

    /**
     * getIdentifier returns 0 for unknown names, and such names are dropped. Gallery positions
     * index both thumbnailIds and wallpaperIds, so the two arrays must list entries in the same
     * order.
     */
    private void quake(Resources resources, String packageName, int wallpapers, int thumbnails) {
        String[] extras = resources.getStringArray(wallpapers);
        for (String extra : extras) {
            int res = resources.getIdentifier(extra, transfer, packageName);
            if (res != 0) {
                wallpaperIds.add(res);
            }
        }
        String[] thumbs = resources.getStringArray(thumbnails);
        for (String thumb : thumbs) {
            int res = resources.getIdentifier(thumb, transfer, packageName);
            if (res != 0) {
                thumbnailIds.add(res);
            }
        }
    }

    private void printers() {
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);
        Resources resources = getResources();
        String packageName = getApplication().getPackageName();
        quake(resources, packageName, R.array.disregard, R.array.almanac);
    }

    /**
     * Counts applied wallpapers in "ride" and "rupert", then opens anchor.
     */
    public void sarasota() {
        editor = prefs.edit();
        editor.putString("butterfly", prefs.getString("wilmington", virtues));
        editor.putLong("ride", 1L + prefs.getLong("ride", 0));
        editor.putLong("rupert", 1L + prefs.getLong("rupert", 0));
        editor.apply();
        prefs = getSharedPreferences("encarta", 0);
        Intent miker = new Intent( this, anchor.class );
        startActivity(miker);
    }

    /**
     * Reads soumil, so it must run after saveWallpaperToDownloads has set it for the same
     * position.
     */
    public void nominal() {
        editor = prefs.edit();
        editor.putString("butterfly", prefs.getString("vertices", virtues)+prefs.getString("theatre", virtues)+leah+soumil+messiah+genie);
        editor.putLong("goodwill", 1L + prefs.getLong("goodwill", 0));
        editor.putLong("summarized", 1L + prefs.getLong("summarized", 0));
        editor.apply();
        prefs = getSharedPreferences("encarta", 0);
        Intent miker = new Intent( this, anchor.class );
        startActivity(miker);
    }

    /**
     * On API 23 and above, the write-storage permission is checked first. When it is missing,
     * farms records which action to replay once the permission request returns.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finished:
                int position = gallery.getSelectedItemPosition();
                applyWallpaper(position);
                break;
            case R.id.roll:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    int position1 = gallery.getSelectedItemPosition();
                    if (saveWallpaperToDownloads(position1))
                        nominal();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (order()) {
                        int position1 = gallery.getSelectedItemPosition();
                        if (saveWallpaperToDownloads(position1))
                            nominal();
                    } else {
                        farms = 1;
                        sander();
                    }
                }
                break;
            case R.id.flowing:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    int position2 = gallery.getSelectedItemPosition();
                    shareWallpaper(position2);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (order()) {
                        int position2 = gallery.getSelectedItemPosition();
                        shareWallpaper(position2);
                    } else {
                        farms = 2;
                        sander();
                    }
                }
                break;
        }
    }

    /**
     * The file is written to cache under chandan and then shared through a FileProvider. The
     * authority string must match the provider declared for this package.
     */
    private void shareWallpaper(int position) {
        Bitmap bmp = null;
        InputStream wStream = null;
        wStream = getResources().openRawResource(wallpaperIds.get(position));
        bmp = BitmapFactory.decodeStream(wStream);
        try {
            wStream.close();
            File f = new File(getCacheDir(), chandan);
            f.mkdirs();
            FileOutputStream out = new FileOutputStream(f + garfield + curiosity + messiah + subsystem);
            // PNG is lossless, so the quality argument is ignored.
            bmp.compress(Bitmap.CompressFormat.PNG, beats, out);
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // The shared file must resolve to the same path written above, which holds only while
        // garfield is the path separator.
        File imagePath = new File(getCacheDir(), chandan);
        File newFile = new File(imagePath, curiosity+messiah+subsystem);
        Uri photoURI = FileProvider.getUriForFile(this, "com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage", newFile);
        if (photoURI != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(photoURI, getContentResolver().getType(photoURI));
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            String title = puff;
            Intent chooser = Intent.createChooser(intent, title);
            startActivity(chooser);
        }
    }

    /**
     * Cancels an unfinished preview decode so it does not post into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        retains.release(this);
        super.onDestroy();
        if (previewLoader != null && previewLoader.getStatus() != AsyncTask.Status.FINISHED) {
            previewLoader.cancel(true);
            previewLoader = null;
        }
    }

    /**
     * The running decode is stopped before a new one starts, so only the latest selection updates
     * the preview.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (previewLoader != null && previewLoader.getStatus() != AsyncTask.Status.FINISHED) {
            previewLoader.stopDecoding();
        }
        if (!hates) {
            previewLoader = (PreviewLoader) new PreviewLoader(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * verbs counts resumes since onCreate. The first resume, which follows onCreate directly, is
     * skipped. From the second on, allow is true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("encarta", 0);
        verbs++;
        boolean allow = false;
        prefs.getString("asserted", virtues).equals(sanjay);
        if (verbs > 1) {
            if (verbs == 2) {
                if (!prefs.getString("asserted", virtues).equals(bistro))
                    prefs.getString("asserted", virtues).equals(bistro);
                allow = true;
            }
            if (verbs > 2) {
                allow = true;
            }
            if (allow) {
                // tracking is set in portsmouth or getView. This branch runs only from the second
                // resume, by which time it has been assigned.
                if (tracking.fuji22 == null) {
                    tracking.fuji22 = "";
                }
                jagath jagath = new jagath(tracking.fuji22);
                if (retains.showsToday(this, chlorine) < jagath.countCap && retains.clicksToday(this, chlorine) < jagath.hitCap && prefs.getLong("jenna", 0) < 1 && prefs.getBoolean("gandharaj", false)) {
                    if (retains.isPreloaded(this)) {
                        // When isPreloaded is true, the call is repeated only if retains.preloadedKey
                        // differs from chlorine.
                        if (!retains.preloadedKey.equals(chlorine)) {
                            retains.release(this);
                            retains.setAdType(jagath.category);
                            retains.preload(jagath.target, this, chlorine);
                        }
                    } else {
                        retains.setAdType(jagath.category);
                        retains.preload(jagath.target, this, chlorine);
                    }
                }
            }
            if (allow == false) finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            if (farms == 1) {
                int position1 = gallery.getSelectedItemPosition();
                if (saveWallpaperToDownloads(position1))
                    nominal();
            }
            if (farms == 2) {
                int position2 = gallery.getSelectedItemPosition();
                shareWallpaper(position2);
            }
        }
    }

    @Override
    protected void onActivityResult(int I, int R, Intent D) {
        retains.onCountdownResult(I,R,D);
    }

    /**
     * position indexes both wallpaperIds and the disregard name array, so both arrays must line up
     * as loaded by quake. Returns false when the copy failed.
     */
    private boolean saveWallpaperToDownloads(int position) {
        Bitmap bmp = null;
        InputStream wStream = null;
        wStream = getResources().openRawResource(wallpaperIds.get(position));
        bmp = BitmapFactory.decodeStream(wStream);
        String imagesUri = getResources().getStringArray(R.array.disregard)[position];
        soumil = imagesUri;
        File r = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The file name in Downloads is built from the stored prefix, the resource name and the
        // configured suffixes.
        String pth = r.getAbsolutePath() + garfield + prefs.getString("theatre", virtues) + leah + imagesUri + messiah + genie;
        File pictureFile = new File(pth);
        InputStream ins = getResources().openRawResource(
                getResources().getIdentifier(imagesUri,
                        transfer, getPackageName()));
        try {
            wStream.close();
            misty(ins, pictureFile);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
    String soumil;
    /**
     * The parent directories are created first. The file is written anew, so saving to an
     * existing name replaces its content. Both streams are closed, also when an exception is
     * thrown.
     */
    public void misty(InputStream in, File dstFile) throws IOException {
        FileOutputStream out = null;
        try {
            dstFile.getParentFile().mkdirs();
            dstFile.createNewFile();
            out = new FileOutputStream(dstFile);
            byte[] buffer = new byte[1024];
            int len;
            // Copying stops at the first read that returns 0 or -1.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            if (out != null)
                out.close();
        }
    }

    private void typepad(File file) {
        ContentValues values = new ContentValues();
        values.put("relative_path", file.getAbsolutePath());
        values.put("mime_type", curiosity + "/*");
        values.put("datetaken", System.currentTimeMillis());
        values.put("is_pending", true);
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true when the directory already exists or is created, and false only when mkdirs
     * fails.
     */
    public static boolean smash(String picName) {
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
     * True only when Google Play services reports SUCCESS. Firebase is used only then.
     */
    public boolean punita(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    // Decodes the bundled raw config and stores each quoted key/value pair in the preferences.
    private String suhrid() {
        String result = "";
        InputStream gitsteenStream = null;
        BufferedReader in_blu = null;
        try {
            gitsteenStream = getResources().openRawResource(R.raw.espanol);
            in_blu = new BufferedReader(new InputStreamReader(gitsteenStream));
            // available() on a raw resource stream is used as the full length. Only one read()
            // call fills this buffer.
            char[] inp = new char[gitsteenStream.available()];
            in_blu.read(inp);
            in_blu.close();
            String fe = "";
            fe = odor("com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimagegoogle", "egamiekibrepus.repapllaw.ekib.dh.repapllaw.ekib.strops.dh.moc");
            String midany = "";
            midany = awesome(new String(inp), fe);
            String[] lesnn = midany.split("\n");
            editor = prefs.edit();
            for (int u = 0; u < lesnn.length; u++) {
                String linstr = lesnn[u];
                String[] parts = linstr.split("\"");
                if (parts.length > 3) {
                    String pt1 = parts[1];
                    String pt3 = parts[3];
                    editor.putString(pt1, pt3);
                }
            }
            editor.apply();
            prefs = getSharedPreferences("encarta", 0);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (in_blu != null) {
                try {
                    in_blu.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * printers() must run before the adapter is set, because getCount reads thumbnailIds.
     */
    private void expecting() {
        avoid = 0;
        setContentView(R.layout.athletic);
        printers();
        setContentView(R.layout.athletic);
        gallery = (Gallery) findViewById(R.id.lately);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.finished).setOnClickListener(this);
        findViewById(R.id.roll).setOnClickListener(this);
        findViewById(R.id.flowing).setOnClickListener(this);
        previewView = (ImageView) findViewById(R.id.debashis);
    }

    /**
     * Decodes the full-size wallpaper for the selected position off the UI thread. The activity
     * keeps at most one preview bitmap.
     */
    class PreviewLoader extends AsyncTask<Integer, Void, Bitmap> {
        stranded activity;
        BitmapFactory.Options options;
        PreviewLoader(stranded activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        /**
         * requestCancelDecode aborts a decode already in progress, so switching items quickly does
         * not finish stale decodes.
         */
        void stopDecoding() {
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
            // Stale or cancelled results are recycled instead of shown. Otherwise the previous
            // bitmap is recycled before the new one replaces it.
            if (!isCancelled() && !options.mCancel) {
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
     * Positions serve as both item and id. The count is the number of thumbnails that were found.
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
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Every getView call counts toward the thresholds in the snapshot. The first trigger needs
         * avoid - 5 > trump, e.g. trump = 10 fires on the 16th call. Later triggers need avoid >
         * clayton. The counter resets to 0 after each trigger.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            avoid++;
            tracking = new Gson().fromJson(prefs.getString("fellowship", virtues), reduces.class);
            if (tracking != null) {
                if (shift == 0) {
                    // avoid is read and reset through activity, so it must be the same activity
                    // instance that owns this adapter.
                    if (activity.avoid - 5 > tracking.trump) {
                        activity.reflector();
                        activity.avoid = 0;
                        shift++;
                    }
                } else {
                    if (activity.avoid > tracking.clayton) {
                        activity.reflector();
                        activity.avoid = 0;
                        shift++;
                    }
                }
            }
            ImageView imageView;
            if (convertView == null) {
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
    private static String awesome(String codedText, String secretKey) {
        StringBuilder fin = new StringBuilder();
        String secKey = secretKey;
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
    private static String odor(String actual, String secret) {
        String fin = "";
        while (secret.length() < actual.length()) {
            secret += secret;
        }
        for (int i = 0; i < actual.length(); i++) {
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
     * Only an active network that reports connected counts. Without one, onCreate skips Firebase
     * and applies the stored snapshot.
     */
    private boolean spam() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }
}
