/*
 * Shows CommunicationSetting rows, each with a name and a checkbox, and writes user changes back
 * into each setting's enabled flag. A setting can also be locked through isDisabled. Locked rows
 * are drawn with a dimmed, disabled checkbox, and row taps on them are ignored. A row tap flips
 * the model flag and rebinds the row. A checkbox change stores the box's new state directly. All
 * edits land in the caller's list, which the constructor keeps by reference.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zaldalor.enlite.R;
import com.zaldalor.model.CommunicationSetting;

import java.util.ArrayList;
import java.util.List;

public class CommunicationSettingAdapter extends RecyclerView.Adapter<CommunicationSettingAdapter.CommunicationSettingViewHolder>
{
    Context context;
    LayoutInflater inflater;
    List<CommunicationSetting> settings = new ArrayList<CommunicationSetting> ();

    public CommunicationSettingAdapter ( Context context, List<CommunicationSetting> settings )
    {
        this.settings = settings;
        this.context = context;
        this.inflater = LayoutInflater.from( context );
    }

    @Override
    public CommunicationSettingViewHolder onCreateViewHolder ( ViewGroup parent, int viewType )
    {
        View view = inflater.inflate( R.layout.recyclerview_brand_notification, parent, false);
        return new CommunicationSettingViewHolder( view, new OnCommunicationSettingListener()
        {
            @Override
            public void onCommunicationSettingItemClicked ( boolean enabled, int position )
            {
                // Logs the enabled flag of the setting at index 0, whichever row was tapped.
                Log.e( "enabled", String.valueOf(settings.get( 0 ).isEnabled()));

                // Locked settings skip both the toggle and the rebind, so a tap on them changes
                // nothing.
                if(!settings.get( position).isDisabled())
                {
                    // The incoming flag is the model's current value, so the setting is inverted:
                    // enabled true becomes false, and false becomes true.
                    if(enabled)
                    {
                        settings.get( position ).setEnabled( false );
                    }else{
                        settings.get( position ).setEnabled( true );
                    }
                    // Rebinding calls setChecked with the new value. That fires the checkbox
                    // listener, which stores the same value again.
                    notifyItemChanged( position );
                }


            }

            @Override
            public void onCommunicationSettingCheckBoxClicked ( boolean enabled, int position )
            {

                // Either branch stores the checkbox's new checked state in the setting at that
                // position.
                if(enabled)
                {
                    settings.get( position ).setEnabled( enabled );
                }else{
                    settings.get( position ).setEnabled( enabled );
                }

            }
        } );
    }

    @Override
    public void onBindViewHolder ( CommunicationSettingViewHolder holder, int position )
    {
        CommunicationSetting setting = settings.get( position );
        holder.nameText.setText( setting.getName() );
        holder.enabledCheckBox.setChecked( setting.isEnabled() );
        // Locked rows get a disabled checkbox on every SDK level. The 0.6 dimming is applied only
        // when SDK_INT is above 22.
        if( setting.isDisabled() )
        {
            if(android.os.Build.VERSION.SDK_INT > 22) {
                holder.enabledCheckBox.setAlpha( 0.6f );
            }
            holder.enabledCheckBox.setEnabled( false );
        }else{
            // Alpha is reset here, since a recycled row may once have shown a locked setting with
            // the dimmed look.
            holder.enabledCheckBox.setAlpha( 1f );
            holder.enabledCheckBox.setEnabled( true );
        }
        // Tags the row view with its CommunicationSetting, so code holding only the view can reach
        // the model.
        holder.itemView.setTag( setting );

    }

    @Override
    public int getItemCount ()
    {
        return settings.size();
    }


    public interface OnCommunicationSettingListener
    {
        void onCommunicationSettingItemClicked ( boolean enabled, int position );
        void onCommunicationSettingCheckBoxClicked ( boolean enabled, int position );
    }

    public class CommunicationSettingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
    {
        OnCommunicationSettingListener listener;
        TextView nameText;
        CheckBox enabledCheckBox;


        public CommunicationSettingViewHolder ( View view, OnCommunicationSettingListener listener )
        {
            super( view );
            this.listener = listener;
            view.setOnClickListener( this );
            nameText = (TextView) view.findViewById( R.id.recyclerview_brand_notification_name );

            enabledCheckBox = (CheckBox) view.findViewById( R.id.recyclerview_brand_notification_enable_check_box );
            enabledCheckBox.setOnCheckedChangeListener( this );
        }

        @Override
        public void onClick ( View v )
        {
            int position = getAdapterPosition();
            if ( position == RecyclerView.NO_POSITION ) return;
            // Passes the model's enabled value rather than the checkbox's, so the row-tap handler
            // can invert it.
            listener.onCommunicationSettingItemClicked( settings.get( position ).isEnabled(), position );
        }

        @Override
        public void onCheckedChanged ( CompoundButton buttonView, boolean enabled )
        {
            int position = getAdapterPosition();
            if ( position == RecyclerView.NO_POSITION ) return;
            // Also fires for setChecked calls during binding, not only for user taps, whenever the
            // checked state actually changes.
            listener.onCommunicationSettingCheckBoxClicked( enabled, position );
        }
    }
}
