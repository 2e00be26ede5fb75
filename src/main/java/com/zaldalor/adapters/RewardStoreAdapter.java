/*
 * Binds each RewardStore into a row with its logo, name, address, promotion mark, reward mark and,
 * for one application id, a distance. The application id is read once in the constructor. It
 * decides both the placeholder logo and whether the distance is shown. Row taps are passed by
 * position to an AdapterView.OnItemClickListener set with setOnItemClickListener; until one is
 * set, taps do nothing.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.enlite.R;
import com.zaldalor.model.RewardStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists searched stores with brand logo, brand name, address, reward and promotion marks and, for
 * application id 2 only, a distance. A row tap goes to the item click listener with the row's
 * position.
 */
public class RewardStoreAdapter extends
RecyclerView.Adapter<RewardStoreAdapter.RewardStoreViewHolder> {

	/*
	 * Variables
	 */
	Context context;
	LayoutInflater inflater;
	private List<RewardStore> stores = new ArrayList<RewardStore>();
	private AdapterView.OnItemClickListener itemClickListener;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	/**
	 * Read once from FlavorContext. It selects the placeholder image here and the distance display
	 * in onBindViewHolder.
	 */
	private int applicationId;

	/*
	 * Constructor
	 */
	public RewardStoreAdapter(Context context, List<RewardStore> stores) {
		this.context = context;
		this.stores = stores;
		inflater = LayoutInflater.from(context);

		// ImageLoader is a shared singleton and is configured only on first use.
		if (!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		applicationId = new FlavorContext(context)
				.getApplicationId();
		// Ids 0, 1 and 2 each get their own placeholder logo with memory and disk caching. Any
		// other id leaves displayOptions unset.
		switch (applicationId) {
		case 0:
			displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).showImageOnLoading(R.drawable.enlite_logo)
			.cacheOnDisk(true).build();
			break;
		case 1:
			displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.showImageOnLoading(R.drawable.splash_logo_grandstay)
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
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public RewardStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.recyclerview_reward_store_list, parent, false);
		return new RewardStoreViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RewardStoreViewHolder holder, int position) {
		RewardStore store = stores.get(position);

		// The store's brand logo path is appended to a fixed upload base address.
		imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + store.getBrand_logo(), holder.logo, displayOptions);
		holder.name.setText(store.getBrand_name());
		holder.address.setText(store.getAddress_block());

		// Same marks as the map's info window: the promotion mark for special stores, the reward
		// mark for stores with a reward program (id other than 0).
		holder.promotionIcon.setVisibility(Boolean.parseBoolean(store.getSpecial()) ? View.VISIBLE : View.GONE);
		// reward_program_id is parsed as an integer; "0" hides the reward mark and any other
		// number shows it.
		holder.rewardIcon.setVisibility(Integer.parseInt(store.getReward_program_id()) != 0 ? View.VISIBLE : View.GONE);

		switch (applicationId) {
		case 2:
			// A distance of "-1" hides the distance line.
			if (store.getDistance_km().equalsIgnoreCase("-1")) {
				holder.distance.setVisibility(View.GONE);
			} else {
				holder.distance.setVisibility(View.VISIBLE);
				// Under 1 km the value is shown in metres: "0.45" becomes "450 m away". Otherwise
				// two decimals are shown: "3.2" becomes "3.20 km away".
				if (Double.parseDouble(store.getDistance_km()) < 1)
					holder.distance.setText(String.format("%.0f", Float.parseFloat(store.getDistance_km()) * 1000) + " m away");
				else
					holder.distance.setText(String.format("%.2f", Float.parseFloat(store.getDistance_km())) + " km away");
			}
			break;
		default:
			// For application ids other than 2 the distance line is always hidden.
			holder.distance.setVisibility(View.GONE);
			break;
		}
		// The store is also stored as the row's tag.
		holder.itemView.setTag(store);
	}

	@Override
	public int getItemCount() {
		return stores.size();
	}

	/*
	 * Inner class
	 */
	public class RewardStoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		ImageView logo;
		TextView name;
		TextView address;
		ImageView rewardIcon;
		ImageView promotionIcon;
		TextView distance;

		public RewardStoreViewHolder(View itemView) {
			super(itemView);

			logo = (ImageView) itemView.findViewById(R.id.recyclerview_reward_store_list_logo);
			name = (TextView) itemView.findViewById(R.id.recyclerview_reward_store_list_brand_name);
			address = (TextView) itemView.findViewById(R.id.recyclerview_reward_store_list_address);
			rewardIcon = (ImageView) itemView.findViewById(R.id.recyclerview_reward_store_list_reward_card_icon);
			promotionIcon = (ImageView) itemView.findViewById(R.id.recyclerview_reward_store_list_promotion_icon);
			distance = (TextView) itemView.findViewById(R.id.recyclerview_reward_store_list_km_show);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			int position = getAdapterPosition();
			// Taps on a row without an adapter position, for example during removal, are ignored.
			if (position == RecyclerView.NO_POSITION) return;
			if (itemClickListener != null) {
				// The parent is null because no AdapterView is involved. The adapter does not
				// enable stable ids, so the id passed is RecyclerView.NO_ID and the listener
				// should rely on the position.
				itemClickListener.onItemClick(null, v, position, getItemId());
			}
		}
	}

}
