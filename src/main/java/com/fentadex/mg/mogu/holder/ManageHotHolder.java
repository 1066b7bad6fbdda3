/*
 * Fills a block of four game cells and a title from a list of hot-game beans, and opens the detail
 * screen for a tapped cell. bindData hands the list to setHotGames, which keeps the first four
 * entries in the hotGames field, fills one cell per entry through loadGameItem and hides the rest.
 * onClick later reads that same field by cell index, so the field must be filled before a cell can
 * be tapped. The title setters are independent of the games and only touch the title view once it
 * is bound.
 */
package com.fentadex.mg.mogu.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.DetailActivity;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.SeekMoudleBean;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.uitls.ContextUtils;

import java.util.ArrayList;
import java.util.List;

public  class ManageHotHolder extends BaseHolder {
    @Bind(R.id.act_manage_grid_iv0)
    ImageView actManageGridIv0;
    @Bind(R.id.act_manage_grid_tv0)
    TextView actManageGridTv0;
    @Bind(R.id.act_manage_grid_ll0)
    LinearLayout actManageGridLl0;
    @Bind(R.id.act_manage_grid_iv1)
    ImageView actManageGridIv1;
    @Bind(R.id.act_manage_grid_tv1)
    TextView actManageGridTv1;
    @Bind(R.id.act_manage_grid_ll1)
    LinearLayout actManageGridLl1;
    @Bind(R.id.act_manage_grid_iv2)
    ImageView actManageGridIv2;
    @Bind(R.id.act_manage_grid_tv2)
    TextView actManageGridTv2;
    @Bind(R.id.act_manage_grid_ll2)
    LinearLayout actManageGridLl2;
    @Bind(R.id.act_manage_grid_iv3)
    ImageView actManageGridIv3;
    @Bind(R.id.act_manage_grid_tv3)
    TextView actManageGridTv3;
    @Bind(R.id.act_manage_grid_ll3)
    LinearLayout actManageGridLl3;
    @Bind(R.id.act_manage_grid_tv)
    TextView actManageGridTv;
    /**
     * Holds at most four entries, in list order, and index n belongs to cell n, which is what
     * onClick reads when cell n is tapped. It starts empty, and a null list passed to setHotGames
     * leaves the previous games in place.
     */
    List<SeekMoudleBean.HotGameResultBean> hotGames = new ArrayList<>();

    @Override
    protected void bindData(Object object) {
        // The cast is unchecked: a non-list object fails here with ClassCastException, while a
        // list of another element type fails only later, when an element is read.
        setHotGames((List<SeekMoudleBean.HotGameResultBean>) object);
    }

    public void setHotGames(List<SeekMoudleBean.HotGameResultBean> hotGames) {
        // A null list changes nothing, so the field, texts, icons and cell visibility all stay as
        // they were.
        if (hotGames != null) {
            // Clearing first makes a rebind replace the old games instead of appending to them.
            this.hotGames.clear();
            for (int i = 0; i < hotGames.size(); i++) {
                // Only the first four entries are copied. For example, a list of six keeps items 0
                // to 3 and ends in case 4.
                if (i < 4) {
                    this.hotGames.add(hotGames.get(i));
                }
            }
            // The size after truncation picks the case, from 0 to 4, so every case is reachable
            // and no default is needed. Each case fills cells 0 to size-1 and leaves the rest
            // INVISIBLE, which hides them but keeps their space in the layout. Inside this method,
            // hotGames without "this" names the parameter, whose first four items are the same
            // objects the field holds.
            switch (this.hotGames.size()) {
                case 0://隐藏控件
                    // No cell text or icon is reset here, so hidden cells keep whatever they
                    // showed from an earlier bind.
                    actManageGridLl0.setVisibility(View.INVISIBLE);
                    actManageGridLl1.setVisibility(View.INVISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);

                    break;
                case 1:
                    loadGameItem(hotGames.get(0).get_gname(), hotGames.get(0).get_gicon(), actManageGridTv0, actManageGridIv0);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.INVISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    loadGameItem(hotGames.get(0).get_gname(), hotGames.get(0).get_gicon(), actManageGridTv0, actManageGridIv0);
                    loadGameItem(hotGames.get(1).get_gname(), hotGames.get(1).get_gicon(), actManageGridTv1, actManageGridIv1);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    loadGameItem(hotGames.get(0).get_gname(), hotGames.get(0).get_gicon(), actManageGridTv0, actManageGridIv0);
                    loadGameItem(hotGames.get(1).get_gname(), hotGames.get(1).get_gicon(), actManageGridTv1, actManageGridIv1);
                    loadGameItem(hotGames.get(2).get_gname(), hotGames.get(2).get_gicon(), actManageGridTv2, actManageGridIv2);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.VISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    loadGameItem(hotGames.get(0).get_gname(), hotGames.get(0).get_gicon(), actManageGridTv0, actManageGridIv0);
                    loadGameItem(hotGames.get(1).get_gname(), hotGames.get(1).get_gicon(), actManageGridTv1, actManageGridIv1);
                    loadGameItem(hotGames.get(2).get_gname(), hotGames.get(2).get_gicon(), actManageGridTv2, actManageGridIv2);
                    loadGameItem(hotGames.get(3).get_gname(), hotGames.get(3).get_gicon(), actManageGridTv3, actManageGridIv3);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.VISIBLE);
                    actManageGridLl3.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Sets the name text and hands the icon string, the target view, R.drawable.tubiao and the
     * value 1 to ImageLoader.loadImage. The cell's visibility is left to the caller.
     */
    private void loadGameItem(String name, String icon, TextView name_tv, ImageView item_iv) {
        name_tv.setText(name);
        ImageLoader.getInstance().loadImage(ContextUtils.getContext(), icon, item_iv, R.drawable.tubiao, 1);
    }

    @Override
    public View createView() {
        // Inflates the cell layout with no parent, so the caller decides where the returned view
        // is attached. The bound fields above refer to views inside this layout.
        return View.inflate(ContextUtils.getContext(), R.layout.item_manage_moudle_game, null);
    }

    /**
     * Each title setter checks for null, so a call made before the views are bound does nothing
     * instead of throwing. The value is not kept, so it must be set again after binding.
     */
    public void setTitle(String title) {
        if (actManageGridTv != null) {
            actManageGridTv.setText(title);
        }
    }

    public void setTitleColor(int color) {
        if (actManageGridTv != null) {
            actManageGridTv.setTextColor(color);
        }
    }

    public void setTitleBackground(int resId) {
        if (actManageGridTv != null) {
            actManageGridTv.setBackgroundResource(resId);
        }
    }

    /**
     * A plain factory, equivalent to calling the constructor.
     */
    public static ManageHotHolder create() {
        return new ManageHotHolder();
    }


    /**
     * Cells set INVISIBLE get no touches from their parent, so a tap reaches only a cell that
     * setHotGames filled, and that cell's index is within hotGames.
     */
    @OnClick({
            R.id.act_manage_grid_ll0,
            R.id.act_manage_grid_ll1,
            R.id.act_manage_grid_ll2,
            R.id.act_manage_grid_ll3})
    public void onClick(View view) {
        Intent intent = new Intent(ContextUtils.getContext(), DetailActivity.class);
        // NEW_TASK lets the context from ContextUtils start an activity even when it is not an
        // Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // download is always 0 from this screen; the other three extras come from the tapped game.
        intent.putExtra("download", 0);
        // Cell n maps to hotGames index n, the same order setHotGames filled them in. An id
        // outside the four leaves only the download extra set.
        switch (view.getId()) {
            case R.id.act_manage_grid_ll0:
                intent.putExtra("gid", hotGames.get(0).get_gameid());
                intent.putExtra("name", hotGames.get(0).get_gname());
                intent.putExtra("icon", hotGames.get(0).get_gicon());
                break;
            case R.id.act_manage_grid_ll1:
                intent.putExtra("gid", hotGames.get(1).get_gameid());
                intent.putExtra("name", hotGames.get(1).get_gname());
                intent.putExtra("icon", hotGames.get(1).get_gicon());
                break;
            case R.id.act_manage_grid_ll2:
                intent.putExtra("gid", hotGames.get(2).get_gameid());
                intent.putExtra("name", hotGames.get(2).get_gname());
                intent.putExtra("icon", hotGames.get(2).get_gicon());
                break;
            case R.id.act_manage_grid_ll3:
                intent.putExtra("gid", hotGames.get(3).get_gameid());
                intent.putExtra("name", hotGames.get(3).get_gname());
                intent.putExtra("icon", hotGames.get(3).get_gicon());
                break;
        }
        ContextUtils.getContext().startActivity(intent);
    }

}
