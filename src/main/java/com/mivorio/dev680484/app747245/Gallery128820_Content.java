/*
 * Shows the gallery's photos in a swipeable pager, one fragment per entry of the photo-file string
 * array, and offers caption toggling, sharing and setting the current photo as wallpaper from the
 * options and context menus. Wallpaper requests go through requestStoragePermission, which either
 * calls setAsWallpaper at once or asks for write-storage permission and finishes in
 * onRequestPermissionsResult under request code 2. setAsWallpaper copies the asset into a public
 * Pictures folder with copyPhotoToStorage, finds or inserts its MediaStore row and hands that URI
 * to a "set as" chooser. The showCaptions flag is shared state: it is saved and restored with the
 * instance state, given to new fragments by the adapter, and pushed to live fragments through
 * setFragmentCaptions and the adapter's weak-reference map. A receiver registered in onCreate and
 * unregistered in onDestroy shows a success toast when a wallpaper change arrives while
 * wallpaperSetPending is set.
 */
package com.mivorio.dev680484.app747245;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery128820_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    PhotoViewPager viewPager;
    PhotoPagerAdapter adapter;
    /**
     * Created once in the static block and shared by every instance of this activity; isAdEnabled
     * asks it whether to show ads.
     */
    private static AdHelper adHelper;

    /**
     * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
     */
    private boolean jumpToIndexPosition = true;
    int selectedPagerIndex = -1;

    /**
     * Fixed when the activity is constructed; it hides the wallpaper menu entries and makes
     * setAsWallpaper do nothing on devices DeviceInfo reports as unsupported.
     */
    private boolean canSetWallpaper = !DeviceInfo.isWallpaperUnsupported();
    private boolean canShare = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * Set to true just before a direct WallpaperManager.setStream call and back to false when that
     * call fails or once the receiver has shown its toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Starts from captionsEnabled; onCreate and onRestoreInstanceState replace it with the saved
     * "CaptionState" value, which defaults to true.
     */
    private boolean showCaptions = captionsEnabled;
    private BitmapCache imageCache = null;
    /**
     * Set to 2 in requestStoragePermission and used by the rationale dialog; it has to stay equal
     * to the case 2 handled in onRequestPermissionsResult.
     */
    private int permissionRequestCode;

    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The flag keeps wallpaper changes this activity did not start from producing the
            // toast, and clearing it gives one toast per set.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    };

    static {
        adHelper = new AdHelper();
    }

    private Uri copyPhotoToStorage(int index, boolean forWallpaper) {

        Uri uri;
        File file;
        String photoAssetPath = getPhotoAssetPath(index);
        if (photoAssetPath != "") {
            uri = Uri.parse(photoAssetPath);
        } else {
            uri = null;
        }
        if (uri != null) {
            String baseName = null;
            String name = null;
            String fileExt = null;
            name = uri.getLastPathSegment();
            // The extension is taken from the last dot of the asset's file name, e.g. "sky.png"
            // gives ".png".
            fileExt = name.substring(name.lastIndexOf("."));
            // For wallpapers the base name is "wallpaper" plus the asset's extension, so
            // successive copies of "sky.png" become wallpaper.png, wallpaper1.png, wallpaper2.png
            // and so on.
            if (forWallpaper) {
                if (name == null || "".equals(name)) {
                    baseName = "wallpaper";
                    fileExt = ".jpg";
                } else {
                    baseName = "wallpaper";
                    fileExt = name.substring(name.lastIndexOf("."));
                }
            } else {

                if (name == null || "".equals(name)) {
                    baseName = "image";
                    fileExt = ".jpg";
                } else {
                    baseName = name;
                }
            }
            // From API 8 the public Pictures directory comes from the platform; older devices
            // build the same "Pictures" path under the storage root. Both end in the same
            // subfolder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                file = new File (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "Horror Wallpaper");
            } else {
                file = new File(Environment.getExternalStorageDirectory() +
                        File.separator + "Pictures" +
                        File.separator + "Horror Wallpaper");
            }
            if (!file.exists()) {
                // Result ignored; if the folder cannot be made, the copy below fails with an
                // IOException that is reported as a failed wallpaper.
                file.mkdirs();
            }
            String outputPath = file.getAbsolutePath();
            if (outputPath != null) {
                outputPath = buildUniqueFileUri(outputPath, baseName, fileExt);
            }

            if (outputPath != null) {
                uri = Uri.parse(outputPath);
            } else {
                uri = null;
            }
            if (uri != null) {
                file = new File(uri.getPath());
            } else {
                file = null;
            }
            if (file != null) {
                try {
                    // openFd works only on assets stored uncompressed in the APK; otherwise it
                    // throws an IOException, which the catch below handles.
                    AssetFileDescriptor afd = getResources().getAssets().openFd(photoAssetPath);
                    copyAssetToFile(afd, file);
                    // The scan broadcast asks the media scanner to index the new file;
                    // setAsWallpaper looks the file up in MediaStore by this path right after, and
                    // the scan may not have finished by then.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(mediaScanIntent);

                } catch (IOException ex) {
                    ex.printStackTrace();
                    file.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
            return uri;

        } else {
            return null;
        }
    }

    private static String buildUniqueFileUri(String outputPath, String name, String fileExt) {
        int count = 0;
        String fileName = name + fileExt;
        File f = new File (outputPath, fileName);
        while (f.exists()) {
            count++;
             fileName = name + count + fileExt;
            f = new File (outputPath, fileName);
        }

        return "file://" + outputPath + File.separator + fileName;
    }

    /**
     * instantiateItem returns the fragment the adapter already holds for the position, or creates
     * one, and records it in fragmentRefs. The bounds check drops positions such as position + 1
     * past the last page, as passed from onPageScrolled.
     */
    private void setFragmentCaptions(int position, boolean show, boolean animate) {
        if (position >= 0 && position < adapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(viewPager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(show, animate);
            }
        }
    }

    /**
     * Copies the asset in 8 KB chunks. Errors are printed and rethrown so the caller can delete
     * the partial file; the streams are closed in finally, and closing the buffered output also
     * writes out any bytes still held in its buffer.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 at the end and may fill less than the whole buffer, so only len
            // bytes are written each time.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            // Ensure that the streams are closed
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Returns null when sharing is turned off or the index has no asset; otherwise returns the
     * chooser built by createShareIntentBase.
     */
    private Intent createShareIntent(int index) {
        Intent intent;
        if (canShare) {
            intent = createShareIntentBase(index);
        } else {
            intent = null;
        }
        return intent;
    }

    /**
     * Builds an ACTION_SEND of type image/jpeg whose stream is a content URI made by appending the
     * asset path from getPhotoAssetPath to the app's FileAssetProvider authority, so the receiving
     * app reads the photo through that provider. The intent is wrapped in a chooser titled
     * share_using.
     */
    private Intent createShareIntentBase(int index) {
        Intent shareIntent;
        if (canShare) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            String photoAssetPath = getPhotoAssetPath(index);
            if (photoAssetPath != "") {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev680484.app747245.provider.FileAssetProvider/" + photoAssetPath));
            } else {
                shareIntent = null;
            }
        } else {
            shareIntent = null;
        }
        if (shareIntent != null) {
            return Intent.createChooser(shareIntent, getString(R.string.share_using));
        } else {
            return null;
        }
    }

    /**
     * Maps a pager index to a path relative to the assets folder by prefixing the gallery's asset
     * directory. Returns "" for a negative or out-of-range index or a blank array entry, and
     * callers check for that value. The string array is read again on every call.
     */
    private String getPhotoAssetPath(int index) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery128820_photo_files);
        return (index >= 0 && index < photoFiles.length && !"".equals(photoFiles[index])) ? "Gallery128820/gallery_747245_680484_128820/" + photoFiles[index] : "";
    }

    /**
     * Uses one of two routes. Before API 9, when WallpaperCompat reports no legacy support, the
     * asset is streamed straight into WallpaperManager. Otherwise the photo is copied to storage,
     * registered in MediaStore and offered to other apps through an ACTION_ATTACH_DATA chooser. If
     * no app can handle that intent, the code falls back to WallpaperCompat's chooser or to a
     * direct setStream.
     */
    private void setAsWallpaper(int index) {
        Uri savedFileUri = null;
        File savedFile;
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.isLegacyWallpaperSupported()) {
                String filePath = getPhotoAssetPath(index);
                if (filePath != "") {
                    try (InputStream fis = getResources().getAssets().open(filePath)) {
                        // The flag is set before setStream because the WALLPAPER_CHANGED broadcast
                        // that the receiver turns into a success toast can arrive as a result of
                        // this call.
                        wallpaperSetPending = true;
                        WallpaperManager.getInstance(this).setStream(fis);
                    } catch (IOException ex) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (canSetWallpaper) {
                    String filePath = getPhotoAssetPath(index);

                    if (filePath != "") {
                        // canSetWallpaper is true on this branch, so it is passed as forWallpaper
                        // and the copy gets a "wallpaper" file name.
                        savedFileUri = copyPhotoToStorage(index, canSetWallpaper);
                        savedFile = new File(savedFileUri.getPath());

                        // get the real path for the new file
                        String realPath = savedFile.getAbsolutePath();

                        Uri wallpaperUri = null;
                        // Looks for an existing MediaStore image row whose _data column equals the
                        // copied file's absolute path, to get its numeric id.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, "_data=? ", new String[]{realPath}, null);

                        // A found row gives a content URI ending in its id, e.g. id 42 becomes
                        // EXTERNAL_CONTENT_URI/42. If the scan has not indexed the file yet but
                        // the file exists, a row holding just its path is inserted and the
                        // returned URI is used instead.
                        if (cursor != null && cursor.moveToFirst()) {
                            int photoId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(photoId));
                        } else if (savedFile.exists()) {
                            ContentValues cValues = new ContentValues();
                            cValues.put(MediaStore.MediaColumns.DATA, realPath);
                            wallpaperUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cValues);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (wallpaperUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(wallpaperUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grant flags let whichever app is picked from the chooser open
                            // the MediaStore URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                // startActivity throws ActivityNotFoundException when no installed
                                // app accepts the intent, which sends control to the fallbacks
                                // below.
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                if (WallpaperCompat.isChooserAvailable()) {
                                    WallpaperCompat.openWallpaperChooser(this);
                                } else {
                                    try {
                                        if (filePath != "") {
                                            try (InputStream fis = getResources().getAssets().open(filePath)) {
                                                wallpaperSetPending = true;
                                                WallpaperManager.getInstance(this).setStream(fis);
                                            } catch (IOException ex) {
                                                wallpaperSetPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e2) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * If WRITE_EXTERNAL_STORAGE is already granted, sets the current page as wallpaper right away.
     * Otherwise it requests the permission, first showing a rationale dialog when the system asks
     * for one; OK requests the permission and Cancel does nothing. A grant arrives in
     * onRequestPermissionsResult, which uses the page that is current at that moment.
     */
    private void requestStoragePermission() {
        this.permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String permissionText = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery128820_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage(permissionText)
                        .setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
                dialog.create().show();
            } else {
                // The literal 2 is the same request code held in permissionRequestCode.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * During a drag, position is the page on the left and position + 1 the page coming into view.
     * Both get the current caption state without animation, so a page revealed mid-swipe matches a
     * toggle made earlier.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        setFragmentCaptions(position, showCaptions, false);
        setFragmentCaptions(position + 1, showCaptions, false);
    }

    @Override
    protected final boolean isHomeEnabled() {
        return true;
    }

    @Override
    public final void onPageSelected(final int position) {
        this.viewPager.pendingItem = null;
        setFragmentCaptions(position, showCaptions, false);
    }

    /**
     * Creates one PhotoViewerFragment per entry of the photo-file array. It keeps weak references
     * to instantiated fragments keyed by position, so the caption toggle can reach live pages
     * without keeping fragments alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Entries are cleared but not removed in destroyItem, so a key can map to a reference
         * whose get() returns null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment fragment = null;
            Resources resources = getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery128820_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery128820_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery128820_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Titles and captions are read with the same index as files, so their arrays
                    // must be at least as long as the photo-file array that getCount uses.
                    String photoPath ="Gallery128820/gallery_747245_680484_128820/" + photoFiles[position];
                    // The current showCaptions value is passed so a newly built page matches the
                    // toggle; imageCache is the shared instance set in onCreate.
                    fragment = PhotoViewerFragment.newInstance(photoPath, photoTitles[position], photoCaptions[position], showCaptions, imageCache);
                }
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            Resources resources = getResources();
            // The page count is the length of the photo-file array, read again on each call.
            return resources.getStringArray(R.array.Gallery128820_photo_files).length;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clearing the reference after the fragment is destroyed makes the caption loop in
            // onOptionsItemSelected see null and skip that position.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the state adapter already holds for this position or a
            // new one; any older reference for the position is cleared and replaced.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment) object;
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(frag));
            }
            return object;
        }
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery128820_activity_title);
    }

    @Override
    protected final boolean isAdEnabled() {
        return adHelper.shouldShowAd(this, "none");
    }

    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Replaces the two Unpinned detail themes with their Pinned counterparts; any other theme id
     * from the base class is returned unchanged.
     */
    @Override
    public final int getThemeResId() {
        int themeResId = super.getThemeResId();
        if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeResId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return themeResId;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids 1 (wallpaper) and 3 (share) match the items added in onCreateContextMenu, and
     * group 2 is consumed with no action. Each of these three counts as handled even when its flag
     * turns the action off.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled;
        int index = viewPager.getCurrentItem();
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        // Setting a wallpaper goes through the permission check, which calls
                        // setAsWallpaper for the current page once storage access is granted.
                        requestStoragePermission();
                    }
                    handled = true;
                    break;
                case 2:
                    handled = true;
                    break;
                case 3:
                    if (canShare) {
                        Intent shareIntent = createShareIntent(index);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    handled = true;
                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        } else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        if (savedInstanceState != null) {
            showCaptions = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            showCaptions = captionsEnabled;
        }
        imageCache = BitmapCache.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, filter);
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // The 16 dp page gap is converted to pixels for the screen density, e.g. 32 px at density
        // 2.0.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(adapter);
        this.viewPager.setOnPageChangeListener(this);
        if (jumpToIndexPosition) {
            int index;
            Bundle intentExtras = getIntent().getExtras();
            if (intentExtras != null) {
                // Without the extra, index stays -1 and the pager stays on its first page;
                // setCurrentItem with false jumps without a scroll animation.
                index = intentExtras.getInt("index_position", -1);
            } else {
                index = -1;
            }
            if (index != -1) {
                this.viewPager.setCurrentItem(index, false);
            }
        }
        AdManager.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (canSetWallpaper) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (canShare) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (canShare) {
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.captions:
                // The current page animates to the new state; other live pages found through the
                // adapter's weak references switch without animation, and pages created later read
                // showCaptions in getItem.
                showCaptions = !showCaptions;
                int pagerSelectedIndex = viewPager.getCurrentItem();
                setFragmentCaptions(pagerSelectedIndex, showCaptions, true);
                for (int i=0; i < adapter.getCount(); i++) {
                    WeakReference<Fragment> fragmentRef = adapter.fragmentRefs.get(i);
                    PhotoViewerFragment fragment = null;
                    if (fragmentRef != null) {
                        fragment = (PhotoViewerFragment) fragmentRef.get();
                    }
                    // The selected page is skipped because setFragmentCaptions has already
                    // animated it.
                    if (i != pagerSelectedIndex) {
                        if (fragment != null) {
                            fragment.setCaptionsVisible(showCaptions, false);
                        }
                    }
                }
                handled = true;
                break;
            case R.id.set_as_wallpaper:
                requestStoragePermission();
                handled = true;
                break;
            case R.id.share:
                startActivity(createShareIntent(this.viewPager.getCurrentItem()));
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setAsWallpaper(viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState (Bundle inState) {
        if (inState != null) {
            // "CaptionState" is the key written in onSaveInstanceState; a missing value defaults
            // to captions shown.
            showCaptions = inState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(inState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", showCaptions);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
