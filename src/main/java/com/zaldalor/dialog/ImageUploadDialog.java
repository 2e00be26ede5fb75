/*
 * Offers a two-item choice, Gallery then Camera, in a RecyclerView dialog, and routes a tap either
 * to this object or to a caller's listener. createImageUploadDialog wires the adapter to
 * getSelectedImageUploader, which starts a picker or camera activity for a result on the base
 * Context. That Context must therefore be an Activity, and it receives request codes 1 and 2.
 * createImageUploadDialog2 builds the same list with platform icons but hands selection to the
 * supplied listener instead. Neither method shows the dialog, and dismiss() closes whichever
 * dialog was built last.
 */
package com.zaldalor.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldalor.adapters.ImageUploaderAdapter;
import com.zaldalor.custom.CustomLayoutManager;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnImageUploaderSelectListener;
import com.zaldalor.model.ImageUploadItem;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadDialog extends ContextWrapper implements OnImageUploaderSelectListener {

    private String title;
    private List<ImageUploadItem> options;
    private RecyclerView recyclerView;
    private android.support.v7.app.AlertDialog dialog;
    ImageUploaderAdapter adapter;

    public ImageUploadDialog(Context base, String title) {
        super(base);
        this.title = title;
    }

    public android.support.v7.app.AlertDialog createImageUploadDialog(){
        // The order matters: getSelectedImageUploader maps position 0 to Gallery and position 1 to
        // Camera.
        options = new ArrayList<>();
        options.add(new ImageUploadItem("Gallery", R.drawable.ic_photo_black_24dp));
        options.add(new ImageUploadItem("Camera", R.drawable.ic_photo_camera_black_24dp));

        dialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("Image Upload Option")
                .create();

        View view = View.inflate(this, R.layout.dialog_image_uploader_option, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.dialog_image_uploader_option_recyclerview);
        CustomLayoutManager lLayout = new CustomLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Drawable divider;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            divider = getResources().getDrawable(R.drawable.divider, getTheme());
        } else {
            divider = getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(divider, false, true));

        // this serves as both the Context and the selection listener, so taps reach
        // getSelectedImageUploader below.
        adapter  = new ImageUploaderAdapter(this, options, this);
        recyclerView.setAdapter(adapter);

        dialog.setView(view);

        return dialog;
    }

    public android.support.v7.app.AlertDialog createImageUploadDialog2(OnImageUploaderSelectListener uploaderListener) {
        options = new ArrayList<>();
        options.add(new ImageUploadItem("Gallery", android.R.drawable.ic_menu_gallery));
        options.add(new ImageUploadItem("Camera", android.R.drawable.ic_menu_camera));

        dialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("Image Upload Option")
                .create();

        View view = View.inflate(this, R.layout.dialog_image_uploader_option, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.dialog_image_uploader_option_recyclerview);
        CustomLayoutManager lLayout = new CustomLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Drawable divider;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            divider = getResources().getDrawable(R.drawable.divider, getTheme());
        } else {
            divider = getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(divider, false, true));

        // Selection goes to the caller's listener, so launching an activity and dismissing the
        // dialog are left to that listener.
        adapter  = new ImageUploaderAdapter(this, options, uploaderListener);
        recyclerView.setAdapter(adapter);

        dialog.setView(view);

        return dialog;
    }

    public void dismiss(){
        dialog.dismiss();
    }

    @Override
    public void getSelectedImageUploader(int position) {
        // Positions other than 0 and 1 fall through with no action and leave the dialog open.
        switch (position) {
            case 0:
                // Request code 1 tags the gallery result. getBaseContext() returns the
                // constructor's Context, which must be an Activity for the cast below.
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                ((Activity) getBaseContext()).startActivityForResult(pickPhoto, 1);
                dialog.dismiss();
                break;

            case 1:
                // Request code 2 tags the camera result, separating it from the gallery one.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no app can handle image capture; nothing is
                // started then, but the dialog still closes.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    ((Activity) getBaseContext()).startActivityForResult(takePictureIntent, 2);
                }
                dialog.dismiss();
                break;
        }
    }
}
