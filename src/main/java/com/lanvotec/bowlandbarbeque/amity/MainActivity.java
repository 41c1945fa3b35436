/*
 * Builds the home screen. It sizes the slider view to the display, then calls the inherited
 * helpers drawercreate, sliderBannercreate and createProductsData. The last helper is called eight
 * times: once with recent and seven times with cat.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

public class MainActivity extends FunctionsApp implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener,
        NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String sturl = getResources().getString(R.string.siteurl);
        setContentView(R.layout.activity_main);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        SliderLayout mDemoSlider;
        mDemoSlider = (SliderLayout) findViewById(R.id.slider);
        ViewGroup.LayoutParams layoutParams = mDemoSlider.getLayoutParams();
        // The slider is 50 pixels narrower than the screen and one third as tall as its width. On
        // a 1080 pixel wide display that is 1030 by 343, since integer division drops the
        // remainder.
        layoutParams.width = metrics.widthPixels - 50;
        layoutParams.height = layoutParams.width / 3;
        mDemoSlider.setLayoutParams(layoutParams);

        drawercreate();
         sliderBannercreate();
        createProductsData("recent", sturl, "recent", "1", "6", "recent_products_view", "Popular Items", "h");

       // The seven category calls differ only in the category slug, the target view name and the
       // heading text.
       createProductsData("",sturl,"cat","biryani","6","cat_products_view1","Biryani","h");
        createProductsData("",sturl,"cat","chicken","6","cat_products_view2","Chicken","h");
        createProductsData("",sturl,"cat","chicken-selection","6","cat_products_view3","Chicken Selection","h");
        createProductsData("",sturl,"cat","curry-recipes","6","cat_products_view4","Curry Recipes","h");
        createProductsData("",sturl,"cat","fried-rice","6","cat_products_view5","Fried Rice","h");
        createProductsData("",sturl,"cat","starters","6","cat_products_view6","Starters","h");
        createProductsData("",sturl,"cat","veg","6","cat_products_view7","Veg","h");
    }


}
