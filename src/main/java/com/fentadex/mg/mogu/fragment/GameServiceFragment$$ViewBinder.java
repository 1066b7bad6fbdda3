/*
 * Wires the views of a GameServiceFragment to its fields and releases them again. bind looks up
 * each view by its resource ID in the source and casts it to the field's declared type, and unbind
 * nulls the same thirteen fields. bind must run before the fragment uses these fields, and after
 * unbind any access to them sees null.
 */
package com.fentadex.mg.mogu.fragment;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class GameServiceFragment$$ViewBinder<T extends GameServiceFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error naming the field when its ID is missing from the
     * layout, so the layout must contain all thirteen IDs. castView then converts the found view
     * to the field's type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.listView = finder.castView(finder.findRequiredView(source, R.id.fragment_td_rv, "field 'listView'"), R.id.fragment_td_rv, "field 'listView'");
        target.homeIvXz = finder.castView(finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'"), R.id.home_iv_xz, "field 'homeIvXz'");
        target.homeFlIvXz = finder.castView(finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'"), R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
        target.homeIvSs = finder.castView(finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'"), R.id.home_iv_ss, "field 'homeIvSs'");
        target.homeFlIvSs = finder.castView(finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'"), R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
        target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        target.homeDownSize = finder.castView(finder.findRequiredView(source, R.id.home_down_size, "field 'homeDownSize'"), R.id.home_down_size, "field 'homeDownSize'");
        target.flBack = finder.castView(finder.findRequiredView(source, R.id.fl_back, "field 'flBack'"), R.id.fl_back, "field 'flBack'");
        target.homeTvSousuo = finder.castView(finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'"), R.id.home_tv_sousuo, "field 'homeTvSousuo'");
        target.itemHomeTvGame = finder.castView(finder.findRequiredView(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'"), R.id.item_home_tv_game, "field 'itemHomeTvGame'");
        target.itemHomeLl = finder.castView(finder.findRequiredView(source, R.id.item_home_ll, "field 'itemHomeLl'"), R.id.item_home_ll, "field 'itemHomeLl'");
        target.homeTvFl = finder.castView(finder.findRequiredView(source, R.id.home_tv_fl, "field 'homeTvFl'"), R.id.home_tv_fl, "field 'homeTvFl'");
        target.homeLlTitle = finder.castView(finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'"), R.id.home_ll_title, "field 'homeLlTitle'");
    }

    /**
     * Clears every bound field so the fragment no longer holds its views. Code that may still run
     * afterward, such as finishRefresh, has to check listView for null.
     */
    @Override
    public void unbind(T target) {
        target.listView = null;
        target.homeIvXz = null;
        target.homeFlIvXz = null;
        target.homeIvSs = null;
        target.homeFlIvSs = null;
        target.back = null;
        target.homeDownSize = null;
        target.flBack = null;
        target.homeTvSousuo = null;
        target.itemHomeTvGame = null;
        target.itemHomeLl = null;
        target.homeTvFl = null;
        target.homeLlTitle = null;
    }
}
