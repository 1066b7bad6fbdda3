/*
 * Full-screen sort-order dropdown with three choices: newest, price low to high, and price high to
 * low. The constructor inflates the layout and highlights the option that matches the caller's
 * current label in orange with its icon. It also adds a dimmed backdrop. Tapping an option posts a
 * Message to the caller's Handler, with the chosen label as obj and 112, 113 or 114 as what, then
 * dismisses. Tapping the surrounding frame only dismisses.
 */
package com.fentadex.mg.mogu.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;

//父控件是linearLayout
public class SellAccountPopup extends PopupWindow implements OnClickListener
{

	private final TextView newsIssueButton;
	private final TextView priceLowestButton;
	private final TextView priceTallButton;
	private Activity activity;
	private Handler handler;

	public SellAccountPopup(Activity activity, Handler handler ,String currentText)
	{
		this.activity = activity;
		this.handler = handler;

		// The throwaway LinearLayout only supplies parent layout params for the root view, and
		// attachToRoot false leaves the view unattached.
		View rootView = LayoutInflater.from(activity).inflate(R.layout.popwindow_sell_account,
				new LinearLayout(activity), false);

		setContentView(rootView);

		newsIssueButton = (TextView) rootView.findViewById(R.id.btnNewsIssue);
		priceLowestButton = (TextView) rootView.findViewById(R.id.btnPriceLowest);
		priceTallButton = (TextView) rootView.findViewById(R.id.btnPriceTall);

		ImageView iv_NewsIssue = (ImageView) rootView.findViewById(R.id.home_iv_NewsIssue);
		ImageView iv_PriceLowest = (ImageView) rootView.findViewById(R.id.home_iv_PriceLowest);
		ImageView iv_PriceTall = (ImageView) rootView.findViewById(R.id.home_iv_PriceTall);
		FrameLayout home_fl_other = (FrameLayout) rootView.findViewById(R.id.fl_other);


		newsIssueButton.setOnClickListener(this);
		priceLowestButton.setOnClickListener(this);
		priceTallButton.setOnClickListener(this);
		home_fl_other.setOnClickListener(this);

		// All labels are reset to black and all icons are hidden first, so exactly one option ends
		// up highlighted below.
		newsIssueButton.setTextColor(Color.parseColor("#000000"));
		priceLowestButton.setTextColor(Color.parseColor("#000000"));
		priceTallButton.setTextColor(Color.parseColor("#000000"));

		iv_NewsIssue.setVisibility(View.GONE);
		iv_PriceLowest.setVisibility(View.GONE);
		iv_PriceTall.setVisibility(View.GONE);

		// Any currentText other than the first two labels, including null, highlights the price
		// high-to-low option.
		if ("最新发布".equals(currentText))
		{
			iv_NewsIssue.setVisibility(View.VISIBLE);
			newsIssueButton.setTextColor(Color.parseColor("#FF5400"));
		}
		else if("价格由低到高".equals(currentText))
		{
			iv_PriceLowest.setVisibility(View.VISIBLE);
			priceLowestButton.setTextColor(Color.parseColor("#FF5400"));
		}
		else
		{
			iv_PriceTall.setVisibility(View.VISIBLE);
			priceTallButton.setTextColor(Color.parseColor("#FF5400"));
		}


		//设置Popup的宽和高
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		//点击PopupWindow以外的地方，PopupWindow会消掉
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);

		//设置PopupWindow可触摸
		setOutsideTouchable(true);
		//设置PopupWindow可获得焦点
		setFocusable(true);
		//设置动画效果
		setAnimationStyle(R.style.AnimDown);
	}

	@Override
	public void showAsDropDown(View anchor)
	{
		//适配7.0
		if (android.os.Build.VERSION.SDK_INT == 24)
		{
			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);
			int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
			setHeight(h);
		}
		super.showAsDropDown(anchor);
	}


	@Override
	public void onClick(View v)
	{
		// The labels sent in obj match the strings checked in the constructor, so the receiver can
		// pass one back as currentText to reopen the popup with the same choice highlighted.
		Message msg = new Message();

		switch (v.getId())
		{
			case R.id.btnNewsIssue:
				//最新发布
				msg.obj = "最新发布";
				msg.what = 112;
				handler.sendMessage(msg);

				dismiss();
				break;
			case R.id.btnPriceLowest:
				//价格最低
				msg.obj = "价格由低到高";
				msg.what = 113;
				handler.sendMessage(msg);
				dismiss();
				break;
			case R.id.btnPriceTall:
				//价格最高
				msg.obj = "价格由高到低";
				msg.what = 114;
				handler.sendMessage(msg);
				dismiss();
				break;
			// The frame around the options is the only other view using this listener, so this
			// branch only closes the popup.
			default:
				dismiss(); //点击框体以外的地方，全部取消
				break;
		}
	}

}
