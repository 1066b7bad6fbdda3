/*
 * Shows one pay log entry from ActivityBean in a row of the expense calendar layout. The
 * createView method inflates the row, and the four bound TextViews receive the time, status, pay
 * type and money. setDataWithActivity is the path that fills the views through showPayLog, while
 * setData only forwards to the onBindItem hook. Money is always rewritten, but the three text
 * fields change only when their values are non-null.
 */
package com.fentadex.mg.mogu.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.ActivityBean;
import com.fentadex.mg.mogu.uitls.AppContext;

public class ActivityHolder extends BaseHolder
{
    @Bind(R.id.item_game_expense_calendar_tv_time)
    TextView itemGameExpenseCalendarTvTime;
    @Bind(R.id.item_game_expense_calendar_tv_status)
    TextView itemGameExpenseCalendarTvStatus;
    @Bind(R.id.item_game_expense_calendar_tv_type)
    TextView itemGameExpenseCalendarTvType;
    @Bind(R.id.item_game_expense_calendar_tv_money)
    TextView itemGameExpenseCalendarTvMoney;

    @Override
    public void setData(Object data)
    {
        onBindItem((ActivityBean.GetPayLogResultBean) data);
    }

    @Override
    protected void setDataWithActivity(Object data, Activity activity)
    {
        showPayLog((ActivityBean.GetPayLogResultBean) data, activity);

    }


    /**
     * Protected hook whose body here does nothing, so setData alone leaves every view unchanged.
     */
    protected void onBindItem(ActivityBean.GetPayLogResultBean item)
    {

    }

    protected void showPayLog(ActivityBean.GetPayLogResultBean data, Activity activity)
    {

        // A null field is skipped, so that view keeps whatever text it already had.
        if (data.getAtime() != null)
        {
            // Every space becomes a newline, so a value like "day time" shows the day and time on
            // separate lines.
            itemGameExpenseCalendarTvTime.setText(data.getAtime().replace(" ","\n"));
        }
        if (data.getStatus() != null)
        {
            itemGameExpenseCalendarTvStatus.setText(data.getStatus());
        }
        if (data.getPaytype() != null)
        {
            itemGameExpenseCalendarTvType.setText(data.getPaytype());
        }
        // The money is turned into a string and parsed back as a float; a null value becomes
        // "null" and makes Float.valueOf throw NumberFormatException.
        String money = "" + data.getMoney();
        String result;
        // This formats to two decimals in the default locale, so 12.5 shows as 12.50.
        result = String.format("%.2f", Float.valueOf(money) * 1.0f);
        itemGameExpenseCalendarTvMoney.setText(result);

    }


    @Override
    public View createView()
    {
        // Inflates the row with no parent view, using the context returned by
        // AppContext.getContext.
        return View.inflate(AppContext.getContext(), R.layout.item_game_expense_calendar, null);
    }
}
