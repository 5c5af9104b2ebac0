/*
 * Offers six fixed top-up amounts in a grid, plus a choice between two payment buttons. The grid's
 * adapter holds the selected index and redraws every cell when it changes, so only that cell is
 * highlighted. The two payment buttons behave as a radio pair: a click puts the 'on' icon in its
 * own right-hand drawable slot and the 'off' icon in the other's.
 */
package com.ralsania.wf.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.app.base.app.BaseTopBarDelayActivity;
import com.ralsania.wf.R;

/**
 * 充值
 */
public class DepositActivity extends BaseTopBarDelayActivity {

    @Override
    protected View createContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_deposit, null);
        GridView gridView = rootView.findViewById(R.id.gridview);
        final DepositAmountAdapter adapter = new DepositAmountAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the cell already chosen is ignored, which avoids a needless redraw
                // through notifyDataSetChanged.
                if (position != adapter.getSelectedIndex()) {
                    adapter.setSelectedIndex(position);
                }
            }
        });
        final TextView alipayButton = rootView.findViewById(R.id.btn_alipy);
        final TextView wechatButton = rootView.findViewById(R.id.btn_wechat);
        alipayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCompoundDrawables returns left, top, right and bottom; only index 2, the
                // right slot, is replaced, and the other three are passed back unchanged.
                Drawable[] wechatDrawables = wechatButton.getCompoundDrawables();
                wechatButton.setCompoundDrawablesWithIntrinsicBounds(wechatDrawables[0], wechatDrawables[1],
                        getResources().getDrawable(R.mipmap.select_off), wechatDrawables[3]);
                Drawable[] alipayDrawables = alipayButton.getCompoundDrawables();
                alipayButton.setCompoundDrawablesWithIntrinsicBounds(alipayDrawables[0], alipayDrawables[1],
                        getResources().getDrawable(R.mipmap.select_on), alipayDrawables[3]);
            }
        });
        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the handler above, with the roles swapped, so exactly one of the two
                // buttons shows the 'on' icon after either click.
                Drawable[] alipayDrawables = alipayButton.getCompoundDrawables();
                alipayButton.setCompoundDrawablesWithIntrinsicBounds(alipayDrawables[0], alipayDrawables[1],
                        getResources().getDrawable(R.mipmap.select_off), alipayDrawables[3]);
                Drawable[] wechatDrawables = wechatButton.getCompoundDrawables();
                wechatButton.setCompoundDrawablesWithIntrinsicBounds(wechatDrawables[0], wechatDrawables[1],
                        getResources().getDrawable(R.mipmap.select_on), wechatDrawables[3]);
            }
        });
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopBarTitle("充值");
    }

    /**
     * Backs the six-cell amount grid; getItem and getItemId both return the position itself.
     */
    class DepositAmountAdapter extends BaseAdapter {

        /**
         * Highlighted cell, 0 to 5; it starts at 0, so the first amount is selected on first
         * display.
         */
        private int selectedIndex = 0;

        public int getSelectedIndex() {
            return selectedIndex;
        }

        /**
         * notifyDataSetChanged makes every visible cell run getView again and pick up its new
         * style.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Must match the six labels in getView; a seventh cell would get no label set and
            // would keep a recycled cell's text.
            return 6;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The item layout's root is itself the TextView, so it is cast and cached in the tag,
            // and recycled cells skip the cast.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_deposit, parent, false);
                holder = new ViewHolder();
                holder.label = (TextView) convertView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TextView textView = holder.label;
            // Fixed mapping from position to label: 0 to 20元, up to 5 to 500元.
            if (position == 0)
                textView.setText("20元");
            else if (position == 1)
                textView.setText("30元");
            else if (position == 2)
                textView.setText("50元");
            else if (position == 3)
                textView.setText("100元");
            else if (position == 4)
                textView.setText("200元");
            else if (position == 5)
                textView.setText("500元");

            // Both branches set the background and the text color because a recycled cell may
            // still carry the other state, e.g. the cell that was selected before the last tap.
            if (position == selectedIndex) {
                textView.setBackgroundResource(R.drawable.shape_deposit_checked);
                textView.setTextColor(Color.parseColor("#32AE3A"));
            } else {
                textView.setBackgroundResource(R.drawable.shape_deposit_normal);
                textView.setTextColor(Color.parseColor("#B5B5B5"));
            }
            return convertView;
        }

        class ViewHolder {
            TextView label;
        }
    }
}
