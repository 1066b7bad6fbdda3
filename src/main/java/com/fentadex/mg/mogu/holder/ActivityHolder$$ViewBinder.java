/*
 * Wires the four TextView fields of an ActivityHolder to the views of the expense calendar item
 * layout through ButterKnife's Finder, and clears them again. bind looks up each view by its id
 * inside source and casts it to TextView, while unbind sets the same four fields back to null so
 * the holder drops its view references. The holder's fields stay null until bind has run.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class ActivityHolder$$ViewBinder<T extends com.fentadex.mg.mogu.holder.ActivityHolder> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted field name
        // appears in that error message.
        view = (View) finder.findRequiredView(source, R.id.item_game_expense_calendar_tv_time, "field 'itemGameExpenseCalendarTvTime'");
        // castView checks that the found view really is a TextView, naming the field if the cast
        // fails.
        target.itemGameExpenseCalendarTvTime = (TextView) finder.castView(view, R.id.item_game_expense_calendar_tv_time, "field 'itemGameExpenseCalendarTvTime'");
        view = (View) finder.findRequiredView(source, R.id.item_game_expense_calendar_tv_status, "field 'itemGameExpenseCalendarTvStatus'");
        target.itemGameExpenseCalendarTvStatus = (TextView) finder.castView(view, R.id.item_game_expense_calendar_tv_status, "field 'itemGameExpenseCalendarTvStatus'");
        view = (View) finder.findRequiredView(source, R.id.item_game_expense_calendar_tv_type, "field 'itemGameExpenseCalendarTvType'");
        target.itemGameExpenseCalendarTvType = (TextView) finder.castView(view, R.id.item_game_expense_calendar_tv_type, "field 'itemGameExpenseCalendarTvType'");
        view = (View) finder.findRequiredView(source, R.id.item_game_expense_calendar_tv_money, "field 'itemGameExpenseCalendarTvMoney'");
        target.itemGameExpenseCalendarTvMoney = (TextView) finder.castView(view, R.id.item_game_expense_calendar_tv_money, "field 'itemGameExpenseCalendarTvMoney'");
    }

    @Override
    public void unbind(T target)
    {
        // Clearing every field lets the views be released even while the holder object itself
        // stays referenced.
        target.itemGameExpenseCalendarTvTime = null;
        target.itemGameExpenseCalendarTvStatus = null;
        target.itemGameExpenseCalendarTvType = null;
        target.itemGameExpenseCalendarTvMoney = null;
    }
}
