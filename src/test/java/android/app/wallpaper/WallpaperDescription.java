package android.app.wallpaper;

/**
 * Host workaround for the tests: Robolectric 4.18.1's WallpaperManager shadow names this Android 16
 * class in its signatures, which SDK 35 lacks, so WallpaperManager fails to load without it.
 */
public final class WallpaperDescription {
}
