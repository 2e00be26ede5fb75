/*
 * Shows a recycler list of promotion cards and handles their two actions. onBindViewHolder fills
 * each card from a Promotion and resets it to the collapsed state. PromotionViewHolder toggles the
 * expanded button area itself and passes open-coupon and add taps to an anonymous
 * PromotionItemListener made in onCreateViewHolder. Open coupon starts
 * BusinessPromotionDetailActivity from the host fragment for a result. Add sends an
 * AddPromotionRequest through an AddPromotionRequester built with this adapter as its
 * AddPromotionView, and clickedPosition links the tap to the later callback that marks the
 * promotion as in My Promotions.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.DateFormatter;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.Promotion;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.Promotion.PromotionOnlyFragment;
import com.zaldalor.punchorello.staging.Promotion.addpromotion.model.AddPromotionRequest;
import com.zaldalor.punchorello.staging.Promotion.addpromotion.presenter.AddPromotionInteractor;
import com.zaldalor.punchorello.staging.Promotion.addpromotion.presenter.AddPromotionRequester;
import com.zaldalor.punchorello.staging.Promotion.addpromotion.view.AddPromotionView;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionDiscardCallback;
import com.zaldalor.request.PromotionNotificationRequest;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PromotionAdapter2 extends
RecyclerView.Adapter<PromotionAdapter2.PromotionViewHolder> implements AddPromotionView, PromotionDiscardCallback {

	/*
	 * Variables
	 */
	Context context;
	LayoutInflater inflater;
	/**
	 * Set to the caller's list in the constructor; getData, onBindViewHolder and the callbacks all
	 * read and change that same list.
	 */
	private List<Promotion> promotions = new ArrayList<Promotion>();
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	/**
	 * Holds the deviceWidth passed to the constructor; each holder makes its image half of that
	 * tall.
	 */
	private int itemHeight;
	public int applicationId;
	/**
	 * Position of the most recent add tap, read by onAddToMyPromotionSuccess and onInvalidResponse
	 * to update that row.
	 */
	private int clickedPosition;
	private AddPromotionInteractor addRequester;
	private CustomerProfile2 user;
	private LoadingDialog progressDialog;
	/**
	 * Fragment that starts the detail activity, so the result goes back to it.
	 */
	private PromotionOnlyFragment host;

	/*
	 * Constructor
	 */
	public PromotionAdapter2(Context context, List<Promotion> promotions, int deviceWidth, PromotionOnlyFragment host) {
		this.context = context;
		this.promotions = promotions;
		this.itemHeight = deviceWidth;
		this.host = host;
		this.addRequester = new AddPromotionRequester(this);

		// The signed-in user is read once from GlobalState as JSON; its auth key and contact id go
		// into every request this adapter builds.
		this.user = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);

		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		applicationId = new FlavorContext(context)
		.getApplicationId();

		// The loading placeholder depends on the application id; an unknown id leaves
		// displayOptions null.
		switch (applicationId) {
		case 0:
			displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).showImageOnLoading(R.drawable.enlite_logo)
			.cacheOnDisk(true).build();
			break;
		case 1:
			displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).showImageOnLoading(R.drawable.splash_logo_grandstay)
			.cacheOnDisk(true)
			.build();
			break;
		case 2:
			displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.showImageOnLoading(R.drawable.splash_logo_freshslice)
			.build();
			break;
		default:
			break;
		}

		inflater = LayoutInflater.from(context);
	}

	@Override
	public PromotionViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View itemView = inflater.inflate(R.layout.recyclerview_promotion,
				parent, false);
		return new PromotionViewHolder(itemView, new PromotionViewHolder.PromotionItemListener() {

			@Override
			public void onPromotionItemOpenCouponClicked(int position) {
				Intent promotionDetailIntent = new Intent(context, BusinessPromotionDetailActivity.class);
				Promotion selectedPromotion = promotions.get(position);
				SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm");
				// The end date string has its first six and last two characters cut off, and the
				// rest is parsed as milliseconds; a string of any other shape makes parseLong
				// throw.
				String milis = selectedPromotion.getEnd_date().substring(6, selectedPromotion.getEnd_date().length() - 2);
				Date netDate = (new Date(Long.parseLong(milis)));
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
				Long returnDate = netDate.getTime();
				Long currentDate = System.currentTimeMillis();
				Log.d("mydate ", returnDate + "  " + currentDate);
				// Promotion has been redeemed.
				if (Boolean.parseBoolean(selectedPromotion.getRedeemed())) {
					promotionDetailIntent.putExtra("promotionType", "RPSRD");
				}
				// PROMOTION is active.
				else {
					promotionDetailIntent.putExtra("promotionType", "RPSA");
				}
				// The detail screen gets a request for this promotion, plus its list position
				// under promotion_position.
				promotionDetailIntent.putExtra("GetPromotionRequest", new PromotionNotificationRequest(user.getAuth_key(), user.getContact_id(), null, selectedPromotion.getPromotion_id()));
				promotionDetailIntent.putExtra("promotion_position", position);
				// Request code 1 identifies this launch in the host's onActivityResult.
				host.startActivityForResult(promotionDetailIntent, 1);
			}

			@Override
			public void onPromotionItemAddToPromotionsClicked(
					int position) {
				NetworkChecker nc = new NetworkChecker(context);
				if (nc.isNetworkAvailable()) {
					// Stored before the request so the callbacks know which row to update; without
					// a network nothing is stored or sent, and a toast is shown.
					clickedPosition = position;

					// Execute request
					addRequester.request(new AddPromotionRequest(user.getAuth_key(), user.getContact_id(), promotions.get(position).getPromotion_id(), null));
				} else {
					Toast.makeText(context, context.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
				}
			}
		}, itemHeight);
	}

	@Override
	public void onBindViewHolder(PromotionViewHolder holder, int position) {
		Promotion p = promotions.get(position);

		holder.name.setText(p.getName());

		switch (applicationId) {
		case 0:
			// Do nothing
			break;
		case 1:
			// Do nothing
			break;
		case 2:
			// Only id 2 loads a circular badge into circularLogo; other ids leave it untouched.
			Picasso.with(context).load(R.drawable.promotion_circular_freshslice).into(holder.circularLogo);
			break;
		default:
			break;
		}

		// An empty logo path hides the image and lets the description run to 10 lines. With a
		// logo, the image is loaded and the description is cut to 2 lines, both ending in an
		// ellipsis.
		if (p.getPromotion_logo().length() == 0) {
			holder.image.setVisibility(View.GONE);
			holder.description.setMaxLines(10);
			holder.description.setEllipsize(TextUtils.TruncateAt.END);
			holder.description.setText(p.getDescription());
		} else {
			imageLoader.displayImage("https://merchant-portal.example/Merchant/uploads" + p.getPromotion_logo(), holder.image, displayOptions);
			holder.image.setVisibility(View.VISIBLE);
			holder.description.setMaxLines(2);
			holder.description.setEllipsize(TextUtils.TruncateAt.END);
			holder.description.setText(p.getDescription());
		}
		// A missing date clears the text so the recycled row shows nothing stale.
		if (Boolean.parseBoolean(p.getRedeemed())) {
			// Redeemed promotions show the redeemed date and the others show the end date, both
			// through DateFormatter.
			if (p.getRedeemed_date() != null)
				holder.expiryDate.setText("Redeemed on: " + new DateFormatter().convertToDate(p.getRedeemed_date()));
			else
				holder.expiryDate.setText("");
		} else {
			if (p.getEnd_date() != null)
				holder.expiryDate.setText("Expires on: " + new DateFormatter().convertToDate(p.getEnd_date()));
			else
				holder.expiryDate.setText("");
		}
		// couponClickText is hidden for promotions already added and shown again for the others.
		if (!Boolean.parseBoolean(promotions.get(position).getIn_my_promotion())) {
			holder.couponClickText.setVisibility(View.VISIBLE);
			holder.addToPromotionButton.setVisibility(View.VISIBLE);
			holder.inMyPromotionLayout.setVisibility(View.GONE);
		} else {
			holder.couponClickText.setVisibility(View.GONE);
			holder.addToPromotionButton.setVisibility(View.GONE);
			holder.inMyPromotionLayout.setVisibility(View.VISIBLE);
		}

		// Every bind starts collapsed, since the expanded state lives only in the views; a row
		// scrolled away and back is collapsed again.
		holder.buttonLayout.setVisibility(View.GONE);
		holder.collapseImage.setVisibility(View.GONE);
		holder.expandImage.setVisibility(View.VISIBLE);

		holder.itemView.setTag(p);
	}

	/**
	 * Returns the adapter's own list, not a copy; changes to it need a notify call to show.
	 */
	public List<Promotion> getData() {
		return promotions;
	}

	@Override
	public int getItemCount() {
		return promotions.size();
	}

	@Override
	public void onAddToMyPromotionSuccess(RequestType requestType,
			ErrorInfo errorInfo) {
		// Marks the stored row as added and redraws just that row, which swaps the add button for
		// the in-my-promotion layout.
		promotions.get(clickedPosition).setIn_my_promotion("true");
		Toast.makeText(context, "Added to My Promotions", Toast.LENGTH_SHORT).show();
		notifyItemChanged(clickedPosition);
	}

	@Override
	public void onSetPromotionDiscardSuccess(ErrorInfo errorInfo) {
		// Do nothing
	}

	@Override
	public void showProgress(RequestType requestType) {
		// Both request types show a new dialog; for an add, any earlier dialog is dismissed first.
		switch (requestType) {
		case ADD_TO_MY_PROMOTION:
			if (progressDialog != null)
				progressDialog.dismiss();
			progressDialog = new LoadingDialog(context);
			progressDialog.show();
			break;
		case SET_PROMOTION_DISCARD:
			progressDialog = new LoadingDialog(context);
			progressDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void dismissProgress(RequestType requestType) {
		// Both request types dismiss the one shared dialog, if there is one.
		switch (requestType) {
		case ADD_TO_MY_PROMOTION:
			if (progressDialog != null)
				progressDialog.dismiss();
			break;
		case SET_PROMOTION_DISCARD:
			if (progressDialog != null)
				progressDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onServerNetworkIssue(RequestType requestType,
			ErrorInfo errorInfo) {
		// Only the server's message is shown; the row is left as it was.
		Toast.makeText(context, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onInvalidResponse(RequestType requestType,
			ErrorInfo errorInfo) {
		switch (requestType) {
		case ADD_TO_MY_PROMOTION:
			// The server's "Already added" reply is treated like a success: the row is marked and
			// redrawn, and the message is still shown as a toast below.
			if (errorInfo.getMessage().equals("Already added to your promotions")) {
				promotions.get(clickedPosition).setIn_my_promotion("true");
				notifyItemChanged(clickedPosition);
			}
			break;
		default:
			break;
		}
		Toast.makeText(context, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
	}

	/*
	 * Inner class
	 */
	public static class PromotionViewHolder extends RecyclerView.ViewHolder implements
	View.OnClickListener {

		PromotionItemListener listener;

		TextView name;
		ImageView image;
		TextView description;
		TextView expiryDate;
		TextView couponClickText;
		ImageView expandImage;
		ImageView collapseImage;
		LinearLayout buttonLayout;
		Button openCouponButton;
		LinearLayout addToPromotionLayout;
		Button addToPromotionButton;
		LinearLayout inMyPromotionLayout;
		ImageView circularLogo;

		/**
		 * The image is made full width and half of deviceWidth tall in pixels: a width of 1080
		 * gives a 540 px tall image, with 15 px of top padding.
		 */
		public PromotionViewHolder(View itemView, PromotionItemListener listener, int deviceWidth) {
			super(itemView);
			this.listener = listener;

			name = (TextView) itemView.findViewById(R.id.recyclerview_promotion_promotion_name);
			image = (ImageView) itemView.findViewById(R.id.recyclerview_promotion_image);
			image.setPadding(0, 15, 0, 0);
			image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, deviceWidth / 2));
			description = (TextView) itemView.findViewById(R.id.recyclerview_promotion_desc);
			expiryDate = (TextView) itemView.findViewById(R.id.recyclerview_promotion_expiry_date);
			couponClickText = (TextView) itemView.findViewById(R.id.recyclerview_promotion_to_user_coupon_click_text);
			expandImage = (ImageView) itemView.findViewById(R.id.recyclerview_promotion_expand_image);
			collapseImage = (ImageView) itemView.findViewById(R.id.recyclerview_promotion_collapse_image);
			buttonLayout = (LinearLayout) itemView.findViewById(R.id.recyclerview_promotion_button_layout);
			openCouponButton = (Button) itemView.findViewById(R.id.recyclerview_promotion_open_coupon_button);
			addToPromotionLayout = (LinearLayout) itemView.findViewById(R.id.recyclerview_promotion_add_to_promotion_layout);
			addToPromotionButton = (Button) itemView.findViewById(R.id.recyclerview_promotion_add_to_promotion_button);
			inMyPromotionLayout = (LinearLayout) itemView.findViewById(R.id.recyclerview_promotion_in_my_promotion_layout);
			circularLogo = (ImageView) itemView.findViewById(R.id.recyclerview_promotion_circular_logo);

			// Set tag
			expandImage.setTag(this);
			// The clickable views carry this holder as their tag, which onClick reads back to
			// toggle the expanded views.
			image.setTag(this);

			// Set onclick listener
			expandImage.setOnClickListener(this);
			collapseImage.setTag(this);
			collapseImage.setOnClickListener(this);
			openCouponButton.setTag(this);
			openCouponButton.setOnClickListener(this);
			addToPromotionButton.setTag(this);
			addToPromotionButton.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			// Expand and collapse only swap view visibility here and never reach the adapter. The
			// two action buttons pass the current adapter position on, skipping taps while the
			// holder has no adapter position.
			switch (v.getId()) {
			case R.id.recyclerview_promotion_expand_image:
				PromotionViewHolder holder = (PromotionViewHolder) v.getTag();
				holder.buttonLayout.setVisibility(View.VISIBLE);
				holder.expandImage.setVisibility(View.GONE);
				holder.collapseImage.setVisibility(View.VISIBLE);
				break;
			case R.id.recyclerview_promotion_collapse_image:
				holder = (PromotionViewHolder) v.getTag();
				holder.buttonLayout.setVisibility(View.GONE);
				holder.collapseImage.setVisibility(View.GONE);
				holder.expandImage.setVisibility(View.VISIBLE);
				break;
			case R.id.recyclerview_promotion_open_coupon_button:
				if (getAdapterPosition() != RecyclerView.NO_POSITION)
					listener.onPromotionItemOpenCouponClicked(getAdapterPosition());
				break;
			case R.id.recyclerview_promotion_add_to_promotion_button:
				if (getAdapterPosition() != RecyclerView.NO_POSITION)
					listener.onPromotionItemAddToPromotionsClicked(getAdapterPosition());
				break;
			default:
				break;
			}
		}

		/*
		 * Interface
		 */
		private interface PromotionItemListener {
			/**
			 * Called by onClick with the holder's adapter position; the adapter's anonymous
			 * implementation can reach this private interface because both sit inside
			 * PromotionAdapter2.
			 */
			void onPromotionItemOpenCouponClicked(int position);
			void onPromotionItemAddToPromotionsClicked(int position);
		}

	}

}
