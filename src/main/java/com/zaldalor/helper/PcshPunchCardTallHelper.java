/*
 * Builds a grid of punch images for a punch card inside a caller-supplied LinearLayout. The
 * constructor configures the image loader and then renders at once. renderCard picks a row width
 * from the card's punch count, and each renderRows method creates three horizontal rows, fills
 * them left to right with one ImageView per punch, and adds them to the container. The first
 * holes_punched slots load the card's punched image and the rest load its unpunched image, both
 * fetched asynchronously through Universal Image Loader.
 */
package com.zaldalor.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.enlite.R;
import com.zaldalor.model.PunchCard;

public class PcshPunchCardTallHelper 
{
	Context context;
	PunchCard card;
	/**
	 * Display calls go through this shared instance of the library. The constructor's imageLoader
	 * parameter is used only for init.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	LinearLayout container;
	
	/**
	 * Rendering happens inside the constructor, so the card's rows are appended to container as
	 * soon as the helper is created. Creating a second helper for the same container appends a
	 * second grid after the first.
	 */
	public PcshPunchCardTallHelper(Context context, PunchCard card, LinearLayout container, ImageLoader imageLoader)
	{
		this.context = context;
		this.card = card;
		this.container = container;
		
		// init runs before renderCard, so a default configuration is in place before the first
		// displayImage call.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
		// Images are cached in memory and on disk, so the punched and unpunched URLs repeated
		// across slots can be served from cache. The tick drawable shows in each slot while its
		// image is loading.
		displayOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .showImageOnLoading(R.drawable.tick)
        .build();
		
		renderCard(card);
	}
	
	private void renderCard(PunchCard card)
	{
		// Counts 3, 5, 6 and 9 get three slots per row; 4, 7, 8, 11 and 12 get four; 10, 14 and 15
		// get five; 13 gets a row of five, then two rows of four. The sets don't overlap, so at
		// most one branch renders. Any other count, such as 1, 2 or 16, adds nothing to the
		// container. parseInt throws NumberFormatException if the count is not a plain integer.
		int punches_per_card = Integer.parseInt(card.getPunches_per_card());
		
		if(punches_per_card == 3 || punches_per_card == 5 || punches_per_card == 6 || punches_per_card == 9)
			renderRows3(card);
		
		if(punches_per_card == 4 || punches_per_card == 7 || punches_per_card == 8 || punches_per_card == 11 || punches_per_card == 12)
			renderRows4(card);
		
		if(punches_per_card == 10 || punches_per_card == 14 || punches_per_card == 15)
			renderRows5(card);
		
		if(punches_per_card == 13)
			renderRows13(card);
	}
	
	/**
	 * Places slots 0 to 2 in row 0, 3 to 5 in row 1 and 6 to 8 in row 2. renderCard sends at most
	 * 9 punches here, so these ranges cover every slot. For example, 5 punches with 2 punched
	 * gives row 0 as punched, punched, unpunched, and row 1 as unpunched, unpunched.
	 */
	private void renderRows3(PunchCard card)
	{
		int punches_per_card = Integer.parseInt(card.getPunches_per_card());
		int holes_punched = Integer.parseInt(card.getHoles_punched());
		
		// All three rows get the same setup: full width, wrapped height, children laid out
		// horizontally and centred, and a weight sum of 1.0 that the per-image weights divide.
		LinearLayout[] rows = new LinearLayout[3];
		rows[0] = new LinearLayout(context);
		rows[0].setLayoutParams(new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, 
		LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		rows[0].setOrientation(LinearLayout.HORIZONTAL);
		rows[0].setGravity(Gravity.CENTER_HORIZONTAL);
		rows[0].setWeightSum(1.0f);
		
		rows[1] = new LinearLayout(context);
		rows[1].setLayoutParams(new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, 
		LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		rows[1].setOrientation(LinearLayout.HORIZONTAL);
		rows[1].setGravity(Gravity.CENTER_HORIZONTAL);
		rows[1].setWeightSum(1.0f);
		
		rows[2] = new LinearLayout(context);
		rows[2].setLayoutParams(new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, 
		LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		rows[2].setOrientation(LinearLayout.HORIZONTAL);
		rows[2].setGravity(Gravity.CENTER_HORIZONTAL);
		rows[2].setWeightSum(1.0f);
		
		// Index i is both the slot's position in the grid and the value compared with
		// holes_punched.
		ImageView[] imageViews = new ImageView[punches_per_card];
		
		for(int i=0; i<punches_per_card; i++)
		{
			if(i<3)
			{
				// Each image gets zero width and a weight of 1/3, so against the row's weight sum
				// of 1.0 it takes a third of the row width, at a fixed height of 120 pixels. These
				// params, passed to addView, are the ones the row uses.
				LinearLayout.LayoutParams imView_param = new LinearLayout.LayoutParams(
						0, 120, 1f/3f);
				
				imageViews[i] = new ImageView(context);
				imageViews[i].setBackgroundResource(R.drawable.tick);
				imageViews[i].setPadding(10, 10, 10, 10);
				imageViews[i].setLayoutParams(new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
				
				// Punches fill from the first slot: slot i shows the punched image when i is below
				// holes_punched. With holes_punched at 0, every slot is unpunched. With
				// holes_punched at or above the punch count, every slot is punched.
				if(i < holes_punched)
				{
					// The card's image path is appended as-is to the fixed upload base address,
					// with no separator added.
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getPunched_img(), imageViews[i], displayOptions);
					
					rows[0].addView(imageViews[i], imView_param);
				}
				else
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getUnpunched_img(), imageViews[i], displayOptions);
					
					rows[0].addView(imageViews[i], imView_param);
				}
				
				// Clears the tick background set above, so only the loaded image or the loading
				// placeholder is visible.
				imageViews[i].setBackgroundColor(Color.TRANSPARENT);
			}
			// These range checks are separate ifs rather than else-ifs, but the ranges don't
			// overlap, so each slot lands in exactly one row.
			if(i>=3 && i<6)
			{
				LinearLayout.LayoutParams imView_param = new LinearLayout.LayoutParams(
						0, 120, 1f/3f);
				
				imageViews[i] = new ImageView(context);
				imageViews[i].setBackgroundResource(R.drawable.tick);
				imageViews[i].setPadding(10, 10, 10, 10);
				
				if(i < holes_punched)
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getPunched_img(), imageViews[i], displayOptions);
					
					rows[1].addView(imageViews[i], imView_param);
				}
				else
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getUnpunched_img(), imageViews[i], displayOptions);
					
					rows[1].addView(imageViews[i], imView_param);
				}
				
				imageViews[i].setBackgroundColor(Color.TRANSPARENT);
			}
			if(i>=6 && i<9)
			{
				LinearLayout.LayoutParams imView_param = new LinearLayout.LayoutParams(
						0, 120, 1f/3f);
				
				imageViews[i] = new ImageView(context);
				imageViews[i].setBackgroundResource(R.drawable.tick);
				imageViews[i].setPadding(10, 10, 10, 10);
				
				if(i < holes_punched)
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getPunched_img(), imageViews[i], displayOptions);
					
					rows[2].addView(imageViews[i], imView_param);
				}
				else
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getUnpunched_img(), imageViews[i], displayOptions);
					
					rows[2].addView(imageViews[i], imView_param);
				}
				
				imageViews[i].setBackgroundColor(Color.TRANSPARENT);
			}
		}
		
		container.addView(rows[0]);
		
		// Row 0 is always added, but rows 1 and 2 are added only when they received images. A
		// 3-punch card therefore adds one row, and a 5- or 6-punch card adds two. A row with fewer
		// than three images, as with 5 punches, leaves weight unused, and the row's gravity
		// centres its images.
		if(rows[1].getChildCount() > 0)
			container.addView(rows[1]);
		
		if(rows[2].getChildCount() > 0)
			container.addView(rows[2]);
	}
	
	/**
	 * Same scheme as renderRows3 with four slots per row: 0 to 3, 4 to 7 and 8 to 11, each taking
	 * a quarter of the row width. For 7 punches with 3 punched, row 0 shows three punched images
	 * and one unpunched, and row 1 shows three unpunched.
	 */
	private void renderRows4(PunchCard card)
	{
		int punches_per_card = Integer.parseInt(card.getPunches_per_card());
		int holes_punched = Integer.parseInt(card.getHoles_punched());
		
		LinearLayout[] rows = new LinearLayout[3];
		rows[0] = new LinearLayout(context);
		rows[0].setLayoutParams(new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, 
		LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		rows[0].setOrientation(LinearLayout.HORIZONTAL);
		rows[0].setGravity(Gravity.CENTER_HORIZONTAL);
		rows[0].setWeightSum(1.0f);
		
		rows[1] = new LinearLayout(context);
		rows[1].setLayoutParams(new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, 
		LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		rows[1].setOrientation(LinearLayout.HORIZONTAL);
		rows[1].setGravity(Gravity.CENTER_HORIZONTAL);
		rows[1].setWeightSum(1.0f);
		
		rows[2] = new LinearLayout(context);
		rows[2].setLayoutParams(new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, 
		LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		rows[2].setOrientation(LinearLayout.HORIZONTAL);
		rows[2].setGravity(Gravity.CENTER_HORIZONTAL);
		rows[2].setWeightSum(1.0f);
		
		ImageView[] imageViews = new ImageView[punches_per_card];
		
		for(int i=0; i<punches_per_card; i++)
		{
			if(i<4)
			{
				LinearLayout.LayoutParams imView_param = new LinearLayout.LayoutParams(
						0, 120, 1f/4f);
				
				imageViews[i] = new ImageView(context);
				imageViews[i].setBackgroundResource(R.drawable.tick);
				imageViews[i].setPadding(10, 10, 10, 10);
				imageViews[i].setLayoutParams(new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
				
				if(i < holes_punched)
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getPunched_img(), imageViews[i], displayOptions);
					
					rows[0].addView(imageViews[i], imView_param);
				}
				else
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getUnpunched_img(), imageViews[i], displayOptions);
					
					rows[0].addView(imageViews[i], imView_param);
				}
				
				imageViews[i].setBackgroundColor(Color.TRANSPARENT);
			}
			if(i>=4 && i<8)
			{
				LinearLayout.LayoutParams imView_param = new LinearLayout.LayoutParams(
						0, 120, 1f/4f);
				
				imageViews[i] = new ImageView(context);
				imageViews[i].setBackgroundResource(R.drawable.tick);
				imageViews[i].setPadding(10, 10, 10, 10);
				
				if(i < holes_punched)
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getPunched_img(), imageViews[i], displayOptions);
					
					rows[1].addView(imageViews[i], imView_param);
				}
				else
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getUnpunched_img(), imageViews[i], displayOptions);
					
					rows[1].addView(imageViews[i], imView_param);
				}
				
				imageViews[i].setBackgroundColor(Color.TRANSPARENT);
			}
			// Slots 8 to 11 exist only for 11- and 12-punch cards. For smaller counts, row 2 stays
			// empty.
			if(i>=8 && i<12)
			{
				LinearLayout.LayoutParams imView_param = new LinearLayout.LayoutParams(
						0, 120, 1f/4f);
				
				imageViews[i] = new ImageView(context);
				imageViews[i].setBackgroundResource(R.drawable.tick);
				imageViews[i].setPadding(10, 10, 10, 10);
				
				if(i < holes_punched)
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getPunched_img(), imageViews[i], displayOptions);
					
					rows[2].addView(imageViews[i], imView_param);
				}
				else
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getUnpunched_img(), imageViews[i], displayOptions);
					
					rows[2].addView(imageViews[i], imView_param);
				}
				
				imageViews[i].setBackgroundColor(Color.TRANSPARENT);
			}
		}
		
		// Unlike renderRows3, all three rows are added even when empty, so a 4-punch card adds two
		// childless rows after the first.
		container.addView(rows[0]);
		container.addView(rows[1]);
		container.addView(rows[2]);
	}
	
	/**
	 * Five slots per row: 0 to 4, 5 to 9 and 10 to 14, each taking a fifth of the width. A
	 * 14-punch card ends with four images in row 2, centred with one fifth unused. A 10-punch card
	 * leaves row 2 empty but still adds it.
	 */
	private void renderRows5(PunchCard card)
	{
		int punches_per_card = Integer.parseInt(card.getPunches_per_card());
		int holes_punched = Integer.parseInt(card.getHoles_punched());
		
		LinearLayout[] rows = new LinearLayout[3];
		rows[0] = new LinearLayout(context);
		rows[0].setLayoutParams(new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, 
		LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		rows[0].setOrientation(LinearLayout.HORIZONTAL);
		rows[0].setGravity(Gravity.CENTER_HORIZONTAL);
		rows[0].setWeightSum(1.0f);
		
		rows[1] = new LinearLayout(context);
		rows[1].setLayoutParams(new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, 
		LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		rows[1].setOrientation(LinearLayout.HORIZONTAL);
		rows[1].setGravity(Gravity.CENTER_HORIZONTAL);
		rows[1].setWeightSum(1.0f);
		
		rows[2] = new LinearLayout(context);
		rows[2].setLayoutParams(new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, 
		LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		rows[2].setOrientation(LinearLayout.HORIZONTAL);
		rows[2].setGravity(Gravity.CENTER_HORIZONTAL);
		rows[2].setWeightSum(1.0f);
		
		ImageView[] imageViews = new ImageView[punches_per_card];
		
		for(int i=0; i<punches_per_card; i++)
		{
			if(i<5)
			{
				LinearLayout.LayoutParams imView_param = new LinearLayout.LayoutParams(
						0, 120, 1f/5f);
				
				imageViews[i] = new ImageView(context);
				imageViews[i].setBackgroundResource(R.drawable.tick);
				imageViews[i].setPadding(10, 10, 10, 10);
				imageViews[i].setLayoutParams(new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
				
				if(i < holes_punched)
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getPunched_img(), imageViews[i], displayOptions);
					
					rows[0].addView(imageViews[i], imView_param);
				}
				else
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getUnpunched_img(), imageViews[i], displayOptions);
					
					rows[0].addView(imageViews[i], imView_param);
				}
				
				imageViews[i].setBackgroundColor(Color.TRANSPARENT);
			}
			if(i>=5 && i<10)
			{
				LinearLayout.LayoutParams imView_param = new LinearLayout.LayoutParams(
						0, 120, 1f/5f);
				
				imageViews[i] = new ImageView(context);
				imageViews[i].setBackgroundResource(R.drawable.tick);
				imageViews[i].setPadding(10, 10, 10, 10);
				
				if(i < holes_punched)
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getPunched_img(), imageViews[i], displayOptions);
					
					rows[1].addView(imageViews[i], imView_param);
				}
				else
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getUnpunched_img(), imageViews[i], displayOptions);
					
					rows[1].addView(imageViews[i], imView_param);
				}
				
				imageViews[i].setBackgroundColor(Color.TRANSPARENT);
			}
			if(i>=10 && i<15)
			{
				LinearLayout.LayoutParams imView_param = new LinearLayout.LayoutParams(
						0, 120, 1f/5f);
				
				imageViews[i] = new ImageView(context);
				imageViews[i].setBackgroundResource(R.drawable.tick);
				imageViews[i].setPadding(10, 10, 10, 10);
				
				if(i < holes_punched)
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getPunched_img(), imageViews[i], displayOptions);
					
					rows[2].addView(imageViews[i], imView_param);
				}
				else
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getUnpunched_img(), imageViews[i], displayOptions);
					
					rows[2].addView(imageViews[i], imView_param);
				}
				
				imageViews[i].setBackgroundColor(Color.TRANSPARENT);
			}
		}
		
		container.addView(rows[0]);
		container.addView(rows[1]);
		container.addView(rows[2]);
	}
	
	/**
	 * Used only for 13 punches, split 5 + 4 + 4 so that no row is short. Slots 0 to 4 take a fifth
	 * of the width each, and slots 5 to 8 and 9 to 12 take a quarter each.
	 */
	private void renderRows13(PunchCard card)
	{
		int punches_per_card = Integer.parseInt(card.getPunches_per_card());
		int holes_punched = Integer.parseInt(card.getHoles_punched());
		
		LinearLayout[] rows = new LinearLayout[3];
		rows[0] = new LinearLayout(context);
		rows[0].setLayoutParams(new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, 
		LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		rows[0].setOrientation(LinearLayout.HORIZONTAL);
		rows[0].setGravity(Gravity.CENTER_HORIZONTAL);
		rows[0].setWeightSum(1.0f);
		
		rows[1] = new LinearLayout(context);
		rows[1].setLayoutParams(new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, 
		LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		rows[1].setOrientation(LinearLayout.HORIZONTAL);
		rows[1].setGravity(Gravity.CENTER_HORIZONTAL);
		rows[1].setWeightSum(1.0f);
		
		rows[2] = new LinearLayout(context);
		rows[2].setLayoutParams(new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, 
		LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		rows[2].setOrientation(LinearLayout.HORIZONTAL);
		rows[2].setGravity(Gravity.CENTER_HORIZONTAL);
		rows[2].setWeightSum(1.0f);
		
		ImageView[] imageViews = new ImageView[punches_per_card];
		
		for(int i=0; i<punches_per_card; i++)
		{
			if(i<5)
			{
				LinearLayout.LayoutParams imView_param = new LinearLayout.LayoutParams(
						0, 120, 1f/5f);
				
				imageViews[i] = new ImageView(context);
				imageViews[i].setBackgroundResource(R.drawable.tick);
				imageViews[i].setPadding(10, 10, 10, 10);
				imageViews[i].setLayoutParams(new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
				
				if(i < holes_punched)
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getPunched_img(), imageViews[i], displayOptions);
					
					rows[0].addView(imageViews[i], imView_param);
				}
				else
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getUnpunched_img(), imageViews[i], displayOptions);
					
					rows[0].addView(imageViews[i], imView_param);
				}
				
				imageViews[i].setBackgroundColor(Color.TRANSPARENT);
			}
			if(i>=5 && i<9)
			{
				// The weight here is 1/4, not row 0's 1/5, so the four images in rows 1 and 2 fill
				// the full width just as the five in row 0 do.
				LinearLayout.LayoutParams imView_param = new LinearLayout.LayoutParams(
						0, 120, 1f/4f);
				
				imageViews[i] = new ImageView(context);
				imageViews[i].setBackgroundResource(R.drawable.tick);
				imageViews[i].setPadding(10, 10, 10, 10);
				
				if(i < holes_punched)
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getPunched_img(), imageViews[i], displayOptions);
					
					rows[1].addView(imageViews[i], imView_param);
				}
				else
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getUnpunched_img(), imageViews[i], displayOptions);
					
					rows[1].addView(imageViews[i], imView_param);
				}
				
				imageViews[i].setBackgroundColor(Color.TRANSPARENT);
			}
			// Slots 9 to 12 close the 13-punch card with a second row of four.
			if(i>=9 && i<13)
			{
				LinearLayout.LayoutParams imView_param = new LinearLayout.LayoutParams(
						0, 120, 1f/4f);
				
				imageViews[i] = new ImageView(context);
				imageViews[i].setBackgroundResource(R.drawable.tick);
				imageViews[i].setPadding(10, 10, 10, 10);
				
				if(i < holes_punched)
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getPunched_img(), imageViews[i], displayOptions);
					
					rows[2].addView(imageViews[i], imView_param);
				}
				else
				{
					imageLoader.displayImage(
							"https://loyalty.example/Merchant/uploads" + 
									card.getUnpunched_img(), imageViews[i], displayOptions);
					
					rows[2].addView(imageViews[i], imView_param);
				}
				
				imageViews[i].setBackgroundColor(Color.TRANSPARENT);
			}
		}
		
		// All three rows are always filled for 13 punches, so adding each one unconditionally
		// never adds an empty row.
		container.addView(rows[0]);
		container.addView(rows[1]);
		container.addView(rows[2]);
	}
}
