/*
 * Shows the order number from the launching intent's "order_id" extra after a failed transaction
 * and offers two ways out. Resubmit finishes this screen, so the activity below it in the back
 * stack takes over again. Cancel starts MainActivity and closes this task's stack beneath it.
 */
package com.briterix.foi.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briterix.foi.Base.BaseActivity;
import com.briterix.foi.R;

public class FailedTransationActivity extends BaseActivity implements View.OnClickListener {
    public static final boolean isSecurityEnabled = true;

    public static final String EMAIL = "merchant@payments.example";// seller's mail
    public static final String KEY = "YOUR_SECRET_KEY";  // seller's secret key
    public static final String STORE_ID = "YOUR_STORE_ID"; // seller id
    TextView resubmit, cancel;
    private Dialog dialog;
    private boolean isPopUp = false;
    private TextView mTextView;

    String reference_num = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failedtransaction);
        resubmit = findViewById(R.id.resubmit);
        cancel = findViewById(R.id.cancel);
        mTextView = findViewById(R.id.id_order_number);
        // If the extra is missing, getStringExtra returns null and the TextView shows empty text.
        mTextView.setText(getIntent().getStringExtra("order_id"));
        resubmit.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    public void closeWindow(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.resubmit) {
            // Only closes this screen; any retry is left to whichever activity is now on top.
            finish();
        } else if (v.getId() == R.id.cancel) {
            startActivity(new Intent(this, MainActivity.class));
            // finishAffinity finishes this activity and those below it in the task, so Back from
            // MainActivity does not return into the payment flow.
            finishAffinity();
        }
    }

}
