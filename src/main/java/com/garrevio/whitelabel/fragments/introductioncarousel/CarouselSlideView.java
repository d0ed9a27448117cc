/*
 * Slider page that inflates render_type_default on each getView call and passes the root and its
 * image view to BaseSliderView.bindEventAndShow, which shows the slide's image there.
 */
package com.garrevio.whitelabel.fragments.introductioncarousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class CarouselSlideView extends BaseSliderView {

    public CarouselSlideView(Context context) {
        super(context);
    }


    @Override
    public View getView() {
        // A new view with no parent is inflated on every call, so nothing is reused between calls.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_default, null);
        // The layout must contain an ImageView with the slider library's daimajia_slider_image id,
        // otherwise target is null.
        ImageView target = v.findViewById(R.id.daimajia_slider_image);
        bindEventAndShow(v, target);
        return v;


    }
}
