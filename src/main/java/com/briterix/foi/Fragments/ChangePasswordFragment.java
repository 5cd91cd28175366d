/*
 * Lets a logged-in user change their password. The submit button runs validated, and doChangePass
 * sends the old and new passwords with the stored token only when every check passes. A success
 * reply shows a dialog whose OK button closes it and triggers the activity's back handling. Any
 * other reply shows the server's message and keeps the form as typed.
 */
package com.briterix.foi.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Models.BaseModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.TextValidator;
import com.briterix.foi.Utilities.Validation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends BaseFragment {

    EditText etNewPass, etConfirmPass, etOldPass;
    Button btnSubmit;
    ImageView back, cart, search;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.change_password_fragment, container, false);
    }

    private void init(View view) {
        etOldPass = view.findViewById(R.id.etOldPass);
        etNewPass = view.findViewById(R.id.etNewPass);
        etConfirmPass = view.findViewById(R.id.etConfirmPass);
        btnSubmit = view.findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed check sends no request and leaves the fields as they are.
                if (validated()) {
                    doChangePass();
                }
            }
        });

        setTitle(ChangePasswordFragment.this, getResources().getString(R.string.change_pass));

    }

    private void doChangePass() {
        startAnim();
        // The new and old passwords are read from the fields when the request is sent. The confirm
        // field is used only by validated.
        apiInterface.changePassword(preference.getLanguageId(), etNewPass.getText().toString(),
                preference.getToken(), etOldPass.getText().toString())
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        stopAnim();
                        if (!isAdded()) return;
                        // A 401 shows the session-expired dialog instead of any result.
                        if (response.code() == 401) {
                            TextValidator.showDialogExpire(getActivity(), getResources().
                                            getString(R.string.found_multiple_login), 2,
                                    preference);
                        } else {
                            try {
                                // Status "1" uses showDial, whose OK button goes back. Any other
                                // status uses the shared showDialog and stays on the form.
                                if (response.body().getStatus().equals("1")) {
                                    showDial(getActivity(), response.body().getMessage(), 1);
                                } else {
                                    showDialog(getActivity(), response.body().getMessage(), 2);
                                    Log.e("imagePath", String.valueOf(response.body()) + "");
                                }
                            } catch (Exception ex) {
                                // A null body or a missing status throws and is reported with a
                                // generic message.
                                Log.e("imagePath", ex.toString() + "");
                                showDialog(getActivity(), getResources().getString(R.string.something_wrong), 2);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        stopAnim();
                        if (!isAdded()) return;
                        Log.e("imagePath", t.toString() + "");
                        showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
                    }
                });

    }


    /**
     * Builds a dialog from the logout_popup layout that cannot be cancelled by the back key or an
     * outside tap. A status of 1 shows a tick icon, and any other value shows a close icon. The
     * cancel button is hidden, so OK is the only way to close the dialog.
     */
    public void showDial(Activity activity, String msg, int status) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.logout_popup);

        TextView titles = dialog.findViewById(R.id.titles);

        titles.setText(msg);

        ImageView stat_img = dialog.findViewById(R.id.stat_img);
        if (status == 1)
            stat_img.setImageResource(R.drawable.ic_tick);
        else
            stat_img.setImageResource(R.drawable.ic_close);
        Button okBtn = dialog.findViewById(R.id.dismiss_alert_btn);
        Button cancel = dialog.findViewById(R.id.cancel);

        cancel.setVisibility(View.GONE);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then asks the activity to handle back as if the back key were
                // pressed.
                dialog.dismiss();
                getActivity().onBackPressed();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    /**
     * The checks run in order and stop at the first failure: all three fields filled, then the new
     * password's format, then new and confirm matching. Example: an empty old password returns
     * false at the first check, so the format check never runs.
     */
    private boolean validated() {
        if (Validation.checkIsEmpty(etOldPass, etNewPass, etConfirmPass)) {
            return false;
        } else if (!Validation.isAValidPassword(etNewPass)) {
            return false;
        } else if (!Validation.isPasswordMatch(etNewPass, etConfirmPass)) {
            return false;
        }
        return true;
    }

}
