/*
 * Stand-in for Android's media store (a part of the host, which Robolectric lacks), for authority
 * "media". The app deletes a photo by deleting its row ("_data=?", the file's path); on a device
 * that removes the file, and so does this provider. Runs and tests register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Ignores uri and selection, treating selectionArgs[0] as a path; the media store matches
        // the selection against its rows.
        return new File(selectionArgs[0]).delete() ? 1 : 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
