/*
 * Lists the games recorded in the local LitePal database as downloaded or installed, and lets the
 * user open, install or remove each one. createSuccessView first prunes and reloads the records
 * through refreshApps, then hands the resulting list to AppListAdapter through initList. Each row
 * shows name, icon, discount, size, type and tags. Its status icon opens the installed package or
 * installs the cached APK named <pack>.apk in the "apk" cache folder. A swipe-revealed delete
 * action removes the record, the list entry and that cached APK together.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.DetailActivity;
import com.fentadex.mg.mogu.adapter.BaseListAdapter;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.AppBean;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;
import com.fentadex.mg.mogu.view.ProgressView;
import com.fentadex.mg.mogu.view.SwipeMenuLayout;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ManageFragment extends BaseFragment {
    @Bind(R.id.manage_lv)
    ListView manageLv;

    private List<AppBean> apps;

    private AppListAdapter adapter;
    private Activity activity;

    /**
     * Keeps the host as an Activity so openApp and installApk can pass it to AppInstallUtils.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }
    public static ManageFragment newInstance(String type) {
        ManageFragment fragment = new ManageFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Bind(R.id.manage_iv)
    TextView manageIv;
    /**
     * Reports success at once with no background work; the records are read later, in
     * createSuccessView.
     */
    @Override
    public LoadingPager.LoadDataResult getLoadResult() {

        return LoadingPager.LoadDataResult.SUCCESS;
    }

    /**
     * refreshApps has to run before initList, because initList hands the current apps list to the
     * new adapter.
     */
    @Override
    public View createSuccessView() {

        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_manage_success,null);
        ButterKnife.bind(this,view);

        refreshApps();//刷新安装列表

        initList();
        return view;
    }

    /**
     * 刷新所有的安装列表,包括未安装的
     */
    public void refreshApps() {
        if (apps!=null){
            apps.clear();
        }
        apps = DataSupport.findAll(AppBean.class);
        // Drops database rows whose APK is not in the cache folder and whose package is not
        // installed. Deleting inside the loop does not disturb the iteration, because only the
        // database changes, not the list in hand.
        for (int i = 0; i < apps.size(); i++) {
            AppBean appBean = apps.get(i);
            String apkSavePath = ImageFileUtil.getCachePath("apk");
            String apk = appBean.getPack() + ".apk";
            File apkFile = new File(apkSavePath,apk);

            // A record survives if either check passes; for example, an uninstalled game whose
            // <pack>.apk is still cached stays listed, ready to install.
            if (!apkFile.exists()&&!AppInstallUtils.isInstalled(ContextUtils.getContext(), appBean.getPack())) {
                DataSupport.delete(AppBean.class, appBean.getId());
            }
        }
        // Queries again so apps holds only the rows that survived the loop.
        apps = DataSupport.findAll(AppBean.class);
    }

    private void initList() {
        // manageIv replaces the list whenever the adapter has no rows, such as after every record
        // is pruned or deleted.
        manageLv.setEmptyView(manageIv);
        adapter = new AppListAdapter(apps);
        manageLv.setAdapter(adapter);
    }

    /**
     * Deletes each regular file in path whose name equals name exactly. If the folder cannot be
     * listed, listFiles returns null and nothing happens; an exception from delete is caught and
     * ignored.
     */
    private void deleteApkFile(File path, String name) {
        File[] listFiles = path.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                if (!file.isDirectory()) {
                    if (file.exists()) {
                        if (file.getName().equals(name)) {
                            try {
                                file.delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Row adapter over AppBean records; each row's listeners capture the bean at its position for
     * opening details, deleting, and opening or installing.
     */
    class AppListAdapter extends BaseListAdapter <AppBean> {

        public AppListAdapter(List<AppBean> models) {
            super(models);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // View-holder reuse: a new row is inflated and its child views are cached in the tag,
            // while a recycled row takes the cached holder back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ContextUtils.getContext(),
                        R.layout.item_manage_list, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.item_game_iv);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.item_manage_game);
                holder.swipeView = (SwipeMenuLayout) convertView.findViewById(R.id.item_manage_list_swipeview);
                holder.statusIcon = (ImageView) convertView.findViewById(R.id.item_game_iv_gurl);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_game_name);
                holder.discountView = (TextView) convertView.findViewById(R.id.item_game_zhe);

                holder.progressView = (ProgressView) convertView.findViewById(R.id.item_home_pv);
                holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final AppBean bean = list.get(position);
            holder.nameView.setText(bean.getName());
            ImageLoader.getInstance().load(ContextUtils.getContext(), bean.getIcon(), holder.icon, R.drawable.tubiao);
            // agio 100 uses integer division, so 100 / 10 shows "10 折"; any other value uses float
            // division, so 85 shows "8.5折".
            if (bean.getAgio() == 100) {
                holder.discountView.setText("  " + bean.getAgio() / 10 + " 折");
            } else {
                holder.discountView.setText("  " + bean.getAgio() / 10.0f + "折");
            }
            holder.discountView.setBackgroundResource(R.drawable.zhe);
            String type = bean.get_gametypename();
            String char1 = bean.getTag();
            // The type is split on a literal pipe, since the bracket form stops | from meaning
            // regex alternation, and only the first segment is shown; type "A|B" with size 30
            // gives "30MB  |  A".
            if (type != null) {
                holder.progressView.setmTvNote_Size(bean.getSize() + "MB  |  " + type.split("[|]")[0]);//设置大小和类型
            } else {
                holder.progressView.setmTvNote_Size(bean.getSize() + "MB");
            }
            if (char1 != null) {
                holder.progressView.setmTvNote_tag(char1.split("[|]"));//特色标签
            }

            // The icon reflects the install state at bind time; the click handler checks again, so
            // a change after binding still picks the right action.
            if (AppInstallUtils.isInstalled(ContextUtils.getContext(),bean.getPack())) {
                holder.statusIcon.setImageResource(R.drawable.dk);
            } else {
                holder.statusIcon.setImageResource(R.drawable.az);
            }
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ContextUtils.getContext(),DetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gid", bean.getGameid());
                    intent.putExtra("name", bean.getName());
                    intent.putExtra("icon", bean.getIcon());
                    startActivity(intent);
                }
            });
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes every record with this package name, not only this row. It then
                    // removes this position from apps, closes the menu and deletes the cached APK
                    // before asking the list to redraw.
                    DataSupport.deleteAll(AppBean.class, "pack = ?", bean.getPack());
                    apps.remove(position);

                    holder.swipeView.closeMenu();

                    File apkF = new File(ImageFileUtil.getCachePath("apk"));
                    String apk = bean.getPack()+".apk";

                    deleteApkFile(apkF,apk);
                    notifyDataSetChanged();
                }
            });
            holder.statusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppInstallUtils.isInstalled(ContextUtils.getContext(), bean.getPack())) {
                        openApp(bean.getPack());
                    } else {
                        installApk(bean.getPack());
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            TextView discountView;
            ImageView icon;
            ImageView statusIcon;
            RelativeLayout contentLayout;
            TextView deleteView;
            SwipeMenuLayout swipeView;
            ProgressView progressView;
        }
    }

    private void openApp(String packageName) {
        AppInstallUtils.openApp(activity,packageName);

    }

    /**
     * Builds the same <pack>.apk path used by refreshApps and the delete action, and hands it to
     * AppInstallUtils with the host Activity.
     */
    private void installApk(String packageName) {
        String apkSavePath = ImageFileUtil.getCachePath("apk");
        String apk = packageName + ".apk";
        File apkFile = new File(apkSavePath,apk);
        AppInstallUtils.installApk(activity,apkFile);

    }

}
