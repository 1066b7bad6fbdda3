package com.fentadex.mg.mogu.uitls;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * 共享元素转换工具类
 */
public class TransitionLauncher {
    /**
     * Intent extra key for the view attribute list; the launching side and both the enter and exit
     * animations read it under this name.
     */
    public static final String EXTRA_OPTIONS = "easy_transition_options";
    //default animation duration
    public static final long DEFAULT_DURATION = 1000L;

    /**
     * Starts an Activity that will later perform an enter transition when created.
     * The given EasyTransitionOptions instance should be populated with information
     * related to the views in this activity that will participate in the transition.
     * The Intent will automatically get its extras filled with the options field
     *
     * @param intent   Intent to start
     * @param options  used to specify which views will participate in the transition in this Activity
     */
    public static void startTransition(Intent intent, EasyTransitionOptions options) {
        //finish building options
        options.prepare();

        //put them in the intent so that the Activity we're launching can use them
        intent.putParcelableArrayListExtra(EXTRA_OPTIONS, options.getViewAttrs());
        Activity thisActivity = options.getActivity();
        thisActivity.startActivity(intent);
        // Zero for both resources turns off the system window animation so only the view animation
        // shows; it has to follow the start call directly.
        thisActivity.overridePendingTransition(0, 0);
    }

    /**
     * Starts an Activity that will perform an enter transition when created AND return a
     * result when finished. The given EasyTransitionOptions instance should be populated
     * with information related to the views in this activity that will participate in the transition.
     * The Intent will automatically get its extras filled with the options field.
     *
     * @param intent Intent to start
     * @param requestCode the requestCode to use with startActivityForResult
     * @param options  used to specify which views will participate in the transition in this Activity.
     */
    public static void startTransitionForResult(Intent intent, int requestCode, EasyTransitionOptions options) {
        // As in startTransition, prepare must run before getViewAttrs is read.
        options.prepare();
        intent.putParcelableArrayListExtra(EXTRA_OPTIONS, options.getViewAttrs());
        Activity thisActivity = options.getActivity();
        thisActivity.startActivityForResult(intent, requestCode);
        thisActivity.overridePendingTransition(0, 0);
    }

    /**
     * Runs the enter animation for the activity with the given TimeInterpolator and duration
     */
    public static void enterAnimation(Activity activity, long duration,
                                      TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        Intent activityIntent = activity.getIntent();
        // Null when this activity was not started through this class; nothing is animated then.
        ArrayList<EasyTransitionOptions.ViewAttrs> viewAttrs = activityIntent.getParcelableArrayListExtra(EXTRA_OPTIONS);
        animateViewsIn(activity, viewAttrs, duration, interpolator, listener);
    }

    /**
     * Runs enter animation with a null interpolator and a custom duration
     */
    public static void enterAnimationWithListener(Activity activity, long duration,
                                                  Animator.AnimatorListener listener) {
        enterAnimation(activity, duration, null, listener);
    }

    /**
     * Runs enter animation with the given TimeInterpolator and DEFAULT_DURATION.
     */
    public static void enterAnimationWithInterpolator(Activity activity,
                                                      TimeInterpolator interpolator,
                                                      Animator.AnimatorListener listener) {
        enterAnimation(activity, DEFAULT_DURATION, interpolator, listener);
    }

    /**
     * Runs enter animation with a null interpolator and DEFAULT_DURATION
     * and attaches the given AnimatorListener to the animation.
     */
    public static void enterAnimationListenerOnly(Activity activity, Animator.AnimatorListener listener) {
        enterAnimation(activity, DEFAULT_DURATION, null, listener);
    }

    /**
     * Starts the enter animation with DEFAULT_DURATION and a null interpolator.
     */
    public static void runEnterAnimation(Activity activity) {
        enterAnimation(activity, DEFAULT_DURATION, null, null);
    }

    private static void animateViewsIn(final Activity activity, final ArrayList<EasyTransitionOptions.ViewAttrs> viewAttrs,
                                       final long duration, final TimeInterpolator interpolator, final Animator.AnimatorListener listener) {
        if(viewAttrs != null && viewAttrs.size() != 0) {
            for (final EasyTransitionOptions.ViewAttrs attrs : viewAttrs) {
                // Ids are looked up in this activity, so target views must reuse the source ids;
                // ids with no view here are skipped.
                final View view = activity.findViewById(attrs.viewId);
                if(view == null) {
                    //cant find this view
                    continue;
                }
                view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Runs once after layout, so size and screen position are final; the
                        // listener removes itself first so later frames are left alone.
                        view.getViewTreeObserver().removeOnPreDrawListener(this);

                        int[] screenLocation = new int[2];
                        view.getLocationOnScreen(screenLocation);

                        // A top-left pivot makes scale and translation both refer to the view's
                        // left/top corner, matching the stored left and top.
                        view.setPivotX(0);
                        view.setPivotY(0);
                        float scaleX = attrs.width / view.getWidth();
                        float scaleY = attrs.height / view.getHeight();
                        view.setScaleX(scaleX);
                        view.setScaleY(scaleY);
                        // Starts at the source geometry: a stored left of 50 and an on-screen x of
                        // 200 gives translationX -150, animated back to 0.
                        view.setTranslationX(attrs.left - screenLocation[0]);
                        view.setTranslationY(attrs.top - screenLocation[1]);

                        // The same listener is set on every view's animator, so it is called once
                        // per animated view.
                        view.animate().scaleX(1f).scaleY(1f).
                                translationX(0).translationY(0)
                                .setDuration(duration)
                                .setInterpolator(interpolator)
                                .setListener(listener);

                        // Returning true lets this frame draw with the start state applied.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Runs the exit animation for the calling activity.
     * The incoming arguments are used to override default durations etc in case
     * you want to change them. The default animation will use whatever options the previous
     * Activity made available for animating.
     */
    public static void exitAnimation(final Activity activity, long duration, TimeInterpolator interpolator) {
        final Intent activityIntent = activity.getIntent();

        ArrayList<EasyTransitionOptions.ViewAttrs> viewAttrs = activityIntent.getParcelableArrayListExtra(EXTRA_OPTIONS);

        animateViewsOut(activity, viewAttrs, duration, interpolator);
    }

    /**
     * Animates exit animation with the given interpolator and default duration.
     */
    public static void exitAnimationWithInterpolator(final Activity activity, TimeInterpolator interpolator) {
        exitAnimation(activity, DEFAULT_DURATION, interpolator);
    }

    /**
     * Animates exit animation with the given duration and a null interpolator.
     */
    public static void exitAnimationWithDuration(final Activity activity, long duration) {
        exitAnimation(activity, duration, null);
    }

    /**
     * Animates exit animation with the default duration and a null interpolator.
     */
    public static void exitAnimationDefault(final Activity activity) {
        exitAnimation(activity, DEFAULT_DURATION, null);
    }

    private static void animateViewsOut(final Activity activity, final ArrayList<EasyTransitionOptions.ViewAttrs> viewAttrs,
                                        final long duration, final TimeInterpolator interpolator) {
        // With no stored attrs nothing animates and this call does not finish the activity.
        if(viewAttrs != null && viewAttrs.size() != 0) {
            for (EasyTransitionOptions.ViewAttrs attrs : viewAttrs) {
                // There is no pre-draw wait here: every view found must already be laid out;
                // ids with no view here are skipped.
                final View view = activity.findViewById(attrs.viewId);
                if(view == null) {
                    continue;
                }
                int[] screenLocation = new int[2];
                view.getLocationOnScreen(screenLocation);

                view.setPivotX(0);
                view.setPivotY(0);
                float scaleX = attrs.width / view.getWidth();
                float scaleY = attrs.height / view.getHeight();

                // Reverse of the enter animation: each view moves and scales back to the source
                // geometry.
                view.animate().scaleX(scaleX).scaleY(scaleY)
                        .translationX(attrs.left - screenLocation[0])
                        .translationY(attrs.top - screenLocation[1]).
                        setInterpolator(interpolator).setDuration(duration);
            }

            // Finishing is timed by postDelayed on the first view, not by an animation listener,
            // so it relies on the same duration as the animators.
            View viewToListenFor = activity.findViewById(viewAttrs.get(0).viewId);
            if(viewToListenFor == null) {
                viewToListenFor = activity.getWindow().getDecorView();
            }

            //finish the activity once the animation duration has elapsed
            viewToListenFor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Zero resources suppress the system exit animation after the views have moved
                    // back.
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }, duration);
        }
    }
}
