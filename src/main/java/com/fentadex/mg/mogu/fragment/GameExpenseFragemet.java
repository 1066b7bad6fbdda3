/*
 * Shows the logged-in user's order history, newest first, as an expandable list. Each order is a
 * group row, and its single child shows the order's note. loadData reads the stored Session,
 * requests the order list for its sessionId and copies it into orders in reverse. createView binds
 * the views and installs the adapter. Group clicks are handled here, so at most one order is open
 * at a time, tracked in expandedGroup.
 */
package com.fentadex.mg.mogu.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.GameExpenseBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.api.OrderListApi;
import com.fentadex.mg.mogu.uitls.ContextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class GameExpenseFragemet extends BaseFragment implements ExpandableListView.OnGroupClickListener {

    private Session session;
    private GameExpenseBean expenseBean;
    @Bind(R.id.fragment_game_expense_tv)
    TextView fragmentGameExpenseTv;
    @Bind(R.id.fragment_game_expense_lvp)
    ExpandableListView fragmentGameExpenseLvp;
    private List<GameExpenseBean.GetOrderListResultBean> orders = new ArrayList<>();
    private ExpenseAdapter adapter;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // The sessionId of the first stored Session is the request argument.
        session = DataSupport.findFirst(Session.class);
        OrderListApi loader = new OrderListApi();
        // Cleared first so a reload does not append to the previous orders.
        orders.clear();
        LoadingPager.LoadDataResult loadDataResult=null;
        try {
            expenseBean = loader.loadFromNetwork(session.sessionId + "");
            //要求倒序
            for (int i = expenseBean.GetOrderListResult.size() - 1; i >= 0; i--) {
                orders.add(expenseBean.GetOrderListResult.get(i));
            }
            loadDataResult= checkResult(expenseBean);
        } catch (IOException e) {
            e.printStackTrace();
            loadDataResult = LoadingPager.LoadDataResult.ERROR;
        }
        return loadDataResult;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View createView() {

        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_game_expense, null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {

        adapter = new ExpenseAdapter();
        fragmentGameExpenseLvp.setAdapter(adapter);
        fragmentGameExpenseLvp.setEmptyView(fragmentGameExpenseTv);
        //点击展开和收起
        fragmentGameExpenseLvp.setOnGroupClickListener(this);
        // The built-in indicator is removed because getGroupView draws its own arrow.
        fragmentGameExpenseLvp.setGroupIndicator(null);
    }

    /**
     * Position of the one open group, or -1 when none is open. Only onGroupClick reads and updates
     * it.
     */
    private int expandedGroup = -1;

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // Three cases: with none open, the clicked group expands; clicking the open group
        // collapses it and resets to -1; with another group open, that one collapses and the
        // clicked one expands. For example, with 2 open, a click on 5 collapses 2, expands 5 and
        // sets expandedGroup to 5.
        if (expandedGroup == -1) {
            fragmentGameExpenseLvp.expandGroup(groupPosition);
            expandedGroup = groupPosition;
        } else if (expandedGroup == groupPosition) {
            fragmentGameExpenseLvp.collapseGroup(groupPosition);
            expandedGroup = -1;
        } else {
            fragmentGameExpenseLvp.collapseGroup(expandedGroup);
            fragmentGameExpenseLvp.expandGroup(groupPosition);
            expandedGroup = groupPosition;
        }
        // Returning true marks the click as handled, so ExpandableListView does not also run its
        // own expand or collapse.
        return true;
    }

    class ExpenseAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildItem(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(ContextUtils.getContext(), R.layout.item_game_expense_child, null);
                holder = new ChildViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.item_game_expense_child_tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            GameExpenseBean.GetOrderListResultBean dataBean = getChildItem(groupPosition, childPosition);
            holder.titleView.setText(dataBean.Bz);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every order has exactly one child, its note in Bz, so the child at any position is
            // the group's own order.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupItem(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(ContextUtils.getContext(), R.layout.item_expense_calendar, null);
                holder = new GroupViewHolder();
                holder.timeView = (TextView) convertView.findViewById(R.id.item_expense_calendar_tv_time);
                holder.gameView = (TextView) convertView.findViewById(R.id.item_expense_calendar_tv_game);
                holder.typeView = (TextView) convertView.findViewById(R.id.item_expense_calendar_tv_type);
                holder.moneyView = (TextView) convertView.findViewById(R.id.item_expense_calendar_tv_money);
                holder.arrowView = (ImageView) convertView.findViewById(R.id.item_expense_calendar_tv_game_arrow);
                holder.gameDivider = convertView.findViewById(R.id.item_expense_calendar_tv_game_view);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            //根据isexpend属性进行设置显示
            if (!isExpanded) {
                holder.arrowView.setImageResource(R.drawable.arrow_down);
            } else {
                holder.arrowView.setImageResource(R.drawable.arrow_up);
            }
            GameExpenseBean.GetOrderListResultBean dataBean = orders.get(groupPosition);
            // Each space in Date becomes a line break, so a date and a time separated by a space
            // show on two lines.
            holder.timeView.setText(dataBean.Date.replace(" ", "\n"));
            //状态为已退款的情况下，需要更改颜色为  红色
            if (dataBean.Status.equals("-1")) {
                holder.gameView.setText("已退款");
                holder.gameView.setTextColor(Color.RED);
            } else {
                holder.gameView.setText("已成功");
                holder.gameView.setTextColor(Color.parseColor("#999999"));
            }
            holder.typeView.setText(dataBean.Charge);
            // Money is turned into text, parsed as a float and formatted with two decimals, so 6
            // becomes "6.00".
            String moneyStr = String.format("%.2f", Float.valueOf(dataBean.Money + "") * 1.0f);
            holder.moneyView.setText(moneyStr);
            // The divider under a group is hidden while it is expanded, so the child row follows
            // directly.
            if (isExpanded) {
                holder.gameDivider.setVisibility(View.GONE);
            } else {
                holder.gameDivider.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public GameExpenseBean.GetOrderListResultBean getGroupItem(int position) {


            // Gives null for an empty list; otherwise the position goes straight to orders.get.
            return getGroupCount() == 0 ? null : orders.get(position);
        }

        public GameExpenseBean.GetOrderListResultBean getChildItem(int groupPosition, int childPosition) {

            // getChildrenCount is fixed at 1, so this always returns the group's own order.
            return getChildrenCount(groupPosition) == 0 ? null : orders.get(groupPosition);
        }

        @Override
        public int getGroupCount() {

            return orders == null ? 0 : orders.size();
        }

        class GroupViewHolder {

            TextView timeView;
            TextView gameView;
            TextView typeView;
            TextView moneyView;
            ImageView arrowView;
            View gameDivider;
        }

        class ChildViewHolder {
            TextView titleView;
        }

    }

}
