/*
 * Shows a recycler list of store cards with logo, name, address and, when present, opening hours
 * and phone. The constructor picks image display options and whether distances appear from the
 * flavour's application id. onBindViewHolder fills each card from a StoreInfo2 and loads the logo
 * through the shared ImageLoader. Only id 2 shows a distance line; for every other id the holder
 * hides it when the row is created.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.enlite.R;
import com.zaldalor.model.StoreInfo2;

import java.util.ArrayList;
import java.util.List;

public class OtherStoreAdapter extends
RecyclerView.Adapter<OtherStoreAdapter.OtherStoreViewHolder> {

	/*
	 * Variables
	 */
	Context context;
	LayoutInflater inflater;
	private List<StoreInfo2> stores = new ArrayList<StoreInfo2>();
	/**
	 * Process-wide instance, shared with any other adapter that loads images.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	private int versionCode;
	private int applicationId;

	/*
	 * Constructor
	 */
	public OtherStoreAdapter(Context context, List<StoreInfo2> stores) {
		this.context = context;
		// Keeps the caller's list itself, not a copy, so changes the caller makes show up after a
		// notify call.
		this.stores = stores;
		inflater = LayoutInflater.from(context);

		// ImageLoader is a process-wide singleton, so it is only initialised here when no other
		// user has done so yet.
		if (!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		applicationId = new FlavorContext(context)
				.getApplicationId();
		// Each known id gets a different loading placeholder; an unknown id leaves displayOptions
		// null.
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

		// versionCode stays 0 if the package lookup fails; the error is only printed.
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public OtherStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.recyclerview_other_store, parent, false);
		return new OtherStoreViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(OtherStoreViewHolder holder, int position) {
		StoreInfo2 si = stores.get(position);

		// The logo path from StoreInfo2 is joined directly to a fixed base address, with no
		// separator added.
		String logoUrl = "https://merchant-portal.example/Merchant/uploads" + si.getStore_logo();
		imageLoader.displayImage(logoUrl, holder.logo, displayOptions);
		holder.name.setText(si.getStore_name());
		holder.address.setText(si.getAddress_block());

		// Recycled holders may have been hidden by an earlier item
		if (si.getOpen_time() != null && si.getOpen_time().length() > 0) {
			holder.openingHours.setVisibility(View.VISIBLE);
			holder.openingHours.setText(si.getOpen_time());
		} else
			holder.openingHours.setVisibility(View.GONE);
		// Hours and phone are each shown only for a non-null, non-empty value; for the phone, its
		// whole containing layout is hidden.
		if (si.getPhone() != null && si.getPhone().length() > 0) {
			holder.phoneLayout.setVisibility(View.VISIBLE);
			holder.phone.setText(si.getPhone());
		} else
			holder.phoneLayout.setVisibility(View.GONE);

		switch (applicationId) {
		case 0:
			// Do nothing
			break;
		case 1:
			// Do nothing
			break;
		case 2:
			// Distances under 1 km are shown in metres: "0.35" gives "350 m away" and "2.5" gives
			// "2.50 km away". A value of "-1" hides the line; it still parses, as -1.0, before the
			// check.
			Double distance = Double.parseDouble(si.getDistance_km());
			if (si.getDistance_km().equalsIgnoreCase("-1")) {
				holder.distance.setVisibility(View.GONE);
			} else {
				holder.distance.setVisibility(View.VISIBLE);
				if (distance < 1)
					holder.distance.setText(String.format("%.0f", Float.parseFloat(si.getDistance_km()) * 1000) + " m away");
				else 
					holder.distance.setText(String.format("%.2f", Float.parseFloat(si.getDistance_km())) + " km away");
			}
			break;
		default:
			break;
		}

	}

	@Override
	public int getItemCount() {
		return stores.size();
	}

	/*
	 * Inner class
	 */
	public class OtherStoreViewHolder extends RecyclerView.ViewHolder {

		ImageView logo;
		TextView name;
		TextView address;
		TextView openingHours;
		LinearLayout phoneLayout;
		TextView phone;
		TextView distance;

		/**
		 * Looks up every child view once, so binding does not search the layout again.
		 */
		public OtherStoreViewHolder(View itemView) {
			super(itemView);

			logo = (ImageView) itemView.findViewById(R.id.recyclerview_other_store_logo);
			name = (TextView) itemView.findViewById(R.id.recyclerview_other_store_name);
			address = (TextView) itemView.findViewById(R.id.recyclerview_other_store_address_block);
			openingHours = (TextView) itemView.findViewById(R.id.recyclerview_other_store_opening_hour);
			phoneLayout = (LinearLayout) itemView.findViewById(R.id.recyclerview_other_store_phone_no_layout);
			phone = (TextView) itemView.findViewById(R.id.recyclerview_other_store_phone_no);
			distance = (TextView) itemView.findViewById(R.id.recyclerview_reward_store_list_km_show);
			
			// Set once when the holder is created, matching the id check in onBindViewHolder, so
			// rows for ids other than 2 never show a distance.
			switch (applicationId) {
			case 0:
				distance.setVisibility(View.GONE);
				break;
			case 1:
				distance.setVisibility(View.GONE);
				break;
			case 2:
				distance.setVisibility(View.VISIBLE);
				break;
			default:
				distance.setVisibility(View.GONE);
				break;
			}
		}

	}

}
