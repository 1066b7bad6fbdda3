/*
 * Declares how the app shows a remote image in an ImageView. The only abstract methods are
 * displayImage and displayStyledImage. Every default method only forwards to one of them, so an
 * implementation supplies just those two. getInstance returns the shared ImageManager.
 */
package com.fentadex.mg.mogu.image;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
	
	/**
	 * Codes for the hStyle argument; how each one looks is decided by the implementation.
	 */
	public static final int DEFAULT_STYLE = 0;
	public static final int CIRCLE_STYLE = 1;
	public static final int ROUND_STYLE = 2;
	public static final int RECT_STYLE = 3;
	public static final int CENTER_STYLE = 4;

	/**
	 * defaultResId is the drawable resource to show in place of the image; what an empty url or a
	 * zero id does is left to the implementation.
	 */
	void displayImage(Context context, String url, ImageView imageView, int defaultResId);
	void displayStyledImage(Context context, String url, ImageView imageView, int defaultResId, int hStyle);

	/** The app's one loader, ImageManager (Picasso underneath). */
	static ImageLoader getInstance() {
		return ImageManager.getInstance();
	}

	// display / load / loadImage are displayImage under other names.

	default void display(Context context, String url, ImageView imageView, int defaultResId) {
		displayImage(context, url, imageView, defaultResId);
	}

	default void load(Context context, String url, ImageView imageView, int defaultResId) {
		displayImage(context, url, imageView, defaultResId);
	}

	default void loadImage(Context context, String url, ImageView imageView, int defaultResId) {
		displayImage(context, url, imageView, defaultResId);
	}

	// With a fifth argument every name means displayStyledImage.

	default void displayImage(Context context, String url, ImageView imageView, int defaultResId, int hStyle) {
		displayStyledImage(context, url, imageView, defaultResId, hStyle);
	}

	default void display(Context context, String url, ImageView imageView, int defaultResId, int hStyle) {
		displayStyledImage(context, url, imageView, defaultResId, hStyle);
	}

	default void loadImage(Context context, String url, ImageView imageView, int defaultResId, int hStyle) {
		displayStyledImage(context, url, imageView, defaultResId, hStyle);
	}
}
