package com.zaldalor.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.R;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * One banner page of the store slider in RewardCardActivity: a full-size image with the slider's
 * loading bar, filled from the url given to image().
 */
public class BannerSliderView extends BaseSliderView {

    public BannerSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.render_type_default, null);
        ImageView target = (ImageView) view.findViewById(R.id.daimajia_slider_image);
        bindEventAndShow(view, target);
        return view;
    }
}
