/*
 * Binds one H5 task bean into the item view: its icon (with a placeholder drawable), size plus the
 * first label segment, synopsis and name.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.H5TaskBean;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.view.ProgressView;

public class TaskInfoHolder extends BaseHolder  {

    @Bind(R.id.app_task_info_iv_icon)
    ImageView appTaskInfoIvIcon;
    @Bind(R.id.app_detail_info_pv)
    ProgressView appDetailInfoPv;
    @Bind(R.id.app_task_info_tv_name)
    TextView appTaskInfoTvName;

    @Override
    protected void bind(Object data) {
        bindData((H5TaskBean) data);
    }

    protected void bindData(H5TaskBean data) {
        // Image loading is delegated to the ImageLoader singleton, with R.drawable.tubiao as the
        // placeholder.
        ImageLoader.getInstance().loadImage(ContextUtils.getContext(), data.applyLcon, appTaskInfoIvIcon, R.drawable.tubiao, 1);
        if (data.applyLabel != null) {
            // The regex [|] splits on a literal pipe; for applySize 12 and label "A|B" the note
            // reads "12MB  |  A".
            appDetailInfoPv.setmTvNote_Size(data.applySize + "MB  |  " + data.applyLabel.split("[|]")[0]);
        } else {
            // With no label only the size is shown, for example "12MB".
            appDetailInfoPv.setmTvNote_Size(data.applySize + "MB");
        }
        appDetailInfoPv.setmTvNote_aword(data.applySynopsis);
        appTaskInfoTvName.setText(data.applyName);

    }
    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.item_task_info, null);
        return view;
    }
}
