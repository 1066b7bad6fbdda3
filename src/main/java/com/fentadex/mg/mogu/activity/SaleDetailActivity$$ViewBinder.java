/*
 * Connects a SaleDetailActivity to the views of its layout and to its click handling. bind looks
 * up each view by resource id through the finder, casts it to the type of the matching field on
 * target and stores it there. Five of those views also get a debouncing click listener that
 * forwards to target.onViewClicked. unbind sets the same 27 fields back to null. bind therefore
 * needs a source whose view tree already contains every id used here, and code on target should
 * not touch these fields after unbind.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

/**
 * The type bound lets this binder accept SaleDetailActivity or any subclass of it, so the field
 * assignments and onViewClicked calls compile against the declared members.
 */
public class SaleDetailActivity$$ViewBinder<T extends SaleDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final because the anonymous click listeners below capture it and call
     * onViewClicked on it. Each listener keeps that reference for as long as its view holds the
     * listener. source is passed through untouched, and the finder decides how to search it for
     * ids.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener call must come directly
        // after its own findRequiredView. If it moved below the next lookup, the listener would go
        // onto the wrong view.
        View view;
        // findRequiredView throws rather than returning null when the id is absent, and the quoted
        // description names the field in the error. A missing or renamed id in the layout
        // therefore stops bind at the first gap, and the remaining fields stay unset.
        view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
        // castView infers the target type from the field being assigned. If the view in the layout
        // has a different class than the field declares, this step fails instead of storing a
        // wrong object.
        target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
        view = finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
        target.homeFlIvXz = finder.castView(view, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
        view = finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'");
        target.homeIvSs = finder.castView(view, R.id.home_iv_ss, "field 'homeIvSs'");
        view = finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
        target.homeFlIvSs = finder.castView(view, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.home_down_size, "field 'homeDownSize'");
        target.homeDownSize = finder.castView(view, R.id.home_down_size, "field 'homeDownSize'");
        view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
        target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
        view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
        target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
        view = finder.findRequiredView(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'");
        target.itemHomeTvGame = finder.castView(view, R.id.item_home_tv_game, "field 'itemHomeTvGame'");
        view = finder.findRequiredView(source, R.id.item_home_ll, "field 'itemHomeLl'");
        target.itemHomeLl = finder.castView(view, R.id.item_home_ll, "field 'itemHomeLl'");
        view = finder.findRequiredView(source, R.id.home_tv_fl, "field 'homeTvFl'");
        target.homeTvFl = finder.castView(view, R.id.home_tv_fl, "field 'homeTvFl'");
        view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
        target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
        view = finder.findRequiredView(source, R.id.act_sale_detail_tv_id, "field 'actSaleDetailTvId'");
        target.actSaleDetailTvId = finder.castView(view, R.id.act_sale_detail_tv_id, "field 'actSaleDetailTvId'");
        view = finder.findRequiredView(source, R.id.act_sale_detail_iv_pic, "field 'actSaleDetailIvPic'");
        target.actSaleDetailIvPic = finder.castView(view, R.id.act_sale_detail_iv_pic, "field 'actSaleDetailIvPic'");
        view = finder.findRequiredView(source, R.id.act_sale_detail_tv_name, "field 'actSaleDetailTvName'");
        target.actSaleDetailTvName = finder.castView(view, R.id.act_sale_detail_tv_name, "field 'actSaleDetailTvName'");
        view = finder.findRequiredView(source, R.id.act_sale_detail_tv_server, "field 'actSaleDetailTvServer'");
        target.actSaleDetailTvServer = finder.castView(view, R.id.act_sale_detail_tv_server, "field 'actSaleDetailTvServer'");
        view = finder.findRequiredView(source, R.id.act_sale_detail_tv_title, "field 'actSaleDetailTvTitle'");
        target.actSaleDetailTvTitle = finder.castView(view, R.id.act_sale_detail_tv_title, "field 'actSaleDetailTvTitle'");
        // For views that also get a click handler, the description names both the field and the
        // method, so a lookup failure reports that the handler was affected too.
        view = finder.findRequiredView(source, R.id.act_sale_detail_iv_download, "field 'actSaleDetailIvDownload' and method 'onViewClicked'");
        target.actSaleDetailIvDownload = finder.castView(view, R.id.act_sale_detail_iv_download, "field 'actSaleDetailIvDownload'");
        // DebouncingOnClickListener drops a click that comes right after another one, before
        // clicks are re-enabled on the main thread. A fast double tap therefore reaches doClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The download view, and each of the four other clickable views below, call the
                // same onViewClicked with the clicked view. The handler on target has to tell them
                // apart, for example by v.getId().
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.act_sale_detail_tv_money, "field 'actSaleDetailTvMoney'");
        target.actSaleDetailTvMoney = finder.castView(view, R.id.act_sale_detail_tv_money, "field 'actSaleDetailTvMoney'");
        view = finder.findRequiredView(source, R.id.act_sale_detail_tv_time, "field 'actSaleDetailTvTime'");
        target.actSaleDetailTvTime = finder.castView(view, R.id.act_sale_detail_tv_time, "field 'actSaleDetailTvTime'");
        view = finder.findRequiredView(source, R.id.act_sale_detail_iv_dicker, "field 'actSaleDetailIvDicker' and method 'onViewClicked'");
        target.actSaleDetailIvDicker = finder.castView(view, R.id.act_sale_detail_iv_dicker, "field 'actSaleDetailIvDicker'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.act_sale_detail_iv_des, "field 'actSaleDetailIvDes'");
        target.actSaleDetailIvDes = finder.castView(view, R.id.act_sale_detail_iv_des, "field 'actSaleDetailIvDes'");
        view = finder.findRequiredView(source, R.id.act_sale_detail_iv_gv, "field 'actSaleDetailIvGv'");
        target.actSaleDetailIvGv = finder.castView(view, R.id.act_sale_detail_iv_gv, "field 'actSaleDetailIvGv'");
        view = finder.findRequiredView(source, R.id.act_sale_detail_pb, "field 'actSaleDetailPb'");
        target.actSaleDetailPb = finder.castView(view, R.id.act_sale_detail_pb, "field 'actSaleDetailPb'");
        // As with the download view, this view's field is stored and it gets a listener. Its
        // handler is the same shared onViewClicked.
        view = finder.findRequiredView(source, R.id.act_sale_detail_cb_collect, "field 'actSaleDetailCbCollect' and method 'onViewClicked'");
        target.actSaleDetailCbCollect = finder.castView(view, R.id.act_sale_detail_cb_collect, "field 'actSaleDetailCbCollect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.act_sale_detail_btn, "field 'actSaleDetailBtn' and method 'onViewClicked'");
        target.actSaleDetailBtn = finder.castView(view, R.id.act_sale_detail_btn, "field 'actSaleDetailBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the last of the five clickable views. Adding another clickable id means adding
        // both a lookup here and a matching branch in onViewClicked.
        view = finder.findRequiredView(source, R.id.act_sale_detail_tv_qq, "field 'actSaleDetailTvQq' and method 'onViewClicked'");
        target.actSaleDetailTvQq = finder.castView(view, R.id.act_sale_detail_tv_qq, "field 'actSaleDetailTvQq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the field references on target are cleared. The views and the listeners set in bind are
     * left as they are. After unbind, reading any of these fields gives null, and only a new call
     * to bind fills them again.
     */
    @Override public void unbind(T target) {
        // The fields are cleared in the same order bind assigned them. Keeping that order makes it
        // easy to check that a field added to bind is also cleared here.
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
        target.actSaleDetailTvId = null;
        target.actSaleDetailIvPic = null;
        target.actSaleDetailTvName = null;
        target.actSaleDetailTvServer = null;
        target.actSaleDetailTvTitle = null;
        target.actSaleDetailIvDownload = null;
        target.actSaleDetailTvMoney = null;
        target.actSaleDetailTvTime = null;
        target.actSaleDetailIvDicker = null;
        target.actSaleDetailIvDes = null;
        target.actSaleDetailIvGv = null;
        target.actSaleDetailPb = null;
        target.actSaleDetailCbCollect = null;
        target.actSaleDetailBtn = null;
        target.actSaleDetailTvQq = null;
    }
}
