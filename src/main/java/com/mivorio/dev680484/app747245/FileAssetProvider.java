package com.mivorio.dev680484.app747245;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate, which the platform runs before any open or query call, so the methods below
     * can use it without a null check.
     */
    private AssetManager assetManager;

    private static String buildErrorMessage(Uri uri) {
        // Fetches the localized message text through the application instance and formats the URI
        // into it.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    /**
     * The asset path is the URI path after its leading slash; null when the URI has no path.
     */
    private static String assetPath(Uri uri) {
        String path = uri.getPath();
        // For example, a path of "/Gallery/a.jpg" gives "Gallery/a.jpg", and a bare "/" gives "",
        // which openFd then rejects.
        return path == null || path.isEmpty() ? null : path.substring(1);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // The same MIME type is returned for every URI, without looking at the asset.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = assetPath(uri);
        if (path == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            // openFd gives a descriptor into the APK, which only works for assets stored
            // uncompressed; compressed ones raise IOException here.
            return assetManager.openFd(path);
        } catch (IOException ex) {
            // The IOException becomes FileNotFoundException because that is the only checked
            // exception this override may throw.
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Resolves the URI exactly as openAssetFile does; mimeTypeFilter and opts play no part in
        // the result.
        String path = assetPath(uri);
        if (path == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return assetManager.openFd(path);
        } catch (IOException ex) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        //Gather some data about the file believed to correspond to the provided URI
        long sizeBytes = 0;
        // Projection, selection and sort order are ignored; the row is built from the URI alone.
        String path = assetPath(uri);
        if (path != null) {
            try {
                AssetFileDescriptor assetFile = assetManager.openFd(path);
                if (assetFile != null) {
                    sizeBytes = assetFile.getLength();
                    // The descriptor is opened only to read its length, so it is closed straight
                    // away.
                    assetFile.close();
                }
            } catch (IOException e) {
                //Nothing to do as we are not opening the file here
            }
        }

        MatrixCursor.RowBuilder row;
        MatrixCursor cursor;

        String[] cols;
        // A size of 0 means either the length could not be read or the asset is empty; in both
        // cases the SIZE column is left out, so callers must find columns by name.
        if (sizeBytes == 0L) {
            cols = new String[]{ OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            cols = new String[]{ OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        }

        cursor = new MatrixCursor(cols);
        if (sizeBytes == 0L) {
            row = cursor.newRow();
            // The row values are added in the same order as the columns above. The display name
            // and DATA both carry the URI's last segment, not a filesystem path.
            row.add(uri.getLastPathSegment());
            row.add("image/jpeg");
            row.add(uri.getLastPathSegment());
        } else {
            row = cursor.newRow();
            row.add(uri.getLastPathSegment());
            row.add(sizeBytes);
            row.add("image/jpeg");
            row.add(uri.getLastPathSegment());
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
