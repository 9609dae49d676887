/*
 * Robolectric tests of the stranded activity: the gallery and its preview, setting the system
 * wallpaper, saving to Downloads, sharing through a chooser, and the storage permission flow
 * around save and share. Every test launches through launch().get(), and reset() runs before and
 * after each one. Image checks compare pixel (0, 0) of a bitmap with pixel (0, 0) of the resource
 * that R.array.disregard names at the same gallery position. Counters are read from prefs() and
 * strings through setting(...).
 */
package com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage;

import static com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage.Apps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StrandedTest {
    @Before
    @After
    public void clean() {
        reset();
    }

    /**
     * Polls up to 500 times, sleeping 5 ms and calling idle() each round, until R.id.debashis has
     * a drawable, because the drawable may only arrive after queued work runs. If it never does,
     * getBitmap is called on null and the test fails; a drawable that is not a BitmapDrawable
     * fails the cast instead.
     */
    private static Bitmap preview(stranded activity) throws InterruptedException {
        ImageView view = activity.findViewById(R.id.debashis);
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(5);
            idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The colour of the placeholder wallpaper at this gallery position. */
    private static int wallpaperColour(int index) {
        // The name is resolved by getIdentifier with setting("clint") as the resource type, so
        // each entry of R.array.disregard must be a resource name in this package.
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        String name = resources.getStringArray(R.array.disregard)[index];
        int id = resources.getIdentifier(name, setting("clint"), RuntimeEnvironment.getApplication().getPackageName());
        return BitmapFactory.decodeResource(resources, id).getPixel(0, 0);
    }

    @Test
    public void launchShowsTheGalleryAndPreviewsTheFirstWallpaper() throws Exception {
        stranded activity = launch().get();
        Gallery gallery = activity.findViewById(R.id.lately);
        // The gallery count must equal the length of R.array.almanac, and the launch counter
        // "roots" must be 1.
        assertEquals(activity.getResources().getStringArray(R.array.almanac).length, gallery.getCount());
        assertEquals(1, prefs().getLong("roots", 0));
        long bound = Long.parseLong(setting("kamik"));
        // Each of the eight keys yields, through setting, the suffix of a "renowned" preference,
        // which must hold a value from 1 to setting("kamik") inclusive.
        for (String key : new String[] {"format", "fourier", "amateur", "dylan", "constitute", "optimistic", "kinda", "skill"}) {
            long draw = prefs().getLong("renowned" + setting(key), 0);
            assertTrue(draw >= 1 && draw <= bound);
        }
        assertEquals(setting("hesitate"), setting("dioxide"));
        // The first preview shows gallery position 0.
        assertEquals(wallpaperColour(0), preview(activity).getPixel(0, 0));
    }

    @Test
    public void selectingAnItemPreviewsThatWallpaper() throws Exception {
        stranded activity = launch().get();
        preview(activity);
        Gallery gallery = activity.findViewById(R.id.lately);
        ImageView view = activity.findViewById(R.id.debashis);
        // Clearing the drawable makes preview() wait for the image of the new selection instead of
        // returning the one already shown.
        view.setImageDrawable(null);
        gallery.setSelection(2);
        // idle() lets queued work for the new selection run before the preview is polled for
        // position 2.
        idle();
        assertEquals(wallpaperColour(2), preview(activity).getPixel(0, 0));
    }

    @Test
    public void setWallpaperMakesItTheSystemWallpaperAndOpensAnchor() {
        stranded activity = launch().get();
        // Clicking R.id.finished must put position 0 into the FLAG_SYSTEM wallpaper, set "ride"
        // and "rupert" to 1, make setting("butterfly") equal setting("wilmington"), and start
        // anchor.
        activity.findViewById(R.id.finished).performClick();
        Bitmap system = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(wallpaperColour(0), system.getPixel(0, 0));
        assertEquals(1, prefs().getLong("ride", 0));
        assertEquals(1, prefs().getLong("rupert", 0));
        assertEquals(setting("wilmington"), setting("butterfly"));
        assertEquals(anchor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static File savedFile(String name) {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The expected path is plain string concatenation of setting(...) pieces around the
        // resource name, so any separators must come from those values.
        return new File(downloads.getAbsolutePath() + setting("stderr") + setting("theatre") + setting("promotion")
                + name + setting("cavalry") + setting("sennheiser"));
    }

    @Test
    public void saveWithPermissionCopiesTheWallpaperIntoDownloads() throws Exception {
        // Granting before launch lets the click on R.id.roll save at once, with position 1
        // selected.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        stranded activity = launch().get();
        Gallery gallery = activity.findViewById(R.id.lately);
        gallery.setSelection(1);
        activity.findViewById(R.id.roll).performClick();
        String name = activity.getResources().getStringArray(R.array.disregard)[1];
        File saved = savedFile(name);
        try (InputStream original = activity.getResources().openRawResource(
                activity.getResources().getIdentifier(name, setting("clint"), activity.getPackageName()))) {
            // The saved file must match the raw resource byte for byte.
            assertArrayEquals(original.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        assertEquals(1, prefs().getLong("goodwill", 0));
        assertEquals(1, prefs().getLong("summarized", 0));
        // setting("butterfly") must start with setting("vertices") and end with the same name and
        // suffix as the saved file.
        assertTrue(setting("butterfly").startsWith(setting("vertices")));
        assertTrue(setting("butterfly").endsWith(name + setting("cavalry") + setting("sennheiser")));
        assertEquals(anchor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareWritesAPngAndSendsItThroughTheFileProvider() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        stranded activity = launch().get();
        // Clicking R.id.flowing must start a chooser titled setting("maintain") that wraps an
        // ACTION_SEND intent.
        activity.findViewById(R.id.flowing).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(setting("maintain"), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI's authority must be the package name.
        assertEquals(activity.getPackageName(), uri.getAuthority());
        // The shared PNG sits in the cache directory under setting("flies"), and its first pixel
        // must match position 0.
        File written = new File(new File(activity.getCacheDir(), setting("flies")),
                setting("smaran") + setting("cavalry") + setting("obtain"));
        Bitmap png = BitmapFactory.decodeFile(written.getPath());
        assertEquals(wallpaperColour(0), png.getPixel(0, 0));
        assertEquals("image/png", send.getType());
    }

    @Test
    public void withoutPermissionSaveAsksAndAGrantReplaysIt() {
        stranded activity = launch().get();
        // Without the grant, the click must ask for permissions that include
        // WRITE_EXTERNAL_STORAGE and must save nothing.
        activity.findViewById(R.id.roll).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The first call takes the intent started by the permission request itself, so a null
        // second call shows that save started nothing else.
        shadowOf(activity).getNextStartedActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());
        String name = activity.getResources().getStringArray(R.array.disregard)[0];
        assertFalse(savedFile(name).exists());

        // Granting through the shadow and then delivering a result with the same request code
        // replays the pending save, which writes the file and opens anchor.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(savedFile(name).exists());
        assertEquals(anchor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedPermissionLeavesShareUndone() {
        stranded activity = launch().get();
        activity.findViewById(R.id.flowing).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).getNextStartedActivity();
        // With all three entries denied, nothing starts.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second result for the same request code, carrying a single GRANTED entry, still opens
        // the chooser, so a one-entry array is enough to complete the share after a denial.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
