/*
 * Sign-in screen: submit opens MainActivity and closes this screen, and the sign-up button opens
 * SiginUpActivity while keeping this screen below it.
 */
package com.ralsania.wf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.base.app.BaseTopBarDelayActivity;
import com.ralsania.wf.R;

public class SiginInActivity extends BaseTopBarDelayActivity {

    private EditText phoneEdit, passwordEdit;
    private TextView submitButton, forgetPasswordButton, signUpButton;

    @Override
    protected View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_sigin_in, null);

        phoneEdit = view.findViewById(R.id.edit_phone);
        passwordEdit = view.findViewById(R.id.edit_passwd);
        submitButton = view.findViewById(R.id.btn_submit);
        forgetPasswordButton = view.findViewById(R.id.btn_forget_passwd);
        signUpButton = view.findViewById(R.id.btn_sigin_up);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MainActivity.class);
                // finish removes sign-in from the back stack, so Back from the main screen does
                // not return here.
                finish();
            }
        });
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No finish here, so Back from sign-up returns to this screen.
                openActivity(SiginUpActivity.class);
            }
        });

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTopBarTitle("登录");
    }
}
