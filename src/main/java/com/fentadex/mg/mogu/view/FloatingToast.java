package com.fentadex.mg.mogu.view;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.uitls.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Shows a draggable icon in a window by driving the private show/hide of a Toast through
 * reflection, so it stays up until hide() rather than timing out.
 */
public class FloatingToast implements OnTouchListener{
	public static final int SHORT_DURATION = Toast.LENGTH_SHORT;
	public static final int DEFAULT_LEVEL = 2;
	
	private Activity activity;
	/**拖动模式*/
	private int slideMode = DEFAULT_LEVEL;
	private Object toastTn;
	private Method showMethod;
	private Method hideMethod;
	private Toast toast;
	private int animationStyle = -1;
	private LayoutParams layoutParams;
	private float lastRawX;
	private float lastRawY;
	private WindowManager windowManager;
	private boolean isShowing = false;
	/**是否是在触摸移动(区分触摸和点击 如果false为点击事件)*/
	private boolean isDragging = false;
	private ImageView iconView;
	float downRawX = 0;
	float downRawY = 0;

	int touchOffsetY = 0;
	public FloatingToast(Activity activity) {
		this.activity = activity;
		if (toast == null) {
			toast = new Toast(activity);
		}
		iconView = new ImageView(activity);
		iconView.setImageResource(R.drawable.zaiw);
		iconView.setOnTouchListener(this);
	}
	
	/**
	 * 显示悬浮信息
	 * Show the view.
	 */
	public void show() {
		// isShowing keeps repeated show() calls from invoking the reflected show twice; hide()
		// checks it the same way.
		if (!isShowing) {
			// Must run before hookToastTn(), which copies toast.getView() into mNextView, so
			// iconView is the view that gets shown.
			toast.setView(iconView);
			hookToastTn();
			if (windowManager == null) {
				return;
			}
			try {
				showMethod.invoke(toastTn);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			isShowing = true;
			if (slideMode > 0) {
			}
		}
	}
	/**
	 * 隐藏悬浮信息
	 * Close the view if it's showing.
	 */
	public void hide() {
		if (isShowing) {
			try {
				hideMethod.invoke(toastTn);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			isShowing = false;
		}
	}
	/**
	 * Set the view to show.
	 * @see #getView
	 */
	public void setView(View view) {
		toast.setView(view);
	}
	
	/**
	 * Return the view.
	 * @see #setView
	 */
	public View getView() {
		return toast.getView();
	}
	/**
	 * 设置悬浮模式
	 * @param mode 
	 */
	public void setMode(int mode) {
		slideMode = mode;
	}
	/**
	 * 获取悬浮模式
	 * @return int
	 */
	public int getMode() {
		return slideMode;
	}
	/**
	 * Set the horizontal and vertical margins of the view.
	 */
	public void setMargin(float horizontalMargin, float verticalMargin) {
		toast.setMargin(horizontalMargin, verticalMargin);
	}
	/**
	 * Return the horizontal margin.
	 */
	public float getHorizontalMargin() {
		return toast.getHorizontalMargin();
	}
	/**
	 * Return the vertical margin.
	 */
	public float getVerticalMargin() {
		return toast.getVerticalMargin();
	}
	/**
	 * Set the location at which the notification should appear on the screen.
	 * @see android.view.Gravity
	 * @see #getGravity
	 */
	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}
	
    
	/**
	 * Get the location at which the notification should appear on the screen.
	 * @see android.view.Gravity
	 * @see #setGravity
	 */
	public int getGravity() {
		return toast.getGravity();
	}
	/**
	 * Return the X offset in pixels to apply to the gravity's location.
	 */
	public int getXOffset() {
		return toast.getXOffset();
	}
	/**
	 * Return the Y offset in pixels to apply to the gravity's location.
	 */
	public int getYOffset() {
		return toast.getYOffset();
	}

    /**
     * 生成一个悬浮气泡出来
     * Make a standard floating toast that just contains a text view.
     *
     * @param activity The activity to use.
     * @param text     The text to show.  Can be formatted text.
     * @param mode     The floating mode.
     */
    @SuppressLint("ShowToast")
	public static FloatingToast makeFloating(Activity activity, CharSequence text, int mode) {

        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        FloatingToast result = new FloatingToast(activity);
        // Replaces the toast made by the constructor with a text toast. show() still swaps
        // iconView in as its view.
        result.toast = toast;
        result.slideMode = mode;
        return result;
    }
    /**
     * 根据资源ID生成一个悬浮气泡
     * Make a standard floating toast that just contains a text view with the text from a resource.
     *
     * @param activity The activity to use.
     * @param resId    The resource id of the string resource to use.  Can be formatted text.
     * @param mode     The floating mode.
     *
     * @throws Resources.NotFoundException if the resource can't be found.
     */
    public static FloatingToast makeFloatingFromRes(Activity activity, int resId, int mode)
                                                    throws Resources.NotFoundException {
        return makeFloating(activity, activity.getResources().getText(resId), mode);
    }

    /**
     * 更新悬浮气泡的文本
     * Update the text in a FloatingToast that was previously created using one of the makeFloating()
     * methods.
     *
     * @param resId The new text for the FloatingToast.
     */
    public void setTextResId(int resId) {
        setText(activity.getText(resId));
    }

    /**
     * 更新悬浮气泡的文本
     * Update the text in a FloatingToast that was previously created using one of the makeFloating()
     * methods.
     *
     * @param s The new text for the FloatingToast.
     */
    public void setText(CharSequence s) {
        // Once show() has swapped iconView in, the toast holds no message text view to update.
        if (toast.getView() != iconView) {
            toast.setText(s);
        }
    }
    
    /**
     * Looks up the Toast's private mTN, its show/hide methods and its mParams by name. Any lookup
     * failure is printed and leaves windowManager null, and the gravity below is still applied.
     */
    private void hookToastTn() {
		try {
			Field tnField = toast.getClass().getDeclaredField("mTN");
			tnField.setAccessible(true);
			toastTn = tnField.get(toast);
			showMethod = toastTn.getClass().getMethod("show");
			hideMethod = toastTn.getClass().getMethod("hide");

			Field tnParamsField = toastTn.getClass().getDeclaredField("mParams");
			tnParamsField.setAccessible(true);
			layoutParams = (LayoutParams) tnParamsField.get(toastTn); 

			// Assigned, not OR-ed, so only these three flags remain. Not focusable leaves key
			// input to the activity, and not touch modal passes touches outside the icon to the
			// windows behind it.
			layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
					| LayoutParams.FLAG_NOT_TOUCH_MODAL
					| LayoutParams.FLAG_KEEP_SCREEN_ON;

			if (animationStyle != -1) {
				layoutParams.windowAnimations = animationStyle;
			}
			
			// The window shows whatever mNextView holds, so it is pointed at the toast's current
			// view.
			Field nextViewField = toastTn.getClass().getDeclaredField("mNextView");
			nextViewField.setAccessible(true);
			nextViewField.set(toastTn, toast.getView());

			windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

		} catch (Exception e) {
			e.printStackTrace();
			windowManager = null;
		}
		// Anchors to the right edge, so layoutParams.x counts pixels in from the right side of the
		// screen.
		setGravity(Gravity.RIGHT, 0, 30);

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
		
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			lastRawX = event.getRawX();
			lastRawY = event.getRawY();
			// Offsets from getRawX/getRawY are screen coordinates; getY is relative to the icon.
			touchOffsetY = (int) event.getY();
			downRawX = lastRawX;
			downRawY = lastRawY;
			isDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			isDragging = true;
			moveWithTouch(event);
			break;

		case MotionEvent.ACTION_UP:
			
			//点击
			LogUtils.e("移动的长度为Y轴:"+(event.getRawY()-downRawY)+",X轴为:"+(event.getRawX()-downRawX));
			// Counts as a tap only if the finger ends within 30 px of the down point on both axes.
			// For example, 12 px right and 40 px down is a drag.
			if (Math.abs(event.getRawX() - downRawX) < 30 && Math.abs(event.getRawY() - downRawY) < 30) {
				hide();
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=12345678&version=1"));
				try {
					activity.startActivity(i);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					show();
				}
				isDragging = false;
			} else {
				isDragging = true;
			}

			break;

		}
		
		// Returning true on a drag consumes the event; a tap or a down returns false.
		return isDragging;
	}
    
	/** 右边图标 */
	private static final int ICON_RIGHT = R.drawable.fhmoyx;

	/** 靠到边缘 */
	private void animateToEdge() {
		
		// Slides the window back to x = 0, which with right gravity is flush against the right
		// edge, over 300 ms.
		int edge = 0;
		ValueAnimator animator = ValueAnimator.ofInt(layoutParams.x, edge);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatorValue = (int) animation.getAnimatedValue();
                layoutParams.x = animatorValue;
                // Each frame pushes the new x to the window; toast.getView() is iconView once
                // show() has run.
                windowManager.updateViewLayout(toast.getView(), layoutParams);
            }
        });
		animator.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {            	
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
            
			@SuppressWarnings("deprecation")
			@Override
            public void onAnimationEnd(Animator animation) {
            	// Switches to the edge icon only when the slide finishes.
            	iconView.setImageResource(ICON_RIGHT);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
		animator.setDuration(300);
		animator.start();		
	}
	
	/** 跟随手指滑动 */
	private void moveWithTouch(MotionEvent event) {			
		
		float moveX = event.getRawX();
        float moveY = event.getRawY();
        float dx = moveX - lastRawX;
        float dy = moveY - lastRawY;            
        // Leftward finger motion is ignored. Since x counts from the right edge, x - dx moves the
        // icon right as the finger moves right, and it never moves left.
        if (dx < 0) {
        	dx = 0;
        }	
        layoutParams.x = (int)(layoutParams.x - dx);
		layoutParams.y = (int)(layoutParams.y + dy);    	
        // On this manufacturer's devices the layout is not updated while dragging.
        if (!"Xiaomi".equals(Build.MANUFACTURER)) {
            windowManager.updateViewLayout(iconView, layoutParams);
		}
        
		// Deltas are taken from the previous event, not from the down point, so each step adds
		// only the new motion.
		lastRawX = moveX;
        lastRawY = moveY;
	}
	
}
