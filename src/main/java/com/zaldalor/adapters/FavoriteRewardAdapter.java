/*
 * Shows the user's reward cards in a list. Tapping a row opens the card, and tapping the heart
 * toggles its favourite flag on the server. The adapter is also the callback for the favourite
 * request: a tap flips the flag locally, remembers the row and sends the request, and the callback
 * then either removes that row or flips the flag back. Only one request runs at a time, guarded by
 * requestPending. The user profile used for the request and the card screen is read once from
 * GlobalState as JSON.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.DateFormatter;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnNoRewardCardListener;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.RewardCardSummary;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.Reward.RewardCard.favorite.callback.FavoriteRewardCallback;
import com.zaldalor.punchorello.staging.Reward.RewardCard.favorites.FavoriteRewardFragment;
import com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.api.SetFavRewardInteractorImpl;
import com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.model.SetFavRewardRequest;

import java.util.ArrayList;
import java.util.List;

public class FavoriteRewardAdapter extends RecyclerView.Adapter<FavoriteRewardAdapter.FavoriteViewHolder> implements FavoriteRewardCallback{
    private List<RewardCardSummary> rewards = new ArrayList<>();
    ImageLoader imageLoader = ImageLoader.getInstance();
    Context context;
    DisplayImageOptions displayOptions;
    LayoutInflater inflater;
    /**
     * The fragment that starts the card screen, so the screen's result comes back to that
     * fragment.
     */
    private FavoriteRewardFragment rewardCardView;
    /**
     * The row of the request in flight. Both the success and the failure callbacks read it, so it
     * must not change until one of them runs.
     */
    private int clickedPosition;
    private CustomerProfile2 userInfo;
    private LoadingDialog progressDialog;
    /**
     * True from the moment a favourite request is sent until a success or failure callback runs;
     * while it is set, heart taps are dropped.
     */
    private boolean requestPending;
    /**
     * Told when the last row is removed, if it is set.
     */
    OnNoRewardCardListener rewardListener;

    public FavoriteRewardAdapter(Context context, List<RewardCardSummary> rewards,
                                 FavoriteRewardFragment rewardCardView , OnNoRewardCardListener listener) {
        this.context = context;
        this.rewards = rewards;
        this.rewardCardView = rewardCardView;
        inflater = LayoutInflater.from(context);
        this.rewardListener = listener;
        // Parsed once here; its auth key and contact id go into every favourite request, and the
        // whole profile goes into the card screen's intent.
        userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(),CustomerProfile2.class);
        // The shared ImageLoader is only initialised here when no other screen has done so yet.
        if (!imageLoader.isInited()){
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        // Caches logos in memory and on disk, and shows the app logo while each one loads.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageOnLoading(R.drawable.enlite_logo)
                .build();
    }
    public static class FavoriteViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView logoView;
        TextView vendorNameText;
        TextView programNameText;
        TextView redeemableText;
        TextView filterTypeText;
        TextView expiryDateText;
        ImageView favoriteIcon;
        FavoriteClickListener clickListener;

        public FavoriteViewHolder(View a, FavoriteClickListener listener) {
            super(a);
            clickListener = listener;
            logoView = (ImageView)a.findViewById(R.id.recyclerview_user_favorite_vendor_logo);
            vendorNameText = (TextView)a.findViewById(R.id.recyclerview_user_favorite_vendor_name);
            programNameText = (TextView)a.findViewById(R.id.recyclerview_user_favorite_reward_program_name);
            redeemableText = (TextView)a.findViewById(R.id.recyclerview_user_favorite_redeemable_no);
            filterTypeText = (TextView)a.findViewById(R.id.recyclerview_user_favorite_filter_type);
            expiryDateText = (TextView)a.findViewById(R.id.recyclerview_user_favorite_expiry_date);
            favoriteIcon = (ImageView)a.findViewById(R.id.recyclerview_user_favorite_fav_icon);
            // Both the row and the heart route to the same onClick, which tells them apart by the
            // type of view clicked.
            a.setOnClickListener(this);
            favoriteIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // only the favorite icon is an ImageView with a click listener
            if (v instanceof ImageView){
                clickListener.onRewardFavoriteIconClicked(position);
            }else {
                clickListener.onRewardItemClicked(v,position);
            }
        }

        /**
         * Lets the static holder hand clicks back to the adapter, which owns the list and the
         * request state.
         */
        interface FavoriteClickListener{
            void onRewardItemClicked(View view,int position);
            void onRewardFavoriteIconClicked(int position);
        }
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Created once per view holder and captured by that holder's click listener.
        final NetworkChecker networkChecker = new NetworkChecker(context);
        View a = inflater.inflate(R.layout.recyclerview_user_favorite,viewGroup,false);
        return new FavoriteViewHolder(a, new FavoriteViewHolder.FavoriteClickListener() {
            @Override
            public void onRewardItemClicked(View view, int position) {
                RewardCardSummary data = rewards.get(position);
                Intent i = new Intent(context,RewardCardActivity.class);
                // The card id and the position travel with the intent; request code 1 is the one
                // the fragment sees in its result.
                i.putExtra("reward_position",position);
                i.putExtra("userInfo",userInfo);
                i.putExtra("reward_card_id",data.getReward_card_id());
                i.putExtra("ServiceCase","RewardCard");
                rewardCardView.startActivityForResult(i, 1);

            }

            @Override
            public void onRewardFavoriteIconClicked(int position) {
                if (requestPending){
                    return;
                }
                RewardCardSummary data = rewards.get(position);
                if (networkChecker.isNetworkAvailable()){
                    // The flag is a string compared without regard to case. Any value other than
                    // "true" counts as not favourite and becomes "true".
                    if (data.getIs_favorite().equalsIgnoreCase("true")){
                        data.setIs_favorite("false");
                    }else {
                        data.setIs_favorite("true");
                    }
                    // Only the last clicked position is kept, so further toggles are ignored
                    // until the pending one completes.
                    clickedPosition = position;
                    requestPending = true;
                    // The adapter is passed as the callback, so showProgress, dismissProgress and
                    // one of the result methods below are called for this request.
                    new SetFavRewardInteractorImpl(FavoriteRewardAdapter.this).request(new SetFavRewardRequest(userInfo.getAuth_key(),
                            userInfo.getContact_id(),data.getIs_favorite(),data.getReward_program_id()));

                }else {
                    Toast.makeText(context,context.getResources().getString(R.string.no_active_network_text),
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder favoriteViewHolder, int i) {
        DateFormatter formatter = new DateFormatter();
        RewardCardSummary item = rewards.get(i);
        // The check and the URL both use the brand logo.
        if (item.getBrand_logo() != null && !item.getBrand_logo().equalsIgnoreCase("")){
            imageLoader.displayImage("https://images.example/Merchant/uploads"+ item.getBrand_logo(), favoriteViewHolder.logoView,displayOptions);
        }else {
            // Stops any logo still loading for the row this view showed before, so that logo does
            // not land in the recycled view.
            imageLoader.cancelDisplayTask(favoriteViewHolder.logoView);
            favoriteViewHolder.logoView.setImageDrawable(null);
        }
        favoriteViewHolder.vendorNameText.setText(item.getBrand_name());
        favoriteViewHolder.programNameText.setText(item.getReward_program_name());
        favoriteViewHolder.redeemableText.setText(item.getRedeemable_value());
        // Expiry views are shown only when the item has an end date.
        if (item.getEnd_date() !=null){
            favoriteViewHolder.filterTypeText.setVisibility(View.VISIBLE);
            favoriteViewHolder.expiryDateText.setVisibility(View.VISIBLE);
            favoriteViewHolder.expiryDateText.setText(formatter.convertToDate(item.getEnd_date()));
        }else {
            favoriteViewHolder.filterTypeText.setVisibility(View.GONE);
            favoriteViewHolder.expiryDateText.setVisibility(View.GONE);
        }
        if (item.getIs_favorite().equalsIgnoreCase("true")){
            favoriteViewHolder.favoriteIcon.setImageResource(R.drawable.ic_favorite_orange_24dp);
        }
        else {
            favoriteViewHolder.favoriteIcon.setImageResource(R.drawable.ic_favorite_border_gray_24dp);
        }
        favoriteViewHolder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // A new dialog is made for each request; dismissProgress closes the most recent one.
        progressDialog = new LoadingDialog(context);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog !=null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSetFavRewardSuccess(String message, ErrorInfo error) {
        requestPending = false;
        // The clicked row is removed on every success, whatever the new flag value, and the whole
        // list is redrawn.
        rewards.remove(clickedPosition);
        notifyDataSetChanged();
        if (rewards.size() == 0 && rewardListener !=null){
            rewardListener.noRewardCard();
        }
        // The text shown comes from the ErrorInfo passed with the success.
        Toast.makeText(context,error.getMessage(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo error) {
        revertFavorite();
        Toast.makeText(context,"Server/Network Issue",Toast.LENGTH_SHORT).show();
    }

    /**
     * Undoes the local flip made on tap and clears requestPending so that a new tap is accepted.
     * The row is not redrawn here.
     */
    private void revertFavorite() {
        requestPending = false;
        RewardCardSummary data = rewards.get(clickedPosition);
        data.setIs_favorite(data.getIs_favorite().equalsIgnoreCase("true") ? "false" : "true");
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo error) {
        revertFavorite();
        Toast.makeText(context,error.getMessage(),Toast.LENGTH_SHORT).show();
    }
}
