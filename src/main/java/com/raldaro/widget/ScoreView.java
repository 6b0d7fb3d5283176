/*
 * A LinearLayout meant to hold a score label, a seek bar and a type label. Its fields are filled
 * by the generated ButterKnife binder, not by code in this class.
 */
package com.raldaro.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.raldaro.android.phone.R;

public class ScoreView extends LinearLayout {
    private Context context;
    /**
     * The fields are package-private because the generated binder in this package assigns them
     * directly.
     */
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.seekbar_score)
    SeekBar seekbarScore;
    @Bind(R.id.tv_type)
    TextView tvType;

    public ScoreView(Context context) {
        super(context);
    }


    private View getView(ViewGroup parent){
        // Passing false for attachToRoot means the parent only supplies layout parameters, and the
        // caller adds the view.
        return LayoutInflater.from(context).inflate(R.layout.view_score_group, parent,false);
    }


}
