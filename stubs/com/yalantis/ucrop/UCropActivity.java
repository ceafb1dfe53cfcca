// Stand-in for UCrop's crop screen (see UCrop.java): crops the centre of the image to the asked ratio,
// scales it down to the maximum size, writes it to the output Uri and returns at once.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        try (InputStream src = getContentResolver().openInputStream(in.getParcelableExtra(UCrop.EXTRA_INPUT));
             OutputStream dst = getContentResolver().openOutputStream(output)) {
            Bitmap bitmap = BitmapFactory.decodeStream(src);
            float ax = in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0), ay = in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0);
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            if (ax > 0 && ay > 0) {
                int cw = Math.min(w, Math.round(h * ax / ay)), ch = Math.min(h, Math.round(w * ay / ax));
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            }
            float scale = Math.min(1f, Math.min((float) in.getIntExtra(UCrop.EXTRA_MAX_WIDTH, bitmap.getWidth()) / bitmap.getWidth(),
                    (float) in.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, bitmap.getHeight()) / bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
            String format = in.getStringExtra(UCrop.EXTRA_FORMAT);
            bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                    in.getIntExtra(UCrop.EXTRA_QUALITY, 90), dst);
            // Only the output Uri comes back here, while uCrop also adds the crop aspect ratio,
            // image size and offset extras.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure gives RESULT_CANCELED with no error extra, unlike uCrop, which returns
            // UCrop.RESULT_ERROR carrying the Throwable.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
