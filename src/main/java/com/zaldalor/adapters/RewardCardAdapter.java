/*
 * Shows reward cards followed by one footer row. getItemViewType picks the row kind from the
 * position alone. Each card holder routes its taps to a RewardItemListener built in
 * onCreateViewHolder, and that listener starts the card screen, a wallet removal or a favourite
 * toggle. The removal and favourite requests report back to this adapter through
 * DeleteFromWalletListener and FavoriteRewardCallback. pendingRemoveCard, favoriteCard and
 * changedPosition carry the state between a request and its reply. A favourite is flipped on the
 * card before the request and flipped back by the failure callbacks. footerVisible remembers the
 * last show or hide call, so a footer inflated later takes the same state.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.callbacks.DeleteFromWalletListener;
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
import com.zaldalor.punchorello.staging.Reward.RewardCard.favorite.callback.FavoriteRewardCallback;
import com.zaldalor.punchorello.staging.Reward.RewardCard.list.RewardCardFragment;
import com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.api.SetFavRewardInteractorImpl;
import com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.model.SetFavRewardRequest;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.request.RewardCardRequest;
import com.zaldalor.request2.RemoveFromWalletRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cards of My Rewards with swipe-to-remove from the wallet and a favourite heart, plus
 * one footer row (loading the next page) after the last card.
 */
public class RewardCardAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> implements DeleteFromWalletListener, FavoriteRewardCallback {

    Context context;
    /**
     * Chooses which date line onBindViewHolder shows (see the switch there); changing it does not
     * redraw rows by itself.
     */
    private int filterType;
    private RecyclerView recyclerView;
    private List<RewardCardSummary> rewardCards = new ArrayList<RewardCardSummary>();
    /**
     * Only the most recently inflated footer is kept; show/hide change it directly and
     * footerVisible covers footers inflated afterwards.
     */
    private View footerView;
    private boolean footerVisible;

    /**
     * The footer is type 0 and card rows are type 1; only the position after the last card gets
     * type 0.
     */
    private final int viewTypeFooter = 0;
    private final int viewTypeItem = 1;

    OnNoRewardCardListener listener;
    LayoutInflater inflater;
    /**
     * Card being removed, until the server confirms the removal.
     */
    private RewardCardSummary pendingRemoveCard;
    /**
     * At most one loading dialog is kept; showProgress dismisses the previous one before making
     * another.
     */
    private LoadingDialog progressDialog;
    /**
     * Parsed once from the saved user info; its auth key and contact id are sent with every
     * removal and favourite request from this adapter.
     */
    private CustomerProfile2 userInfo;
    private RewardCardFragment fragment;
    /**
     * Position of the last favourite toggle, refreshed once the server confirms it.
     */
    private int changedPosition;
    /**
     * Card whose favourite flag was flipped locally, until the server answers.
     */
    private RewardCardSummary favoriteCard;

    // Image Loader
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe item manager which view of a row is the SwipeLayout; it is the same id
        // for every position.
        return R.id.recyclerview_reward_swipelayout;
    }

    /**
     * The card list is kept by reference, not copied, so clearData and removals change the caller's
     * list as well.
     */
    public RewardCardAdapter(Context context, List<RewardCardSummary> rewardCards, int filterType, RecyclerView recyclerView, RewardCardFragment fragment, OnNoRewardCardListener listener) {
        // The footer starts visible, so the first footer inflated shows the loading row until
        // hideViewHolderFooter is called.
        footerVisible = true;
        userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
        this.context = context;
        this.fragment = fragment;
        this.rewardCards = rewardCards;
        this.filterType = filterType;
        this.recyclerView = recyclerView;
        this.listener = listener;

        // ImageLoader is a process-wide singleton, so it is configured only the first time; later
        // adapters reuse that configuration.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        // The app logo is shown while a brand logo loads; loaded logos are cached in memory and on
        // disk.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.enlite_logo)
                .build();

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 cards, positions 0 to 2 are cards and position 3 is the footer, so getItemCount
        // returns 4. With no cards, position 0 is the footer.
        return position < rewardCards.size() ? viewTypeItem : viewTypeFooter;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void clearData() {
        // This empties the list shared with the caller and sends no change notification, so the
        // caller must refresh the view.
        if (!rewardCards.isEmpty()) {
            rewardCards.clear();
        }
    }

    public List<RewardCardSummary> getData() {
        // Returns the same list this adapter draws from, not a copy.
        return rewardCards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == viewTypeItem) {
            View view = inflater.inflate(R.layout.recyclerview_reward, parent, false);
            viewHolder = new RewardItemViewHolder(view, new RewardItemListener() {
                @Override
                public void onRewardItemClicked(int position) {
                    // The position comes from getAdapterPosition at tap time, so it indexes the
                    // current list.
                    RewardCardSummary card = rewardCards.get(position);
                    Intent intent = new Intent(context, RewardCardActivity.class);
                    intent.putExtra("reward_position", position);
                    intent.putExtra("userInfo", userInfo);
                    intent.putExtra("ServiceCase", "RewardCard");
                    intent.putExtra("reward_card_id", card.getReward_card_id());
                    // Started from the fragment, so its onActivityResult gets the favourite flag
                    // back for this position.
                    fragment.startActivityForResult(intent, 1);
                }

                @Override
                public void onRemoveFromWalletClicked(int position) {
                    // The card object is remembered so onDeleteFromWalletSuccess removes this card
                    // even if positions shift before the reply arrives.
                    pendingRemoveCard = rewardCards.get(position);
                    new RemoveFromWalletRequest(RewardCardAdapter.this).postDataForRemoveReward(
                            new RewardCardRequest(rewardCards.get(position).getReward_card_id(), userInfo.getAuth_key()));
                }

                @Override
                public void onFavoriteIconClicked(int position) {
                    RewardCardSummary card = rewardCards.get(position);
                    // Offline taps only show a toast; the flag is flipped and a request sent only
                    // when a network is available.
                    if (new NetworkChecker(context).isNetworkAvailable()) {
                        // The flag is a string compared without case. Any value other than "true"
                        // becomes "true", so "false" turns to "true" and "true" turns to "false".
                        if (card.getIs_favorite().equalsIgnoreCase("true")) {
                            card.setIs_favorite("false");
                        } else {
                            card.setIs_favorite("true");
                        }
                        // Recorded so onSetFavRewardSuccess can redraw this row and the failure
                        // callbacks can undo the flip on this card.
                        changedPosition = position;
                        favoriteCard = card;
                        // The already flipped value is sent, so the request asks the server for
                        // the new state.
                        new SetFavRewardInteractorImpl(RewardCardAdapter.this).request(new SetFavRewardRequest(userInfo.getAuth_key(), userInfo.getContact_id(), card.getIs_favorite(), card.getReward_program_id()));
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Each footer inflated replaces footerView, and its visibility follows footerVisible,
            // so a footer created after hideViewHolderFooter stays hidden.
            footerView = inflater.inflate(R.layout.common_footer, parent, false);
            footerView.setVisibility(footerVisible ? View.VISIBLE : View.GONE);
            viewHolder = new FooterViewHolder(footerView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RewardItemViewHolder) {
            RewardItemViewHolder item = (RewardItemViewHolder) holder;
            // Only card holders reach here; the footer row has nothing to bind.
            RewardCardSummary card = rewardCards.get(position);
            // Lets the swipe manager keep one row open at a time (Single mode).
            mItemManger.bindView(holder.itemView, position);

            // The card's brand logo path is appended to a fixed upload base address.
            imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + card.getBrand_logo(), item.vendorLogo, displayOptions);
            item.vendorName.setText(card.getBrand_name());
            item.rewardProgramName.setText(card.getReward_program_name());
            // The label and count are reset on every bind because case 5 replaces them and rows
            // are recycled.
            item.redeemableCardText.setText(R.string.redeemable_cards_text);
            item.redeemableNo.setText(card.getRedeemable_value());
            // Both date views are hidden first so a recycled row keeps no date from an earlier
            // card. A case shows them again only when it has a value to show.
            item.filterTypeText.setVisibility(View.GONE);
            item.expiryDate.setVisibility(View.GONE);
            // filterType (the Filter2 type of RewardFilterDialog) picks the date shown on the row.
            switch (filterType) {
                // Filter types 0 and 1 show the expiry date, the same as case 3 but under a
                // different label. Types outside 0 to 5 show no date line.
                case 0:
                case 1:
                    showDate(item, R.string.expiry_date_text, card.getEnd_date());
                    break;
                case 2: //expiring
                    if (card.getEnd_date() != null) {
                        item.filterTypeText.setVisibility(View.VISIBLE);
                        item.filterTypeText.setText(R.string.expiring_in_date_text);
                        item.expiryDate.setVisibility(View.VISIBLE);
                        // expiring_in is shown as given, so "5" shows as "5 day(s)". The line
                        // appears only when the card has an end date.
                        item.expiryDate.setText(card.getExpiring_in() + " day(s)");
                    }
                    break;
                case 3: //expired
                    showDate(item, R.string.expired_date_text, card.getEnd_date());
                    break;
                case 4: //redeemable thru date
                    item.filterTypeText.setVisibility(View.VISIBLE);
                    item.filterTypeText.setText(R.string.fragment_reward_card_only_redeem_thru_date_text);
                    item.expiryDate.setVisibility(View.VISIBLE);
                    if (card.getRedeemable_thru() != null) {
                        item.expiryDate.setText(new DateFormatter().convertToDate(card.getRedeemable_thru()));
                    } else {
                        // A card with no redeemable-through date shows "Always" instead of a
                        // formatted date.
                        item.expiryDate.setText("Always");
                    }
                    break;
                case 5: //redeemed
                    item.redeemableCardText.setText(R.string.redeemed_cards_text);
                    // For redeemed cards the count shows redeemed_count in place of
                    // redeemable_value.
                    item.redeemableNo.setText(card.getRedeemed_count());
                    showDate(item, R.string.expiry_date_text, card.getEnd_date());
                    break;
            }

            // The heart follows the card's current flag, which onFavoriteIconClicked may have
            // flipped before the server answered.
            if (card.getIs_favorite().equalsIgnoreCase("true")) {
                item.favIcon.setImageResource(R.drawable.ic_favorite_orange_24dp);
            } else {
                item.favIcon.setImageResource(R.drawable.ic_favorite_border_gray_24dp);
            }
            holder.itemView.setTag(card);
        }
    }

    private void showDate(RewardItemViewHolder item, int labelId, String date) {
        // A null date leaves the label and date hidden, as onBindViewHolder set them.
        if (date != null) {
            item.filterTypeText.setVisibility(View.VISIBLE);
            item.filterTypeText.setText(labelId);
            item.expiryDate.setVisibility(View.VISIBLE);
            item.expiryDate.setText(new DateFormatter().convertToDate(date));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the card count for the footer.
        return rewardCards.size() + 1;
    }

    @Override
    public void onDeleteFromWalletSuccess(ErrorInfo errorInfo) {
        // Open swipe rows are closed before the redraw so an opened row is not left open over a
        // different card once rows shift.
        mItemManger.closeAllItems();
        // Removed by object, not position, using the card stored when the tap was handled.
        rewardCards.remove(pendingRemoveCard);
        notifyDataSetChanged();
        // An empty list after the removal is reported so the screen can show its no-card state.
        if (rewardCards.size() == 0) {
            listener.noRewardCard();
        }
        Toast.makeText(context, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
        // The footer is hidden after a removal.
        hideViewHolderFooter();
    }

    @Override
    public void onSetFavRewardSuccess(String isFavorite, ErrorInfo errorInfo) {
        // Cleared once the server confirms, so a later failure callback cannot undo this toggle.
        favoriteCard = null;
        Toast.makeText(context, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
        // Redraws the toggled row so its heart matches the confirmed flag.
        notifyItemChanged(changedPosition);
    }

    @Override
    public void showProgress(RequestType requestType) {
        // A previous dialog is dismissed first so only one is on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new LoadingDialog(context);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo error) {
        // Undoes a pending favourite flip if one is recorded. No row is notified here, so the
        // heart shows the restored flag on the next bind.
        revertFavorite();
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void revertFavorite() {
        if (favoriteCard != null) {
            // Flips the flag back: a card toggled to "false" returns to "true", and the other way
            // round.
            favoriteCard.setIs_favorite(favoriteCard.getIs_favorite().equalsIgnoreCase("true") ? "false" : "true");
            favoriteCard = null;
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo error) {
        revertFavorite();
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public void showViewHolderFooter() {
        // Stored as well as applied, so a footer inflated later also shows.
        footerVisible = true;
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    public void hideViewHolderFooter() {
        footerVisible = false;
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * One card row: the front opens the card, the panel revealed by a swipe removes it from the
     * wallet, the heart toggles the favourite flag.
     */
    public class RewardItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView vendorName, rewardProgramName, redeemableCardText, redeemableNo, filterTypeText, expiryDate;
        ImageView vendorLogo, favIcon;
        LinearLayout foregroundView, backgroundView;
        SwipeLayout swipeLayout;
        RewardItemListener itemListener;

        public RewardItemViewHolder(View itemView, RewardItemListener itemListener) {
            super(itemView);
            this.itemListener = itemListener;
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.recyclerview_reward_swipelayout);
            // In PullOut mode the back panel slides in beside the front as the row is swiped.
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

            foregroundView = (LinearLayout) itemView.findViewById(R.id.recyclerview_reward_foreground_view);
            foregroundView.setOnClickListener(this);
            vendorLogo = (ImageView) itemView.findViewById(R.id.recyclerview_reward_vendor_logo);
            vendorName = (TextView) itemView.findViewById(R.id.recyclerview_reward_vendor_name);
            rewardProgramName = (TextView) itemView.findViewById(R.id.recyclerview_reward_reward_program_name);
            redeemableCardText = (TextView) itemView.findViewById(R.id.recyclerview_reward_redeemable_card_text);
            redeemableNo = (TextView) itemView.findViewById(R.id.recyclerview_reward_redeemable_no);
            filterTypeText = (TextView) itemView.findViewById(R.id.recyclerview_reward_filter_type);
            expiryDate = (TextView) itemView.findViewById(R.id.recyclerview_reward_expiry_date);
            favIcon = (ImageView) itemView.findViewById(R.id.recyclerview_reward_fav_icon);
            favIcon.setOnClickListener(this);

            backgroundView = (LinearLayout) itemView.findViewById(R.id.recyclerview_reward_background_view);
            // The panel revealed by a swipe is the remove-from-wallet button.
            backgroundView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A holder has no adapter position while its row is being removed or relaid out, and
            // such taps are ignored rather than indexing the list.
            if (position == RecyclerView.NO_POSITION) return;
            switch (v.getId()) {
                case R.id.recyclerview_reward_background_view:
                    itemListener.onRemoveFromWalletClicked(position);
                    break;
                case R.id.recyclerview_reward_foreground_view:
                    // A tap on the front of an open row closes it instead of opening the card.
                    if (swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
                        swipeLayout.close();
                    } else {
                        itemListener.onRewardItemClicked(position);
                    }
                    break;
                case R.id.recyclerview_reward_fav_icon:
                    itemListener.onFavoriteIconClicked(position);
                    break;
            }
        }
    }

    /**
     * The footer row has no views to bind; its visibility is driven through footerView.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Connects holder taps to the adapter's logic. onCreateViewHolder gives each card holder its
     * own instance, which receives the tapped position.
     */
    interface RewardItemListener {
        void onRewardItemClicked(int position);

        void onFavoriteIconClicked(int position);

        void onRemoveFromWalletClicked(int position);
    }
}
