// Stand-in for the ad service's VideoOptions (the ad service is not rebuilt): no options.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
