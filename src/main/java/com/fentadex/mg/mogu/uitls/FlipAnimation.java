/*
 * Spins a view once around its vertical axis, about its own center. The pivot comes from the view
 * size passed to initialize, and each frame turns 360 degrees times the animation progress into a
 * matrix.
 */
package com.fentadex.mg.mogu.uitls;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
	Camera camera = new Camera();

	@Override
	public void initialize(int width, int height, int upWidth, int upHeight) {
		super.initialize(width, height, upWidth, upHeight);
		centerX = width / 2;
		centerY = height / 2;

		// Duration and interpolator are set here on every initialize, so values set on the object
		// beforehand are replaced.
		setDuration(600);
		setInterpolator(new LinearInterpolator());
	}

	int centerX;
	int centerY;

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();
		camera.save();// /调点用getMatrix之前先保存并且调用restore
		// With linear timing, t = 0.25 gives 90 degrees, so the view is edge-on at 150 ms and back
		// face-on at 600 ms.
		camera.rotateY(360 * interpolatedTime);// 以y轴方向旋转
		camera.getMatrix(matrix);
		// Pre- and post-translate move the rotation pivot from the view's top-left corner to its
		// center.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
		camera.restore();
	}
}
