/*
 * Plain screen that only inflates activity_consult_home when created; it holds no state, handles
 * no input and makes no network calls.
 */
package com.raldaro.android.ui.expert;

import android.app.Activity;
import android.os.Bundle;

import com.raldaro.android.phone.R;

public class ConsultHomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_home);
    }

}
