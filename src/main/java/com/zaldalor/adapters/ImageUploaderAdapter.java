/*
 * Lists image upload options, each with an icon and a name, and forwards the position of a tapped
 * row to the OnImageUploaderSelectListener given at construction. A click goes from the view
 * holder to an UploadItemListener built for each holder in onCreateViewHolder, which passes only
 * the position on.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnImageUploaderSelectListener;
import com.zaldalor.model.ImageUploadItem;

import java.util.ArrayList;
import java.util.List;

public class ImageUploaderAdapter extends RecyclerView.Adapter<ImageUploaderAdapter.UploaderViewHolder>{
    List<ImageUploadItem> uploaders = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    OnImageUploaderSelectListener uploaderListener;

    /**
     * Carries a click from a view holder to the adapter; the clicked view it receives is not
     * forwarded any further.
     */
    public interface UploadItemListener{
        void onImageUploadItemClicked(View view,int position);
    }

    public class UploaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView iconView;
        TextView nameText;
        UploadItemListener itemListener;

        public UploaderViewHolder(View a, UploadItemListener listener) {
            super(a);
            itemListener = listener;
            iconView = (ImageView)a.findViewById(R.id.recyclerview_image_uploader_icon);
            nameText = (TextView)a.findViewById(R.id.recyclerview_image_uploader_name);
            a.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it reflects the row's current place in the
            // list.
            itemListener.onImageUploadItemClicked(v,getAdapterPosition());
        }
    }

    public ImageUploaderAdapter(Context context,List<ImageUploadItem> uploaders,
                                OnImageUploaderSelectListener listener) {
        this.context = context;
        this.uploaders = uploaders;
        uploaderListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public UploaderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View a = inflater.inflate(R.layout.recyclerview_image_uploader,viewGroup,false);
        return new UploaderViewHolder(a, new UploadItemListener() {
            @Override
            public void onImageUploadItemClicked(View view, int position) {
                // The outer listener gets only the position and looks up the item from it.
                uploaderListener.getSelectedImageUploader(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(UploaderViewHolder uploaderViewHolder, int i) {
        ImageUploadItem upload = uploaders.get(i);
        // The icon value is used as a drawable resource id, and the item is also stored as the
        // row's tag.
        uploaderViewHolder.iconView.setImageResource(upload.getImageUploadIcon());
        uploaderViewHolder.nameText.setText(upload.getImageUploadName());
        uploaderViewHolder.itemView.setTag(upload);
    }

    @Override
    public int getItemCount() {
        return uploaders.size();
    }
}
