/*
 * Sign-up screen: it looks up the form fields and formats protocolButton as a plain prefix
 * followed by the protocol title, the only clickable, colored part. Tapping the title shows a
 * toast with that title.
 */
package com.ralsania.wf.activity;

import app.gallery.ui.ToastHelper;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.base.app.BaseTopBarDelayActivity;
import com.ralsania.wf.R;

public class SiginUpActivity extends BaseTopBarDelayActivity {

    private EditText phoneEdit, safeCodeEdit, passwordEdit;
    private TextView safeCodeButton, submitButton, protocolButton;

    @Override
    protected View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_sigin_up, null);

        phoneEdit = view.findViewById(R.id.edit_phone);
        safeCodeEdit = view.findViewById(R.id.edit_safe_code);
        safeCodeButton = view.findViewById(R.id.btn_safe_code);
        passwordEdit = view.findViewById(R.id.edit_passwd);
        submitButton = view.findViewById(R.id.btn_submit);
        protocolButton = view.findViewById(R.id.btn_protocol);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("注册即代表您同意");
        // start marks the end of the prefix, so the ClickableSpan covers only the protocol title.
        int start = builder.length();
        builder.append("《示例充电桩服务协议》");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link color and underline; the two lines after it
                // override both.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3CA0F8"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ToastHelper.showToast(SiginUpActivity.this, "示例充电桩服务协议");
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, touches on the TextView never reach the ClickableSpan's
        // onClick.
        protocolButton.setMovementMethod(LinkMovementMethod.getInstance());
        protocolButton.setText(builder);
        // A transparent highlight stops the default selection color from flashing over the title
        // when it is tapped.
        protocolButton.setHighlightColor(getResources().getColor(R.color.transparent));

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTopBarTitle("注册");
    }
}
