/*
 * Builds a grid of punch-card slot images inside a given LinearLayout from a PunchCard's total
 * punch count and punched count. The constructor initializes the image loader, builds the shared
 * display options and then calls layoutCard, which picks one of four render methods by punch
 * count. Each render method creates three horizontal rows, fills them slot by slot with a base
 * image and, for the first holes-punched slots, a small overlay image, then appends all three rows
 * to the container. The only state the methods share is the context, container, loader and options
 * set before layoutCard runs.
 */
package com.zaldalor.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.enlite.R;
import com.zaldalor.model.PunchCard;

/**
 * All work happens in the constructor, so each new instance appends another three rows to the
 * container; there is no method to clear or redraw them.
 */
public class PunchCardLayout {

    /**
     * Used to create every row, frame and image view built by the render methods.
     */
    Context context;
    /**
     * Kept for reference only; the render methods read the card passed to them, which the
     * constructor sets to this same object.
     */
    private PunchCard card;
    /**
     * Rows are appended after any children the container already holds; nothing here removes
     * existing views.
     */
    private LinearLayout container;
    /**
     * Field initializers run before the constructor body, so this instance already exists when the
     * constructor starts; every displayImage call in the render methods goes through this field.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
    /**
     * Built in the constructor before layoutCard runs, because every displayImage call passes it.
     */
    private DisplayImageOptions displayOptions;


    /**
     * The imageLoader parameter is only used for the init call below; rendering uses the field
     * instead. Building views and attaching them to a container that is already on screen must
     * happen on the Android main thread.
     */
    public PunchCardLayout(Context context, PunchCard card, LinearLayout container, ImageLoader imageLoader) {

        this.context = context;
        this.card = card;
        this.container = container;
        // Configures the loader passed in with the library's default configuration built from this
        // context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));



        // Every slot uses the same base URL and every punched slot the same overlay URL, so memory
        // and disk caching let repeated requests for one URL be served without fetching again. The
        // same drawable is shown while loading and when a load fails.
        displayOptions = new DisplayImageOptions.Builder()

                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.tick)
                .showImageOnFail(R.drawable.tick)
                .build();

        // Must stay after displayOptions is built; moving it earlier would pass null options to
        // every displayImage call.
        layoutCard(card);


    }

    // Chooses how many punches go in each row from the card's punch count
    private void layoutCard(PunchCard aCard){
        // Integer.parseInt throws NumberFormatException on a null or non-numeric value, which
        // would abort the constructor. Counts not listed below, such as 0, 1, 2 or 16, match no
        // branch and add nothing to the container.
        int punches = Integer.parseInt(aCard.getPunches_per_card());
        // The four number sets are disjoint, so at most one branch runs even though these are
        // separate ifs. With 3 punches only the first row gets cells; with 9 all three rows get
        // three.
        if(punches==3 || punches==5 || punches==6 || punches==9){
            renderRowsOf3(aCard);

        }
        // Example: 7 punches gives rows of 4 and 3, and 12 gives three full rows of 4.
        if(punches==4 || punches==7 || punches==8 || punches==11 || punches==12){
            renderRowsOf4(aCard);
        }
        // Example: 14 punches gives rows of 5, 5 and 4.
        if(punches==10 || punches==14 || punches==15){
            renderRowsOf5(aCard);
        }

        // 13 is handled by its own layout of 5, 4 and 4 cells, so that each row is full.
        if(punches==13){
            renderRowsOf5Uneven(aCard);
        }


    }


    /**
     * Lays out up to nine slots, three per row. Slot i goes to row i / 3, and each cell takes one
     * third of the row width.
     */
    private void renderRowsOf3(PunchCard aCard){
        int punches = Integer.parseInt(aCard.getPunches_per_card());
        // If this exceeds the punch count, every slot gets an overlay. Zero gives no overlays. A
        // negative value makes the array allocation below throw NegativeArraySizeException.
        int punches_punched = Integer.parseInt(aCard.getHoles_punched());

        // Three rows are created whatever the count. For 3 punches, rows 1 and 2 stay empty but
        // are still added to the container.
        LinearLayout layoutHorizontalPunchCard[]= new LinearLayout[3];

        int i=0;

            layoutHorizontalPunchCard[0] = new LinearLayout(context);
            // Each row fills the container's width and wraps its height. The 1.0 weight shares any
            // spare space in the container equally among the three rows, along the container's
            // orientation.
            layoutHorizontalPunchCard[0].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            layoutHorizontalPunchCard[0].setOrientation(LinearLayout.HORIZONTAL);
            layoutHorizontalPunchCard[0].setGravity(Gravity.CENTER_HORIZONTAL);
            // A weight sum of 1 against cell weights of one third means a row with fewer than
            // three cells leaves a gap. Gravity centers the cells in it. Example: for 5 punches,
            // row 1 holds two cells that take two thirds of the width, with one sixth empty on
            // each side.
            layoutHorizontalPunchCard[0].setWeightSum(1);

            layoutHorizontalPunchCard[1] = new LinearLayout(context);
            layoutHorizontalPunchCard[1].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            layoutHorizontalPunchCard[1].setOrientation(LinearLayout.HORIZONTAL);
            layoutHorizontalPunchCard[1].setGravity(Gravity.CENTER_HORIZONTAL);
            layoutHorizontalPunchCard[1].setWeightSum(1);

            layoutHorizontalPunchCard[2] = new LinearLayout(context);
            layoutHorizontalPunchCard[2].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            layoutHorizontalPunchCard[2].setOrientation(LinearLayout.HORIZONTAL);
            layoutHorizontalPunchCard[2].setGravity(Gravity.CENTER_HORIZONTAL);
            layoutHorizontalPunchCard[2].setWeightSum(1);


        // Frames and base images are indexed by slot. The overlay array is sized by the punched
        // count and written only when i < punches_punched, so its index stays in bounds.
        FrameLayout frameLayoutForPic[]= new FrameLayout[punches];
        ImageView imageViewPunched[]= new ImageView[punches_punched];
        ImageView imageViewUnPunched[]= new ImageView[punches];

        // The three range checks below split slot indexes 0–2, 3–5 and 6–8 across rows 0, 1 and 2.
        for (i=0;i<punches;i++){

            // Slots 0–2 go to the top row.
            if(i<3){
                frameLayoutForPic[i] = new FrameLayout(context);
                frameLayoutForPic[i].setLayoutParams(new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,0));


                // Width 0 with weight one third lets the row size the cell from its weight. The
                // height is fixed at 180 raw pixels, not dp, so the cell's physical size varies
                // with screen density.
                LinearLayout.LayoutParams paramsRow = new LinearLayout.LayoutParams(0,180,  0.33333333f);

                imageViewUnPunched[i] = new ImageView(context);
                // The 10 px padding insets the base image on all sides within its cell.
                imageViewUnPunched[i].setPadding(10,10,10,10);
                // The base image fills the whole frame, and the overlay is placed on top of it
                // within the same frame.
                imageViewUnPunched[i].setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,0));

                // The card's image path is appended to the base URL with no separator added
                // between them.
                imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getUnpunched_img(), imageViewUnPunched[i], displayOptions);
                // Added before the overlay. A FrameLayout draws later children on top, so this
                // order keeps the overlay visible above the base image.
                frameLayoutForPic[i].addView(imageViewUnPunched[i]);


                // Overlays fill slots from the first one onward. Example: 2 punched on a 6-punch
                // card marks slots 0 and 1 only.
                if(i<punches_punched) {
                    imageViewPunched[i] = new ImageView(context);
                    // The overlay is a fixed 55×55 pixel square, whatever the cell size.
                    FrameLayout.LayoutParams paramsT= new FrameLayout.LayoutParams(55, 55);
                    // Bottom gravity with a bottom margin of 10 keeps the overlay 10 px above the
                    // frame's bottom edge. With horizontal centering, the left margin of 50 shifts
                    // it 50 px right of center.
                    paramsT.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    paramsT.leftMargin = 50;
                    paramsT.bottomMargin = 10;
                    imageViewPunched[i].setLayoutParams(paramsT);
                    imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getPunched_marked_img(), imageViewPunched[i], displayOptions);
                    frameLayoutForPic[i].addView(imageViewPunched[i]);
                }




                // Adding the frame with paramsRow applies the weighted 180 px cell size inside the
                // row.
                layoutHorizontalPunchCard[0].addView(frameLayoutForPic[i], paramsRow);


            }

            // Slots 3–5 go to the middle row. Only a count of 5, 6 or 9 reaches here.
            if(i>=3 && i<6){
                frameLayoutForPic[i] = new FrameLayout(context);
                frameLayoutForPic[i].setLayoutParams(new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,0));

                LinearLayout.LayoutParams paramsRow = new LinearLayout.LayoutParams(0,180,  0.33333333f);

                imageViewUnPunched[i] = new ImageView(context);
                imageViewUnPunched[i].setPadding(10,10,10,10);
                imageViewUnPunched[i].setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,0));

                imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getUnpunched_img(), imageViewUnPunched[i], displayOptions);
                frameLayoutForPic[i].addView(imageViewUnPunched[i]);


                if(i<punches_punched) {
                    imageViewPunched[i] = new ImageView(context);
                    FrameLayout.LayoutParams paramsT= new FrameLayout.LayoutParams(55, 55);
                    paramsT.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    paramsT.leftMargin = 50;
                    paramsT.bottomMargin = 10;
                    imageViewPunched[i].setLayoutParams(paramsT);
                    imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getPunched_marked_img(), imageViewPunched[i], displayOptions);
                    frameLayoutForPic[i].addView(imageViewPunched[i]);
                }

                layoutHorizontalPunchCard[1].addView(frameLayoutForPic[i], paramsRow);

            }

            // Slots 6–8 go to the bottom row. No branch handles a slot of 9 or more, but
            // layoutCard never sends a count above 9 to this method.
            if(i>=6 && i<9){
                frameLayoutForPic[i] = new FrameLayout(context);
                frameLayoutForPic[i].setLayoutParams(new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,0));

                LinearLayout.LayoutParams paramsRow = new LinearLayout.LayoutParams(0,180,  0.33333333f);

                imageViewUnPunched[i] = new ImageView(context);
                imageViewUnPunched[i].setPadding(10,10,10,10);
                imageViewUnPunched[i].setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,0));

                imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getUnpunched_img(), imageViewUnPunched[i], displayOptions);
                frameLayoutForPic[i].addView(imageViewUnPunched[i]);


                if(i<punches_punched) {
                    imageViewPunched[i] = new ImageView(context);
                    FrameLayout.LayoutParams paramsT= new FrameLayout.LayoutParams(55, 55);
                    paramsT.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    paramsT.leftMargin = 50;
                    paramsT.bottomMargin = 10;
                    imageViewPunched[i].setLayoutParams(paramsT);
                    imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getPunched_marked_img(), imageViewPunched[i], displayOptions);
                    frameLayoutForPic[i].addView(imageViewPunched[i]);
                }

                // Only a 9-punch card reaches this row, and it fills it with three cells.
                layoutHorizontalPunchCard[2].addView(frameLayoutForPic[i], paramsRow);
            }

        }


        // Rows are appended in order 0, 1, 2, empty ones included.
        container.addView(layoutHorizontalPunchCard[0]);
        container.addView(layoutHorizontalPunchCard[1]);
        container.addView(layoutHorizontalPunchCard[2]);
    }

    /**
     * Lays out up to twelve slots, four per row. Slot i goes to row i / 4, and each cell takes a
     * quarter of the row width.
     */
    private void renderRowsOf4(PunchCard aCard){
        int punches = Integer.parseInt(aCard.getPunches_per_card());
        // The same punched-count rules apply as in renderRowsOf3: a larger count marks every slot,
        // and a negative one fails at the array allocation.
        int punches_punched = Integer.parseInt(aCard.getHoles_punched());

        // For a 4-punch card only row 0 is filled; rows 1 and 2 are still created and added.
        LinearLayout layoutHorizontalPunchCard[]= new LinearLayout[3];
        int i=0;

        layoutHorizontalPunchCard[0] = new LinearLayout(context);
        layoutHorizontalPunchCard[0].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        layoutHorizontalPunchCard[0].setOrientation(LinearLayout.HORIZONTAL);
        layoutHorizontalPunchCard[0].setGravity(Gravity.CENTER_HORIZONTAL);
        layoutHorizontalPunchCard[0].setWeightSum(1);

        layoutHorizontalPunchCard[1] = new LinearLayout(context);
        layoutHorizontalPunchCard[1].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        layoutHorizontalPunchCard[1].setOrientation(LinearLayout.HORIZONTAL);
        layoutHorizontalPunchCard[1].setGravity(Gravity.CENTER_HORIZONTAL);
        layoutHorizontalPunchCard[1].setWeightSum(1);

        layoutHorizontalPunchCard[2] = new LinearLayout(context);
        layoutHorizontalPunchCard[2].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        layoutHorizontalPunchCard[2].setOrientation(LinearLayout.HORIZONTAL);
        layoutHorizontalPunchCard[2].setGravity(Gravity.CENTER_HORIZONTAL);
        layoutHorizontalPunchCard[2].setWeightSum(1);


        FrameLayout frameLayoutForPic[]= new FrameLayout[punches];
        // Its length equals the punched count, and writes are guarded by i < punches_punched.
        ImageView imageViewPunched[]= new ImageView[punches_punched];
        ImageView imageViewUnPunched[]= new ImageView[punches];

        for (i=0;i<punches;i++){

            // Slots 0–3 go to the top row.
            if(i<4){
                frameLayoutForPic[i] = new FrameLayout(context);
                frameLayoutForPic[i].setLayoutParams(new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,0));

                // Four cells at 0.25 fill the weight sum of 1 exactly. A row of three, as in row 1
                // of a 7-punch card, uses 0.75 and leaves 0.125 of the width empty on each side.
                LinearLayout.LayoutParams paramsRow = new LinearLayout.LayoutParams(0,180,  0.25f);

                imageViewUnPunched[i] = new ImageView(context);
                imageViewUnPunched[i].setPadding(10,10,10,10);
                imageViewUnPunched[i].setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,0));

                imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getUnpunched_img(), imageViewUnPunched[i], displayOptions);
                frameLayoutForPic[i].addView(imageViewUnPunched[i]);


                // As in the other layouts, the overlay is added after the base image so it draws
                // on top.
                if(i<punches_punched) {
                    imageViewPunched[i] = new ImageView(context);
                    FrameLayout.LayoutParams paramsT= new FrameLayout.LayoutParams(55, 55);
                    paramsT.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    paramsT.leftMargin = 50;
                    paramsT.bottomMargin = 10;
                    imageViewPunched[i].setLayoutParams(paramsT);
                    imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getPunched_marked_img(), imageViewPunched[i], displayOptions);
                    frameLayoutForPic[i].addView(imageViewPunched[i]);
                }

                layoutHorizontalPunchCard[0].addView(frameLayoutForPic[i], paramsRow);


            }

            // Slots 4–7 go to the middle row. An 8-punch card fills it, and a 7-punch card leaves
            // three cells here.
            if(i>=4 && i<8){
                frameLayoutForPic[i] = new FrameLayout(context);
                frameLayoutForPic[i].setLayoutParams(new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,0));

                LinearLayout.LayoutParams paramsRow = new LinearLayout.LayoutParams(0,180,  0.25f);

                imageViewUnPunched[i] = new ImageView(context);
                imageViewUnPunched[i].setPadding(10,10,10,10);
                imageViewUnPunched[i].setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,0));

                imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getUnpunched_img(), imageViewUnPunched[i], displayOptions);
                frameLayoutForPic[i].addView(imageViewUnPunched[i]);


                if(i<punches_punched) {
                    imageViewPunched[i] = new ImageView(context);
                    FrameLayout.LayoutParams paramsT= new FrameLayout.LayoutParams(55, 55);
                    paramsT.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    paramsT.leftMargin = 50;
                    paramsT.bottomMargin = 10;
                    imageViewPunched[i].setLayoutParams(paramsT);
                    imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getPunched_marked_img(), imageViewPunched[i], displayOptions);
                    frameLayoutForPic[i].addView(imageViewPunched[i]);
                }

                layoutHorizontalPunchCard[1].addView(frameLayoutForPic[i], paramsRow);
            }

            // Slots 8–11 go to the bottom row. An 11-punch card puts three cells here and a
            // 12-punch card four.
            if(i>=8 && i<12){
                frameLayoutForPic[i] = new FrameLayout(context);
                frameLayoutForPic[i].setLayoutParams(new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,0));

                LinearLayout.LayoutParams paramsRow = new LinearLayout.LayoutParams(0,180,  0.25f);

                imageViewUnPunched[i] = new ImageView(context);
                imageViewUnPunched[i].setPadding(10,10,10,10);
                imageViewUnPunched[i].setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,0));

                imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getUnpunched_img(), imageViewUnPunched[i], displayOptions);
                frameLayoutForPic[i].addView(imageViewUnPunched[i]);

                if(i<punches_punched) {
                    imageViewPunched[i] = new ImageView(context);
                    FrameLayout.LayoutParams paramsT= new FrameLayout.LayoutParams(55, 55);
                    paramsT.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    paramsT.leftMargin = 50;
                    paramsT.bottomMargin = 10;
                    imageViewPunched[i].setLayoutParams(paramsT);
                    imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getPunched_marked_img(), imageViewPunched[i], displayOptions);
                    frameLayoutForPic[i].addView(imageViewPunched[i]);
                }

                // With fewer than four cells, row gravity centers them in the unused width.
                layoutHorizontalPunchCard[2].addView(frameLayoutForPic[i], paramsRow);

            }

        }


        // All three rows are appended, so a 4-, 7- or 8-punch card adds one or two empty rows
        // after its filled ones.
        container.addView(layoutHorizontalPunchCard[0]);
        container.addView(layoutHorizontalPunchCard[1]);
        container.addView(layoutHorizontalPunchCard[2]);
    }

    /**
     * Lays out up to fifteen slots, five per row. Slot i goes to row i / 5, and each cell takes a
     * fifth of the row width.
     */
    private void renderRowsOf5(PunchCard aCard){
        int punches = Integer.parseInt(aCard.getPunches_per_card());
        int punches_punched = Integer.parseInt(aCard.getHoles_punched());

        // A 10-punch card fills rows 0 and 1 and leaves row 2 empty.
        LinearLayout layoutHorizontalPunchCard[]= new LinearLayout[3];
        int i=0;

        layoutHorizontalPunchCard[0] = new LinearLayout(context);
        layoutHorizontalPunchCard[0].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        layoutHorizontalPunchCard[0].setOrientation(LinearLayout.HORIZONTAL);
        layoutHorizontalPunchCard[0].setGravity(Gravity.CENTER_HORIZONTAL);
        layoutHorizontalPunchCard[0].setWeightSum(1);

        layoutHorizontalPunchCard[1] = new LinearLayout(context);
        layoutHorizontalPunchCard[1].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        layoutHorizontalPunchCard[1].setOrientation(LinearLayout.HORIZONTAL);
        layoutHorizontalPunchCard[1].setGravity(Gravity.CENTER_HORIZONTAL);
        layoutHorizontalPunchCard[1].setWeightSum(1);

        layoutHorizontalPunchCard[2] = new LinearLayout(context);
        layoutHorizontalPunchCard[2].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        layoutHorizontalPunchCard[2].setOrientation(LinearLayout.HORIZONTAL);
        layoutHorizontalPunchCard[2].setGravity(Gravity.CENTER_HORIZONTAL);
        layoutHorizontalPunchCard[2].setWeightSum(1);


        FrameLayout frameLayoutForPic[]= new FrameLayout[punches];
        // Writes to this array are limited to indexes below the punched count, so a count larger
        // than the number of slots never overruns it.
        ImageView imageViewPunched[]= new ImageView[punches_punched];
        ImageView imageViewUnPunched[]= new ImageView[punches];

        for (i=0;i<punches;i++){

            // Slots 0–4 go to the top row.
            if(i<5){
                frameLayoutForPic[i] = new FrameLayout(context);
                frameLayoutForPic[i].setLayoutParams(new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,0));

                // Five cells at 0.2 sum to 1 and fill the row. Fewer cells leave a centered gap.
                LinearLayout.LayoutParams paramsRow = new LinearLayout.LayoutParams(0,180,  0.2f);

                imageViewUnPunched[i] = new ImageView(context);
                imageViewUnPunched[i].setPadding(10,10,10,10);
                imageViewUnPunched[i].setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,0));

                imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getUnpunched_img(), imageViewUnPunched[i], displayOptions);
                frameLayoutForPic[i].addView(imageViewUnPunched[i]);


                // Example: 12 punched on a 15-punch card marks all of rows 0 and 1 and the first
                // two cells of row 2.
                if(i<punches_punched) {
                    imageViewPunched[i] = new ImageView(context);
                    FrameLayout.LayoutParams paramsT= new FrameLayout.LayoutParams(55, 55);
                    paramsT.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    paramsT.leftMargin = 50;
                    paramsT.bottomMargin = 10;
                    imageViewPunched[i].setLayoutParams(paramsT);
                    imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getPunched_marked_img(), imageViewPunched[i], displayOptions);
                    frameLayoutForPic[i].addView(imageViewPunched[i]);
                }

                layoutHorizontalPunchCard[0].addView(frameLayoutForPic[i], paramsRow);


            }

            // Slots 5–9 go to the middle row.
            if(i>=5 && i<10){
                frameLayoutForPic[i] = new FrameLayout(context);
                frameLayoutForPic[i].setLayoutParams(new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,0));

                LinearLayout.LayoutParams paramsRow = new LinearLayout.LayoutParams(0,180,  0.2f);

                imageViewUnPunched[i] = new ImageView(context);
                imageViewUnPunched[i].setPadding(10,10,10,10);
                imageViewUnPunched[i].setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,0));

                imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getUnpunched_img(), imageViewUnPunched[i], displayOptions);
                frameLayoutForPic[i].addView(imageViewUnPunched[i]);


                if(i<punches_punched) {
                    imageViewPunched[i] = new ImageView(context);
                    FrameLayout.LayoutParams paramsT= new FrameLayout.LayoutParams(55, 55);
                    paramsT.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    paramsT.leftMargin = 50;
                    paramsT.bottomMargin = 10;
                    imageViewPunched[i].setLayoutParams(paramsT);
                    imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getPunched_marked_img(), imageViewPunched[i], displayOptions);
                    frameLayoutForPic[i].addView(imageViewPunched[i]);
                }

                layoutHorizontalPunchCard[1].addView(frameLayoutForPic[i], paramsRow);
            }

            // Slots 10–14 go to the bottom row. A 14-punch card puts four cells here, using 0.8 of
            // the width with 0.1 empty on each side.
            if(i>=10 && i<15){
                frameLayoutForPic[i] = new FrameLayout(context);
                frameLayoutForPic[i].setLayoutParams(new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,0));

                LinearLayout.LayoutParams paramsRow = new LinearLayout.LayoutParams(0,180,  0.2f);

                imageViewUnPunched[i] = new ImageView(context);
                imageViewUnPunched[i].setPadding(10,10,10,10);
                imageViewUnPunched[i].setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,0));

                imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getUnpunched_img(), imageViewUnPunched[i], displayOptions);
                frameLayoutForPic[i].addView(imageViewUnPunched[i]);


                if(i<punches_punched) {
                    imageViewPunched[i] = new ImageView(context);
                    FrameLayout.LayoutParams paramsT= new FrameLayout.LayoutParams(55, 55);
                    paramsT.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    paramsT.leftMargin = 50;
                    paramsT.bottomMargin = 10;
                    imageViewPunched[i].setLayoutParams(paramsT);
                    imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getPunched_marked_img(), imageViewPunched[i], displayOptions);
                    frameLayoutForPic[i].addView(imageViewPunched[i]);
                }

                // Every cell in this layout has the same 0.2 weight, so a short last row keeps the
                // cell width of the full rows above it.
                layoutHorizontalPunchCard[2].addView(frameLayoutForPic[i], paramsRow);

            }

        }


        // The rows are appended top to bottom, matching the slot order.
        container.addView(layoutHorizontalPunchCard[0]);
        container.addView(layoutHorizontalPunchCard[1]);
        container.addView(layoutHorizontalPunchCard[2]);
    }

    /**
     * Used only for 13 punches: five cells in the top row, then four and four. Unlike
     * renderRowsOf5, rows after the first use quarter-width cells, so every row is full.
     */
    private void renderRowsOf5Uneven(PunchCard aCard){
        int punches = Integer.parseInt(aCard.getPunches_per_card());
        int punches_punched = Integer.parseInt(aCard.getHoles_punched());

        // All three rows hold cells for a 13-punch card, so none is empty here.
        LinearLayout layoutHorizontalPunchCard[]= new LinearLayout[3];
        int i=0;

        layoutHorizontalPunchCard[0] = new LinearLayout(context);
        layoutHorizontalPunchCard[0].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        layoutHorizontalPunchCard[0].setOrientation(LinearLayout.HORIZONTAL);
        layoutHorizontalPunchCard[0].setGravity(Gravity.CENTER_HORIZONTAL);
        layoutHorizontalPunchCard[0].setWeightSum(1);

        layoutHorizontalPunchCard[1] = new LinearLayout(context);
        layoutHorizontalPunchCard[1].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        layoutHorizontalPunchCard[1].setOrientation(LinearLayout.HORIZONTAL);
        layoutHorizontalPunchCard[1].setGravity(Gravity.CENTER_HORIZONTAL);
        layoutHorizontalPunchCard[1].setWeightSum(1);

        layoutHorizontalPunchCard[2] = new LinearLayout(context);
        layoutHorizontalPunchCard[2].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        layoutHorizontalPunchCard[2].setOrientation(LinearLayout.HORIZONTAL);
        layoutHorizontalPunchCard[2].setGravity(Gravity.CENTER_HORIZONTAL);
        layoutHorizontalPunchCard[2].setWeightSum(1);


        FrameLayout frameLayoutForPic[]= new FrameLayout[punches];
        ImageView imageViewPunched[]= new ImageView[punches_punched];
        ImageView imageViewUnPunched[]= new ImageView[punches];

        for (i=0;i<punches;i++){

            // Slots 0–4 fill the top row at one fifth width each.
            if(i<5){
                frameLayoutForPic[i] = new FrameLayout(context);
                frameLayoutForPic[i].setLayoutParams(new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,0));

                // Five cells at 0.2 give a total weight of exactly 1.
                LinearLayout.LayoutParams paramsRow = new LinearLayout.LayoutParams(0,180,  0.2f);

                imageViewUnPunched[i] = new ImageView(context);
                imageViewUnPunched[i].setPadding(10,10,10,10);
                imageViewUnPunched[i].setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,0));

                imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getUnpunched_img(), imageViewUnPunched[i], displayOptions);
                frameLayoutForPic[i].addView(imageViewUnPunched[i]);

                // Overlays follow slot order across all rows, so punched slots continue from the
                // end of the top row into the middle row.
                if(i<punches_punched) {
                    imageViewPunched[i] = new ImageView(context);
                    FrameLayout.LayoutParams paramsT= new FrameLayout.LayoutParams(55, 55);
                    paramsT.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    paramsT.leftMargin = 50;
                    paramsT.bottomMargin = 10;
                    imageViewPunched[i].setLayoutParams(paramsT);
                    imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getPunched_marked_img(), imageViewPunched[i], displayOptions);
                    frameLayoutForPic[i].addView(imageViewPunched[i]);
                }

                layoutHorizontalPunchCard[0].addView(frameLayoutForPic[i], paramsRow);


            }

            // Slots 5–8, four cells, go to the middle row.
            if(i>=5 && i<9){
                frameLayoutForPic[i] = new FrameLayout(context);
                frameLayoutForPic[i].setLayoutParams(new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,0));

                // The weight switches to 0.25 so the four cells fill the row. At 0.2 they would
                // cover only 0.8 of it, and each cell here is wider than a cell in the top row.
                LinearLayout.LayoutParams paramsRow = new LinearLayout.LayoutParams(0,180,  0.25f);

                imageViewUnPunched[i] = new ImageView(context);
                imageViewUnPunched[i].setPadding(10,10,10,10);
                imageViewUnPunched[i].setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,0));

                imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getUnpunched_img(), imageViewUnPunched[i], displayOptions);
                frameLayoutForPic[i].addView(imageViewUnPunched[i]);


                if(i<punches_punched) {
                    imageViewPunched[i] = new ImageView(context);
                    FrameLayout.LayoutParams paramsT= new FrameLayout.LayoutParams(55, 55);
                    paramsT.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    paramsT.leftMargin = 50;
                    paramsT.bottomMargin = 10;
                    imageViewPunched[i].setLayoutParams(paramsT);
                    imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getPunched_marked_img(), imageViewPunched[i], displayOptions);
                    frameLayoutForPic[i].addView(imageViewPunched[i]);
                }

                layoutHorizontalPunchCard[1].addView(frameLayoutForPic[i], paramsRow);
            }

            // Slots 9–12 go to the bottom row. The range ends at 13, the only count this method
            // receives.
            if(i>=9 && i<13){
                frameLayoutForPic[i] = new FrameLayout(context);
                frameLayoutForPic[i].setLayoutParams(new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,0));

                // Four cells at 0.25 fill this row exactly, as in the middle row.
                LinearLayout.LayoutParams paramsRow = new LinearLayout.LayoutParams(0,180,  0.25f);

                imageViewUnPunched[i] = new ImageView(context);
                imageViewUnPunched[i].setPadding(10,10,10,10);
                imageViewUnPunched[i].setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,0));

                imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getUnpunched_img(), imageViewUnPunched[i], displayOptions);
                frameLayoutForPic[i].addView(imageViewUnPunched[i]);


                if(i<punches_punched) {
                    imageViewPunched[i] = new ImageView(context);
                    FrameLayout.LayoutParams paramsT= new FrameLayout.LayoutParams(55, 55);
                    paramsT.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    paramsT.leftMargin = 50;
                    paramsT.bottomMargin = 10;
                    imageViewPunched[i].setLayoutParams(paramsT);
                    imageLoader.displayImage("https://cards.example/Merchant/uploads" + aCard.getPunched_marked_img(), imageViewPunched[i], displayOptions);
                    frameLayoutForPic[i].addView(imageViewPunched[i]);
                }
                // Each frame goes into the bottom row with the quarter-width cell params.
                layoutHorizontalPunchCard[2].addView(frameLayoutForPic[i], paramsRow);

            }

        }


        // The rows are appended in order 0, 1, 2, and all three contain cells.
        container.addView(layoutHorizontalPunchCard[0]);
        container.addView(layoutHorizontalPunchCard[1]);
        container.addView(layoutHorizontalPunchCard[2]);
    }
}
