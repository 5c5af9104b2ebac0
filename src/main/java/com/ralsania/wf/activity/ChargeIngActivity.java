/*
 * Shows the charging-in-progress screen with a percentage dial and a stop button. Pressing stop
 * asks for confirmation in a dialog whose message is built from two styled parts. Confirming opens
 * the payment screen, and cancelling dismisses the dialog.
 */
package com.ralsania.wf.activity;

import app.gallery.ui.DialogHelper;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.app.base.app.BaseTopBarDelayActivity;
import com.ralsania.wf.R;
import com.ralsania.wf.view.ChargePercentView;

public class ChargeIngActivity extends BaseTopBarDelayActivity {

    @Override
    protected View createContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_charge_ing, null);
        ChargePercentView mChargePercentView = rootView.findViewById(R.id.chargePercentView);
        // The dial angle is a fixed 300, set once when the view is built.
        mChargePercentView.setAngel(300);
        TextView stopButton = rootView.findViewById(R.id.btn_stop);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStopChargeDialog();
            }
        });
        return rootView;
    }

    private void showStopChargeDialog() {
        // The question is colored black over its whole length, newline included, so the second
        // part must start where the first one ended.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("是否停止充电?\n");
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // start is the length after the first append, so the second color span covers only the
        // bracketed note.
        int start = builder.length();
        builder.append("(确认后开始支付)");
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_common_color)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Added last so it spans both parts: the whole message is drawn 1.4 times the normal size.
        builder.setSpan(new RelativeSizeSpan(1.4f), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogHelper.showDialog(this, builder, android.R.string.ok, android.R.string.cancel, new DialogHelper.PositiveButtonCallback() {
            @Override
            public void onConfirm(android.support.v7.app.AlertDialog dialog) {
                openActivity(PayActivity.class);
            }
        }, new DialogHelper.NegativeButtonCallback() {
            @Override
            public void onCancel(android.support.v7.app.AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopBarTitle("充电中");
    }
}
