/*
 * Fills the view fields of an ItemSeekHolder from a layout and clears them again, using
 * ButterKnife's Finder to look views up by resource id. bind finds each view in source, casts it
 * to the field's declared type and stores it on the target; one image view also gets a click
 * listener that forwards to target.onClick. unbind sets the same thirteen fields to null, so the
 * fields are usable only between a bind call and the matching unbind.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.view.MyGridView;
import com.fentadex.mg.mogu.view.ProgressView;

public class ItemSeekHolder$$ViewBinder<T extends ItemSeekHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // This field is declared as a plain View, so the found view is stored without a castView
        // step; findRequiredView fails with the quoted field name in its message when the id is
        // absent from source.
        target.itemSeekGameV = (View) finder.findRequiredView(source, R.id.item_seek_game_v, "field 'itemSeekGameV'");
        target.itemGameIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_game_iv, "field 'itemGameIv'"), R.id.item_game_iv, "field 'itemGameIv'");
        target.itemGameName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_game_name, "field 'itemGameName'"), R.id.item_game_name, "field 'itemGameName'");
        target.itemGameZhe = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_game_zhe, "field 'itemGameZhe'"), R.id.item_game_zhe, "field 'itemGameZhe'");
        target.itemSeekPv = (ProgressView) finder.castView((View) finder.findRequiredView(source, R.id.item_seek_pv, "field 'itemSeekPv'"), R.id.item_seek_pv, "field 'itemSeekPv'");
        // The view is held in a local because it is used twice, once for the field and once for
        // the listener; the description names both so a missing id reports what depends on it.
        View view = (View) finder.findRequiredView(source, R.id.item_game_iv_gurl, "field 'itemGameIvGurl' and method 'onClick'");
        target.itemGameIvGurl = (ImageView) finder.castView(view, R.id.item_game_iv_gurl, "field 'itemGameIvGurl'");
        // ButterKnife's debouncing listener drops repeat clicks that arrive before the first one
        // has been handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view v is not passed on, since onClick takes no arguments.
                target.onClick();
            }
        });
        target.itemSeekGameMygv = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.item_seek_game_mygv, "field 'itemSeekGameMygv'"), R.id.item_seek_game_mygv, "field 'itemSeekGameMygv'");
        target.itemSeekGameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_seek_game_tv, "field 'itemSeekGameTv'"), R.id.item_seek_game_tv, "field 'itemSeekGameTv'");
        target.itemSeekGameHas = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_seek_game_has, "field 'itemSeekGameHas'"), R.id.item_seek_game_has, "field 'itemSeekGameHas'");
        target.itemSeekGameNull = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_seek_game_null, "field 'itemSeekGameNull'"), R.id.item_seek_game_null, "field 'itemSeekGameNull'");
        target.itemSeekTimeFl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_seek_time_fl, "field 'itemSeekTimeFl'"), R.id.item_seek_time_fl, "field 'itemSeekTimeFl'");
        target.itemSeekGameLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_seek_game_ll, "field 'itemSeekGameLl'"), R.id.item_seek_game_ll, "field 'itemSeekGameLl'");
        target.itemSeekIvGf = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_seek_iv_gf, "field 'itemSeekIvGf'"), R.id.item_seek_iv_gf, "field 'itemSeekIvGf'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the holder's references to the bound views; the click listener
        // set in bind stays on its view.
        target.itemSeekGameV = null;
        target.itemGameIv = null;
        target.itemGameName = null;
        target.itemGameZhe = null;
        target.itemSeekPv = null;
        target.itemGameIvGurl = null;
        target.itemSeekGameMygv = null;
        target.itemSeekGameTv = null;
        target.itemSeekGameHas = null;
        target.itemSeekGameNull = null;
        target.itemSeekTimeFl = null;
        target.itemSeekGameLl = null;
        target.itemSeekIvGf = null;
    }
}
