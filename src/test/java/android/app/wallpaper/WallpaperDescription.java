package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which the SDK 35 that the
 * tests run on lacks; this empty stand-in lets WallpaperManager load there.
 */
public final class WallpaperDescription {
}
