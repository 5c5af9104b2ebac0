/*
 * Provides a text field that switches between masked and plain password input when a touch is
 * released over its right-hand compound drawable. refreshToggleState applies the current
 * passwordVisible flag to the input type and swaps the eye icon into the end slot.
 */
package com.ralsania.wf.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralsania.wf.R;

public class PasswordView extends AppCompatEditText{

    private Drawable eyeOnDrawable;
    private Drawable eyeOffDrawable;

    /**
     * 密码是否可见，初始为隐藏
     * */
    private boolean passwordVisible = false;

    public PasswordView(Context context) {
        super(context);
        initDrawables(null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables(attrs);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawables(attrs);
    }

    /**
     * 加载显示密码和隐藏密码的图标
     * */
    private void initDrawables(AttributeSet attributeSet) {

        // mutate() gives these drawables their own state, so changes to them do not reach other
        // drawables loaded from the same resource.
        eyeOnDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.login_eye_on).mutate();
        eyeOffDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.login_eye_off).mutate();

        refreshToggleState();
    }

    protected void refreshToggleState() {

        // The text class is combined with either the visible or the masked password variation.
        setInputType(InputType.TYPE_CLASS_TEXT | (passwordVisible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        Drawable toogleDrawable = passwordVisible ? eyeOnDrawable : eyeOffDrawable;
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the existing left, top and bottom drawables; the intrinsic-bounds setter gives the
        // icon bounds whose width onTouchEvent measures.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], toogleDrawable, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            // 切换密码是否可见状态
            if (event.getX() >= getWidth() - getCompoundDrawables()[2].getBounds().width()) {

                passwordVisible = passwordVisible ? false : true;
                refreshToggleState();
            }
        }
        // The event is still passed on, so normal cursor and focus handling happens on every
        // touch.
        return super.onTouchEvent(event);
    }
}
