/*
 * Shows a user's promotions in a RecyclerView with a footer row after the last one, and opens a
 * detail screen when a promotion is tapped. The constructor parses the user profile from
 * GlobalState, reads the flavor's application id and builds image options with a flavor-specific
 * loading placeholder; binding then picks which logo to load by that id and which date and label
 * to show by promotionType. A tap checks the position and network state, then starts
 * BusinessPromotionDetailActivity from the owning PromotionListFragment with a request built from
 * the user's credentials. The host shows or hides the footer through the retained footerView.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.gson.Gson;
import com.zaldalor.config.DateFormatter;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.PromotionSummary;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.Promotion.PromotionListFragment;
import com.zaldalor.request.PromotionNotificationRequest;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ImageLoader imageLoader = ImageLoader.getInstance();
    LayoutInflater inflater;
    DisplayImageOptions displayOptions;
    private View footerView;
    private int applicationId;


    /**
     * Parsed once at construction, so clicks use the profile as it was then.
     */
    private CustomerProfile2 userInfo;

    private List<PromotionSummary> promotions = new ArrayList<>();
    /**
     * Promotion rows use type 1 and the trailing footer row type 0.
     */
    private final int viewTypePromotion = 1;
    private final int viewTypeFooter = 0;

    /**
     * The fragment starts the detail screen, so the fragment's onActivityResult receives request
     * code 1.
     */
    private PromotionListFragment activity;
    private String promotionType;

    public PromotionAdapter(Context context, List<PromotionSummary> promotions,
                            PromotionListFragment fragment, String promotionType) {
        this.context = context;
        this.promotions = promotions;
        this.activity = fragment;
        // Kept as given; binding compares it against fixed type strings, so it must not be null.
        this.promotionType = promotionType;
        this.inflater = LayoutInflater.from(context);

        userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(),
                CustomerProfile2.class);

        applicationId = new FlavorContext(context).getApplicationId();

        /** Setting Up the Image loader **/

        // ImageLoader is a process-wide singleton, so it is only initialised here when no other
        // user has done so yet.
        if (!imageLoader.isInited())
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // placeholder logo depends on the application flavor
        switch (applicationId) {
            // Only ids 0, 1 and 2 build options here; with any other id displayOptions stays null.
            case 0:
                displayOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .showImageOnLoading(R.drawable.enlite_logo)
                        .cacheOnDisk(true)
                        .build();
                break;

            case 1:
                displayOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .showImageOnLoading(R.drawable.ic_launcher_grandstay)
                        .cacheOnDisk(true)
                        .build();
                break;

            case 2:
                displayOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .showImageOnLoading(R.drawable.splash_logo_freshslice)
                        .build();
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == viewTypePromotion) {

            View view = inflater.inflate(R.layout.recyclerview_user_promotion, parent, false);
            holder = new PromotionViewHolder(view, new PromotionClickListener() {
                @Override
                public void onPromotionItemClicked(View view, int position) {
                    // getAdapterPosition() returns NO_POSITION (-1) when the row's place is
                    // unknown; such taps do nothing.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Offline taps only show a short toast and start nothing.
                    if (isConnected(context)) {
                        Intent intent = new Intent(context, BusinessPromotionDetailActivity.class);

                        // Only promotion holders carry this listener, so position indexes
                        // promotions directly without an offset.
                        PromotionSummary promotionObj = promotions.get(position);

                        intent.putExtra("promotionType", promotionType);
                        // The request carries the user's auth key and contact id, a null third
                        // argument and the promotion id; promotionType travels as its own extra.
                        intent.putExtra("GetPromotionRequest",
                                new PromotionNotificationRequest(userInfo.getAuth_key(), userInfo.getContact_id(), null, promotionObj.getPromotion_id()));
                        activity.startActivityForResult(intent, 1);

                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.no_active_network_text),
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } else {
            // Each new footer holder overwrites footerView, so show and hide calls act only on the
            // most recently inflated footer.
            footerView = inflater.inflate(R.layout.common_footer, parent, false);
            holder = new FooterViewHolder(footerView);

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders fall through untouched; their visibility is handled only by the show and
        // hide methods.
        if (holder instanceof PromotionViewHolder) {

            // No offset here: the footer is last, so row p is promotions.get(p).
            PromotionSummary promotionItem = promotions.get(position);

            // Ids 0 and 2 fall back to the brand logo when the promotion logo is empty; id 1
            // always loads the promotion logo, and other ids load no image.
            switch (applicationId) {
                case 2:
                case 0:
                    if (promotionItem.getPromotion_logo().isEmpty()) {
                        imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + promotionItem.getBrand_logo(), ((PromotionViewHolder) holder).logoView, displayOptions);
                    }
                    else {
                        imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + promotionItem.getPromotion_logo(), ((PromotionViewHolder) holder).logoView, displayOptions);
                    }
                    break;
                case 1:
                    imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + promotionItem.getPromotion_logo(), ((PromotionViewHolder) holder).logoView, displayOptions);
                    break;
            }



            ((PromotionViewHolder) holder).brandNameView.setText(promotionItem.getBrand_name());

            ((PromotionViewHolder) holder).descriptionView.setText(promotionItem.getName());

            // promotionType is compared ignoring case, so "rpsrd" and "RPSRD" take the same
            // branch.
            if (promotionType.equalsIgnoreCase("RPSRD")) {

                // With no redeemed date the date text is cleared, so a recycled row does not
                // show the previous item's date.
                if (promotionItem.getRedeemed_date() != null) {
                    ((PromotionViewHolder) holder).endDateView.setText(new DateFormatter().convertToDate(promotionItem.getRedeemed_date()));
                } else {
                    ((PromotionViewHolder) holder).endDateView.setText("");
                }

                ((PromotionViewHolder) holder).expiryLabelView.setText("Redeemed On: ");
            } else if (promotionType.equalsIgnoreCase("RPSED")) {
                ((PromotionViewHolder) holder).endDateView.setText(new DateFormatter().convertToDate(promotionItem.getEnd_date()));
                ((PromotionViewHolder) holder).expiryLabelView.setText("Expired On: ");

            } else {
                // Boolean.parseBoolean is true only for the text "true" in any case; null or any
                // other value, such as "1", counts as not redeemed and shows the end date with
                // "Expires On: ".
                if (Boolean.parseBoolean(promotionItem.getRedeemed())) {

                    if (promotionItem.getRedeemed_date() != null) {
                        ((PromotionViewHolder) holder).endDateView.setText(new DateFormatter().convertToDate(promotionItem.getRedeemed_date()));
                    } else {
                        ((PromotionViewHolder) holder).endDateView.setText("");
                    }

                    ((PromotionViewHolder) holder).expiryLabelView.setText("Redeemed On: ");
                } else {
                    ((PromotionViewHolder) holder).endDateView.setText(new DateFormatter().convertToDate(promotionItem.getEnd_date()));
                    ((PromotionViewHolder) holder).expiryLabelView.setText("Expires On: ");
                }
            }

            holder.itemView.setTag(promotionItem);
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the promotions for the footer; an empty list shows only the footer.
        return promotions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 promotions, positions 0 to 4 are promotion rows and position 5 is the
        // footer.
        return (position < promotions.size()) ? viewTypePromotion : viewTypeFooter;
    }

    public void clearData() {
        // Empties the same list object the caller passed in and that getData returns.
        promotions.clear();
    }

    public List<PromotionSummary> getData() {
        // Returns the live list, not a copy; changes through it alter what the adapter binds.
        return promotions;
    }

    public static boolean isConnected(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // False when there is no active network (null) or it is not connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        return isConnected;
    }

    // Show footer

    public void showViewHolderFooter() {
        // Does nothing if called before any footer has been created by onCreateViewHolder.
        if (footerView != null) {
            // Makes the retained footer visible again after hideViewHolderFooter.
            footerView.setVisibility(View.VISIBLE);
        }
    }

    // Hide Footer

    public void hideViewHolderFooter() {
        // Like the show method, does nothing before a footer view exists.
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    interface PromotionClickListener {
        void onPromotionItemClicked(View view, int position);
    }

    /**
     * Plain holder for the footer; nothing is bound to it in onBindViewHolder.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout footerLayout;

        FooterViewHolder(View itemView) {
            super(itemView);

            footerLayout = (LinearLayout) itemView.findViewById(R.id.footer);
        }
    }

    public class PromotionViewHolder extends RecyclerView.ViewHolder {

        PromotionClickListener listener;
        TextView brandNameView;
        TextView descriptionView;
        TextView endDateView;
        TextView expiryLabelView;
        ImageView logoView;

        public PromotionViewHolder(View itemView, PromotionClickListener promotionClickListener) {
            super(itemView);

            this.listener = promotionClickListener;
            brandNameView = (TextView) itemView.findViewById(R.id.recyclerview_user_promotion_vendor_name);
            descriptionView = (TextView) itemView.findViewById(R.id.recyclerview_user_promotion_promotion_description);
            endDateView = (TextView) itemView.findViewById(R.id.recyclerview_user_promotion_promotion_end_date);
            expiryLabelView = (TextView) itemView.findViewById(R.id.recycleview_user_promotion_expiry_date_text);
            logoView = (ImageView) itemView.findViewById(R.id.recyclerview_user_promotion_vendor_logo);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the raw adapter position, including -1, to the listener, which does
                    // the NO_POSITION check.
                    listener.onPromotionItemClicked(v, getAdapterPosition());
                }
            });
        }
    }


}
