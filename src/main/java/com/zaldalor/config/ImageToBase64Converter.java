/*
 * Turns a profile picture, picked from the gallery or taken by the camera, into a Base64 string.
 * It sends that string through a ProfileImagePresenter together with the profile's contact id and
 * auth key. The presenter is built with this object as its listener, so progress, success and
 * errors come back through the overrides at the end: a LoadingDialog is shown and dismissed,
 * success goes to the OnImageUploadFinishListener, and errors appear as toasts. The gallery path
 * looks up the file path, decodes a downsampled bitmap into the ImageView and compresses it at a
 * size-based quality; the camera path uses the returned bitmap as is.
 */
package com.zaldalor.config;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaldalor.callbacks.ProfileImageListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.contract.ProfileImageContract;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.listeners.OnImageUploadFinishListener;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.ProfileImage;
import com.zaldalor.presenter.ProfileImagePresenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

public class ImageToBase64Converter extends ContextWrapper implements ProfileImageListener {

    String tag = "ImageToBase64Utility";
    /**
     * Holds the bitmap decoded by the last gallery conversion; it is recycled when the next one
     * starts, so its pixel memory is freed before another decode.
     */
    private Bitmap currentBitmap;
    private ProfileImageContract uploader;
    private OnImageUploadFinishListener callback;
    /**
     * This is set anew on each showProgress call; dismissProgress closes only the dialog stored
     * last.
     */
    private LoadingDialog progressDialog;
    private Context context;

    public ImageToBase64Converter(Context base, OnImageUploadFinishListener callback) {
        super(base);
        this.context = base;
        this.callback = callback;
        // The presenter is given this object, whose ProfileImageListener overrides handle
        // progress, results and errors.
        uploader = new ProfileImagePresenter(this);
    }

    //  Get image Base64 from Gallery and auto sent request
    public void convertGalleryImageToBase64(CustomerProfile2 p, Intent data, ImageView imageView) {

        if (this.currentBitmap != null) {
            this.currentBitmap.recycle();
        }
        Uri selectedImage = data.getData();
        // Asks the content resolver for the file-system path column of the picked image, because
        // the decoding and size checks below need a path rather than a Uri.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        // A null cursor ends the call silently: nothing is uploaded and no callback is triggered
        // from here.
        if (cursor == null) {
            return;
        }
        String picturePath = null;
        try {
            // An empty cursor, or a column index of -1 when the path column is absent, leaves
            // picturePath null, and the call returns before decoding.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
            }
        } finally {
            // Closing in finally releases the cursor even if reading from it throws.
            cursor.close();
        }
        if (picturePath == null) {
            return;
        }

        // This also sets the downsampled image on the view; a null result means decoding failed,
        // and nothing is sent.
        this.currentBitmap = decodeSampledBitmap(picturePath, imageView);
        if (this.currentBitmap == null) {
            return;
        }
        //get bitmap
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        // Compresses at a quality chosen from the file size; png paths are written as PNG and
        // all others as JPEG.
        compressToSize(byteArrayBitmapStream, currentBitmap, picturePath);

        //get encode Base64 String from bitmap
        byte[] b = byteArrayBitmapStream.toByteArray();
        // DEFAULT flags wrap the output with line breaks every 76 characters, and the string is
        // sent with them.
        String encodeByte = Base64.encodeToString(b, Base64.DEFAULT);

        //get preview bitmap
        int higth = (int) (currentBitmap.getHeight() * (512.0 / currentBitmap.getWidth()));
        Bitmap resized = Bitmap.createScaledBitmap(currentBitmap, 512, higth, true);

        //upload images
        ProfileImage params = new ProfileImage(p.getContact_id(), p.getAuth_key(), encodeByte);
        uploader.sendDataToChangeProfileImage(params);
    }

    private void compressToSize(ByteArrayOutputStream Stream, Bitmap bitmap, String fileUrl) {
        // Quality comes from the size on disk: 150 KB gives 50 and 250 KB gives 20. File.length()
        // is 0 for a missing file, which selects 80.
        File file = new File(Uri.parse(fileUrl).getPath());
        // Sizes of 300 KB and above get quality 10.
        long fileSizeInKB = file.length() / 1024;
        int quality = 10;
        if (fileSizeInKB < 100) {
            quality = 80;
        } else if (fileSizeInKB < 200) {
            quality = 50;
        } else if (fileSizeInKB < 300) {
            quality = 20;
        } else {
            quality = 10;
        }
        // Lower-casing with Locale.ROOT makes ".PNG" match too; the check looks for a trailing
        // "png" with no dot.
        if (fileUrl.toLowerCase(Locale.ROOT).endsWith("png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, quality /* Ignored for PNGs */, Stream);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, Stream);
        }
    }

    /*
* Get Base64 from Camera and auto sent request*/
    public void convertCameraImageToBase64(CustomerProfile2 p, Intent data, String filePath, ImageView imageView) {
        //get Camera bitmap
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        imageView.setImageBitmap(bitmap);
        //get bitmap
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        //get encode Base64 String from bitmap
        byte[] b = baos.toByteArray();
        String encodeByte = Base64.encodeToString(b, Base64.DEFAULT);

        //upload images
        ProfileImage params = new ProfileImage(p.getContact_id(), p.getAuth_key(), encodeByte);
        uploader.sendDataToChangeProfileImage(params);
    }

    /**
     * Decodes the file downsampled to at least 300px per side, shows it in the image view
     * and returns it, or null if decoding fails.
     */
    private Bitmap decodeSampledBitmap(String res, ImageView imageView) {
        Bitmap bitmap = null;
        int inSample = 1;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into options, without allocating pixels.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(res, options);
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;

            // Doubles the sample size while one more halving still leaves both sides at 300 px or
            // more; 4000x3000 stops at 8 and decodes to about 500x375. If the bounds pass fails,
            // outWidth and outHeight are -1 and the size stays 1.
            while (imageWidth / inSample / 2 >= 300 && imageHeight / inSample / 2 >= 300) {
                inSample *= 2;
            }

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = inSample;
            // The file is decoded twice, so the view and the returned bitmap are separate objects,
            // and recycling the returned one does not touch the view's copy.
            imageView.setImageBitmap(BitmapFactory.decodeFile(res, options2));
            bitmap = BitmapFactory.decodeFile(res, options2);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    @Override
    public void onChangeProfileImageSuccess(final String imageUrl, final ErrorInfo info) {
        // Passes the image URL and error info to the caller's listener exactly as the presenter
        // supplied them.
        callback.onUploadImageFinish(imageUrl, info);
    }

    @Override
    public void showProgress(RequestType type) {
        progressDialog = new LoadingDialog(context);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType type) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo errorInfo) {
        // The toast uses the application context and shows the message from the ErrorInfo the
        // presenter supplied.
        Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo errorInfo) {
        Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_LONG).show();
    }

}
