// Robolectric 4.18.1's wallpaper shadow names this class, which android-all 15 lacks (a gap of the
// host, not of the app): an empty one lets WallpaperManager load.
package android.app.wallpaper;

public class WallpaperDescription {
}
