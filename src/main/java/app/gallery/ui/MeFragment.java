/*
 * Builds the personal center tab: a pull-to-refresh layout, a toolbar with a menu, a header with
 * avatar, phone text and sign-out, a balance line, and menu buttons that each open an activity.
 * createContentView runs the setup steps on the inflated root and returns it. The values shown are
 * fixed in the code. Both the refresh and the update check end after a fixed 3000 ms delay with no
 * other work.
 */
package app.gallery.ui;

import android.app.Dialog;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralsania.wf.R;
import com.ralsania.wf.activity.AboutActivity;
import com.ralsania.wf.activity.BindingActivity;
import com.ralsania.wf.activity.ChargeRecordActivity;
import com.ralsania.wf.activity.CollectActivity;
import com.ralsania.wf.activity.DepositActivity;
import com.ralsania.wf.activity.DepositRecordActivity;
import com.ralsania.wf.activity.SiginInActivity;

public class MeFragment extends ContentStateFragment {

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected View createContentView(ViewGroup container) {
        View root = getActivity().getLayoutInflater().inflate(R.layout.fragment_tab_me, container, false);
        // Each setup step only reads views from the same inflated root, and none depends on
        // another.
        setupRefreshLayout(root);
        setupToolbar(root);
        initHeader(root);
        initPrice(root);
        initMenuButtons(root);
        return root;
    }

    /**
     * init view
     * */
    private void setupRefreshLayout(final View root) {
        // Declared final so the delayed runnable can stop this layout's spinner.
        final SwipeRefreshLayout swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The Handler is created on the thread that runs onRefresh, so the runnable runs
                // there after 3000 ms and ends the refresh animation.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
    }

    private void setupToolbar(View root) {
        Toolbar toolbar = root.findViewById(R.id.abs_toolbar);
        ((TextView) root.findViewById(R.id.center_title)).setText("个人中心");
        // Removing the navigation icon leaves the toolbar without a back button.
        toolbar.setNavigationIcon(null);
        toolbar.inflateMenu(R.menu.tab_me_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every menu item shows the same toast; returning true marks the click as handled.
                ToastHelper.showToast(getContext(), "menu");
                return true;
            }
        });
    }

    private void initHeader(View root) {
        RoundedImageView imageView = root.findViewById(R.id.image_header);
        String url = "http://tx.haiqq.com/uploads/allimg/150326/1P4511163-9.jpg";
        // ImageLoader loads the avatar from the given address into the rounded image view.
        ImageLoader.display(getContext(), imageView, url);

        TextView textView = root.findViewById(R.id.txt_phone);
        textView.setText("986986968");

        TextView btnSignOut = root.findViewById(R.id.btn_sign_out);
        btnSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(SiginInActivity.class);
                // The host activity is finished after sign-in is started, so back does not return
                // to this screen.
                getActivity().finish();
            }
        });
    }

    private void initPrice(View root) {
        TextView txtPrice = root.findViewById(R.id.txt_price);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("1231.907");
        // start is the length of the amount, 8 for "1231.907", so the span covers only the unit
        // character at [8, 9) and draws it at 60% size.
        int start = builder.length();
        builder.append("元");
        builder.setSpan(new RelativeSizeSpan(0.6F), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtPrice.setText(builder);

        TextView button = root.findViewById(R.id.btn_deposit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(DepositActivity.class);
            }
        });
    }

    private void initMenuButtons(View root) {
        TextView btnDepositRecord = root.findViewById(R.id.btn_deposit_record);
        TextView btnElectricRecord = root.findViewById(R.id.btn_electric_record);
        TextView btnCollect = root.findViewById(R.id.btn_collect);
        TextView btnBinding = root.findViewById(R.id.btn_binding);
        TextView btnCacheClear = root.findViewById(R.id.btn_clear_cache);
        // This one is a RelativeLayout and the rest are TextViews. Each declared type must match the
        // type in the layout.
        RelativeLayout btnUpdate = root.findViewById(R.id.btn_update);
        TextView txtVersion = root.findViewById(R.id.txt_current_version);
        TextView btnAbout = root.findViewById(R.id.btn_about);

        btnDepositRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(DepositRecordActivity.class);
            }
        });

        btnElectricRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(ChargeRecordActivity.class);
            }
        });

        btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(CollectActivity.class);
            }
        });

        btnBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(BindingActivity.class);
            }
        });

        btnCacheClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears cached data through CacheCleaner with the fragment's context.
                CacheCleaner.clearCache(getContext());
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false blocks the back key and outside touches, so only the delayed runnable
                // closes this dialog, unless the screen has gone with its window first.
                final Dialog progressDialog = DialogHelper.showProgressDialog(getContext(), false);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The fragment may be detached before the 3000 ms pass. getContext() would
                        // then be null, so the toast and the dismiss are both skipped.
                        if (!isAdded())
                            return;
                        ToastHelper.showToast(getContext(), "已是最新版本");
                        progressDialog.dismiss();
                    }
                }, 3000);

            }
        });

        btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(AboutActivity.class);
            }
        });

        // The version name is read from DeviceInfo when the view is created and appended to a
        // fixed prefix.
        txtVersion.setText("当前版本 CASZX " + DeviceInfo.getVersionName(getContext()));
    }
}
