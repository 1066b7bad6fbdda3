/*
 * Turns a Toast window into a floating, draggable image button. show() sets an image view as the
 * toast's view. hookToast then uses reflection to reach the toast's internal TN object, its show
 * and hide methods and its window params, and show() invokes that show method directly. The
 * image's touch listener drags the window by editing those same params and drops any leftward
 * motion. A short touch hides the window and starts a VIEW intent. The showing flag guards show()
 * and hide() so each acts once per visible period.
 */
package com.fentadex.mg.mogu.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.uitls.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 可拖动的Toast
 * 通过反射hook Toast内部的TN对象来控制显示与隐藏
 * 只允许拖动到屏幕右侧
 */

public class DraggableToast implements View.OnTouchListener {

    /**
     * Read from the toast's mTN field in hookToast; show and hide invoke showMethod and hideMethod
     * on it, so hookToast has to run first.
     */
    private Object tnObject;

    private Method showMethod;
    private Method hideMethod;

    /**
     * The params object held by the TN, as obtained by reflection; moveBy and slideToEdge change
     * its x and y and push it to windowManager.
     */
    private WindowManager.LayoutParams layoutParams;


    /**
     * Last pointer position, moved forward after every move event so that moveBy works on
     * per-event deltas.
     */
    private float downRawX;
    private float downRawY;

    private Activity activity;
    private Toast toast;

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_LAST = 2;
    /**
     * Set by setDuration and makeText and kept only in this wrapper; the Toast's own length is not
     * set from it.
     */
    private int duration = MODE_LAST;
    /**
     * The value -1 makes hookToast leave the window animation of the params as it is.
     */
    private int windowAnimations = -1;
    private WindowManager windowManager;
    private boolean showing = false;
    private boolean moved = false;

    /**
     * Pointer position at ACTION_DOWN, fixed for the whole gesture, used to measure total travel
     * for tap detection.
     */
    float startRawX = 0;

    float startRawY = 0;

    int touchOffsetY = 0;


    private ImageView imageView;

    public DraggableToast(Activity activity) {
        this.activity = activity;
        if (toast == null) {
            toast = new Toast(this.activity);
        }

        // Touches reach this listener only through the image view, so dragging and tapping work
        // only while it is the toast's view, which show() ensures.
        imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.zaiw);
        imageView.setOnTouchListener(DraggableToast.this);
    }

    public void show() {
        if (!showing) {
            // Replaces any earlier view, including the text view of a makeText toast, before
            // hookToast copies the view into mNextView.
            toast.setView(imageView);
            hookToast();
            // hookToast only prints reflection failures; if the show method was never found,
            // nothing is displayed and showing stays false.
            if (showMethod == null) {
                return;
            }
            try {
                showMethod.invoke(tnObject);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            showing = true;
            if (duration > 0) {
            }
        }
    }

    public void hide() {
        if (showing) {
            try {
                hideMethod.invoke(tnObject);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            showing = false;
        }
    }


    public void setView(View view) {
        toast.setView(view);
    }

    public View getView() {
        return toast.getView();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setMargin(float horizontalMargin, float verticalMargin) {
        toast.setMargin(horizontalMargin, verticalMargin);
    }

    public float getHorizontalMargin() {
        return toast.getHorizontalMargin();
    }

    public float getVerticalMargin() {
        return toast.getVerticalMargin();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public int getGravity() {
        return toast.getGravity();
    }

    public int getXOffset() {
        return toast.getXOffset();
    }

    public int getYOffset() {
        return toast.getYOffset();
    }

    /**
     * The toast built by the constructor is replaced with a text toast of length LENGTH_SHORT, but
     * show() still swaps in the image view.
     */
    public static DraggableToast makeText(Activity context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        DraggableToast mToast = new DraggableToast(context);
        mToast.toast = toast;
        mToast.duration = duration;
        return mToast;
    }

    public static DraggableToast makeText(Activity context, int resId, int duration)
            throws Resources.NotFoundException {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public void setText(int resId) {
        setText(activity.getText(resId));
    }

    public void setText(CharSequence s) {
        // Once show() has swapped imageView in, the toast holds no message text view to update.
        if (toast.getView() != imageView) {
            toast.setText(s);
        }
    }

    private void hookToast() {
        try {
            // Depends on the platform Toast having fields mTN, mParams and mNextView; if any
            // lookup fails, the exception is printed and the rest of this try is skipped, leaving
            // fields set earlier in place.
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            tnObject = tnField.get(toast);
            showMethod = tnObject.getClass().getMethod("show");
            hideMethod = tnObject.getClass().getMethod("hide");
            Field tnParamsField = tnObject.getClass().getDeclaredField("mParams");
            tnParamsField.setAccessible(true);
            layoutParams = (WindowManager.LayoutParams) tnParamsField.get(tnObject);
            // Overwrites all flags: the screen stays on, touches outside the window pass through,
            // and the window never takes key focus.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;


            if (windowAnimations != -1) {
                layoutParams.windowAnimations = windowAnimations;
            }
            Field tnNextViewField = tnObject.getClass().getDeclaredField("mNextView");
            tnNextViewField.setAccessible(true);
            // Copies the toast's current view into mNextView, so this has to follow toast.setView
            // in show().
            tnNextViewField.set(tnObject, toast.getView());
            // Application-level window service, used by moveBy and slideToEdge to apply the
            // changed params to the shown view.
            windowManager = (WindowManager) activity.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 设置Toast在右侧
        setGravity(Gravity.RIGHT, 0, 30);

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns moved, so a drag reports the event as consumed while a down event or a tap does
        // not.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                touchOffsetY = (int) event.getY();

                // startRawX/Y stay fixed for the gesture while moveBy moves downRawX/Y forward.
                startRawX = downRawX;
                startRawY = downRawY;

                moved = false;


                break;
            case MotionEvent.ACTION_MOVE:
                moved = true;
                moveBy(event);

                break;

            case MotionEvent.ACTION_UP:
                LogUtils.e("移动的长度为Y轴:" + (event.getRawY() - startRawY) + ",X轴为:" + (event.getRawX() - startRawX));
                // 移动距离很小时视为点击
                if ((Math.abs(event.getRawX() - startRawX) < 30) && (Math.abs(event.getRawY() - startRawY) < 30)) {
                    // Travel under 30 px on both axes counts as a tap, for example from (100,200)
                    // to (110,215). The window is hidden and a VIEW intent for a fixed URI is
                    // started; if no activity handles it, the exception is only printed.
                    hide();
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=12345678&version=1")));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    moved = false;


                } else {
                    moved = true;
                }

                break;
            default:
                break;
        }

        return moved;
    }

    /**
     * 回弹至最右侧
     */
    private void slideToEdge() {

        // Animates x from its current value to 0 over 300 ms and pushes the params to the window
        // on each frame; with right gravity, 0 puts the view at the right edge, and the image is
        // switched when the animation ends.
        ValueAnimator va = ValueAnimator.ofInt(layoutParams.x, 0);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                layoutParams.x = value;
                windowManager.updateViewLayout(toast.getView(), layoutParams);
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                imageView.setImageResource(R.drawable.fhmoyx);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        va.setDuration(300);
        va.start();

    }


    private void moveBy(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        // Deltas since the previous event. A negative dx is clamped to 0, so x only decreases:
        // finger 500→520 gives dx 20 and x 0→-20, while 520→500 gives dx -20, clamped to 0, and x
        // stays -20. dy moves y freely.
        float dx = rawX - downRawX;
        float dy = rawY - downRawY;
        if (dx < 0) {
            dx = 0;
        }
        layoutParams.x -= dx;
        layoutParams.y += dy;
        // On devices whose manufacturer string equals this constant the params change but the
        // window is never updated, so the view does not follow the finger there.
        if (!"Xiaomi".equals(Build.MANUFACTURER)) {
            windowManager.updateViewLayout(imageView, layoutParams);
        }
        // Resetting the reference point keeps the next delta incremental; without it, each move
        // would add the whole distance since ACTION_DOWN again.
        downRawX = rawX;
        downRawY = rawY;
    }

}
