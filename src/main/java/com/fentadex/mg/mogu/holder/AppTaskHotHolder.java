/*
 * Shows up to four applied app tasks in a fixed grid of four slots and opens a detail screen when
 * a slot is tapped. bindData hands the list to setTaskList. setTaskList keeps the first four
 * entries in taskItems, fills each used slot's label and icon through bindItem, and hides the
 * unused slots. onClick later reads taskItems by slot index to build the Intent, so it depends on
 * setTaskList having run first. The grid's header text is set separately through the three title
 * methods, which tolerate unbound views.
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
import com.fentadex.mg.mogu.activity.AppTaskDetailActivity;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.MeAppTaskBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.image.ImageManager;
import com.fentadex.mg.mogu.uitls.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AppTaskHotHolder extends BaseHolder {
    /**
     * The fields ending in 0 to 3 form four slots, each an icon, a label and the clickable layout
     * around them, and the view binder fills them by id.
     */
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
     * Holds at most four entries, copied from the last non-null list, and onClick reads it by slot
     * index.
     */
    List<MeAppTaskBean.GetApplyTaskLogResultBean> taskItems = new ArrayList<>();

    @Override
    protected void bindData(Object data) {
        // If data is not a List the cast fails here, while a list of another element type fails
        // only later, when an element is used as a GetApplyTaskLogResultBean.
        setTaskList((List<MeAppTaskBean.GetApplyTaskLogResultBean>) data);
    }

    protected void setTaskList(List<MeAppTaskBean.GetApplyTaskLogResultBean> data) {
        // A null list leaves taskItems and every slot as the previous bind left them.
        if (data != null) {
            // The list is cleared first so a shorter list leaves no stale entries that onClick
            // could still read.
            taskItems.clear();
            // Only indices 0 to 3 are copied, so for a list of six items taskItems ends up with
            // the first four and the rest are ignored.
            for (int i = 0; i < data.size(); i++) {
                if (i < 4)
                    taskItems.add(data.get(i));
            }
            // The count decides how many slots are filled from the front. For two items, slots 0
            // and 1 are bound and shown and slots 2 and 3 are hidden. Reading data instead of
            // taskItems gives the same entries, because the first four indices match.
            switch (taskItems.size()) {
                case 0:
                    // INVISIBLE rather than GONE keeps the empty slots' space, so the remaining
                    // slots keep their positions.
                    actManageGridLl0.setVisibility(View.INVISIBLE);
                    actManageGridLl1.setVisibility(View.INVISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    // Slots are always filled in order from slot 0, so the shown slots are always
                    // the leading ones.
                    bindItem(data.get(0).getApp_apply().getAtitle(), data.get(0).getApp_apply().getAico(), actManageGridTv0, actManageGridIv0);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.INVISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    bindItem(data.get(0).getApp_apply().getAtitle(), data.get(0).getApp_apply().getAico(), actManageGridTv0, actManageGridIv0);
                    bindItem(data.get(1).getApp_apply().getAtitle(), data.get(1).getApp_apply().getAico(), actManageGridTv1, actManageGridIv1);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    bindItem(data.get(0).getApp_apply().getAtitle(), data.get(0).getApp_apply().getAico(), actManageGridTv0, actManageGridIv0);
                    bindItem(data.get(1).getApp_apply().getAtitle(), data.get(1).getApp_apply().getAico(), actManageGridTv1, actManageGridIv1);
                    bindItem(data.get(2).getApp_apply().getAtitle(), data.get(2).getApp_apply().getAico(), actManageGridTv2, actManageGridIv2);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.VISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    bindItem(data.get(0).getApp_apply().getAtitle(), data.get(0).getApp_apply().getAico(), actManageGridTv0, actManageGridIv0);
                    bindItem(data.get(1).getApp_apply().getAtitle(), data.get(1).getApp_apply().getAico(), actManageGridTv1, actManageGridIv1);
                    bindItem(data.get(2).getApp_apply().getAtitle(), data.get(2).getApp_apply().getAico(), actManageGridTv2, actManageGridIv2);
                    bindItem(data.get(3).getApp_apply().getAtitle(), data.get(3).getApp_apply().getAico(), actManageGridTv3, actManageGridIv3);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.VISIBLE);
                    actManageGridLl3.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Sets the slot's label and starts the icon load through ImageManager, passing
     * R.drawable.tubiao along with the icon value aico.
     */
    private void bindItem(String atitle, String aico, TextView item, ImageView itemIcon) {
        item.setText(atitle);
        ImageManager.getInstance().displayImage(AppContext.getContext(), aico, itemIcon, R.drawable.tubiao);
    }

    @Override
    public View createView() {
        // Inflated without a parent, so layout attributes on the layout's root element are not
        // applied at inflation.
        return View.inflate(AppContext.getContext(), R.layout.item_manage_moudle_game, null);
    }

    public void setTitle(String title) {
        // The null check lets callers set the title before binding or after unbind without a
        // crash, and the call is then dropped.
        if (actManageGridTv != null)
            actManageGridTv.setText(title);
    }

    public void setTitleColor(int color) {
        if (actManageGridTv != null)
            actManageGridTv.setTextColor(color);
    }

    public void setTitleBackground(int bg) {
        // bg is a drawable resource id, not a color value.
        if (actManageGridTv != null)
            actManageGridTv.setBackgroundResource(bg);
    }

    /**
     * One handler serves all four slots, and the view id selects which taskItems entry supplies
     * the extras.
     */
    @OnClick({R.id.act_manage_grid_ll0, R.id.act_manage_grid_ll1, R.id.act_manage_grid_ll2
            , R.id.act_manage_grid_ll3})
    public void onClick(View view) {
        // Reads the first stored Session row through LitePal, and its sessionId is sent as the
        // _uid extra.
        Session session = DataSupport.findFirst(Session.class);
        Intent intent = new Intent(AppContext.getContext(), AppTaskDetailActivity.class);
        // 表示新建一个任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Slot k reads taskItems.get(k): gid comes from getAid, id comes from getId, and name and
        // icon come from the app_apply entry, while position, download and type are always 0.
        switch (view.getId()) {
            case R.id.act_manage_grid_ll0:
                intent.putExtra("gid", taskItems.get(0).getAid());
                intent.putExtra("name", taskItems.get(0).getApp_apply().getAtitle());
                intent.putExtra("icon", taskItems.get(0).getApp_apply().getAico());
                intent.putExtra("id", taskItems.get(0).getId());
                intent.putExtra("_uid", session.sessionId);
                intent.putExtra("position", 0);
                intent.putExtra("download", 0);
                intent.putExtra("type", 0);
                break;
            case R.id.act_manage_grid_ll1:
                intent.putExtra("gid", taskItems.get(1).getAid());
                intent.putExtra("name", taskItems.get(1).getApp_apply().getAtitle());
                intent.putExtra("icon", taskItems.get(1).getApp_apply().getAico());
                intent.putExtra("id", taskItems.get(1).getId());
                intent.putExtra("_uid", session.sessionId);
                intent.putExtra("position", 0);
                intent.putExtra("download", 0);
                intent.putExtra("type", 0);
                break;
            case R.id.act_manage_grid_ll2:
                intent.putExtra("gid", taskItems.get(2).getAid());
                intent.putExtra("name", taskItems.get(2).getApp_apply().getAtitle());
                intent.putExtra("icon", taskItems.get(2).getApp_apply().getAico());
                intent.putExtra("id", taskItems.get(2).getId());
                intent.putExtra("_uid", session.sessionId);
                intent.putExtra("position", 0);
                intent.putExtra("download", 0);
                intent.putExtra("type", 0);
                break;
            case R.id.act_manage_grid_ll3:
                intent.putExtra("gid", taskItems.get(3).getAid());
                intent.putExtra("name", taskItems.get(3).getApp_apply().getAtitle());
                intent.putExtra("icon", taskItems.get(3).getApp_apply().getAico());
                intent.putExtra("id", taskItems.get(3).getId());
                intent.putExtra("_uid", session.sessionId);
                intent.putExtra("position", 0);
                intent.putExtra("download", 0);
                intent.putExtra("type", 0);
                break;
        }
        // Launched from the holder's shared context rather than the tapped view's context, which
        // is why the new-task flag is set above.
        AppContext.getContext().startActivity(intent);
    }
}
