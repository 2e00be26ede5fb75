/*
 * Builds a punch-card display inside a supplied LinearLayout. The constructor initialises the
 * image loader and sets caching and placeholder options, then renders the card straight away.
 * renderCard reads the card's punch count and picks one of four layouts, which split the punches
 * across three horizontal rows: three, four or five cells per row, or five then four. Each cell
 * whose index is below the card's punched-hole count gets the punched image URL and the rest get
 * the unpunched one, both loaded through the image loader. Rendering happens once and appends
 * three rows to the container without removing what it already holds.
 */
package com.zaldalor.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.enlite.R;
import com.zaldalor.model.PunchCard;

/**
 * This class takes a PunchCard object
 * and organises the PunchCard's attributes into rows of ImageViews.
 */

public class PunchCardView {

	/**
	 * Used to create every row LinearLayout and every ImageView built by the render methods.
	 */
	Context context;
	private PunchCard			card;
	private LinearLayout 		container;
	private	DisplayImageOptions	displayOptions;
	/**
	 * Obtained from ImageLoader.getInstance(); every displayImage call goes through this field,
	 * while init is called on the loader passed to the constructor.
	 */
	private ImageLoader			imageLoader	= ImageLoader.getInstance();
	
	/**
	 * Constructor
	 * @param context
	 * @param card
	 * @param container
	 * @param loader
	 */
	public PunchCardView(Context context, PunchCard card, LinearLayout container, ImageLoader loader) {
	      this.context 	= context;
	      this.card		= card;
	      this.container= container;
	      // Initialises the passed loader with the library's default configuration built from the
	      // context, before any image is requested by renderCard below.
	      loader.init(ImageLoaderConfiguration.createDefault(context));
	      // Loaded images are cached in memory and on disk, and the tick drawable stands in both
	      // while an image loads and when its load fails.
	      displayOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.showImageOnLoading(R.drawable.tick)
					.showImageOnFail(R.drawable.tick)
					.build();
	      
	      //Render the view card.
	      renderCard(card);
	}
	
	/**
	 * The four count tests below are disjoint, so at most one layout method runs for a card.
	 */
	private void renderCard(PunchCard card)
	{
		// Integer.parseInt throws NumberFormatException if the count string is null or not a whole
		// number; counts matching no branch (for example 1, 2 or 16) add nothing to the container.
		int punchesPerCard = Integer.parseInt(card.getPunches_per_card());
		
		// Counts that fit three per row in at most three rows; 5, for example, gives three cells
		// in row 0 and two in row 1.
		if(punchesPerCard == 3 || punchesPerCard == 5 || punchesPerCard == 6 || punchesPerCard == 9)
		{
			renderTripleRows(card);
		}
		// Four per row, up to twelve; 7 gives four cells in row 0, three in row 1 and an empty row
		// 2.
		if(punchesPerCard == 4 || punchesPerCard == 7 || punchesPerCard == 8 || punchesPerCard == 11 || punchesPerCard == 12)
		{
			renderQuadRows(card);
		}
		// Five per row, up to fifteen; 14 gives rows of 5, 5 and 4.
		if(punchesPerCard == 10 || punchesPerCard == 14 || punchesPerCard == 15)
		{
			renderQuintRows(card);
		}
		// Thirteen is laid out as 5 + 4 + 4 by the mixed layout.
		if(punchesPerCard == 13)
		{
			renderMixedRows(card);
		}
		
	}
	
	/**
	 * Punches 0–2 go to row 0, 3–5 to row 1 and 6–8 to row 2; all three rows are added even when
	 * some hold no cells, as with a count of 3.
	 */
	private void renderTripleRows(PunchCard card)
	{
		ImageView views[];
		LinearLayout.LayoutParams square;
		LinearLayout rows[] = new LinearLayout[3];
		int punchesPerCard = Integer.parseInt(card.getPunches_per_card());
		// Sets how many leading cells show the punched image: a value above the punch count marks
		// every cell punched, and zero or less marks none.
		int holesPunched = Integer.parseInt(card.getHoles_punched());
		
		
		//Creating and defining the rows into which we will organise the punches. 
		for(int i = 0; i < rows.length; i++)
		{
			rows[i] = new LinearLayout(context);
			// Each row spans the container's width, takes only the height its content needs, and
			// carries weight 1 within the container.
			rows[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1));
			rows[i].setOrientation(LinearLayout.HORIZONTAL);
			rows[i].setGravity(Gravity.CENTER_HORIZONTAL);
			// With a weight sum of 1.0 and cell weights of a third, each cell takes a third of the
			// row's width; a row with fewer cells leaves the rest unassigned, and the centre
			// gravity above centres the cells.
			rows[i].setWeightSum((float)1.0);
		}
				
		// One slot per punch; the dispatch in renderCard keeps the count at 9 or below, so the
		// index ranges below cover every slot.
		views = new ImageView[punchesPerCard];
		for(int current = 0; current < punchesPerCard; current++)
		{
				if(current < 3)
				{		
					// Width 0 with weight 0.333 makes the weight decide the width, while the
					// height is fixed at 180 pixels.
					square= new LinearLayout.LayoutParams(0, 180, (float)0.33333333);
					views[current] = new ImageView(context);
					views[current].setBackgroundResource(R.drawable.tick);
					views[current].setPadding(10,10,10,10);
					// These params are replaced by the square params passed to addView below.
					views[current].setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,(float)0.0));
					// Punched cells come first: with 4 holes punched on a 6-punch card, indexes
					// 0–3 show the punched image and 4–5 the unpunched one.
					if(current < holesPunched)
					{
							// The card's image path is appended to the base upload URL with no
							// separator added; the image arrives through the loader using the tick
							// placeholder from displayOptions.
							imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_img(),
											views[current], displayOptions);
							rows[0].addView(views[current], square);
					}
					else{
							imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(),
											views[current], displayOptions);
							rows[0].addView(views[current], square);
						}
					// Replaces the tick background set above, so only the loaded image shows in
					// the cell.
					views[current].setBackgroundColor(Color.TRANSPARENT);
				}
				if(current >= 3 && current < 6 )
				{
					square= new LinearLayout.LayoutParams(0, 180, (float)0.33333333);
					views[current] = new ImageView(context);	
					views[current].setBackgroundResource(R.drawable.tick);
					views[current].setPadding(10,10,10,10);
					
					if(current < holesPunched)
					{
						imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_img(),
								views[current], displayOptions);
						rows[1].addView(views[current], square);
					}
					else
					{
							imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(),
									views[current], displayOptions);
							rows[1].addView(views[current], square);
					}
					views[current].setBackgroundColor(Color.TRANSPARENT);
				}
				if(current >= 6 && current < 9)
				{
					square= new LinearLayout.LayoutParams(0, 180, (float)0.33333333);
					views[current] = new ImageView(context);	
					views[current].setBackgroundResource(R.drawable.tick);
					views[current].setPadding(10,10,10,10);
					if(current < holesPunched)
					{
						imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_img(),
								views[current], displayOptions);
						rows[2].addView(views[current], square);
					}
					else{
							imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(),
									views[current], displayOptions);
							rows[2].addView(views[current], square);
						}
					views[current].setBackgroundColor(Color.TRANSPARENT);
				}

		}
		//add rows to view
		container.addView(rows[0]);
		container.addView(rows[1]);
		container.addView(rows[2]);
			
		
	}//End renderTripleRows
	
	/**
	 * The same structure as renderTripleRows, but four cells per row: indexes 0–3, 4–7 and 8–11.
	 */
	private void renderQuadRows(PunchCard card)
	{
		ImageView views[];
		LinearLayout.LayoutParams square;
		LinearLayout rows[] = new LinearLayout[3];
		
		int punchesPerCard = Integer.parseInt(card.getPunches_per_card());
		int holesPunched = Integer.parseInt(card.getHoles_punched());
		
		//Creating and defining the rows into which we will organise the punches. 
		for(int i = 0; i < rows.length; i++)
		{
			rows[i] = new LinearLayout(context);
			rows[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1));
			rows[i].setOrientation(LinearLayout.HORIZONTAL);
			rows[i].setGravity(Gravity.CENTER_HORIZONTAL);
			rows[i].setWeightSum((float)1.0);
		}
				
		// renderCard sends only counts up to 12 here, which fit the three index ranges below.
		views = new ImageView[punchesPerCard];
		for(int current = 0; current < punchesPerCard; current++)
		{
				if(current < 4)
				{		
					// A weight of 0.25 against the row's sum of 1.0 gives each cell a quarter of
					// the width.
					square= new LinearLayout.LayoutParams(0, 180, (float)0.25);
					views[current] = new ImageView(context);
					views[current].setBackgroundResource(R.drawable.tick);
					views[current].setPadding(10,10,10,10);
					views[current].setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,(float)0.0));
					if(current < holesPunched)
					{
							imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_img(),
											views[current], displayOptions);
							rows[0].addView(views[current], square);
					}
					else{
							imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(),
											views[current], displayOptions);
							rows[0].addView(views[current], square);
						}
					views[current].setBackgroundColor(Color.TRANSPARENT);
				}
				if(current >= 4 && current < 8 )
				{
					square= new LinearLayout.LayoutParams(0, 180, (float)0.25);
					views[current] = new ImageView(context);	
					views[current].setBackgroundResource(R.drawable.tick);
					views[current].setPadding(10,10,10,10);
					
					if(current < holesPunched)
					{
						imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_img(),
								views[current], displayOptions);
						rows[1].addView(views[current], square);
					}
					else
					{
							imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(),
									views[current], displayOptions);
							rows[1].addView(views[current], square);
					}
					views[current].setBackgroundColor(Color.TRANSPARENT);
				}
				// Only reached for counts 11 and 12; smaller counts leave this row empty.
				if(current >= 8 && current < 12)
				{
					square= new LinearLayout.LayoutParams(0, 180, (float)0.25);
					views[current] = new ImageView(context);	
					views[current].setBackgroundResource(R.drawable.tick);
					views[current].setPadding(10,10,10,10);
					if(current < holesPunched)
					{
						imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_img(),
								views[current], displayOptions);
						rows[2].addView(views[current], square);
					}
					else{
							imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(),
									views[current], displayOptions);
							rows[2].addView(views[current], square);
						}
					views[current].setBackgroundColor(Color.TRANSPARENT);
				}

		}
		//add rows to view
		container.addView(rows[0]);
		container.addView(rows[1]);
		container.addView(rows[2]);
				
	}//End renderQuadRows
	
	/**
	 * Five cells per row: indexes 0–4, 5–9 and 10–14, for counts 10, 14 and 15.
	 */
	private void renderQuintRows(PunchCard card)
	{
			ImageView views[];
			int punchesPerCard = Integer.parseInt(card.getPunches_per_card());
			int holesPunched = Integer.parseInt(card.getHoles_punched());
			
			LinearLayout.LayoutParams square;
			LinearLayout rows[] = new LinearLayout[3];

			for(int i = 0; i < rows.length; i++)
			{
				rows[i] = new LinearLayout(context);
				rows[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1));
				rows[i].setOrientation(LinearLayout.HORIZONTAL);
				rows[i].setGravity(Gravity.CENTER_HORIZONTAL);
				rows[i].setWeightSum((float)1.0);
			}
				views = new ImageView[punchesPerCard];
				for(int current = 0; current < punchesPerCard; current++)
				{
						if(current < 5)
						{		
							// A weight of 0.2 gives each cell a fifth of the row's width.
							square= new LinearLayout.LayoutParams(0, 180, (float)0.2);
							views[current] = new ImageView(context);
							views[current].setBackgroundResource(R.drawable.tick);
							views[current].setPadding(10,10,10,10);
							views[current].setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,(float)0.0));
							if(current < holesPunched)
							{
									imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_img(),
													views[current], displayOptions);
									rows[0].addView(views[current], square);
							}
							else{
									imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(),
													views[current], displayOptions);
									rows[0].addView(views[current], square);
								}
							views[current].setBackgroundColor(Color.TRANSPARENT);
						}
						// For a count of 10 this row completes the card, and the third row stays
						// empty.
						if(current >= 5 && current < 10)
						{
							square= new LinearLayout.LayoutParams(0, 180, (float)0.2);
							views[current] = new ImageView(context);	
							views[current].setBackgroundResource(R.drawable.tick);
							views[current].setPadding(10,10,10,10);
							
							if(current < holesPunched)
							{
								imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_img(),
										views[current], displayOptions);
								rows[1].addView(views[current], square);
							}
							else
							{
									imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(),
											views[current], displayOptions);
									rows[1].addView(views[current], square);
							}
							views[current].setBackgroundColor(Color.TRANSPARENT);
						}
						// Fills the third row for counts 14 and 15; with 14, the last index is 13,
						// so this row holds four cells.
						if(current >= 10 && current < 15)
						{
							square= new LinearLayout.LayoutParams(0, 180, (float)0.2);
							views[current] = new ImageView(context);	
							views[current].setBackgroundResource(R.drawable.tick);
							views[current].setPadding(10,10,10,10);
							
							if(current < holesPunched)
							{
								imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_img(),
										views[current], displayOptions);
								rows[2].addView(views[current], square);
							}
							else{
									imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(),
											views[current], displayOptions);
									rows[2].addView(views[current], square);
								}
							views[current].setBackgroundColor(Color.TRANSPARENT);
						}

				}
				//add rows to view
				container.addView(rows[0]);
				container.addView(rows[1]);
				container.addView(rows[2]);
				
				
	}//End renderQuintRows
	
	//One row of five punches followed by two rows of four.
	private void renderMixedRows(PunchCard card)
	{
		// Only a count of 13 reaches here, so the index ranges below (0–4, 5–8 and 9–12) cover
		// every slot exactly.
		ImageView views[];
		LinearLayout.LayoutParams square;
		LinearLayout rows[] = new LinearLayout[3];

		int punchesPerCard = Integer.parseInt(card.getPunches_per_card());
		int holesPunched = Integer.parseInt(card.getHoles_punched());
		
		//Creating and defining the rows into which we will organise the punches. 
		for(int i = 0; i < rows.length; i++)
		{
			rows[i] = new LinearLayout(context);
			rows[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1));
			rows[i].setOrientation(LinearLayout.HORIZONTAL);
			rows[i].setGravity(Gravity.CENTER_HORIZONTAL);
			rows[i].setWeightSum((float)1.0);
		}
				
		views = new ImageView[punchesPerCard];
		for(int current = 0; current < punchesPerCard; current++)
		{
				if(current < 5)
				{		
					// Row 0 cells get a fifth of the width each, to hold five cells.
					square= new LinearLayout.LayoutParams(0, 180, (float)0.2);
					views[current] = new ImageView(context);
					views[current].setBackgroundResource(R.drawable.tick);
					views[current].setPadding(10,10,10,10);
					views[current].setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,(float)0.0));
					if(current < holesPunched)
					{
							imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_img(),
											views[current], displayOptions);
							rows[0].addView(views[current], square);
					}
					else{
							imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(),
											views[current], displayOptions);
							rows[0].addView(views[current], square);
						}
					views[current].setBackgroundColor(Color.TRANSPARENT);
				}
				if(current >= 5 && current < 9 )
				{
					// Rows 1 and 2 use quarter weights, so their four cells are wider than the
					// five in row 0.
					square= new LinearLayout.LayoutParams(0, 180, (float)0.25);
					views[current] = new ImageView(context);	
					views[current].setBackgroundResource(R.drawable.tick);
					views[current].setPadding(10,10,10,10);
					
					if(current < holesPunched)
					{
						imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_img(),
								views[current], displayOptions);
						rows[1].addView(views[current], square);
					}
					else
					{
							imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(),
									views[current], displayOptions);
							rows[1].addView(views[current], square);
					}
					views[current].setBackgroundColor(Color.TRANSPARENT);
				}
				// Indexes 9–12 fill the last row, and index 12 is the thirteenth and final punch.
				if(current >= 9 && current < 13)
				{
					square= new LinearLayout.LayoutParams(0, 180, (float)0.25);
					views[current] = new ImageView(context);	
					views[current].setBackgroundResource(R.drawable.tick);
					views[current].setPadding(10,10,10,10);
					
					if(current < holesPunched)
					{
						// In this row the view joins its row before the image request is made, the
						// reverse of the order used in the other blocks.
						rows[2].addView(views[current], square);
						imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getPunched_img(),
								views[current], displayOptions);
					}
					else
					{
						rows[2].addView(views[current], square);
						imageLoader.displayImage("https://punchcards.example/Merchant/uploads"+card.getUnpunched_img(),
								views[current], displayOptions);
					}
					views[current].setBackgroundColor(Color.TRANSPARENT);
					
				}

		}
		//add rows to view
		container.addView(rows[0]);
		container.addView(rows[1]);
		container.addView(rows[2]);
				
	}//End renderMixedRows
	
	}
