package lockscreen;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps a copy of a photo picked from the device in the app's own storage.
 */
public class PhotoStorage {
    private static PhotoStorage instance = null;
    private Context context;

    public static synchronized PhotoStorage getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoStorage();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Copies the photo behind uri into app_imageDir and returns the copy's path, or null when it
     * could not be read or written.
     */
    public String savePhoto(Uri uri) {
        File outFile = new File(context.getDir("imageDir", Context.MODE_PRIVATE), "menuphoto.jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(outFile)) {
            byte[] buf = new byte[8192];
            int read;
            while ((read = in.read(buf)) > 0) {
                out.write(buf, 0, read);
            }
            return outFile.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.e("PhotoStorage", "photo not saved: " + uri, e);
            return null;
        }
    }
}
