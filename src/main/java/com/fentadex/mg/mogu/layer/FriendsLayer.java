/*
 * Builds a view from layer_frends whose root opens SnatchShopActivity when tapped anywhere.
 * FLAG_ACTIVITY_NEW_TASK is added because the activity is started from the context that
 * ContextUtils returns, which need not be an Activity.
 */
package com.fentadex.mg.mogu.layer;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.SnatchShopActivity;
import com.fentadex.mg.mogu.uitls.ContextUtils;

public class FriendsLayer {

	public View createView(LayoutInflater inflater) {
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layer_frends,null);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ContextUtils.getContext(), SnatchShopActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ContextUtils.getContext().startActivity(intent);
			}
		});
		return layout;
	}
}
