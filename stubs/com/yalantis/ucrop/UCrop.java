// Stand-in for the UCrop image-cropping library (not served by a registry here): small working replacement.
// start() opens UCropActivity, which crops the source to the aspect ratio, caps it at the maximum size
// and writes it to the destination Uri; getOutput() reads that Uri back from the result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class UCrop {
    static final String EXTRA_INPUT = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ASPECT_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_WIDTH = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_HEIGHT = "com.yalantis.ucrop.MaxSizeY";
    static final String EXTRA_FORMAT = "com.yalantis.ucrop.CompressionFormatName";
    static final String EXTRA_QUALITY = "com.yalantis.ucrop.CompressionQuality";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT, source);
        intent.putExtra(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) { return new UCrop(source, destination); }

    public UCrop withOptions(Options options) { intent.putExtras(options.extras); return this; }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra(EXTRA_MAX_WIDTH, width);
        intent.putExtra(EXTRA_MAX_HEIGHT, height);
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(EXTRA_ASPECT_X, x);
        intent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public UCrop useSourceImageAspectRatio() {
        intent.putExtra(EXTRA_ASPECT_X, 0f);
        intent.putExtra(EXTRA_ASPECT_Y, 0f);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        intent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static Uri getOutput(Intent result) { return result.getParcelableExtra(EXTRA_OUTPUT); }

    public static class Options {
        final Intent extras = new Intent();

        /**
         * Both this and setHideBottomControls are ignored in this stub, while the UCrop library
         * applies them to its crop screen.
         */
        public void setAllowedGestures(int scale, int rotate, int all) { }
        public void setHideBottomControls(boolean hide) { }
        public void setCompressionFormat(Bitmap.CompressFormat format) { extras.putExtra(EXTRA_FORMAT, format.name()); }
        public void setCompressionQuality(int quality) { extras.putExtra(EXTRA_QUALITY, quality); }
    }
}
