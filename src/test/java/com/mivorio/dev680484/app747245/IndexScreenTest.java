/*
 * Drives the Gallery128820 index grid: thumbnails and the column count, a tap that opens the
 * detail screen, the long-press menu, FileAssetProvider's metadata and streams, and the
 * set-wallpaper flow. That flow is checked through the permission request, the rationale, the file
 * copy and the fallbacks when no app takes the image. openIndex builds a fresh activity before
 * each test and keeps its RecyclerView. contextMenuOf long-presses a grid child by position, so
 * positions follow the photo order of the index arrays. grantStorageAndSetWallpaper grants storage
 * before picking item 0, so no permission request comes in between.
 */
package com.mivorio.dev680484.app747245;

import static com.mivorio.dev680484.app747245.UiTesting.idleUntil;
import static com.mivorio.dev680484.app747245.UiTesting.longPress;
import static com.mivorio.dev680484.app747245.UiTesting.pick;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {
    /**
     * Asset folder of this gallery's photos, used both as a provider path and to read the assets
     * directly.
     */
    private static final String PHOTOS = "Gallery128820/gallery_747245_680484_128820/";
    private static final String PROVIDER = "content://com.mivorio.dev680484.app747245.provider.FileAssetProvider/";

    private Application app;
    private Gallery128820 index;
    private RecyclerView grid;

    @Before
    public void openIndex() {
        app = RuntimeEnvironment.getApplication();
        index = Robolectric.buildActivity(Gallery128820.class).setup().get();
        grid = (RecyclerView) index.findViewById(R.id.recycler);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        // Closes the stream it is given, whichever source opened it.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private AlertDialog contextMenuOf(int position) {
        return longPress(grid.getChildAt(position));
    }

    private void grantStorageAndSetWallpaper(int position) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(contextMenuOf(position), 0);
    }

    private static File wallpaperFolder() {
        // The public Pictures subfolder that wallpaper copies are written into.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Horror Wallpaper");
    }

    @Test
    public void gridShowsOneLoadedThumbnailPerPhotoInColumnsFromScreenWidth() throws Exception {
        int count = index.getResources().getStringArray(R.array.Gallery128820_photo_index_files).length;
        int width = index.getWindowManager().getDefaultDisplay().getWidth();
        int height = index.getWindowManager().getDefaultDisplay().getHeight();
        // Columns are the width over a third of the shorter side, rounded up; on 320 × 470 that is
        // ceil(320 / 106) = 4, giving cells 80 px wide.
        int columns = (int) Math.ceil(width / (double) (Math.min(width, height) / 3));
        assertEquals(columns, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // One child per photo in the array: every photo fits on screen.
        assertEquals(count, grid.getChildCount());

        // Waits on the last thumbnail; the single-thread loader runs requests in the order they
        // were queued, so the earlier ones are done by then.
        idleUntil(() -> ((ImageView) grid.getChildAt(count - 1).findViewById(R.id.thumbnail)).getDrawable() != null);
        for (int i = 0; i < count; i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
            // Each cell is the screen width divided by the columns, with integer division.
            assertEquals(width / columns, thumbnail.getLayoutParams().width);
        }
    }

    @Test
    public void tapOpensDetailScreenAtThatPhoto() {
        grid.getChildAt(2).performClick();

        Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery128820_Content.class.getName(), opened.getComponent().getClassName());
        // index_position carries the tapped adapter position.
        assertEquals(2, opened.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressShareSendsThePhotoThroughFileAssetProvider() throws Exception {
        AlertDialog menu = contextMenuOf(1);
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        // Set as wallpaper comes first and Share second where the system supports wallpapers; the
        // last test covers the other case.
        assertEquals("Set as wallpaper", menu.getListView().getAdapter().getItem(0).toString());
        assertEquals("Share", menu.getListView().getAdapter().getItem(1).toString());

        pick(menu, 1);
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Position 1 is the green square.
        assertEquals(PROVIDER + PHOTOS + "green_square.jpg", stream.toString());

        // Reading through the resolver must give exactly the asset's bytes.
        byte[] shared = readAll(app.getContentResolver().openInputStream(stream));
        assertArrayEquals(readAll(app.getAssets().open(PHOTOS + "green_square.jpg")), shared);
    }

    @Test
    public void providerDescribesAPhotoAndRefusesAMissingOne() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        Uri photo = Uri.parse(PROVIDER + PHOTOS + "red_circle.jpg");
        // A .jpg asset is reported as image/jpeg.
        assertEquals("image/jpeg", resolver.getType(photo));
        try (Cursor cursor = resolver.query(photo, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("red_circle.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // SIZE must match the asset's length from openFd, which only opens assets stored
            // uncompressed.
            assertEquals(app.getAssets().openFd(PHOTOS + "red_circle.jpg").getLength(),
                    cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            // mime_type is looked up by its raw name, as OpenableColumns defines no constant for
            // it.
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        assertNotNull(resolver.openTypedAssetFileDescriptor(photo, "image/*", null));

        Uri missing = Uri.parse(PROVIDER + PHOTOS + "missing.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // For a missing photo the query still returns a cursor, but with no SIZE column.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException expected) {
            // The error message names the Uri that could not be opened.
            assertEquals("Unable to open " + missing, expected.getMessage());
        }
    }

    @Test
    public void setWallpaperAsksForStorageThenCopiesThePhotoAndOffersSetAs() throws Exception {
        // Without the permission, item 0 requests WRITE_EXTERNAL_STORAGE with code 2 and copies
        // nothing.
        pick(contextMenuOf(0), 0);
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(index).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        index.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        File copy = new File(wallpaperFolder(), "wallpaper.jpg");
        // The first copy is named wallpaper.jpg and holds the red circle's bytes.
        assertArrayEquals(readAll(app.getAssets().open(PHOTOS + "red_circle.jpg")), readAll(new FileInputStream(copy)));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // The set-as data is a MediaStore images Uri, so the copy was added to the media store.
        assertTrue(setAs.getData().toString().startsWith(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        grantStorageAndSetWallpaper(1);
        // A second copy does not overwrite the first: it is named wallpaper1.jpg.
        assertTrue(new File(wallpaperFolder(), "wallpaper1.jpg").exists());
    }

    @Test
    public void setWallpaperRationaleRequestsOnlyOnceAccepted() {
        // With a rationale due, the pick shows a dialog and requests nothing yet.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        pick(contextMenuOf(0), 0);
        assertNull(shadowOf(index).getLastRequestedPermission());

        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's work runs through the looper; only then is code 2 requested.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutSetAsAppsTheWallpaperIsSetDirectlyAndToastedOnce() {
        // No app resolves set-as or the system chooser, so the screen writes the bitmap through
        // WallpaperManager itself.
        shadowOf(app).checkActivities(true);
        grantStorageAndSetWallpaper(2);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The toast follows the change broadcast rather than the set call, and a second broadcast
        // adds none.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutSetAsAppsTheSystemWallpaperChooserOpensWhereItExists() throws Exception {
        shadowOf(app).checkActivities(true);
        // A picker component with the DEFAULT category, which resolution for startActivity
        // requires.
        ComponentName picker = new ComponentName("android.wallpaper", "android.wallpaper.Picker");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        grantStorageAndSetWallpaper(2);

        // The chooser is opened instead of setting the bitmap directly, so no system wallpaper is
        // stored.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void wallpaperIsNotOfferedWhereTheSystemHasNone() {
        // Support is turned off before a new index is built, so the new screen starts without it.
        shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
        index = Robolectric.buildActivity(Gallery128820.class).setup().get();
        grid = (RecyclerView) index.findViewById(R.id.recycler);

        AlertDialog menu = contextMenuOf(0);
        // Only Share remains; DeviceInfo.isWallpaperUnsupported is true on API 24 and later when
        // the manager reports no support.
        assertEquals(1, menu.getListView().getAdapter().getCount());
        assertEquals("Share", menu.getListView().getAdapter().getItem(0).toString());
    }
}
