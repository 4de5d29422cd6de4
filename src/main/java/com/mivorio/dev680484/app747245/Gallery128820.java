/*
 * Shows a grid of bundled photo assets and lets the user open a photo, set it as wallpaper or
 * share it. The adapter lists thumbnails from one string array and loads them through a shared
 * bitmap cache. A tap starts the content screen at that position. A long press builds a context
 * menu whose item ID is the position and whose group picks the action. The wallpaper action first
 * checks write-storage permission, then copies the asset to public Pictures, registers it with
 * MediaStore and offers an ATTACH_DATA chooser, with fallbacks. A receiver registered in onCreate
 * and removed in onDestroy confirms a wallpaper change only while a set is pending.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery128820 extends MivorioActivity {
    /**
     * Static, so every instance of this screen shares one helper.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
    PhotoAdapter adapter;
    /**
     * Set to 2 before the rationale dialog asks for permission, matching the case 2 handled in
     * onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Created in the constructor, registered in onCreate and unregistered in onDestroy, so the two
     * calls stay paired.
     */
    private final BroadcastReceiver wallpaperChangedReceiver;
    protected RecyclerView recyclerView;
    /**
     * -1 means the index has not been looked up yet.
     */
    int activityIndex = -1;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Holds the adapter position chosen from the context menu while the permission request is in
     * flight.
     */
    private int pendingItemId;
    private int selectedIndex = -1;
    /**
     * Decided once per instance, when the activity object is constructed.
     */
    private boolean canSetWallpaper = !DeviceInfo.isWallpaperUnsupported();
    private boolean canShare = true;
    /**
     * Set just before WallpaperManager.setStream, so that only the next wallpaper-changed
     * broadcast shows the success toast; the receiver clears it.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Both values are computed in onCreate before the adapter exists, because each view holder
     * reads thumbnailSize when it is created.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;

    private int layoutMode = 1; //0 = LIST, 1 = GRID

    public Gallery128820() {
        wallpaperChangedReceiver = new WallpaperSetReceiver();
    }

    private Uri copyPhotoToStorage(int entryIndex, boolean asWallpaper) {
        File destFile = null;
        String assetName = getPhotoAssetPath(entryIndex);
        if (assetName == "") {
            return null;
        }

        // The asset path is relative, so the last segment is the file name: ".../x.jpg" gives
        // "x.jpg", and the extension taken from it is ".jpg", dot included.
        Uri internalUri = Uri.parse(assetName);
        if (internalUri == null) {
            return null;
        }

        String originalFileName = internalUri.getLastPathSegment();
        String extension = originalFileName.substring(originalFileName.lastIndexOf("."));

        String baseName = originalFileName;
        // Wallpaper copies are named wallpaper.jpg, wallpaper1.jpg and so on, rather than keeping
        // the asset's name.
        if (asWallpaper) {
            baseName = "wallpaper";
            if (originalFileName != null && !"".equals(originalFileName)) {
                extension = originalFileName.substring(originalFileName.lastIndexOf("."));
            } else {
                extension = ".jpg";
            }
        } else {
            if (originalFileName == null || "".equals(originalFileName)) {
                baseName = "image";
                extension = ".jpg";
            }
        }

        File outputDir;
        // The public Pictures directory API exists from API level 8; older builds put the same
        // path together by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            outputDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), File.separator + "Horror Wallpaper");
        } else {
            outputDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                    "Pictures" + File.separator + "Horror Wallpaper");
        }
        if (!outputDir.exists()) {
            // Creates the folder and any missing parents on first use.
            outputDir.mkdirs();
        }

        String destFileName = outputDir.getAbsolutePath();
        if (destFileName != null) {
            destFileName = buildUniqueFileUri(destFileName, baseName, extension);
        }


        Uri destUri = null;
        if (destFileName != null) {
            destUri = Uri.parse(destFileName);
            if (destUri != null) {
                destFile = new File(destUri.getPath());
            }
        }

        if (destFile != null) {
            try {
                AssetFileDescriptor assetFile = getResources().getAssets().openFd(assetName);
                copyAssetToFile(assetFile, destFile);

                //Now ensure that the media scanner is aware of the file we just created
                Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(destUri);
                sendBroadcast(mediaScanIntent);
            } catch (IOException e) {
                e.printStackTrace();
                // Removes the partly written copy before showing the failure toast.
                destFile.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }

        return destUri;
    }

    private String getPhotoAssetPath(int index) {
        Resources res = getResources();
        // The index must be within this array. An empty entry yields "", which every caller treats
        // as "no photo here".
        String[] photoAssetFolders = res.getStringArray(R.array.Gallery128820_photo_files);

        String assetPath = "";
        if (!"".equals(photoAssetFolders[index])) {
            assetPath = "Gallery128820/gallery_747245_680484_128820/" + photoAssetFolders[index];
        }
        return assetPath;
    }

    private static String buildUniqueFileUri(String parentFolderName, String fileBaseName, String fileExtension) {
        String childFileName = fileBaseName + fileExtension;
        File childFile = new File(parentFolderName, childFileName);
        int count = 0;
        while (childFile.exists()) {
            count++;
            childFileName = fileBaseName + count + fileExtension;
            childFile = new File(parentFolderName, childFileName);
        }

        return "file://" + parentFolderName + File.separator + childFileName;
    }

    private static void copyAssetToFile(AssetFileDescriptor assetFile, File outputFile) throws IOException {
        // Copies in 8 KB chunks until read returns -1. The finally block closes both streams, and
        // any close error is rethrown.
        byte[] buffer = new byte[8192];
        BufferedInputStream bufferedinput = null;
        BufferedOutputStream bufferedoutput = null;
        int len = 1;
        try {
            bufferedinput = new BufferedInputStream(assetFile.createInputStream());
            bufferedoutput = new BufferedOutputStream(new FileOutputStream(outputFile));

            while ((len = bufferedinput.read(buffer)) != -1) {
                bufferedoutput.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bufferedinput != null) {
                    bufferedinput.close();
                }
                if (bufferedoutput != null) {
                    bufferedoutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private final class WallpaperSetReceiver extends BroadcastReceiver {
        public WallpaperSetReceiver() {
            super();
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes made elsewhere arrive with the flag false and show nothing.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Below Gingerbread, when the legacy path is unsupported, streams the asset straight into
     * WallpaperManager. Otherwise it copies the asset to storage, gets a MediaStore content URI
     * and lets the user pick an app through an ATTACH_DATA chooser.
     */
    private void setAsWallpaper(int entryIndex) {
        Uri imageContentUri = null;
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.isLegacyWallpaperSupported()) {
                String assetName = getPhotoAssetPath(entryIndex);
                if (assetName != "") {
                    try (InputStream inStream = getResources().getAssets().open(assetName)) {
                        wallpaperSetPending = true;
                        WallpaperManager.getInstance(this).setStream(inStream);
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(Gallery128820.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (canSetWallpaper) {
                String assetName = getPhotoAssetPath(entryIndex);
                if (assetName != "") {
                    // canSetWallpaper is true here, so the copy gets the wallpaper base name.
                    Uri imageUri = copyPhotoToStorage(entryIndex, canSetWallpaper);
                    File imageFile = new File(imageUri.getPath());

                    String filePath = imageFile.getAbsolutePath();
                    String[] projection = new String[]{MediaStore.Images.Media._ID};
                    // Looks up an existing MediaStore row whose DATA column equals the copy's
                    // absolute path.
                    Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
                    if (cur != null && cur.moveToFirst()) {
                        int id = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
                        imageContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (imageFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        imageContentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cur != null) {
                        cur.close();
                    }

                    if (imageContentUri != null) {
                        Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        setAsIntent.setDataAndType(imageContentUri, "image/*");
                        setAsIntent.putExtra("mimeType", "image/*");
                        // The grants let the chosen app read the MediaStore URI. NEW_TASK lets the
                        // chooser start in its own task.
                        setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent intentChooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                        intentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(intentChooser);
                        } catch (ActivityNotFoundException anfe) {
                            // If no activity handles ATTACH_DATA, the system wallpaper chooser is
                            // tried next, and after that a direct setStream.
                            if (WallpaperCompat.isChooserAvailable()) {
                                WallpaperCompat.openWallpaperChooser(this);
                            } else {
                                // Fall back to setting the wallpaper directly
                                try {
                                    if (assetName != "") {
                                        try (InputStream inStream = getResources().getAssets().open(assetName)) {
                                            wallpaperSetPending = true;
                                            WallpaperManager.getInstance(this).setStream(inStream);
                                        } catch (IOException e) {
                                            wallpaperSetPending = false;
                                            Toast.makeText(Gallery128820.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                    //Just in case the resource did not exist
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final boolean isHomeEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        Resources res = getResources();
        // The activity class list comes from a resource array, so the navigation order is set in
        // resources.
        return res.getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery128820_activity_title);
    }

    @Override
    protected final boolean isAdEnabled() {
        // The ad decision goes to the shared helper with the placement key "none".
        return adHelper.shouldShowAd(this, "none");
    }



    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        // The item ID is the adapter position stored by onCreateContextMenu, and it is used below
        // as the index into the photo_files array.
        int itemId = item.getItemId();
        //Ensure the item ID is not -1
        if (itemId == -1) {
            return super.onContextItemSelected(item);
        }

        //Use the item group ID to determine the action to process
        switch (item.getGroupId()) {
            // Group 1 is the wallpaper item and group 3 is share; group 2 is accepted but does
            // nothing.
            case 1:
                if (canSetWallpaper) {
                    permissionRequestCode = 2;
                    pendingItemId = itemId;

                    // Writing the copy to external storage needs this permission. If it is already
                    // granted, the wallpaper is set at once; otherwise onRequestPermissionsResult
                    // resumes with pendingItemId.
                    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String prompt = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery128820.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(prompt)
                                    .setPositiveButton(android.R.string.ok, onClickListener)
                                    .setNegativeButton(android.R.string.cancel, onClickListener)
                                    .create().show();
                        } else {
                            // The literal 2 must stay equal to the case handled in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        setAsWallpaper(pendingItemId);
                    }
                }
                break;
            case 2:
                break;
            case 3:
                if (canShare) {
                    Intent shareIntent = null;
                    if (canShare) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String assetName = getPhotoAssetPath(itemId);
                        if (assetName != "") {
                            // The provider strips the leading slash from this path, so the URI
                            // maps back to the same asset path.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev680484.app747245.provider.FileAssetProvider/" + assetName));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }

                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            default:
                result = super.onContextItemSelected(item);
                break;
        }

        return result;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any wallpaper action can run, so a pending set always has a receiver
        // to confirm it.
        this.registerReceiver(wallpaperChangedReceiver, intentFilter);

        if (activityIndex == -1) {
            activityIndex = ActivityNavigator.findActivityIndex(this);
        }

        initLayout();

        //Set up the recycler view
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // A target of a third of the shorter side is rounded up to a whole number of columns
            // and then widened to fill the width. At 1000x1500: min(333, 500) = 333, 1000/333 = 3,
            // 3 < 3.003 so 4 columns, thumbnails 250.
            thumbnailSize = Math.min(display.getWidth()/ 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < ((double)display.getWidth() / (double)thumbnailSize)) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this);
            if (layoutMode == 1) {
                // The spacing decoration is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);

        // Loads a banner into the content ad layout using the content placement.
        AdManager.loadBanner(this, adLayout, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate; skipping this would leak it.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Only one permission is requested, so only the first result is checked. A denial
                // does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }




    public final class PhotoAdapter extends RecyclerView.Adapter {

        private Context context;
        private final LayoutInflater inflater;
        private BitmapCache imageLoader = null;
        /**
         * Thumbnails come from photo_index_files, while the menu actions use the same position to
         * index photo_files.
         */
        int photoIndexArrayId = R.array.Gallery128820_photo_index_files;
        Resources resources = Gallery128820.this.getResources();
        String[] photoFiles = resources.getStringArray(photoIndexArrayId);

        public PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);

            imageLoader = BitmapCache.getInstance(context);
        }

        @Override public final int getItemCount() {
            // The item count is the length of the thumbnail array.
            return photoFiles.length;
        }

        @Override public final void onBindViewHolder(RecyclerView.ViewHolder vholder, int position) {
            PhotoViewHolder holder = (PhotoViewHolder) vholder;
            if (holder != null) {
                if (holder.thumbnail != null) {
                    String assetName = "Gallery128820/gallery_747245_680484_128820/" + photoFiles[position];
                    ImageViewTagCallback callback = new ImageViewTagCallback(holder.thumbnail, assetName);
                    // Tags the view with the asset it now expects, before the cache lookup; a
                    // recycled view gets a new tag on each bind.
                    holder.thumbnail.setTag(assetName);
                    BitmapDrawable bitmap = imageLoader.get(assetName, callback);
                    // A non-null result means the bitmap was already available, so it is applied
                    // now and the tag is cleared.
                    if (bitmap != null) {
                        holder.thumbnail.setImageDrawable(bitmap);
                        holder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                View photoView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.index_grid_entry, viewGroup, false);
                return new PhotoViewHolder(photoView);
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View view) {
                super(view);

                view.setOnClickListener(this);

                // The context menu is offered only when at least one of its actions is available.
                if (canSetWallpaper || canShare) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes each thumbnail a square sized from onCreate. LinearLayout params are
                    // used, so the thumbnail's parent is expected to be a LinearLayout.
                    android.widget.LinearLayout.LayoutParams thumbnailLP = new android.widget.LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(thumbnailLP);
                }
            }

            @Override
            public final void onClick(View view) {
                int position = getAdapterPosition();
                try {
                    // The content screen is found by class name at run time and started at the
                    // tapped position, passed as "index_position".
                    Class<?> contentClass = Class.forName("com.mivorio.dev680484.app747245.Gallery128820_Content");
                    Intent photoIntent = new Intent(Gallery128820.this, contentClass);
                    photoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    photoIntent.putExtra("index_position", position);
                    ActivityNavigator.start(Gallery128820.this, photoIntent);
                } catch (ClassNotFoundException cnfe) {
                        /* No content class was found - this is an error */
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();

                // Each item uses the adapter position as its ID and a group number naming its
                // action; onContextItemSelected reads both.
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    int group = 1;
                    menu.add(group, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    int group = 3;
                    menu.add(group, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

    }
}
