/*
 * Builds a navigation drawer list whose first row is a user header and whose remaining rows are
 * MenuEntry items, and routes every tap to the hosting activity as a menu id. The adapter reports
 * one more row than there are entries, gives position 0 view type 0 and all others type 1, and
 * maps row p to menuItems[p - 1] both when binding and when clicking. The header is filled from
 * the user profile JSON held in GlobalState, with the picture loaded through the shared
 * ImageLoader. Taps go to navigator, which is the context cast by display mode.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.ImageDisplayer;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnMenuItemClickListener;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.MenuEntry;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Display modes for the constructor: MODE_MAIN makes the context be treated as MainActivity,
     * any other value as BaseActivity.
     */
    public static int MODE_MAIN = 0;
    public static int MODE_STAGING = 1;

    Context context;
    OnMenuItemClickListener navigator;

    /**
     * Intializing image loader
     **/

    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Menu rows in drawer order; row p of the list shows entry p - 1 because row 0 is the header.
     */
    private List<MenuEntry> menuItems = new ArrayList<>();

    private CustomerProfile2 userInfo;
    private LayoutInflater inflater;
    DisplayImageOptions displayOptions;

    public DrawerAdapter(Context context, List<MenuEntry> items, int displayMode) {
        this.context = context;
        this.menuItems = items;

        this.inflater = LayoutInflater.from(context);


        // The shared ImageLoader singleton is only initialised here when no other user has done
        // so yet.
        if (!imageLoader.isInited())
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        // Images are cached in memory and on disk and shown through ImageDisplayer; the same
        // options serve every header bind.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new ImageDisplayer())
                .build();


        // The context must be the matching activity type, or the cast throws ClassCastException;
        // the assignment requires that activity to be an OnMenuItemClickListener, and it then
        // receives every menu click.
        if (displayMode == MODE_MAIN)
            navigator = (MainActivity) context;
        else
            navigator = (BaseActivity) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        // View type 0 comes only from position 0, so header holders use the header layout and
        // every other row the menu layout.
        if (viewType == 0) {

            View view = inflater.inflate(R.layout.recyclerview_drawer_header, parent, false);

            holder = new DrawerHeaderViewHolder(view, new DrawerHeaderClickListener() {
                @Override
                public void onDrawerMenuHeaderClicked(View view, int position) {
                    // A header tap sends the fixed menu id 8 regardless of the position passed in.
                    navigator.onMenuItemClicked(8);
                }
            });
        } else {
            View view = inflater.inflate(R.layout.recyclerview_drawer, parent, false);

            holder = new MenuViewHolder(view, new DrawerMenuListener() {
                @Override
                public void drawerMenuClicked(View view, int position) {
                    // position 0 is the header row
                    navigator.onMenuItemClicked(menuItems.get(position - 1).getMenuId());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MenuViewHolder) {


            // Example: with three entries there are four rows, and row 2 binds menuItems.get(1).
            MenuEntry item = menuItems.get(position - 1);
            ((MenuViewHolder) holder).nameView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, item.getResourceId()),
                    null,
                    null,
                    null
            );
            ((MenuViewHolder) holder).nameView.setText(item.getMenuName());

            // The badge is hidden when the counter is 0 and shown otherwise; both branches set the
            // text so a recycled row never keeps the previous count.
            if (item.getCounter() != 0) {
                ((MenuViewHolder) holder).counterLayout.setVisibility(View.VISIBLE);
                ((MenuViewHolder) holder).counterView.setText(String.valueOf(item.getCounter()));
            } else {
                ((MenuViewHolder) holder).counterLayout.setVisibility(View.GONE);
                ((MenuViewHolder) holder).counterView.setText(String.valueOf(item.getCounter()));
            }
        } else {

            // Parsed afresh on every header bind; if the stored JSON yields null, the header views
            // are left as they are.
            userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);

            if (userInfo != null) {
                // Only with a Facebook login and an image value that already starts with the
                // Facebook Graph API address is the stored value used as a complete URL; every
                // other case prefixes it with the uploads base path.
                if (GlobalState.instance.getValidFacebookLogin() == true) {
                    if (userInfo.getProfile_image().startsWith("https://graph.facebook.com/")) {
                        imageLoader.displayImage(userInfo.getProfile_image(), ((DrawerHeaderViewHolder) holder).profileImage, displayOptions);
                    } else {
                        imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + userInfo.getProfile_image(), ((DrawerHeaderViewHolder) holder).profileImage, displayOptions);
                    }
                } else {
                    imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + userInfo.getProfile_image(), ((DrawerHeaderViewHolder) holder).profileImage, displayOptions);
                }

                // The greeting is used when either name part is non-empty, so a set first name
                // with an empty last name still gets the greeting, ending in a space.
                if (userInfo.getFirst_name().length() > 0 || userInfo.getLast_name().length() > 0) {
                    ((DrawerHeaderViewHolder) holder).nameView.setText("Hi  " + userInfo.getFirst_name() + " " + userInfo.getLast_name());
                    Log.d("user_name_drawer", userInfo.getFirst_name());
                } else
                    ((DrawerHeaderViewHolder) holder).nameView.setText("Welcome ");

                ((DrawerHeaderViewHolder) holder).emailView.setText(userInfo.getEmail());
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty menu list still shows the header.
        return menuItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? 0 : 1;
    }

    interface DrawerHeaderClickListener {
        void onDrawerMenuHeaderClicked(View view, int pos);
    }

    interface DrawerMenuListener {
        void drawerMenuClicked(View view, int pos);
    }

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        DrawerMenuListener listener;

        TextView nameView;
        FrameLayout counterLayout;
        TextView counterView;

        MenuViewHolder(View itemView, DrawerMenuListener listener) {
            super(itemView);

            this.listener = listener;
            nameView = (TextView) itemView.findViewById(R.id.recyclerview_drawer_menu_name);
            counterLayout = (FrameLayout) itemView.findViewById(R.id.recyclerview_drawer_notification_counter_layout);
            counterView = (TextView) itemView.findViewById(R.id.recyclerview_drawer_notification_counter);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Dropping NO_POSITION (-1) keeps the click handler from calling
                    // menuItems.get(position - 1) with -2.
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.drawerMenuClicked(v, position);
                }
            });
        }
    }

    public class DrawerHeaderViewHolder extends RecyclerView.ViewHolder {

        DrawerHeaderClickListener listener;
        public ImageView profileImage;
        public TextView nameView;
        TextView emailView;

        DrawerHeaderViewHolder(View itemView, DrawerHeaderClickListener listener) {
            super(itemView);

            this.listener = listener;
            this.profileImage = (ImageView) itemView.findViewById(R.id.recyclerview_drawer_header_user_profile_pic);
            this.nameView = (TextView) itemView.findViewById(R.id.recyclerview_drawer_header_username);
            this.emailView = (TextView) itemView.findViewById(R.id.recyclerview_drawer_header_email);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is passed through unchecked; the header handler does not use
                    // it.
                    listener.onDrawerMenuHeaderClicked(view, getAdapterPosition());
                }
            });
        }

    }
}
