// Small working replacement of the TakePhoto library (not served by any reachable registry).
// The camera writes to the out file and the gallery answers with a Uri; either image is cropped
// from its centre to outputX x outputY, compressed as onEnableCompress set, and written to the
// out file as JPEG.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    public static final int REQUEST_CAPTURE = 0x7a2;
    public static final int REQUEST_GALLERY = 0x7a3;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_GALLERY);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored: no progress dialog is shown while compressing, unlike the
        // library.
        this.compressConfig = config;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri source = requestCode == REQUEST_CAPTURE ? outPutUri : (data == null ? null : data.getData());
        Bitmap bitmap = null;
        if (source != null) {
            try (InputStream in = activity.getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException e) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            listener.takeFail(TResult.of(null), "Can't read the image " + source);
            return;
        }
        try (OutputStream out = new FileOutputStream(outPutUri.getPath())) {
            out.write(compress(crop(bitmap)));
        } catch (IOException e) {
            listener.takeFail(TResult.of(null), e.toString());
            return;
        }
        listener.takeSuccess(TResult.of(new TImage(outPutUri.getPath())));
    }

    /** The largest centred part with the asked aspect, scaled to the asked size. */
    private Bitmap crop(Bitmap bitmap) {
        // Unlike the library, which opens a crop screen for the user, this stub always cuts the
        // centred part; e.g. 4000x3000 to 300x300 gives cw = min(4000, 3000) = 3000 and ch =
        // min(3000, 4000) = 3000 at offset (500, 0), then scales it.
        int ox = cropOptions.getOutputX();
        int oy = cropOptions.getOutputY();
        if (ox <= 0 || oy <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cw = Math.min(w, h * ox / oy);
        int ch = Math.min(h, w * oy / ox);
        Bitmap part = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        return Bitmap.createScaledBitmap(part, ox, oy, true);
    }

    /** JPEG, its longer side at most maxPixel, lowering the quality until it fits maxSize bytes. */
    private byte[] compress(Bitmap bitmap) {
        int quality = 90;
        if (compressConfig != null) {
            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longer > compressConfig.getMaxPixel()) {
                float scale = compressConfig.getMaxPixel() / (float) longer;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (compressConfig != null && bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        return bytes.toByteArray();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is saved, but this stub has no way to read it back, while the library's onCreate
        // restores it.
        outState.putParcelable("outPutUri", outPutUri);
        outState.putSerializable("cropOptions", cropOptions);
        outState.putSerializable("compressConfig", compressConfig);
    }
}
