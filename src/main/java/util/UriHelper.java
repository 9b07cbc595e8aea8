package util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns the Uri of a photo into the path it is stored under.
 */
public class UriHelper {
    private static UriHelper instance = null;
    private Context context;

    public static synchronized UriHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UriHelper();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * The file path behind a file Uri or a bare path; for a content Uri the file the media store
     * names, or the Uri itself when it names none. Uri.parse reads the result back.
     */
    public String resolve(Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // a provider without a data column
        }
        return uri.toString();
    }
}
