/*
 * Lists a user's Notifications followed by one footer row, and opens a screen chosen by each
 * notification's source type when a row is tapped. getItemCount adds one to the list size, and
 * getItemViewType sends the extra last position to the footer layout. A tap marks the notification
 * as viewed and rebinds it, which changes its background from grey to translucent white. It then
 * starts RewardCardActivity or BusinessPromotionDetailActivity with extras taken from the
 * notification. The caller controls the footer's visibility through showViewHolderFooter and
 * hideViewHolderFooter. It controls the data through clearData and getData, which act on the same
 * list that was passed in.
 */
package com.zaldalor.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaldalor.config.DateFormatter;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.Notification;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.notification.NotificationListFragment;
import com.zaldalor.request.PromotionNotificationRequest;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private List<Notification> notifications = new ArrayList<Notification>();
    Context context;
    LayoutInflater inflater;
    /**
     * The notification type is 1 and the footer type is 0. getItemViewType returns one of these,
     * and onCreateViewHolder builds a holder on that value.
     */
    private final int notificationViewType = 1;
    private final int footerViewType = 0;
    private NotificationListFragment listener;
    private CustomerProfile2 userInfo;
    /**
     * Holds only the most recently inflated footer; show/hide act on that view and do nothing if
     * no footer has been created yet.
     */
    private View footerView;

    public NotificationAdapter ( Context context, List<Notification> notifications, NotificationListFragment listener )
    {
        this.context = context;
        this.notifications = notifications;
        this.listener = listener;
        this.inflater = LayoutInflater.from( context );
        // User info is parsed from GlobalState's JSON once, at construction. Only the NTP branch
        // uses it, for the auth key and the contact id.
        userInfo = new Gson().fromJson( GlobalState.instance.getValidUserInfo(), CustomerProfile2.class );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder ( ViewGroup parent, int viewType )
    {
        RecyclerView.ViewHolder viewHolder;
        if ( viewType == notificationViewType )
        {
            View view = this.inflater.inflate( R.layout.recyclerview_user_notification, parent, false );
            viewHolder = new NotificationViewHolder( view, new NotificationViewHolder.OnNotificationClickListener()
            {
                @Override
                public void onNotificationItemClicked ( int position )
                {
                    // The viewed flag is a String. Storing "true" and rebinding switches the row
                    // to its read background before navigation starts.
                    Notification selectedNotification = notifications.get( position );
                    selectedNotification.setViewed( "true" );
                    notifyItemChanged( position );
                    // A switch on a String throws NullPointerException for a null source type.
                    // Types that no case matches are only marked viewed, with no screen opened.
                    switch ( selectedNotification.getSource_type() )
                    {
                        case "NTCT":
                            Intent ntctIntent = new Intent( context, RewardCardActivity.class );
                            ntctIntent.putExtra( "reward_card_id", selectedNotification.getRelative_id() );
                            ntctIntent.putExtra( "notification_id", selectedNotification.getNotification_id() );
                            ntctIntent.putExtra( "ServiceCase", "RewardCard" );
                            // When the current context is already a RewardCardActivity, that
                            // screen is finished before the new one starts, so reward cards don't
                            // stack.
                            if ( context instanceof RewardCardActivity )
                            {
                                ( (Activity) context ).finish();
                            }
                            context.startActivity( ntctIntent );
                            break;
                        case "NTGC":
                            Intent ntgcIntent = new Intent( context, RewardCardActivity.class );
                            ntgcIntent.putExtra( "store_id", selectedNotification.getStore_id() );
                            ntgcIntent.putExtra( "notification_id", selectedNotification.getNotification_id() );
                            ntgcIntent.putExtra( "ServiceCase", "RewardCardForStoreCustomer" );
                            if ( context instanceof RewardCardActivity )
                            {
                                ( (Activity) context ).finish();
                            }
                            context.startActivity( ntgcIntent );
                            break;
                        case "NTSC":
                            Intent ntscIntent = new Intent( context, RewardCardActivity.class );
                            // NTSC sends the relative id as the store id and no notification id.
                            // Inside RewardCardActivity it invalidates the base content layout
                            // instead of finishing.
                            ntscIntent.putExtra( "store_id", selectedNotification.getRelative_id() );
                            ntscIntent.putExtra( "ServiceCase", "RewardCardForStoreCustomer" );
                            if ( context instanceof RewardCardActivity )
                            {
                                ( (Activity) context ).findViewById( R.id.activity_base_content_layout ).invalidate();
                            }
                            context.startActivity( ntscIntent );
                            break;
                        case "NTSCQ":
                            Intent ntscqIntent = new Intent( context, RewardCardActivity.class );
                            ntscqIntent.putExtra( "store_id", selectedNotification.getRelative_id() );
                            ntscqIntent.putExtra( "ServiceCase", "RewardCardForStoreCustomer" );
                            if ( context instanceof RewardCardActivity )
                            {
                                ( (Activity) context ).finish();
                            }
                            context.startActivity( ntscqIntent );
                            break;
                        case "NTP":
                            //notification on promotion

                            Intent intent  = new Intent( context, BusinessPromotionDetailActivity.class );
                            // The request is built from the stored user's auth key and contact id
                            // plus the notification and relative ids, then sent whole as an intent
                            // extra.
                            PromotionNotificationRequest request2 = new PromotionNotificationRequest( userInfo.getAuth_key(), userInfo.getContact_id(), selectedNotification.getNotification_id(), selectedNotification.getRelative_id() );

                            intent.putExtra( "GetPromotionRequest", request2 );
                            context.startActivity( intent );
                            break;
                    }

                }
            } );
        }
        else
        {
            // Each time a footer holder is created, this field is overwritten, so show and hide
            // act only on the newest footer.
            this.footerView = this.inflater.inflate( R.layout.common_footer, parent, false );
            viewHolder = new FooterViewHolder( footerView );
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder ( RecyclerView.ViewHolder holder, int position )
    {

        if ( holder instanceof NotificationViewHolder )
        {
            Notification notification = notifications.get( position );

            // parseBoolean treats anything other than a case-insensitive "true", including null,
            // as false, so those rows get the grey unread background.
            if(Boolean.parseBoolean( notification.getViewed() ) == false)
            {
                ( (NotificationViewHolder) holder ).parentLayout.setBackgroundColor( context.getResources().getColor( R.color.grey ) );
            }else{
                ( (NotificationViewHolder) holder ).parentLayout.setBackgroundColor( context.getResources().getColor( R.color.white ) );
                ( (NotificationViewHolder) holder ).parentLayout.getBackground().setAlpha( 65 );
            }

            ( (NotificationViewHolder) holder ).vendorNameText.setText( notification.getBrand_name() );
            ( (NotificationViewHolder) holder ).messageText.setText( notification.getMessage() );
            ( (NotificationViewHolder) holder ).createdDateText.setText( new DateFormatter().publishedTime( notification.getCreated_date(), notification.getCurrent_utc() ));
            holder.itemView.setTag( notification );

        }

    }

    @Override
    public int getItemCount ()
    {
        // The +1 is the footer row, so an empty list still yields one item: the footer.
        return this.notifications.size() + 1;
    }

    // the position after the last notification holds the footer
    @Override
    public int getItemViewType ( int position )
    {
        // With 3 notifications, positions 0 to 2 return type 1 and position 3 returns footer type
        // 0.
        return ( position < notifications.size() ) ?
                notificationViewType : footerViewType;
    }

    public void clearData ()
    {
        // Clears the caller's list in place and sends no notify call, so the caller must refresh
        // the RecyclerView.
        this.notifications.clear();
    }

    public List<Notification> getData ()
    {
        // Returns the live list, not a copy. Changes to it change what the adapter shows once it
        // is notified.
        return this.notifications;
    }


    public static class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        OnNotificationClickListener clickListener;
        LinearLayout parentLayout;
        TextView vendorNameText;
        TextView messageText;
        TextView createdDateText;

        public NotificationViewHolder ( View view, OnNotificationClickListener clickListener )
        {
            super( view );
            this.clickListener = clickListener;
            parentLayout = (LinearLayout)view.findViewById( R.id.recyclerview_user_notification_parent );
            vendorNameText = (TextView) view.findViewById( R.id.recyclerview_user_notification_vendor_name );
            messageText = (TextView) view.findViewById( R.id.recyclerview_user_notification_message );
            createdDateText = (TextView) view.findViewById( R.id.recyclerview_user_notification_created_date );
            view.setOnClickListener( this );
        }

        @Override
        public void onClick ( View v )
        {
            int position = getAdapterPosition();
            // Taps made while a layout change is pending report -1 and are dropped before the
            // adapter callback indexes the list.
            if ( position == RecyclerView.NO_POSITION )
            {
                return;
            }
            clickListener.onNotificationItemClicked( position );
        }

        interface OnNotificationClickListener
        {
            void onNotificationItemClicked ( int position );
        }
    }

    public void showViewHolderFooter ()
    {
        // Does nothing until the footer row has been created by onCreateViewHolder.
        if ( footerView != null )
        {
            footerView.setVisibility( View.VISIBLE );
        }
    }

    public void hideViewHolderFooter ()
    {
        if ( footerView != null )
        {
            footerView.setVisibility( View.GONE );
        }
    }

    /**
     * Built for the footer position. onBindViewHolder skips it because it is not a
     * NotificationViewHolder.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout footerLayout;

        FooterViewHolder ( View view )
        {
            super( view );
            footerLayout = (LinearLayout) view.findViewById( R.id.footer );
        }
    }
}
