/*
 * Shows an in-progress reservation with a 30-minute countdown and a pull-to-refresh layout. The
 * timer is created with the fragment, started each time the view is built and cancelled when the
 * view is destroyed, so its ticks only write to a live timerText. A refresh just shows the spinner
 * for three seconds.
 */
package app.gallery.ui;

import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsania.wf.R;

public class ReservationIngFragment extends StatusFragment {

    private TextView timerText;
    /**
     * 1800000 ms is 30 minutes, ticking every 1000 ms; each start runs again from the full 30
     * minutes.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1800000, 1000) {

        public void onTick(long millisUntilFinished) {
            // Example: 125000 ms left gives minute 2 and seconds 5, shown as 2 分 05 秒; seconds
            // under 10 get a leading zero.
            long minute = (millisUntilFinished / 1000) / 60;
            long seconds = (millisUntilFinished / 1000) % 60;
            if (seconds < 10) {
                timerText.setText(minute + " 分 0" + seconds + " 秒");
            } else {
                timerText.setText(minute + " 分 " + seconds + " 秒");
            }
        }

        public void onFinish() {
            timerText.setText(" 00 分 00 秒");
        }
    };

    @Override
    protected void loadData() {
        showContent();
    }

    @Override
    protected View createContentView(ViewGroup container) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_reservation_ing, container,false);
        setupRefreshLayout(view);
        // timerText is assigned before start, since ticks write to it.
        timerText = view.findViewById(R.id.txt_timer);
        countDownTimer.start();
        return view;
    }

    private void setupRefreshLayout(View view) {
        final SwipeRefreshLayout refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // new Handler() binds to the calling thread's looper, the UI thread for onRefresh,
                // so setRefreshing runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from reaching a text view that belongs to the destroyed view.
        countDownTimer.cancel();
    }
}
