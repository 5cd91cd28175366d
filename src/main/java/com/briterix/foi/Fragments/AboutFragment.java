/*
 * Shows the about-us text. Once the view exists, it sets the title, binds the content TextView and
 * requests the about content for the stored language. The response's oData is treated as HTML and
 * rendered into that TextView. A 401 opens the session-expired dialog, a status other than "1"
 * shows the server message, and a network failure shows a generic error. The loading animation
 * starts before the request and is stopped on the success, error-status, exception and failure
 * paths.
 */
package com.briterix.foi.Fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Models.AboutModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.TextValidator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutFragment extends BaseFragment {

    TextView content;

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(this,getResources().getString(R.string.about_us));
        init(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about_layout, container, false);
    }

    /**
     * Must run after inflation, because the request callback writes into content.
     */
    void init(View view) {
        content = view.findViewById(R.id.content);
        getAbout();
    }

    private void getAbout() {
        startAnim();
        Call<AboutModel> call = apiInterface.about(preference.getLanguageId());
        call.enqueue(new Callback<AboutModel>() {
            @Override
            public void onResponse(Call<AboutModel> call, Response<AboutModel> response) {

                // Exceptions here, such as a missing body, only stop the animation and get logged;
                // no dialog is shown.
                try {
                    if (response.code() == 401){
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);

                    }
                    else {
                        if (response.body().getStatus().equals("1")) {
                            stopAnim();

                            // FROM_HTML_MODE_COMPACT exists only from API 24, so older devices use
                            // the single-argument overload.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                content.setText(Html.fromHtml(response.body().getOData(), Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                content.setText(Html.fromHtml(response.body().getOData()));
                            }
                        } else {
                            stopAnim();
                            showDialog(getActivity(), response.body().getMessage(), 2);
                            Log.e("imagePath", "" + response.body());
                        }
                    }
                } catch (Exception e) {
                    stopAnim();
                    Log.e("imagePath", "" + e.toString());
                }
            }


            @Override
            public void onFailure(Call<AboutModel> call, Throwable t) {
                stopAnim();
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);

            }
        });

    }
}
