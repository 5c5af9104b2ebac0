/*
 * Walks the user through binding a member card as panels that slide horizontally over one another.
 * Each panel is inflated from a ViewStub the first time it is needed and then kept in a field.
 * currentStep records which panel is in front: the forward handlers set it, and onBackPressed
 * reads it to slide panels back or to leave. Submitting step two shows a progress dialog, waits
 * three seconds, slides every panel off to the right and reveals the member card.
 */
package com.ralsania.wf.activity;

import app.gallery.ui.DeviceInfo;
import app.gallery.ui.DialogHelper;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import com.app.base.app.BaseTopBarNetActivity;
import com.ralsania.wf.R;
import com.ralsania.wf.view.CardView;

/**
 * 绑定会员卡
 */
public class BindingActivity extends BaseTopBarNetActivity {

    /**
     * Null until first inflated; animateTranslationX skips a null view.
     */
    private View addCardView;
    private View memberCardView;
    private View stepOneView;
    private View stepTwoView;

    /**
     * 1 第一步
     * 2 第二部
     * 3 卡片展示
     */
    private int currentStep = 0;

    /**
     * Length in milliseconds of every slide.
     */
    private static int animationDuration = 500;

    /**
     * Back leaves the screen at steps 0 and 3. At steps 1 and 2 it reverses the last forward slide
     * and lowers currentStep by one.
     */
    @Override
    public void onBackPressed() {
        if (currentStep == 0) {
            super.onBackPressed();
        } else if (currentStep == 1) {
            // Step 1 to 0: the prompt returns from one screen width to the left, where its add
            // button sent it, while step one exits to the right, e.g. from 0 to 1080 on a screen
            // 1080 pixels wide.
            animateTranslationX(addCardView, -DeviceInfo.getScreenWidth(this), 0);
            animateTranslationX(stepOneView, 0, DeviceInfo.getScreenWidth(this));
            currentStep = 0;
        } else if (currentStep == 2) {
            // Step 2 to 1: step two exits to the right while step one returns from the left,
            // undoing the slide started by its next button.
            animateTranslationX(stepTwoView, 0, DeviceInfo.getScreenWidth(this));
            animateTranslationX(stepOneView, -DeviceInfo.getScreenWidth(this), 0);
            currentStep = 1;
        } else if (currentStep == 3) {
            super.onBackPressed();
        }
    }

    @Override
    protected void loadData() {
        showContent();
    }

    /**
     * Unless a click handler has already moved currentStep off 0, the prompt branch is taken.
     */
    @Override
    protected View createContentView() {
        View root = getLayoutInflater().inflate(R.layout.activity_binding, null);
        if (currentStep == 0) { // 先添加提示
            inflateAddCardStep(root);
        } else { // 显示信息卡
            showMemberCard(root);
        }
        return root;
    }

    /**
     * The null check stops a repeat call from inflating again; once inflated, a ViewStub leaves
     * the hierarchy, so findViewById would return null.
     */
    private void inflateAddCardStep(View rootView) {
        if (addCardView == null) {
            ViewStub stepViewStub = rootView.findViewById(R.id.stubView01);
            addCardView = stepViewStub.inflate();
            addCardView.findViewById(R.id.btn_add_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prompt slides off the left edge while step one slides in from the right.
                    animateTranslationX(addCardView, 0, -DeviceInfo.getScreenWidth(v.getContext()));
                    showStepOne(getContentView());
                }
            });
        }
    }

    /**
     * 第一步
     */
    private void showStepOne(View rootView) {
        setTopBarTitle("绑定会员卡");
        if (stepOneView == null) {
            ViewStub stepViewStub = rootView.findViewById(R.id.bindcard_step_1);
            stepOneView = stepViewStub.inflate();
            final EditText edtCardCode = stepOneView.findViewById(R.id.txt_card_code);
            final EditText edtCardPwd = stepOneView.findViewById(R.id.txt_card_passwd);
            stepOneView.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateTranslationX(stepOneView, 0, -DeviceInfo.getScreenWidth(v.getContext()));
                    showStepTwo(getContentView());
                }
            });
        }
        // Set outside the null check so that a repeat visit still records step 1 and replays the
        // slide-in.
        currentStep = 1;
        animateTranslationX(stepOneView, DeviceInfo.getScreenWidth(this), 0);
    }

    /**
     * 第二步
     */
    private void showStepTwo(View rootView) {
        setTopBarTitle("绑定会员卡");
        if (stepTwoView == null) {
            ViewStub stepViewStub = rootView.findViewById(R.id.bindcard_step_2);
            stepTwoView = stepViewStub.inflate();
            final EditText edtCardPwd = stepTwoView.findViewById(R.id.txt_card_passwd);
            final EditText edtCardPwdRe = stepTwoView.findViewById(R.id.txt_card_passwd_safe);
            stepTwoView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = DialogHelper.showProgressDialog(BindingActivity.this, false);
                    // A Handler created here posts to this thread's looper, the main one, because
                    // onClick runs there; after 3000 ms the dialog closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // All three panels slide from 0 to two screen widths, clearing the
                            // right edge; then the card is shown, and step 3 makes back leave the
                            // screen.
                            animateTranslationX(stepOneView, 0, DeviceInfo.getScreenWidth(BindingActivity.this) * 2);
                            animateTranslationX(stepTwoView, 0, DeviceInfo.getScreenWidth(BindingActivity.this) * 2);
                            animateTranslationX(addCardView, 0, DeviceInfo.getScreenWidth(BindingActivity.this) * 2);
                            showMemberCard(getContentView());
                            currentStep = 3;
                        }
                    }, 3000);
                }
            });
        }
        currentStep = 2;
        animateTranslationX(stepTwoView, DeviceInfo.getScreenWidth(this), 0);
    }

    /**
     * ObjectAnimator applies start on its first frame, so the view jumps to start before it moves;
     * a null panel is skipped, so callers need no check.
     */
    private void animateTranslationX(View view, float start, float end) {
        if (view != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, start, end);
            animator.setDuration(animationDuration);
            animator.start();
        }
    }

    private void showMemberCard(View rootView) {
        setTopBarTitle("会员卡");
        // Inflated only once, with its CardView marked as bound; later calls only reset the title.
        if (memberCardView == null) {
            ViewStub stepViewStub = rootView.findViewById(R.id.stubView02);
            memberCardView = stepViewStub.inflate();
            CardView cardView = memberCardView.findViewById(R.id.cardView);
            cardView.setBinding(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopBarTitle("会员卡");
    }
}
