// Stand-in for PayU's payment screen: the payment gateway can't be reached from here, so, as a
// billing service, it answers unpaid at once with a payu_response built from the payment params.
package com.payu.payuui.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Payu.PayuConstants;
import com.payu.paymentparamhelper.PaymentParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PayUBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentParams params = getIntent().getParcelableExtra(PayuConstants.PAYMENT_PARAMS);
        PayuHashes hashes = getIntent().getParcelableExtra(PayuConstants.PAYU_HASHES);

        JsonObject response = new JsonObject();
        response.addProperty("status", "failure");
        response.addProperty("txnid", params.getTxnId());
        response.addProperty("amount", params.getAmount());
        response.addProperty("firstname", params.getFirstName());
        response.addProperty("email", params.getEmail());
        response.addProperty("productinfo", params.getProductInfo());
        response.addProperty("key", params.getKey());
        response.addProperty("hash", hashes != null ? hashes.getPaymentHash() : params.getHash());
        response.addProperty("addedon", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));

        // The activity finishes inside onCreate and shows no payment screen, unlike PayU's own
        // activity, so the caller gets this cancelled result at once.
        setResult(RESULT_CANCELED,
                new Intent().putExtra(PayuConstants.PAYU_RESPONSE, response.toString()));
        finish();
    }
}
