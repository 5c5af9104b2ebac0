/*
 * Builds the payment screen: it fills the pile name and code labels, formats four fee labels
 * through setFeeText, and turns four payment buttons into a single-choice group. The group's only
 * state is selectedPayButton, which all four click listeners read and replace. A click swaps the
 * right-hand compound drawable of the old choice to select_off and of the clicked button to
 * select_on. onCreate sets the top bar title after calling super.onCreate.
 */
package com.ralsania.wf.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.app.base.app.BaseTopBarDelayActivity;
import com.ralsania.wf.R;

public class PayActivity extends BaseTopBarDelayActivity {

    /**
     * Currently chosen payment button. It is set before any listener is attached and is never set
     * to null, so the handlers can dereference it without a check.
     */
    private TextView selectedPayButton;

    @Override
    protected View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_pay, null);

        TextView txtPileName = view.findViewById(R.id.txt_pile_name),
                txtPileCode = view.findViewById(R.id.txt_pile_code);
        txtPileName.setText("测试电桩");
        txtPileCode.setText("编号：" +"0970970");

        setFeeText(view.findViewById(R.id.txt_charging_degree), 12f, "元", "充电度数");
        setFeeText(view.findViewById(R.id.txt_charging_fee), 12f, "元", "电费");
        setFeeText(view.findViewById(R.id.txt_serve_fee), 12f, "元", "服务费");
        setFeeText(view.findViewById(R.id.txt_parking_fee), 12f, "元", "停车费");

        final TextView btnAlipy = view.findViewById(R.id.btn_alipy),
                btnWechat = view.findViewById(R.id.btn_wechat),
                btnCard = view.findViewById(R.id.btn_card),
                btnBalance = view.findViewById(R.id.btn_balance);

        // Alipay starts as the choice; this line does not change its icon, it only records which
        // button is selected.
        selectedPayButton = btnAlipy;
        btnAlipy.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reference comparison: tapping the button that is already selected does nothing,
                // so its select_on icon stays.
                if(v != selectedPayButton) {
                    // getCompoundDrawables returns left, top, right and bottom in that order; only
                    // index 2 is replaced, and the other three are passed back unchanged so those
                    // icons are kept.
                    Drawable[] draw1 = selectedPayButton.getCompoundDrawables();
                    selectedPayButton.setCompoundDrawablesWithIntrinsicBounds(draw1[0], draw1[1],
                            getResources().getDrawable(R.mipmap.select_off), draw1[3]);
                    // The old button must be switched off before the field is reassigned, because
                    // after this line the only reference to it is lost.
                    selectedPayButton = (TextView)v;

                    // This listener is attached only to btnAlipy, so v and btnAlipy are the same
                    // view here.
                    Drawable[] draw = btnAlipy.getCompoundDrawables();
                    btnAlipy.setCompoundDrawablesWithIntrinsicBounds(draw[0], draw[1],
                            getResources().getDrawable(R.mipmap.select_on), draw[3]);
                }
            }
        });

        btnWechat.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v != selectedPayButton) {
                    Drawable[] draw1 = selectedPayButton.getCompoundDrawables();
                    selectedPayButton.setCompoundDrawablesWithIntrinsicBounds(draw1[0], draw1[1],
                            getResources().getDrawable(R.mipmap.select_off), draw1[3]);
                    selectedPayButton = (TextView)v;

                    Drawable[] draw = btnWechat.getCompoundDrawables();
                    btnWechat.setCompoundDrawablesWithIntrinsicBounds(draw[0], draw[1],
                            getResources().getDrawable(R.mipmap.select_on), draw[3]);
                }
            }
        });

        btnCard.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v != selectedPayButton) {
                    Drawable[] draw1 = selectedPayButton.getCompoundDrawables();
                    selectedPayButton.setCompoundDrawablesWithIntrinsicBounds(draw1[0], draw1[1],
                            getResources().getDrawable(R.mipmap.select_off), draw1[3]);
                    selectedPayButton = (TextView)v;

                    Drawable[] draw = btnCard.getCompoundDrawables();
                    btnCard.setCompoundDrawablesWithIntrinsicBounds(draw[0], draw[1],
                            getResources().getDrawable(R.mipmap.select_on), draw[3]);
                }
            }
        });

        btnBalance.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v != selectedPayButton) {
                    Drawable[] draw1 = selectedPayButton.getCompoundDrawables();
                    selectedPayButton.setCompoundDrawablesWithIntrinsicBounds(draw1[0], draw1[1],
                            getResources().getDrawable(R.mipmap.select_off), draw1[3]);
                    selectedPayButton = (TextView)v;

                    Drawable[] draw = btnBalance.getCompoundDrawables();
                    btnBalance.setCompoundDrawablesWithIntrinsicBounds(draw[0], draw[1],
                            getResources().getDrawable(R.mipmap.select_on), draw[3]);
                }
            }
        });

        return view;
    }

    /**
     * Produces "value + unit + blank line + note" with two styled runs. For value 12f, unit "元":
     * "" + 12f gives "12.0", chars 0–4 scaled 1.3x in one color, "元" at 4–5 scaled 0.8x in grey,
     * then "\n\n" and the note with no span.
     */
    private void setFeeText(TextView txtView, float value, String unit, String note) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("" + value);
        int len = builder.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended at the span's end outside it, which is why
        // the unit and note do not inherit the number's size and color.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0A67C6")), 0, len,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // start equals the end of the number, so the unit's span begins exactly where the number
        // stops.
        int start = builder.length();
        builder.append(unit);
        len = builder.length();
        builder.setSpan(new RelativeSizeSpan(0.8f), start, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6E6E6E")), start, len,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("\n\n").append(note);
        txtView.setText(builder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTopBarTitle("支付");
    }
}
