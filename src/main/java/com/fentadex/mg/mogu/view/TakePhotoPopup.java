/*
 * Popup offering three actions: take a photo, choose from the album, or cancel. Each action
 * dismisses the popup. The first two also send an empty message with code 110 or 111 to the
 * caller's Handler, which carries out the action. Callers can relabel the two action buttons or
 * hide the album option after construction.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;

public class TakePhotoPopup extends PopupWindow implements OnClickListener{

	private final TextView takePhotoButton;
	private final TextView albumButton;
	private Context context;
	private Handler handler;

	public TakePhotoPopup(Context context ,Handler handler){
		this.context=context;
		this.handler = handler ;

		View rootView = LayoutInflater.from(context).inflate(R.layout.popwindow_takephoto, new LinearLayout(context),false);

		setContentView(rootView);

		takePhotoButton = (TextView) rootView.findViewById(R.id.btnTakePhoto);
		albumButton = (TextView) rootView.findViewById(R.id.btnChooseFromAlbum);
		TextView cancleButton = (TextView) rootView.findViewById(R.id.btnCancle);

		takePhotoButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		cancleButton.setOnClickListener(this);

		setWidth(LayoutParams.MATCH_PARENT);
		// Wrapping the content height keeps the popup to the size of its button list.
		setHeight(LayoutParams.WRAP_CONTENT);

		// Semi-transparent black backdrop with alpha 0xb0.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);

		setOutsideTouchable(true);
		setFocusable(true);
		setAnimationStyle(R.style.popwin_anim_style);
	}

	public void setButtonTexts(String textTakePhoto,String textAlbum){
		if(takePhotoButton!=null && albumButton!=null){
			takePhotoButton.setText(textTakePhoto);
			albumButton.setText(textAlbum);
		}
	}
	
	/** Applies changed item texts to the popup, also while it is showing. */
	public void updateItems(){
		// PopupWindow.update() reapplies the popup's current settings to the window only while it
		// is showing; otherwise it does nothing.
		update();
	}

	public void hideAlbumButton(){
		if(albumButton!=null){
			// GONE removes the album row from the layout, so the wrapped height shrinks to the
			// remaining buttons.
			albumButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only these three buttons use this listener; taps outside the popup are handled by the
		// outside-touch setting, not here.
		switch (v.getId()) {
		case R.id.btnTakePhoto:
			handler.sendEmptyMessage(110);
			dismiss();
			break;
		case R.id.btnChooseFromAlbum:
			handler.sendEmptyMessage(111);
			dismiss();
			break;
		case R.id.btnCancle:
			dismiss();
			break;
		}
	}

}
