// Stand-in for the Android Image Cropper library (not served by a registry here): the option types
// the app passes and the crop result it reads.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

import java.io.Serializable;

public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public enum CropShape {
        RECTANGLE, OVAL
    }

    public static class CropResult implements Serializable {
        private final String uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri == null ? null : uri.toString();
            this.error = error;
        }

        public Uri getUri() {
            return uri == null ? null : Uri.parse(uri);
        }

        public Exception getError() {
            return error;
        }
    }
}
