/*
 * A full-screen DialogFragment that shows one remote image in a ZoomableImageView and closes when
 * its toolbar is tapped. newInstance stores the image path under "param1". onCreate reads the
 * arguments and sets up the shared ImageLoader and its display options, and onCreateView appends
 * the path to a fixed uploads base URL and loads the image. The image is cached in memory and on
 * disk, and a logo drawable is shown while it loads. onStart stretches the dialog window to fill
 * the parent.
 */
package com.zaldalor.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zaldalor.custom.ZoomableImageView;
import com.zaldalor.enlite.R;

public class ZoomableImageDialog extends DialogFragment implements View.OnClickListener {
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    private ZoomableImageListener listener;
    private String imagePath;
    private String secondArg;

    public ZoomableImageDialog() {
        // Required empty public constructor
        imageLoader = ImageLoader.getInstance();
    }

    public static ZoomableImageDialog newInstance(String param1) {
        ZoomableImageDialog fragment = new ZoomableImageDialog();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        // Passes the path in the arguments Bundle, which Android keeps when it recreates the
        // fragment with the no-argument constructor.
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imagePath = getArguments().getString("param1");
            secondArg = getArguments().getString("param2");
        }

        // Initialises the shared loader with default settings for this activity. In Universal
        // Image Loader only the first init takes effect, and later calls keep the existing
        // configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.enlite_logo)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // requestFeature has to run before the dialog's content is set, which DialogFragment does
        // after onCreateView returns. It removes the title bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.dialog_zoomable_image, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.dialog_zoomable_image_toolbar);
        toolbar.setOnClickListener(this);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        final ZoomableImageView pictureView = (ZoomableImageView) view.findViewById(R.id.dialog_zoomable_image_picture);
        // Joins the base and the path without a separator, so the path needs a leading "/". For
        // example, "/a.png" gives ".../uploads/a.png".
        imageLoader.displayImage ("https://loyalty.example/Merchant/uploads" + getArguments().getString("param1"), pictureView, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) { }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) { }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                pictureView.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) { }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the listener on detach, so the fragment keeps no reference to the host after it
        // leaves.
        listener = null;
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar is registered with this listener, so a tap on it closes the dialog.
        switch (view.getId()) {
            case R.id.dialog_zoomable_image_toolbar:
                dismiss();
                break;
        }
    }

    public interface ZoomableImageListener {
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog. Once the dialog exists,
        // its window is set to match the parent in both width and height.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
