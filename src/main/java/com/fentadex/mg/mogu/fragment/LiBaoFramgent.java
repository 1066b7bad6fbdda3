/*
 * Lists the gift packages of one game and tracks each package's claim label. loadData reads the
 * game id, name and icon from the host activity's intent, fetches the packages and builds
 * statuses, one label per package, restored from SharedPreferences for the current session.
 * Tapping a row opens LiBaoDetailActivity for a result when logged in, otherwise LoginActivity.
 * The result updates that row's label and saves all labels back. getView also stores each label as
 * an int (-1, 1 or 0) under "<pmid>lb_status", and the click handler sends that int to the detail
 * screen.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.LiBaoDetailActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.adapter.BaseListAdapter;
import com.fentadex.mg.mogu.base.ActivityStack;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.LiBaoBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.api.GetPackageRequest;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class LiBaoFramgent extends BaseFragment {
    private List<LiBaoBean.GetPackageResultBean> packages;
    /**
     * Request code for the detail screen; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_DETAIL = 1;
    public static final String TAG = "LiBaoFramgent";
    private int gameId;
    /**
     * Loaded in onResume; loadData and the click handler use whatever it holds, and null means
     * logged out.
     */
    Session session;
    /**
     * Both the click handler and getView assign this, so after a redraw it holds the last row
     * drawn; each click sets it again before reading it.
     */
    private LiBaoBean.GetPackageResultBean selectedPackage;
    @Bind(R.id.fragment_lb_lv)
    ListView fragmentLbLv;
    @Bind(R.id.fragment_lb_iv)
    TextView fragmentLbIv;
    private String gameName;
    private String gameIcon;

    @Override
    public LoadingPager.LoadDataResult loadData() {

        // gid falls back to 0 when the intent lacks it, and that 0 is still sent as the game id.
        final int id = getActivity().getIntent().getIntExtra("gid", 0);
        gameId = id;
        gameName = getActivity().getIntent().getStringExtra("name");
        gameIcon = getActivity().getIntent().getStringExtra("icon");
        LogUtils.log("游戏的ID:" + gameName);
        GetPackageRequest giftPackageLoader = new GetPackageRequest();
        try {
            LiBaoBean libao = giftPackageLoader.loadFromNetwork(id + "");
            // statuses is rebuilt below with one entry per package, so index i of statuses labels
            // packages.get(i).
            packages = libao.getGetPackageResult();
            // Restore the saved claim state of each package for the logged-in session
            if (session != null) {
                // One preferences file per session id ("lb_list" + sessionId), each package keyed
                // "Status_" + its pmid; a package never saved reads as the default claim label
                // "领取".
                SharedPreferences sp = getActivity().getSharedPreferences("lb_list" + session.sessionId, Context.MODE_PRIVATE);
                statuses.clear();
                for (int i = 0; i < packages.size(); i++) {
                    statuses.add(sp.getString("Status_" + packages.get(i).get_pmid(), "领取"));
                }
            } else {
                // Logged out: every package shows the default claim label.
                statuses.clear();
                for (int i = 0; i < packages.size(); i++) {
                    statuses.add("领取");
                }
            }


            return checkResult(libao);
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume, so after returning from LoginActivity the next tap opens the
        // detail screen.
        session = DataSupport.findFirst(Session.class);
    }

    @OnClick(R.id.fragment_lb_iv)
    public void onClick() {
        Intent intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ID", 2);
        intent.putExtra("url", "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=YOUR_QQ_UIN");
        ContextUtils.getContext().startActivity(intent);
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_libao, null);
        ButterKnife.bind(this, view);

        adapter = new LiBaoAdapter(packages);
        fragmentLbLv.setAdapter(adapter);

        fragmentLbLv.setEmptyView(fragmentLbIv);

        fragmentLbLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPackage = packages.get(position);
                // Reads the int that getView stored for this package (-1 all claimed, 1 claimed, 0
                // otherwise); a row never drawn gets SharedPrefsUtils' default.
                status = SharedPrefsUtils.getInt(ContextUtils.getContext(), selectedPackage.get_pmid() + "lb_status");
                if (session != null) {
                    Intent intent = new Intent(ContextUtils.getContext(), LiBaoDetailActivity.class);
                    intent.putExtra("id", gameId);
                    intent.putExtra("name", gameName);
                    intent.putExtra("icon", gameIcon);
                    intent.putExtra("status", status);
                    intent.putExtra("position", position);
                    intent.putExtra("sessionId", session.sessionId);
                    // position goes to the detail screen and comes back in the result, which is
                    // how the reply is matched to its row.
                    startActivityForResult(intent, REQUEST_DETAIL);
                } else {
                    Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    private int status;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            // The status comes back under the key "stuats"; position falls back to 0 if missing.
            int position = data.getIntExtra("position", 0);
            status = data.getIntExtra("stuats", 0);
            // Only the entry at position is replaced: 0 gives "领取", -1 gives "已领完", 1 gives "已领取";
            // any other status, or a position outside the list, leaves every label as it was.
            for (int i = 0; i < statuses.size(); i++) {
                if (i == position) {
                    switch (status) {
                        case 0:
                            statuses.remove(i);
                            statuses.add(i, "领取");
                            break;
                        case -1:
                            statuses.remove(i);
                            statuses.add(i, "已领完");
                            break;
                        case 1:
                            statuses.remove(i);
                            statuses.add(i, "已领取");
                            break;
                    }
                }
            }
            if (fragmentLbLv != null) {
                // The redraw also rewrites the stored int for each row getView draws; the list
                // then scrolls to the changed row.
                adapter.notifyDataSetChanged();
                fragmentLbLv.setSelection(position);
            }
            Activity activity = ActivityStack.getInstance().currentActivity();
            // Persist the claim states for the logged-in session
            if (session != null) {
                SharedPreferences sp = activity.getSharedPreferences("lb_list" + session.sessionId, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // All labels are written each time, keyed by pmid in the same file loadData reads,
                // so they survive a reload; apply() saves to disk asynchronously.
                editor.putInt("Status_size", statuses.size());
                for (int i = 0; i < statuses.size(); i++) {
                    editor.putString("Status_" + packages.get(i).get_pmid(), statuses.get(i));
                }
                editor.apply();
            }

        }
    }

    private LiBaoAdapter adapter;
    /**
     * Claim labels index-aligned with packages: filled in loadData, changed in onActivityResult.
     */
    private List<String> statuses = new ArrayList<>();

    class LiBaoAdapter extends BaseListAdapter<LiBaoBean.GetPackageResultBean> {

        public LiBaoAdapter(List<LiBaoBean.GetPackageResultBean> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LiBaoViewHolder holder;
            // Holder pattern: a new row inflates its layout and caches its three TextViews in the
            // tag, and a recycled row reuses them.
            if (convertView == null) {
                holder = new LiBaoViewHolder();
                convertView = View.inflate(ContextUtils.getContext(), R.layout.item_detail_libao, null);
                holder.statusView = (TextView) convertView.findViewById(R.id.item_libao_linqu);
                holder.titleView = (TextView) convertView.findViewById(R.id.item_libao_title);
                holder.contentView = (TextView) convertView.findViewById(R.id.item_libao_content);
                convertView.setTag(holder);
            } else {
                holder = (LiBaoViewHolder) convertView.getTag();
            }
            selectedPackage = (LiBaoBean.GetPackageResultBean) data.get(position);
            int id = selectedPackage.get_pmid();
            // Maps the label to the int code: "已领完" becomes -1 with the has-parcel background,
            // "已领取" becomes 1 and anything else 0, and those two share the normal button
            // background.
            if (statuses.get(position) != null) {
                if (statuses.get(position).equals("已领完")) {
                    SharedPrefsUtils.putInt(ContextUtils.getContext(), id + "lb_status", -1);
                    holder.statusView.setBackgroundResource(R.drawable.btn_libao_has_parcel);
                } else if (statuses.get(position).equals("已领取")) {
                    SharedPrefsUtils.putInt(ContextUtils.getContext(), id + "lb_status", 1);
                    holder.statusView.setBackgroundResource(R.drawable.btn_back_selector);
                } else {
                    SharedPrefsUtils.putInt(ContextUtils.getContext(), id + "lb_status", 0);
                    holder.statusView.setBackgroundResource(R.drawable.btn_back_selector);
                }
            }

            holder.statusView.setText(statuses.get(position));
            // Text and title are trimmed before display.
            holder.contentView.setText(selectedPackage.get_ptext().trim());
            String title = selectedPackage.get_title().trim();
            holder.titleView.setText(title);

            return convertView;
        }

        class LiBaoViewHolder {
            TextView titleView;
            TextView contentView;
            TextView statusView;
        }
    }

}
