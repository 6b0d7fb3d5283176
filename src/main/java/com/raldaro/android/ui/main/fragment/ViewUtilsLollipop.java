/*
 * Gives a view a rectangular outline matching its bounds, via the outline provider added in API
 * 21.
 */
package com.raldaro.android.ui.main.fragment;

import android.view.View;
import android.view.ViewOutlineProvider;

class ViewUtilsLollipop {

    static void setBoundsViewOutlineProvider(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

}
