/*
 * Hosts the bottom navigation: RadioGroup buttons switch among the map, reservation and personal
 * fragments in one frame, while the third button opens the charging screen instead. Each fragment
 * is added under a tag on first selection and afterwards only hidden or shown, so it keeps its
 * state. onCreate also starts the Baidu navigation engine and reports key authorization and init
 * progress as toasts.
 */
package com.ralsania.wf.activity;

import app.gallery.ui.MeFragment;
import app.gallery.ui.ElectricMapFragment;
import app.gallery.ui.ReservationFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.app.base.app.BaseNormalActivity;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.ralsania.wf.R;

public class MainActivity extends BaseNormalActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup naviBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        naviBar = findViewById(R.id.naviBar);
        // Checked before the listener is attached so it does not call showFragment; the first
        // fragment is shown explicitly at the end of onCreate.
        naviBar.check(R.id.btn00);
        naviBar.setOnCheckedChangeListener(this);

        // 初始化导航
        String packageName = getFilesDir().getAbsolutePath();
        BaiduNaviManager.getInstance().init(this, packageName, "baidu", new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                String result;
                // Status 0 is reported as a passed key check; any other value is shown together
                // with the SDK's message.
                if (0 == status) {
                    result = "key校验成功!";
                } else {
                    result = "key校验失败, " + msg;
                }
                final String info = result;
                // Routed through runOnUiThread so the toast still works when this callback arrives
                // off the main thread; the other three callbacks show their toasts directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, info, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void initSuccess() {
                Toast.makeText(MainActivity.this, "百度导航引擎初始化成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void initStart() {
                Toast.makeText(MainActivity.this, "百度导航引擎初始化开始", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void initFailed() {
                Toast.makeText(MainActivity.this, "百度导航引擎初始化失败", Toast.LENGTH_SHORT).show();
            }
        }, null);
        showFragment(R.id.btn00);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showFragment(checkedId);
    }

    /**
     * Hides every tagged fragment that exists, then shows or adds the chosen one within the same
     * transaction, so after commit only that one is visible.
     */
    private void showFragment(int checkId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment00 = fragmentManager.findFragmentByTag("Fragment00");
        Fragment fragment01 = fragmentManager.findFragmentByTag("Fragment01");
        Fragment fragment02 = fragmentManager.findFragmentByTag("Fragment02");
        Fragment fragment03 = fragmentManager.findFragmentByTag("Fragment03");

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment00 != null)
            transaction.hide(fragment00);
        if (fragment01 != null)
            transaction.hide(fragment01);
        if (fragment02 != null)
            transaction.hide(fragment02);
        if (fragment03 != null)
            transaction.hide(fragment03);
        // Example: the first tap on btn01 with only Fragment00 present hides Fragment00 and adds
        // ReservationFragment under Fragment01.
        if (checkId == R.id.btn00) {
            if (fragment00 == null) {
                transaction.add(R.id.frameLayout, ElectricMapFragment.newInstance(), "Fragment00");
            } else
                transaction.show(fragment00);
        } else if (checkId == R.id.btn01) {
            if (fragment01 == null) {
                transaction.add(R.id.frameLayout, ReservationFragment.newInstance(), "Fragment01");
            } else
                transaction.show(fragment01);
        } else if (checkId == R.id.btn02) {
            // The third button opens the charging screen instead of a fragment, so nothing is ever
            // added under "Fragment02". The tab still shown is checked again and this transaction,
            // which would hide it, is dropped.
            openActivity(ChargeIngActivity.class);
            // check fires onCheckedChanged, which runs showFragment for that tab again and commits
            // a transaction that leaves it visible.
            naviBar.check(fragment01 != null && !fragment01.isHidden() ? R.id.btn01
                    : fragment03 != null && !fragment03.isHidden() ? R.id.btn03 : R.id.btn00);
            return;
        } else if (checkId == R.id.btn03) {
            if (fragment03 == null) {
                transaction.add(R.id.frameLayout, MeFragment.newInstance(), "Fragment03");
            } else
                transaction.show(fragment03);
        }
        // An id matching no branch would commit with every fragment hidden.
        transaction.commit();
    }
}
