/*
 * Loads the payment url from the "datas" extra in a JavaScript-enabled WebView and checks every
 * finished page. A url containing payment/success or payment/failure opens the thanks or
 * failed-transaction page with that url's order_id, and this screen then finishes.
 */
package com.briterix.foi.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.briterix.foi.Base.BaseActivity;
import com.briterix.foi.Models.MakePaymentModel;
import com.briterix.foi.R;

/**
 * Card payment page: loads the url that make_payment returned. Once the page has loaded the
 * server's payment/success or payment/failure url, which carries the order number as order_id,
 * the thanks page or the failed-transaction page opens in its place.
 */
public class PaymentActivity extends BaseActivity {

    ImageView back;
    WebView webView;
    MakePaymentModel.ODataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        back = findViewById(R.id.back);
        webView = findViewById(R.id.webView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        dataBean = (MakePaymentModel.ODataBean) getIntent().getSerializableExtra("datas");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // contains matches the text anywhere in the url, query included; success is
                // checked first, so a url holding both counts as success.
                if (url.contains("payment/success")) {
                    showResult(ThanksPage.class, url);
                } else if (url.contains("payment/failure")) {
                    showResult(FailedTransationActivity.class, url);
                }
            }
        });
        webView.loadUrl(dataBean.getUrl());
    }

    private void showResult(Class<?> page, String url) {
        Intent intent = new Intent(this, page);
        // getQueryParameter gives null when order_id is absent, and the result page then receives
        // a null extra.
        intent.putExtra("order_id", Uri.parse(url).getQueryParameter("order_id"));
        startActivity(intent);
        // Finishing removes the payment page, so going back from the result does not return to the
        // payment form.
        finish();
    }
}
