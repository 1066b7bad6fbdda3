/*
 * Records where a set of the launching activity's views sit on screen, so a transition can start
 * from those spots. makeTransitionOptions only stores the activity and the views. Nothing is
 * measured until prepare() runs, so it has to be called after layout for the numbers to be real,
 * and each call replaces the earlier list. getViewAttrs then hands out that list, whose ViewAttrs
 * entries are Parcelable so they can travel inside an intent.
 */
package com.fentadex.mg.mogu.uitls;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

/**
 * The views of the launching activity that take part in a TransitionLauncher transition: their
 * ids, on-screen positions and sizes, recorded by prepare() and sent with the intent.
 */
public class EasyTransitionOptions {
    private final Activity activity;
    private final View[] views;
    /**
     * getViewAttrs returns this same list object, so a later prepare() empties and refills the
     * list a caller already holds.
     */
    private final ArrayList<ViewAttrs> viewAttrs = new ArrayList<>();

    private EasyTransitionOptions(Activity activity, View... views) {
        this.activity = activity;
        this.views = views;
    }

    public static EasyTransitionOptions makeTransitionOptions(Activity activity, View... views) {
        return new EasyTransitionOptions(activity, views);
    }

    /** Records each view's id, screen position and size as they are now. */
    public void prepare() {
        // Cleared first so that repeated calls do not pile up duplicate entries.
        viewAttrs.clear();
        if (views == null) {
            return;
        }
        for (View view : views) {
            // Null entries are skipped, so the list can be shorter than views and its indexes need
            // not match theirs.
            if (view == null) {
                continue;
            }
            int[] location = new int[2];
            // Fills location with the view's left and top in screen pixels; width and height stay
            // 0 until the view has been laid out.
            view.getLocationOnScreen(location);
            viewAttrs.add(new ViewAttrs(view.getId(), location[0], location[1], view.getWidth(), view.getHeight()));
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public ArrayList<ViewAttrs> getViewAttrs() {
        return viewAttrs;
    }

    /** One view's id, screen position (left, top) and size; float so that scales divide exactly. */
    public static class ViewAttrs implements Parcelable {
        public int viewId;
        public float left;
        public float top;
        public float width;
        public float height;

        public ViewAttrs(int viewId, float left, float top, float width, float height) {
            this.viewId = viewId;
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them; changing one order
         * without the other mixes the values up.
         */
        protected ViewAttrs(Parcel in) {
            viewId = in.readInt();
            left = in.readFloat();
            top = in.readFloat();
            width = in.readFloat();
            height = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(viewId);
            dest.writeFloat(left);
            dest.writeFloat(top);
            dest.writeFloat(width);
            dest.writeFloat(height);
        }

        @Override
        public int describeContents() {
            // Holds no file descriptors, so no special content flags are reported.
            return 0;
        }

        public static final Creator<ViewAttrs> CREATOR = new Creator<ViewAttrs>() {
            @Override
            public ViewAttrs createFromParcel(Parcel in) {
                return new ViewAttrs(in);
            }

            @Override
            public ViewAttrs[] newArray(int size) {
                return new ViewAttrs[size];
            }
        };
    }
}
