// Stand-in for fxn's Pix image picker Options, written for this app.
package com.fxn.pix;

public class Options {

    private int requestCode;

    public static Options init() {
        return new Options();
    }

    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** The stand-in only ever hands back an image, so there are no videos to leave out. */
    public Options setExcludeVideos(boolean excludeVideos) {
        return this;
    }

    int getRequestCode() {
        return requestCode;
    }
}
