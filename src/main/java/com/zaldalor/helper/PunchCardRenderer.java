/*
 * Builds the view grid for one punch card inside a caller-supplied LinearLayout. Each punch gets
 * one cell, and each cell already punched gets a small mark laid over it. The constructor sets up
 * the image loader, builds display options shared by every image request and then renders at once,
 * so the grid exists when construction returns. renderCard parses the card's punch count and hands
 * off to one of four builders. Each builder creates three horizontal rows, fills them left to
 * right by index and appends all three rows to the container in order. Cell images load
 * asynchronously through the image loader field, with the card's image paths appended to a fixed
 * base URL.
 */
package com.zaldalor.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.enlite.R;
import com.zaldalor.model.PunchCard;

/**
 * All work happens during construction and there is no other public method. Any rows a new
 * renderer adds go after whatever the container already holds.
 */
public class PunchCardRenderer {
	
	/**
	 * Used to construct every row, cell frame and image view the builders create.
	 */
	Context context;
	/**
	 * Stored here, but the builders read the card passed to them as an argument, which is this
	 * same object when called from the constructor.
	 */
	PunchCard card;
	/**
	 * Target layout that receives the row layouts. Each builder declares a local array with this
	 * same name, so the builders reach this field through this.container.
	 */
	LinearLayout container;
	/**
	 * Every builder calls displayImage on this field, which holds the library singleton rather
	 * than the loader argument of the constructor.
	 */
	ImageLoader imageLoader=ImageLoader.getInstance();
	/**
	 * Built once in the constructor and shared by every image request, so the builders depend on
	 * the constructor having set it before rendering.
	 */
	DisplayImageOptions displayOptions;
	
	/**
	 * Stores the arguments, configures the passed loader, builds the display options and then
	 * renders, in that order. renderCard has to come last because the builders read context,
	 * container and displayOptions.
	 */
	public PunchCardRenderer(Context context, PunchCard card, LinearLayout container, ImageLoader imageLoader){
		
		this.context=context;
		this.card=card;
		this.container=container;
		
		// init is called on the constructor's parameter, using a default configuration derived
		// from the context, while the builders request images through the field obtained from
		// ImageLoader.getInstance().
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// Images are cached both in memory and on disk. The tick drawable is shown while a
		// download is pending and stays if the request fails.
		displayOptions=new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.showImageOnLoading(R.drawable.tick)
		.showImageOnFail(R.drawable.tick)
		.build();
		
		// Rendering runs synchronously here, so the rows are already in the caller's container
		// when the constructor returns; only the images arrive later.
		renderCard(card);		
		
	}
	
	// Picks the grid (3, 4, 5 or mixed 5/4 punches per row) from the card's punch count
	private void renderCard(PunchCard card) {
		// The punch count arrives as a string, so a non-numeric value throws NumberFormatException
		// out of the constructor. The four sets below do not overlap, so at most one builder runs.
		// Counts outside every set, such as 1, 2 or 16, match no branch and leave the container
		// untouched.
		int num=Integer.parseInt(card.getPunches_per_card());
		
		// Three per row holds up to 9 punches. For example, 5 gives rows of 3 and 2, and the third
		// row is added empty.
		if(num==3 || num==5 || num==6 || num==9){
			buildCardLayout3(card);
		}
		
		// Four per row holds up to 12 punches. For example, 7 gives rows of 4 and 3, and the third
		// row is added empty.
		if(num==4 || num==7 || num==8 || num==11 || num==12){
			buildCardLayout4(card);
		}
		
		// Five per row holds up to 15 punches. For example, 14 gives rows of 5, 5 and 4.
		if(num==10 || num==14 || num==15){
			buildCardLayout5(card);
		}
		
		// 13 is split as 5 cells in the first row and 4 in each of the other two.
		if(num==13){
			buildCardLayoutMixed(card);
		}
		
	}
	
	/**
	 * Mixed layout used for 13 punches. The first row holds indices 0 to 4 at a fifth of the width
	 * each. Rows two and three hold indices 5 to 8 and 9 to 12 at a quarter each. An index of 13
	 * or more would fall in no row.
	 */
	private void buildCardLayoutMixed(PunchCard card){
		
		// Both counts are parsed again from the card's strings. The holes count decides which
		// leading cells get a mark, so marks fill from index 0 upward.
		int cnt_punches=Integer.parseInt(card.getPunches_per_card());
		int cnt_punched=Integer.parseInt(card.getHoles_punched());
		
		
		// Each row spans the full width with a weight sum of 1, so the cell weights below are
		// fractions of the row width. The centered gravity positions the cells of a row whose
		// weights add up to less than 1.
		LinearLayout row1=new LinearLayout(context);
		LinearLayout.LayoutParams rowParams1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
		row1.setLayoutParams(rowParams1);
		row1.setOrientation(LinearLayout.HORIZONTAL);
		row1.setGravity(Gravity.CENTER_HORIZONTAL);
		row1.setWeightSum(1);
		
		LinearLayout row2=new LinearLayout(context);
		LinearLayout.LayoutParams rowParams2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
		row2.setLayoutParams(rowParams2);
		row2.setOrientation(LinearLayout.HORIZONTAL);
		row2.setGravity(Gravity.CENTER_HORIZONTAL);
		row2.setWeightSum(1);
		
		LinearLayout row3=new LinearLayout(context);
		LinearLayout.LayoutParams rowParams3=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
		row3.setLayoutParams(rowParams3);
		row3.setOrientation(LinearLayout.HORIZONTAL);
		row3.setGravity(Gravity.CENTER_HORIZONTAL);
		row3.setWeightSum(1);
				
		// All three arrays are sized from the parsed counts, so a negative count throws
		// NegativeArraySizeException here. punched is written only at indices below both counts. A
		// holes count above the punch count therefore marks every cell without going past the end
		// of either array.
		FrameLayout[] container=new FrameLayout[cnt_punches];
		ImageView[] punched=new ImageView[cnt_punched];
		ImageView[] uncpanched=new ImageView[cnt_punches];
		
		// The index alone picks the row through range checks. The ranges are disjoint, so each
		// index is built into at most one row.
		for(int i=0;i<cnt_punches;i++){
			if(i<5){
				
				container[i]=new FrameLayout(context);		
				FrameLayout.LayoutParams containerParams=new FrameLayout.LayoutParams(0,FrameLayout.LayoutParams.WRAP_CONTENT,0);
				container[i].setLayoutParams(containerParams);							
				
				// Width 0 with weight 0.2 lets five cells share the row equally. Height is fixed
				// at 120 pixels.
				LinearLayout.LayoutParams imgparams=new LinearLayout.LayoutParams(0,120,.2f);
				
				uncpanched[i]=new ImageView(context);
				// The 10-pixel padding insets the unpunched image inside its cell. MATCH_PARENT
				// makes it fill the frame.
				uncpanched[i].setPadding(10, 10, 10, 10);
				uncpanched[i].setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0));
				// The card's image path is appended straight to the base URL with no separator
				// inserted between them.
				imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(), uncpanched[i], displayOptions);				
				container[i].addView(uncpanched[i]);				
								
				// The mark is added to the frame after the unpunched image, so it draws on top of
				// it. Only cells with an index below the holes count get a mark.
				if(i<cnt_punched){
					punched[i]=new ImageView(context);
					// The mark is 40 by 40 pixels, anchored at bottom center, then moved 50 pixels
					// right of center and raised 10 pixels by the margins.
					FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(40,40);					
					params.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					params.leftMargin=50;
					params.bottomMargin=10;
					punched[i].setLayoutParams(params);
					imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_marked_img(), punched[i], displayOptions);
					container[i].addView(punched[i]);
				}
				
				// The cell is added with imgparams, which gives it its fifth of row one's width.
				row1.addView(container[i],imgparams);
				
			}
			
			// Indices 5 to 8 form the second row of four cells.
			if(i>=5 && i<9){
				container[i]=new FrameLayout(context);		
				FrameLayout.LayoutParams containerParams=new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT,0);
				container[i].setLayoutParams(containerParams);							
				
				// A quarter each, so four cells fill the row, unlike the fifths used in row one.
				LinearLayout.LayoutParams imgparams=new LinearLayout.LayoutParams(0,120,.25f);
				
				uncpanched[i]=new ImageView(context);
				uncpanched[i].setPadding(10, 10, 10, 10);
				uncpanched[i].setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(), uncpanched[i], displayOptions);				
				container[i].addView(uncpanched[i]);				
								
				if(i<cnt_punched){
					punched[i]=new ImageView(context);
					FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(40,40);					
					params.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					params.leftMargin=50;
					params.bottomMargin=10;
					punched[i].setLayoutParams(params);
					imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_marked_img(), punched[i], displayOptions);
					container[i].addView(punched[i]);
				}
				
				row2.addView(container[i],imgparams);
			}
			
			// Indices 9 to 12 fill the third row, sized the same way as the second.
			if(i>=9 && i<13){
				container[i]=new FrameLayout(context);		
				FrameLayout.LayoutParams containerParams=new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT,0);
				container[i].setLayoutParams(containerParams);							
				
				LinearLayout.LayoutParams imgparams=new LinearLayout.LayoutParams(0,120,.25f);
				
				uncpanched[i]=new ImageView(context);
				uncpanched[i].setPadding(10, 10, 10, 10);
				uncpanched[i].setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(), uncpanched[i], displayOptions);				
				container[i].addView(uncpanched[i]);				
								
				if(i<cnt_punched){
					punched[i]=new ImageView(context);
					FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(40,40);					
					params.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					params.leftMargin=50;
					params.bottomMargin=10;
					punched[i].setLayoutParams(params);
					imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_marked_img(), punched[i], displayOptions);
					container[i].addView(punched[i]);
				}
				
				row3.addView(container[i],imgparams);
			}	
					
				
			
		}
		
		// Rows are appended top to bottom only after all cells are built. All three rows are added
		// even if one received no cells.
		this.container.addView(row1);
		this.container.addView(row2);
		this.container.addView(row3);
	}
	
	/**
	 * Five-per-row layout for 10, 14 or 15 punches. Indices 0 to 4, 5 to 9 and 10 to 14 go to rows
	 * one, two and three, and every cell takes a fifth of the width. With 10 punches, the third
	 * row is added empty.
	 */
	private void buildCardLayout5(PunchCard card){
		
		
		int cnt_punches=Integer.parseInt(card.getPunches_per_card());
		int cnt_punched=Integer.parseInt(card.getHoles_punched());
		
		
		LinearLayout row1=new LinearLayout(context);
		LinearLayout.LayoutParams rowParams1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
		row1.setLayoutParams(rowParams1);
		row1.setOrientation(LinearLayout.HORIZONTAL);
		row1.setGravity(Gravity.CENTER_HORIZONTAL);
		row1.setWeightSum(1);
		
		LinearLayout row2=new LinearLayout(context);
		LinearLayout.LayoutParams rowParams2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
		row2.setLayoutParams(rowParams2);
		row2.setOrientation(LinearLayout.HORIZONTAL);
		row2.setGravity(Gravity.CENTER_HORIZONTAL);
		row2.setWeightSum(1);
		
		LinearLayout row3=new LinearLayout(context);
		LinearLayout.LayoutParams rowParams3=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
		row3.setLayoutParams(rowParams3);
		row3.setOrientation(LinearLayout.HORIZONTAL);
		row3.setGravity(Gravity.CENTER_HORIZONTAL);
		row3.setWeightSum(1);
				
		FrameLayout[] container=new FrameLayout[cnt_punches];
		ImageView[] punched=new ImageView[cnt_punched];
		ImageView[] uncpanched=new ImageView[cnt_punches];
		
		for(int i=0;i<cnt_punches;i++){
			// The first five indices go to row one.
			if(i<5){
				
				container[i]=new FrameLayout(context);		
				FrameLayout.LayoutParams containerParams=new FrameLayout.LayoutParams(0,FrameLayout.LayoutParams.WRAP_CONTENT,0);
				container[i].setLayoutParams(containerParams);							
				
				LinearLayout.LayoutParams imgparams=new LinearLayout.LayoutParams(0,120,.2f);
				
				uncpanched[i]=new ImageView(context);
				uncpanched[i].setPadding(10, 10, 10, 10);
				uncpanched[i].setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(), uncpanched[i], displayOptions);				
				container[i].addView(uncpanched[i]);				
								
				if(i<cnt_punched){
					punched[i]=new ImageView(context);
					FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(40,40);					
					params.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					params.leftMargin=50;
					params.bottomMargin=10;
					punched[i].setLayoutParams(params);
					imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_marked_img(), punched[i], displayOptions);
					container[i].addView(punched[i]);
				}
				
				row1.addView(container[i],imgparams);
				
			}
			
			// Cells here are built exactly as in row one; only the target row differs.
			if(i>=5 && i<10){
				container[i]=new FrameLayout(context);		
				FrameLayout.LayoutParams containerParams=new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT,0);
				container[i].setLayoutParams(containerParams);							
				
				LinearLayout.LayoutParams imgparams=new LinearLayout.LayoutParams(0,120,.2f);
				
				uncpanched[i]=new ImageView(context);
				uncpanched[i].setPadding(10, 10, 10, 10);
				uncpanched[i].setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(), uncpanched[i], displayOptions);				
				container[i].addView(uncpanched[i]);				
								
				if(i<cnt_punched){
					punched[i]=new ImageView(context);
					FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(40,40);					
					params.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					params.leftMargin=50;
					params.bottomMargin=10;
					punched[i].setLayoutParams(params);
					imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_marked_img(), punched[i], displayOptions);
					container[i].addView(punched[i]);
				}
				
				row2.addView(container[i],imgparams);
			}
			
			// This is the last row. Indices of 15 or more would be built into no row, but
			// renderCard sends only counts up to 15 here.
			if(i>=10 && i<15){
				container[i]=new FrameLayout(context);		
				FrameLayout.LayoutParams containerParams=new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT,0);
				container[i].setLayoutParams(containerParams);							
				
				LinearLayout.LayoutParams imgparams=new LinearLayout.LayoutParams(0,120,.2f);
				
				uncpanched[i]=new ImageView(context);
				uncpanched[i].setPadding(10, 10, 10, 10);
				uncpanched[i].setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(), uncpanched[i], displayOptions);				
				container[i].addView(uncpanched[i]);				
								
				// For example, 12 holes on a 14-punch card marks indices 0 to 11. That covers all
				// of rows one and two plus the first two cells of row three.
				if(i<cnt_punched){
					punched[i]=new ImageView(context);
					FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(40,40);					
					params.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					params.leftMargin=50;
					params.bottomMargin=10;
					punched[i].setLayoutParams(params);
					imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_marked_img(), punched[i], displayOptions);
					container[i].addView(punched[i]);
				}
				
				row3.addView(container[i],imgparams);
			}	
					
				
			
		}
		
		// All three rows are appended in order once the loop has finished filling them.
		this.container.addView(row1);
		this.container.addView(row2);
		this.container.addView(row3);
		
		
	}
	
	
	
	/**
	 * Four-per-row layout for 4, 7, 8, 11 or 12 punches. Indices 0 to 3, 4 to 7 and 8 to 11 fill
	 * rows one to three at a quarter of the width each. With 11 punches, the third row holds three
	 * cells, and the quarter of width left over is split by the centered gravity.
	 */
	private void buildCardLayout4(PunchCard card){
		
		int cnt_punches=Integer.parseInt(card.getPunches_per_card());
		int cnt_punched=Integer.parseInt(card.getHoles_punched());
		
		
		LinearLayout row1=new LinearLayout(context);
		LinearLayout.LayoutParams rowParams1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
		row1.setLayoutParams(rowParams1);
		row1.setOrientation(LinearLayout.HORIZONTAL);
		row1.setGravity(Gravity.CENTER_HORIZONTAL);
		row1.setWeightSum(1);
		
		LinearLayout row2=new LinearLayout(context);
		LinearLayout.LayoutParams rowParams2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
		row2.setLayoutParams(rowParams2);
		row2.setOrientation(LinearLayout.HORIZONTAL);
		row2.setGravity(Gravity.CENTER_HORIZONTAL);
		row2.setWeightSum(1);
		
		LinearLayout row3=new LinearLayout(context);
		LinearLayout.LayoutParams rowParams3=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
		row3.setLayoutParams(rowParams3);
		row3.setOrientation(LinearLayout.HORIZONTAL);
		row3.setGravity(Gravity.CENTER_HORIZONTAL);
		row3.setWeightSum(1);
				
		FrameLayout[] container=new FrameLayout[cnt_punches];
		ImageView[] punched=new ImageView[cnt_punched];
		ImageView[] uncpanched=new ImageView[cnt_punches];
		
		for(int i=0;i<cnt_punches;i++){
			// Row one takes indices 0 to 3.
			if(i<4){
				
				container[i]=new FrameLayout(context);		
				FrameLayout.LayoutParams containerParams=new FrameLayout.LayoutParams(0,FrameLayout.LayoutParams.WRAP_CONTENT,0);
				container[i].setLayoutParams(containerParams);							
				
				LinearLayout.LayoutParams imgparams=new LinearLayout.LayoutParams(0,120,.25f);
				
				uncpanched[i]=new ImageView(context);
				uncpanched[i].setPadding(10, 10, 10, 10);
				uncpanched[i].setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(), uncpanched[i], displayOptions);				
				container[i].addView(uncpanched[i]);				
								
				// For example, 5 holes on a 7-punch card marks indices 0 to 3 in row one and index
				// 4 in row two.
				if(i<cnt_punched){
					punched[i]=new ImageView(context);
					FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(40,40);					
					params.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					params.leftMargin=50;
					params.bottomMargin=10;
					punched[i].setLayoutParams(params);
					imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_marked_img(), punched[i], displayOptions);
					container[i].addView(punched[i]);
				}
				
				row1.addView(container[i],imgparams);
				
			}
			
			// Row two takes indices 4 to 7 and is reached only by counts of 7 or more.
			if(i>=4 && i<8){
				container[i]=new FrameLayout(context);		
				FrameLayout.LayoutParams containerParams=new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT,0);
				container[i].setLayoutParams(containerParams);							
				
				LinearLayout.LayoutParams imgparams=new LinearLayout.LayoutParams(0,120,.25f);
				
				uncpanched[i]=new ImageView(context);
				uncpanched[i].setPadding(10, 10, 10, 10);
				uncpanched[i].setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(), uncpanched[i], displayOptions);				
				container[i].addView(uncpanched[i]);				
								
				if(i<cnt_punched){
					punched[i]=new ImageView(context);
					FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(40,40);					
					params.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					params.leftMargin=50;
					params.bottomMargin=10;
					punched[i].setLayoutParams(params);
					imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_marked_img(), punched[i], displayOptions);
					container[i].addView(punched[i]);
				}
				
				row2.addView(container[i],imgparams);
			}
			
			// The third row is reached only for 11 or 12 punches.
			if(i>=8 && i<12){
				container[i]=new FrameLayout(context);		
				FrameLayout.LayoutParams containerParams=new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT,0);
				container[i].setLayoutParams(containerParams);							
				
				LinearLayout.LayoutParams imgparams=new LinearLayout.LayoutParams(0,120,.25f);
				
				uncpanched[i]=new ImageView(context);
				uncpanched[i].setPadding(10, 10, 10, 10);
				uncpanched[i].setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(), uncpanched[i], displayOptions);				
				container[i].addView(uncpanched[i]);				
								
				if(i<cnt_punched){
					punched[i]=new ImageView(context);
					FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(40,40);					
					params.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					params.leftMargin=50;
					params.bottomMargin=10;
					punched[i].setLayoutParams(params);
					imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_marked_img(), punched[i], displayOptions);
					container[i].addView(punched[i]);
				}
				
				row3.addView(container[i],imgparams);
			}	
					
				
			
		}
		
		// For counts of 4 or 8, the trailing rows are appended with no cells.
		this.container.addView(row1);
		this.container.addView(row2);
		this.container.addView(row3);
		
	}

	
	/**
	 * Three-per-row layout for 3, 5, 6 or 9 punches. Indices 0 to 2, 3 to 5 and 6 to 8 fill rows
	 * one to three.
	 */
	private void buildCardLayout3(PunchCard card){
		
		int cnt_punches=Integer.parseInt(card.getPunches_per_card());
		int cnt_punched=Integer.parseInt(card.getHoles_punched());
		
		
		LinearLayout row1=new LinearLayout(context);
		LinearLayout.LayoutParams rowParams1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
		row1.setLayoutParams(rowParams1);
		row1.setOrientation(LinearLayout.HORIZONTAL);
		row1.setGravity(Gravity.CENTER_HORIZONTAL);
		row1.setWeightSum(1);
		
		LinearLayout row2=new LinearLayout(context);
		LinearLayout.LayoutParams rowParams2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
		row2.setLayoutParams(rowParams2);
		row2.setOrientation(LinearLayout.HORIZONTAL);
		row2.setGravity(Gravity.CENTER_HORIZONTAL);
		row2.setWeightSum(1);
		
		LinearLayout row3=new LinearLayout(context);
		LinearLayout.LayoutParams rowParams3=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
		row3.setLayoutParams(rowParams3);
		row3.setOrientation(LinearLayout.HORIZONTAL);
		row3.setGravity(Gravity.CENTER_HORIZONTAL);
		row3.setWeightSum(1);
				
		FrameLayout[] container=new FrameLayout[cnt_punches];
		ImageView[] punched=new ImageView[cnt_punched];
		ImageView[] uncpanched=new ImageView[cnt_punches];
		
		for(int i=0;i<cnt_punches;i++){
			if(i<3){
				
				container[i]=new FrameLayout(context);
				FrameLayout.LayoutParams containerParams=new FrameLayout.LayoutParams(0,FrameLayout.LayoutParams.WRAP_CONTENT,0);
				container[i].setLayoutParams(containerParams);							
				
				// 0.33333334 is the float closest to one third, so three cells split the row
				// almost exactly.
				LinearLayout.LayoutParams imgparams=new LinearLayout.LayoutParams(0,120,.33333334f);
				
				uncpanched[i]=new ImageView(context);
				uncpanched[i].setPadding(10, 10, 10, 10);
				uncpanched[i].setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(), uncpanched[i], displayOptions);				
				container[i].addView(uncpanched[i]);				
								
				// For example, 4 holes on a 6-punch card marks all of row one and the first cell
				// of row two.
				if(i<cnt_punched){
					punched[i]=new ImageView(context);
					FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(40,40);					
					params.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					params.leftMargin=50;
					params.bottomMargin=10;
					punched[i].setLayoutParams(params);
					imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_marked_img(), punched[i], displayOptions);
					container[i].addView(punched[i]);
				}
				
				row1.addView(container[i],imgparams);
				
			}
			
			// Reached for 5, 6 or 9 punches. A 5-punch card leaves a third of this row blank,
			// split by the centered gravity.
			if(i>=3 && i<6){
				container[i]=new FrameLayout(context);
				FrameLayout.LayoutParams containerParams=new FrameLayout.LayoutParams(0,FrameLayout.LayoutParams.WRAP_CONTENT,0);
				container[i].setLayoutParams(containerParams);							
				
				LinearLayout.LayoutParams imgparams=new LinearLayout.LayoutParams(0,120,.33333334f);
				
				uncpanched[i]=new ImageView(context);
				uncpanched[i].setPadding(10, 10, 10, 10);
				uncpanched[i].setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(), uncpanched[i], displayOptions);				
				container[i].addView(uncpanched[i]);				
								
				if(i<cnt_punched){
					punched[i]=new ImageView(context);
					FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(40,40);					
					params.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					params.leftMargin=50;
					params.bottomMargin=10;
					punched[i].setLayoutParams(params);
					imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_marked_img(), punched[i], displayOptions);
					container[i].addView(punched[i]);
				}
				
				row2.addView(container[i],imgparams);
			}
			
			// Only a 9-punch card reaches this row.
			if(i>=6 && i<9){
				container[i]=new FrameLayout(context);
				FrameLayout.LayoutParams containerParams=new FrameLayout.LayoutParams(0,FrameLayout.LayoutParams.WRAP_CONTENT,0);
				container[i].setLayoutParams(containerParams);							
				
				LinearLayout.LayoutParams imgparams=new LinearLayout.LayoutParams(0,120,.33333334f);
				
				uncpanched[i]=new ImageView(context);
				uncpanched[i].setPadding(10, 10, 10, 10);
				uncpanched[i].setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(), uncpanched[i], displayOptions);				
				container[i].addView(uncpanched[i]);				
								
				if(i<cnt_punched){
					punched[i]=new ImageView(context);
					FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(40,40);					
					params.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					params.leftMargin=50;
					params.bottomMargin=10;
					punched[i].setLayoutParams(params);
					imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_marked_img(), punched[i], displayOptions);
					container[i].addView(punched[i]);
				}
				
				row3.addView(container[i],imgparams);
			}
			
		}
		
		// For a 3-punch card, rows two and three are still appended, each empty.
		this.container.addView(row1);
		this.container.addView(row2);
		this.container.addView(row3);
		
	}
	
	
	

}
