/*
 * Sets each ViewPager page's look from its offset to the centre, where position 0 is centred and
 * ±1 is one page away. Elevation always depends on that offset, and so does scale once
 * enableScaling(true) has been called. The base elevation is fixed when the transformer is built.
 */
package com.weldemex.kuozhi.ui.vip.main;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/**
 * Lifts the card in the middle: the nearer a card is to the centre, the higher its shadow and,
 * with scaling on, the larger it is.
 */
public class ShadowTransformer implements ViewPager.PageTransformer {
    private final float mBaseElevation;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, VIPMarketCardPagerAdapter adapter) {
        // The base is 2dp turned into pixels by the screen density, so at density 3 it is 6px.
        mBaseElevation = 2 * viewPager.getResources().getDisplayMetrics().density;
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
        // Distance is capped at one page, so nearness runs from 1 at the centre down to 0 at one
        // page or more; at position -0.5 it is 0.5.
        float nearness = 1 - Math.min(1, Math.abs(position));
        if (mScalingEnabled) {
            // Scale runs from 0.9 at the edge to 1.0 at the centre; a nearness of 0.5 gives 0.95.
            page.setScaleX(0.9f + 0.1f * nearness);
            page.setScaleY(0.9f + 0.1f * nearness);
        }
        // Elevation runs from the base to four times the base; with a 2dp base, a nearness of 0.5
        // gives 5dp. Pages that are not CardViews keep their elevation.
        if (page instanceof CardView) {
            ((CardView) page).setCardElevation(mBaseElevation * (1 + 3 * nearness));
        }
    }
}
