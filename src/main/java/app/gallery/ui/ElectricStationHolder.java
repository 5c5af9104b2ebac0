/*
 * Binds one charging station row in a list. It fills in a fixed station name, address, distance,
 * connector counts and fees rather than reading the bound item, and registers this holder as the
 * click listener for the reserve and go buttons.
 */
package app.gallery.ui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsania.wf.R;

public class ElectricStationHolder extends BaseViewHolder<String> implements View.OnClickListener {

    private TextView stationNameText;
    private TextView addressText;
    private TextView distanceText;
    private TextView quickText;
    private TextView slowText;
    private TextView acPriceText;
    private TextView parkingFeeText;
    private TextView serviceFeeText;
    private TextView reserveButton;
    private TextView goButton;

    public ElectricStationHolder(Object context, ViewGroup parent, View itemView) {
        super(context, parent, itemView);
    }

    @Override
    protected void initView() {
        // Looks up the row's views once, so updateView can set them without searching again.
        stationNameText = itemView.findViewById(R.id.txt_eletric_name);
        addressText = itemView.findViewById(R.id.txt_eletric_address);
        distanceText = itemView.findViewById(R.id.txt_eletric_distance);
        quickText = itemView.findViewById(R.id.txt_quick);
        slowText = itemView.findViewById(R.id.txt_slow);
        acPriceText = itemView.findViewById(R.id.txt_price_ac);
        parkingFeeText = itemView.findViewById(R.id.txt_stopcar_fee);
        serviceFeeText = itemView.findViewById(R.id.txt_server_fee);
        reserveButton = itemView.findViewById(R.id.btn_reservate);
        goButton = itemView.findViewById(R.id.btn_go);
    }

    @Override
    protected void updateView() {
        stationNameText.setText("合肥万达广场充电桩");
        addressText.setText("合肥望江西路198号");
        distanceText.setText("2.3Km");

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("空闲2个/");
        // The color span is set before the total is appended, so it covers only the first 5
        // characters, the free count. SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended total out of the
        // span.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2289EA")), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("总5个");
        quickText.setText(builder);
        // A fresh builder is needed because reusing the first would carry its text and span into
        // the slow count.
        builder = new SpannableStringBuilder();
        builder.append("空闲2个/");
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2289EA")), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("总5个");
        slowText.setText(builder);
        acPriceText.setText("充电费0.8元/度");
        parkingFeeText.setText("停车费10元/小时");
        serviceFeeText.setText("服务费2元/次");
        // Listeners are set on every bind; each call replaces the previous listener.
        reserveButton.setOnClickListener(this);
        goButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
        }
    }
}
