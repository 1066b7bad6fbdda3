/*
 * Shows up to four game tasks in a fixed grid of four cells and opens a task detail screen when a
 * cell is tapped. bindTasks copies at most the first four tasks into taskLogs, fills that many
 * cells with name and icon, and hides the rest. onClick later reads taskLogs by cell index, so the
 * click extras come from the latest non-null bind. A tap first looks up a stored Session through
 * LitePal; with none, it opens LoginActivity instead. The title setters restyle the header text
 * separately from the task data.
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
import com.fentadex.mg.mogu.activity.GameTaskDetailActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.MeGameTaskBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.uitls.ContextUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class GameTaskHotHolder extends BaseHolder {
    @Bind(R.id.act_manage_grid_ll0)
    LinearLayout actManageGridLl0;

    @Bind(R.id.act_manage_grid_ll1)
    LinearLayout actManageGridLl1;

    @Bind(R.id.act_manage_grid_ll2)
    LinearLayout actManageGridLl2;

    @Bind(R.id.act_manage_grid_ll3)
    LinearLayout actManageGridLl3;
    @Bind(R.id.act_manage_grid_iv0)
    ImageView actManageGridIv0;

    @Bind(R.id.act_manage_grid_iv1)
    ImageView actManageGridIv1;

    @Bind(R.id.act_manage_grid_iv2)
    ImageView actManageGridIv2;

    @Bind(R.id.act_manage_grid_iv3)
    ImageView actManageGridIv3;

    @Bind(R.id.act_manage_grid_tv0)
    TextView actManageGridTv0;

    @Bind(R.id.act_manage_grid_tv1)
    TextView actManageGridTv1;

    @Bind(R.id.act_manage_grid_tv2)
    TextView actManageGridTv2;

    @Bind(R.id.act_manage_grid_tv3)
    TextView actManageGridTv3;


    @Bind(R.id.act_manage_grid_tv)
    TextView actManageGridTv;

    /**
     * Holds the tasks currently shown, capped at four, with list index equal to cell index;
     * onClick reads from here.
     */
    List<MeGameTaskBean.GetGameTaskLogResultBean> taskLogs = new ArrayList<>();

    @Override
    public View createView() {
        return View.inflate(ContextUtils.getContext(), R.layout.item_manage_moudle_game, null);
    }

    @Override
    protected void bindData(Object data) {
        bindTasks((List<MeGameTaskBean.GetGameTaskLogResultBean>) data);
    }

    /**
     * Clearing taskLogs first keeps entries from an earlier, longer list out of the indexes read
     * by onClick.
     */
    public void bindTasks(List<MeGameTaskBean.GetGameTaskLogResultBean> tasks) {
        // A null list changes nothing, so the cells and taskLogs keep what the previous call set.
        if (tasks != null) {
            taskLogs.clear();
            for (int i = 0; i < tasks.size(); i++) {
                // The loop stops at index 4, so a list of seven tasks keeps tasks 0 to 3.
                if (i <4) {
                    taskLogs.add(tasks.get(i));
                } else {
                    break;
                }
            }
            // Because taskLogs holds 0 to 4 entries, these five cases cover every outcome. With
            // three tasks, cells 0 to 2 are filled and shown, and cell 3 is hidden.
            switch (taskLogs.size()) {
                case 0:
                    // INVISIBLE, unlike GONE, leaves the hidden cells still taking up their space
                    // in the layout.
                    actManageGridLl0.setVisibility(View.INVISIBLE);
                    actManageGridLl1.setVisibility(View.INVISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    // Cells are filled from tasks rather than taskLogs; for the first four indexes
                    // both hold the same objects.
                    bindItem(tasks.get(0).getGname(), tasks.get(0).getGicon(), actManageGridTv0, actManageGridIv0);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.INVISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    bindItem(tasks.get(0).getGname(), tasks.get(0).getGicon(), actManageGridTv0, actManageGridIv0);
                    bindItem(tasks.get(1).getGname(), tasks.get(1).getGicon(), actManageGridTv1, actManageGridIv1);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    bindItem(tasks.get(0).getGname(), tasks.get(0).getGicon(), actManageGridTv0, actManageGridIv0);
                    bindItem(tasks.get(1).getGname(), tasks.get(1).getGicon(), actManageGridTv1, actManageGridIv1);
                    bindItem(tasks.get(2).getGname(), tasks.get(2).getGicon(), actManageGridTv2, actManageGridIv2);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.VISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    bindItem(tasks.get(0).getGname(), tasks.get(0).getGicon(), actManageGridTv0, actManageGridIv0);
                    bindItem(tasks.get(1).getGname(), tasks.get(1).getGicon(), actManageGridTv1, actManageGridIv1);
                    bindItem(tasks.get(2).getGname(), tasks.get(2).getGicon(), actManageGridTv2, actManageGridIv2);
                    bindItem(tasks.get(3).getGname(), tasks.get(3).getGicon(), actManageGridTv3, actManageGridIv3);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.VISIBLE);
                    actManageGridLl3.setVisibility(View.VISIBLE);
                    break;
            }


        }
    }

    /**
     * Sets the name, then hands the icon URL and the view to ImageLoader, with tubiao passed as
     * the drawable argument.
     */
    private void bindItem(String gname, String gicon, TextView tv, ImageView iv) {
        tv.setText(gname);
        ImageLoader.getInstance().loadImage(ContextUtils.getContext(), gicon, iv,R.drawable.tubiao);
    }

    public void setTitle(String title) {
        // The null check makes these setters do nothing while the header view is not bound.
        if (actManageGridTv != null) {
            actManageGridTv.setText(title);
        }
    }


    /**
     * The value is used as a color int by setTextColor.
     */
    public void setTitleColor(int red) {
        if (actManageGridTv != null) {

            actManageGridTv.setTextColor(red);
        }
    }

    /**
     * The value is a drawable resource id, not a color.
     */
    public void setTitleBackground(int drawable) {
        if (actManageGridTv != null) {
            actManageGridTv.setBackgroundResource(drawable);

        }
    }

    /**
     * One handler serves all four cells, and view.getId() picks which taskLogs index is used.
     */
    @OnClick({R.id.act_manage_grid_ll0, R.id.act_manage_grid_ll1, R.id.act_manage_grid_ll2, R.id.act_manage_grid_ll3})
    public void onClick(View view) {
        // LitePal's findFirst returns the first stored Session row or null, and a null result
        // sends the tap to LoginActivity.
        Session session1 = DataSupport.findFirst(Session.class);
        if (session1!=null) {
            Intent intentw = new Intent(ContextUtils.getContext(), GameTaskDetailActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
            // Activity.
            intentw.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Each case adds extras only when taskLogs reaches that cell. Otherwise the detail
            // activity still starts, just without extras.
            switch (view.getId()) {
                case R.id.act_manage_grid_ll0:
                    if (taskLogs.size()>=1) {
                        intentw.putExtra("gid", taskLogs.get(0).getGid());
                        intentw.putExtra("name", taskLogs.get(0).getGname());
                        intentw.putExtra("icon", taskLogs.get(0).getGicon());
                        intentw.putExtra("id", taskLogs.get(0).getId());
                        // _uid carries the session's sessionId, while position, download and type
                        // are sent as 0 for every cell.
                        intentw.putExtra("_uid", session1.sessionId);
                        intentw.putExtra("position", 0);
                        intentw.putExtra("download", 0);
                        intentw.putExtra("type", 0);
                    }
                    break;
                case R.id.act_manage_grid_ll1:
                    if (taskLogs.size()>=2) {
                        intentw.putExtra("gid", taskLogs.get(1).getGid());
                        intentw.putExtra("name", taskLogs.get(1).getGname());
                        intentw.putExtra("icon", taskLogs.get(1).getGicon());
                        intentw.putExtra("id", taskLogs.get(1).getId());
                        intentw.putExtra("_uid", session1.sessionId);
                        intentw.putExtra("position", 0);
                        intentw.putExtra("download", 0);
                        intentw.putExtra("type", 0);
                    }
                    break;
                case R.id.act_manage_grid_ll2:
                    if (taskLogs.size()>=3) {
                        intentw.putExtra("gid", taskLogs.get(2).getGid());
                        intentw.putExtra("name", taskLogs.get(2).getGname());
                        intentw.putExtra("icon", taskLogs.get(2).getGicon());
                        intentw.putExtra("id", taskLogs.get(2).getId());
                        intentw.putExtra("_uid", session1.sessionId);
                        intentw.putExtra("position", 0);
                        intentw.putExtra("download", 0);
                        intentw.putExtra("type", 0);
                    }
                    break;
                case R.id.act_manage_grid_ll3:
                    // For the last cell, size 4 is the same test as at least 4, since taskLogs
                    // never holds more than four entries.
                    if (taskLogs.size()==4) {
                        intentw.putExtra("gid", taskLogs.get(3).getGid());
                        intentw.putExtra("name", taskLogs.get(3).getGname());
                        intentw.putExtra("icon", taskLogs.get(3).getGicon());
                        intentw.putExtra("id", taskLogs.get(3).getId());
                        intentw.putExtra("_uid", session1.sessionId);
                        intentw.putExtra("position", 0);
                        intentw.putExtra("download", 0);
                        intentw.putExtra("type", 0);
                    }
                    break;
            }
            ContextUtils.getContext().startActivity(intentw);
        }else {
            Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextUtils.getContext().startActivity(intent);
        }
    }
}
