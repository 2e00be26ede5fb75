/*
 * Binds a list of archived reward-card summaries to swipeable rows, followed by one footer row,
 * and turns row taps into detail navigation, restore requests and favourite toggles. The list
 * passed in is kept by reference and changed in place by clearData and by a successful restore. A
 * restore or favourite tap stores its target card in fields before starting a request with this
 * adapter as the callback. The success callbacks then read those fields, so each one depends on
 * the matching tap having run first. The filter type decides which date label each row shows. The
 * footer's visibility is kept in a flag so that a footer inflated later matches it.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnNoRewardCardListener;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.RewardCardSummary;
import com.zaldalor.punchorello.staging.Reward.RewardCard.archive.RewardCardFragment;
import com.zaldalor.punchorello.staging.Reward.RewardCard.favorite.callback.FavoriteRewardCallback;
import com.zaldalor.punchorello.staging.Reward.RewardCard.restorereward.api.RestoreRewardInteractorImpl;
import com.zaldalor.punchorello.staging.Reward.RewardCard.restorereward.model.RestoreRewardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.restorereward.view.RestoreRewardView;
import com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.api.SetFavRewardInteractorImpl;
import com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.model.SetFavRewardRequest;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.config.DateFormatter;
import com.zaldalor.config.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

public class RewardArchiveAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> implements RestoreRewardView, FavoriteRewardCallback {

    Context context;
    /**
     * Chooses the date label that onBindViewHolder shows. Values 0 to 5 are handled, and any other
     * value changes no date view.
     */
    private int filterType;
    private RecyclerView recyclerView;
    /**
     * The empty list made here is replaced by the constructor's argument, which is kept by
     * reference, so clearData and a successful restore also change the caller's list.
     */
    private List<RewardCardSummary> rewardCards = new ArrayList<RewardCardSummary>();
    /**
     * The most recent footer view made by onCreateViewHolder. It is null until the footer row is
     * first created, which is why the show and hide methods check it.
     */
    private View footerView;
    /**
     * Remembered so that a footer inflated after a show or hide call starts with the matching
     * visibility.
     */
    private boolean footerVisible;

    /**
     * View type codes: positions below the card count are items, and the one extra position is the
     * footer.
     */
    private final int viewTypeFooter = 0;
    private final int viewTypeItem = 1;

    OnNoRewardCardListener listener;
    LayoutInflater inflater;
    /**
     * Holds the position of the card being restored, as a string.
     */
    private String pendingRemoveIndex = null;
    /**
     * The card object captured when restore is tapped; onRestoreRewardSuccess removes exactly this
     * object from the list.
     */
    private RewardCardSummary pendingRemoveCard = null;
    private LoadingDialog progressDialog;
    private CustomerProfile2 userInfo;
    private RewardCardFragment fragment;
    /**
     * Row index, card and new flag value stored on a favourite tap and read by
     * onSetFavRewardSuccess. Each favourite tap overwrites all three.
     */
    private int changedPosition;
    private RewardCardSummary favoriteCard;
    private String favoriteValue;

    /**
     * Bound positions of rows the swipe listener reported as fully open. They are used to close
     * other rows when one starts opening.
     */
    private ArrayList<Integer> openItems = new ArrayList<Integer>();
    /**
     * Tracks the swipe layouts of this adapter; closeAllExcept and closeItem go through it.
     */
    private SwipeItemRecyclerMangerImpl swipeItemManager = new SwipeItemRecyclerMangerImpl(this);

    // Image Loader
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in the constructor to cache images in memory and on disk, showing the logo drawable
     * while an image loads.
     */
    DisplayImageOptions displayOptions;

    /**
     * Every row uses the same swipe layout id, whatever its position.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.recyclerview_archive_swipelayout;
    }


    /**
     * Starts with the footer visible and parses the signed-in user's profile from the global JSON
     * once. The profile supplies the auth key and contact id sent with requests and is also put in
     * the detail intent.
     */
    public RewardArchiveAdapter(Context context, List<RewardCardSummary> rewardCards, int filterType, RecyclerView recyclerView, RewardCardFragment fragment, OnNoRewardCardListener listener) {
        footerVisible = true;
        userInfo =  new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
        this.context = context;
        this.fragment = fragment;
        this.rewardCards = rewardCards;
        this.filterType = filterType;
        this.recyclerView = recyclerView;
        this.listener = listener;

        // The image loader is a process-wide singleton, so it is only initialised here when no
        // other user has done so yet.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.enlite_logo)
                .build();

        inflater = LayoutInflater.from(context);
    }

    /**
     * Worked example: with 3 cards, positions 0 to 2 are items and position 3 is the footer, which
     * matches a getItemCount of 4.
     */
    @Override
    public int getItemViewType(int position) {
        return position < rewardCards.size() ? viewTypeItem : viewTypeFooter;
    }

    /**
     * Only stores the value. No notify call is made here, so existing rows keep their labels until
     * they are bound again.
     */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    /**
     * Empties the shared list in place without notifying the RecyclerView. The footer row remains,
     * because getItemCount adds one.
     */
    public void clearData() {
        if (!rewardCards.isEmpty()) {
            rewardCards.clear();
        }
    }

    /**
     * Item rows get a holder whose listener reads the adapter's current list. Footer rows
     * overwrite the footerView field, so the show and hide methods only affect the newest footer.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == viewTypeItem) {
            View view = inflater.inflate(R.layout.recyclerview_archive, parent, false);
            // Listener callbacks receive getAdapterPosition(), which can be
            // RecyclerView.NO_POSITION (-1) during layout changes; such taps are ignored.
            viewHolder = new ArchiveItemViewHolder(view, new ArchiveItemListener() {
                @Override
                public void onArchiveItemClicked(int position) {
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The detail screen receives the position, the profile, a service-case tag and
                    // the card id. It is started through the fragment with request code 1, so its
                    // result goes back to the fragment.
                    RewardCardSummary card = rewardCards.get(position);
                    Intent intent = new Intent(context, RewardCardActivity.class);
                    intent.putExtra("reward_position", position);
                    intent.putExtra("userInfo", userInfo);
                    intent.putExtra("ServiceCase","RewardCard");
                    intent.putExtra("reward_card_id",card.getReward_card_id());
                    fragment.startActivityForResult(intent,1);
                }

                @Override
                public void onRestoreRewardItemClicked(int position) {
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position is stored as text and the card itself is captured. The request
                    // sends the auth key and the card's id.
                    pendingRemoveIndex = String.valueOf(position);
                    pendingRemoveCard = rewardCards.get(position);
                    new RestoreRewardInteractorImpl(RewardArchiveAdapter.this).request(new RestoreRewardRequest(userInfo.getAuth_key(), rewardCards.get(position).getReward_card_id()));
                }

                @Override
                public void onFavoriteIconClicked(int position) {
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RewardCardSummary card = rewardCards.get(position);
                    // The favourite flag is changed locally only once the server confirms the
                    // request.
                    if(new NetworkChecker(context).isNetworkAvailable()) {
                        String newFavorite;
                        // Example: a stored flag of "TRUE" or "true" gives "false", and any other
                        // value, including "false", gives "true".
                        if(card.getIs_favorite().equalsIgnoreCase("true")){
                            newFavorite = "false";
                        }else{
                            newFavorite = "true";
                        }
                        changedPosition = position;
                        favoriteCard = card;
                        favoriteValue = newFavorite;
                        // The request carries the auth key, the contact id, the new flag and the
                        // card's reward program id, not its card id.
                        new SetFavRewardInteractorImpl(RewardArchiveAdapter.this).request(new SetFavRewardRequest(userInfo.getAuth_key(), userInfo.getContact_id(), newFavorite,card.getReward_program_id()));
                    }else{
                        Toast.makeText(context, context.getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Each new footer holder replaces footerView, and its starting visibility is taken
            // from footerVisible at creation time.
            footerView = inflater.inflate(R.layout.common_footer, parent, false);
            if (footerVisible) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
            viewHolder = new FooterViewHolder(footerView);
        }

        return viewHolder;
    }

    public List<RewardCardSummary> getData() {
        return rewardCards;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ArchiveItemViewHolder) {
            final RewardCardSummary card = rewardCards.get(position);

            // A recycled holder still carries the listener from its previous binding. That
            // listener is removed before a new one is added, so only one listener per layout
            // reacts.
            if (((ArchiveItemViewHolder) holder).swipeListener != null) {
                ((ArchiveItemViewHolder) holder).swipeLayout.removeSwipeListener(((ArchiveItemViewHolder) holder).swipeListener);
            }
            ((ArchiveItemViewHolder) holder).swipeListener = new SimpleSwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // When a row starts opening, every other tracked layout is closed. Then each
                    // entry in openItems that differs from this row's bound position is closed and
                    // removed, walking backwards so removals do not shift the indexes still to be
                    // visited.
                    swipeItemManager.closeAllExcept(layout);
                    super.onStartOpen(layout);
                    if (openItems.size() > 0) {
                        for (int i = openItems.size() - 1; i >= 0; i--) {
                            if(openItems.get(i)!=position){
                                swipeItemManager.closeItem(openItems.get(i));
                                openItems.remove(i);
                            }
                        }
                    }
                    // Opening is then applied to this layout directly.
                    layout.open();
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    super.onOpen(layout);
                    // Records the bound position once the row is fully open, so a row that opens
                    // later can close it.
                    openItems.add(position);
                }
            };
            ((ArchiveItemViewHolder) holder).swipeLayout.addSwipeListener(((ArchiveItemViewHolder) holder).swipeListener);

            // The check and the URL both use the brand logo; without one the recycled image is
            // cleared.
            if(card.getBrand_logo() != null && !card.getBrand_logo().equalsIgnoreCase("")){
                imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + card.getBrand_logo(), ((ArchiveItemViewHolder) holder).vendorLogo, displayOptions);
            }else {
                imageLoader.cancelDisplayTask(((ArchiveItemViewHolder) holder).vendorLogo);
                ((ArchiveItemViewHolder) holder).vendorLogo.setImageDrawable(null);
            }

            ((ArchiveItemViewHolder) holder).vendorName.setText(card.getBrand_name());
            ((ArchiveItemViewHolder) holder).rewardProgramName.setText(card.getReward_program_name());
            ((ArchiveItemViewHolder) holder).redeemableNo.setText(card.getRedeemable_value());
            ((ArchiveItemViewHolder) holder).redeemableCardText.setText(((ArchiveItemViewHolder) holder).redeemableCardLabel);
            // Every case except case 4 hides both date views first and shows them again only when
            // the card has an end date. Case 2 shows a day count instead of a formatted date. Case
            // 4 only sets text and never changes visibility.
            switch (filterType) {
                case 0:
                    // When there is no end date, the label and date are hidden.
                    ((ArchiveItemViewHolder) holder).filterTypeText.setVisibility(View.GONE);
                    ((ArchiveItemViewHolder) holder).expiryDate.setVisibility(View.GONE);
                    if(card.getEnd_date()!=null){
                        ((ArchiveItemViewHolder) holder).filterTypeText.setVisibility(View.VISIBLE);
                        ((ArchiveItemViewHolder) holder).filterTypeText.setText(R.string.expiry_date_text);
                        ((ArchiveItemViewHolder) holder).expiryDate.setVisibility(View.VISIBLE);
                        ((ArchiveItemViewHolder) holder).expiryDate.setText(new DateFormatter().convertToDate(card.getEnd_date()));
                    }
                    break;
                case 1:
                    ((ArchiveItemViewHolder) holder).filterTypeText.setVisibility(View.GONE);
                    ((ArchiveItemViewHolder) holder).expiryDate.setVisibility(View.GONE);
                    if(card.getEnd_date()!=null){
                        ((ArchiveItemViewHolder) holder).filterTypeText.setVisibility(View.VISIBLE);
                        ((ArchiveItemViewHolder) holder).filterTypeText.setText(R.string.expiry_date_text);
                        ((ArchiveItemViewHolder) holder).expiryDate.setVisibility(View.VISIBLE);
                        ((ArchiveItemViewHolder) holder).expiryDate.setText(new DateFormatter().convertToDate(card.getEnd_date()));
                    }
                    break;
                // Shows the server's expiring-in count with a day(s) suffix instead of the end
                // date; for example, 5 becomes "5 day(s)".
                case 2: //expiring
                    ((ArchiveItemViewHolder) holder).filterTypeText.setVisibility(View.GONE);
                    ((ArchiveItemViewHolder) holder).expiryDate.setVisibility(View.GONE);
                    if(card.getEnd_date()!=null){
                        ((ArchiveItemViewHolder) holder).filterTypeText.setVisibility(View.VISIBLE);
                        ((ArchiveItemViewHolder) holder).filterTypeText.setText(R.string.expiring_in_date_text);
                        ((ArchiveItemViewHolder) holder).expiryDate.setVisibility(View.VISIBLE);
                        ((ArchiveItemViewHolder) holder).expiryDate.setText(card.getExpiring_in() + " day(s)");
                    }
                    break;
                case 3: //expired
                    ((ArchiveItemViewHolder) holder).filterTypeText.setVisibility(View.GONE);
                    ((ArchiveItemViewHolder) holder).expiryDate.setVisibility(View.GONE);
                    if(card.getEnd_date()!=null){
                        ((ArchiveItemViewHolder) holder).filterTypeText.setVisibility(View.VISIBLE);
                        ((ArchiveItemViewHolder) holder).filterTypeText.setText(R.string.expired_date_text);
                        ((ArchiveItemViewHolder) holder).expiryDate.setVisibility(View.VISIBLE);
                        ((ArchiveItemViewHolder) holder).expiryDate.setText(new DateFormatter().convertToDate(card.getEnd_date()));
                    }
                    break;
                // The label is always the redeem-thru text. A null thru date shows the text
                // "Always" instead of a formatted date.
                case 4: //redeemable thru date
                    ((ArchiveItemViewHolder) holder).filterTypeText.setText(R.string.fragment_reward_card_only_redeem_thru_date_text);
                    if (card.getRedeemable_thru() != null) {
                        ((ArchiveItemViewHolder) holder).expiryDate.setText(new DateFormatter().convertToDate(card.getRedeemable_thru()));
                    } else {
                        ((ArchiveItemViewHolder) holder).expiryDate.setText("Always");
                    }
                    break;
                // Redeemed mode shows the redeemed count in place of the redeemable count and
                // changes its label; other modes show the layout's original label.
                case 5: //redeemed
                    ((ArchiveItemViewHolder) holder).redeemableCardText.setText(R.string.redeemed_cards_text);
                    ((ArchiveItemViewHolder) holder).redeemableNo.setText(card.getRedeemed_count());
                    ((ArchiveItemViewHolder) holder).filterTypeText.setVisibility(View.GONE);
                    ((ArchiveItemViewHolder) holder).expiryDate.setVisibility(View.GONE);
                    if(card.getEnd_date()!=null){
                        ((ArchiveItemViewHolder) holder).filterTypeText.setVisibility(View.VISIBLE);
                        ((ArchiveItemViewHolder) holder).filterTypeText.setText(R.string.expiry_date_text);
                        ((ArchiveItemViewHolder) holder).expiryDate.setVisibility(View.VISIBLE);
                        ((ArchiveItemViewHolder) holder).expiryDate.setText(new DateFormatter().convertToDate(card.getEnd_date()));
                    }
                    break;
            }

            // The flag is compared ignoring case: a true value gets the orange filled icon, and
            // anything else gets the gray outline.
            if (card.getIs_favorite().equalsIgnoreCase("true")){
                ((ArchiveItemViewHolder) holder).favIcon.setImageResource(R.drawable.ic_favorite_orange_24dp);
            }else {
                ((ArchiveItemViewHolder) holder).favIcon.setImageResource(R.drawable.ic_favorite_border_gray_24dp);
            }

            // The bound card is attached to the row view as its tag.
            holder.itemView.setTag(card);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the card count, for the footer, so an empty list still gives one footer
        // row.
        return rewardCards.size() + 1;
    }

    @Override
    public void onRestoreRewardSuccess(ErrorInfo error) {
        // The card recorded on tap is removed by reference, so later list changes do not shift it.
        rewardCards.remove(pendingRemoveCard);
        // Every row is rebound, since the removed card's index is not used here.
        notifyDataSetChanged();
        // When the last card is gone, the listener is told the list is now empty.
        if (rewardCards.size() == 0) {
            listener.noRewardCard();
        }
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        // The footer is hidden after every successful restore.
        hideViewHolderFooter();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // A new dialog is made on every call; any earlier one is dismissed before it is replaced.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new LoadingDialog(context);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // Dismisses the dialog if one was shown, but keeps the reference, so the next showProgress
        // dismisses it again before replacing it.
        if(progressDialog!=null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo error) {
        // Only the error message is shown; the stored pending card and favourite fields are left
        // as they are.
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo error) {
        // Only the error message is shown, just as for a network issue.
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSetFavRewardSuccess(String message, ErrorInfo error) {
        // The toast text comes from the ErrorInfo argument, not from the message string.
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        // Stores the confirmed flag and rebinds only the toggled row so its icon matches it.
        favoriteCard.setIs_favorite(favoriteValue);
        notifyItemChanged(changedPosition);
    }

    /**
     * Sets the flag for footers made later, and shows the current footer if one exists.
     */
    public void showViewHolderFooter() {
        footerVisible = true;
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
            Log.e("footer", "is visible");
        }
    }


    /**
     * Clears the flag so footers made later start hidden, and hides the current footer if one
     * exists.
     */
    public void hideViewHolderFooter() {
        footerVisible = false;
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
            Log.e("footer", "is gone");
        }
    }

    /**
     * Row holder that caches the child views, sets up swipe behaviour and sends clicks on three
     * views to the listener with getAdapterPosition().
     */
    public class ArchiveItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView vendorName, rewardProgramName, redeemableCardText, redeemableNo, filterTypeText, expiryDate, removeFromWalletText;
        ImageView vendorLogo;
        LinearLayout foregroundView, backgroundView;
        ArchiveItemListener itemListener;
        ImageView favIcon;
        SwipeLayout swipeLayout;
        SimpleSwipeListener swipeListener;
        CharSequence redeemableCardLabel;

        public ArchiveItemViewHolder(View itemView, ArchiveItemListener itemListener) {
            super(itemView);
            this.itemListener = itemListener;
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.recyclerview_archive_swipelayout);
            // A swipe pulls the background view out from the side, with a drag distance of 500.
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            swipeLayout.setDragDistance(500);

            foregroundView = (LinearLayout) itemView.findViewById(R.id.recyclerview_archive_foreground_view);
            foregroundView.setOnClickListener(this);
            vendorLogo = (ImageView) itemView.findViewById(R.id.recyclerview_archive_vendor_logo);
            vendorName = (TextView) itemView.findViewById(R.id.recyclerview_archive_vendor_name);
            rewardProgramName = (TextView) itemView.findViewById(R.id.recyclerview_archive_reward_program_name);
            redeemableCardText = (TextView) itemView.findViewById(R.id.recyclerview_archive_redeemable_card_text);
            // The layout's own label text, saved here so binding can restore it after redeemed
            // mode has replaced it.
            redeemableCardLabel = redeemableCardText.getText();
            redeemableNo = (TextView) itemView.findViewById(R.id.recyclerview_archive_redeemable_no);
            filterTypeText = (TextView) itemView.findViewById(R.id.recyclerview_archive_filter_type);
            expiryDate = (TextView) itemView.findViewById(R.id.recyclerview_archive_expiry_date);
            favIcon = (ImageView) itemView.findViewById(R.id.recyclerview_archive_fav_icon);
            favIcon.setOnClickListener(this);

            backgroundView = (LinearLayout) itemView.findViewById(R.id.recyclerview_archive_background_view);
            backgroundView.setOnClickListener(this);
            removeFromWalletText = (TextView) itemView.findViewById(R.id.recyclerview_archive_remove_from_wallet_text);
        }

        @Override
        public void onClick(View v) {
            // A background tap means restore. A foreground tap while the background is visible
            // closes the swipe instead of opening the details.
            switch (v.getId()) {
                case R.id.recyclerview_archive_background_view:
                    itemListener.onRestoreRewardItemClicked(getAdapterPosition());
                    break;
                case R.id.recyclerview_archive_foreground_view:
                    if (backgroundView.getVisibility() == View.VISIBLE) {
                        swipeLayout.close();
                    } else {
                        itemListener.onArchiveItemClicked(getAdapterPosition());
                    }
                    break;
                case R.id.recyclerview_archive_fav_icon:
                    itemListener.onFavoriteIconClicked(getAdapterPosition());
                    break;
            }
        }
    }

    /**
     * Holds the footer layout; onBindViewHolder does nothing for it.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout footerLayout;

        FooterViewHolder(View view) {
            super(view);
            footerLayout = (LinearLayout) view.findViewById(R.id.footer);
        }
    }

    /**
     * Callbacks from a row's clicks to the adapter, each given the holder's adapter position.
     */
    interface ArchiveItemListener {
        void onArchiveItemClicked(int position);

        void onFavoriteIconClicked(int position);

        void onRestoreRewardItemClicked(int position);
    }
}
