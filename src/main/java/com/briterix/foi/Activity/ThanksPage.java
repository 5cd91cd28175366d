/*
 * Order confirmation screen that shows the id passed in the "order_id" extra and resets the static
 * cart count to zero. The continue button and Back both go to MainActivity; Back also closes the
 * task's earlier screens with finishAffinity.
 */
package com.briterix.foi.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briterix.foi.Base.BaseActivity;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.Constants;

public class ThanksPage extends BaseActivity {

        TextView id_order_number;
        Button id_confirm_continue_btn;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_thanks_page);

            id_confirm_continue_btn   =findViewById(R.id.id_confirm_continue_btn);
            id_order_number   =findViewById(R.id.id_order_number);

            String order_id =getIntent().getStringExtra("order_id");
            // A missing extra gives null, which setText shows as empty text.
            id_order_number.setText(order_id);

            id_confirm_continue_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent goInt =new Intent(getApplicationContext(), MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the task and drops
                    // the screens above it, this one included.
                    goInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goInt);
                }
            });

            Constants. Cart_count = 0;

        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            Intent goInt =new Intent(getApplicationContext(), MainActivity.class);
            startActivity(goInt);
            // finishAffinity finishes this activity and those below it with the same affinity, so
            // Back from MainActivity does not lead to the earlier screens.
            finishAffinity();
            Constants. Cart_count = 0;
        }
    }
