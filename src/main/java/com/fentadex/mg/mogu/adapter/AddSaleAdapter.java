/*
 * Binds a list of a user's game entries to rows of the shared item layout, showing a letter header
 * above the first row of each group that shares a first sort letter. getView reuses row views
 * through a holder kept as the view's tag. It then asks getSectionForPosition for the row's
 * section and getPositionForSection for where that section starts, and shows the header only when
 * the two positions match. displayMode chooses the title format, and the discount and progress
 * views are hidden in every row.
 */
package com.fentadex.mg.mogu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.bean.AddSaleListBean;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.view.ProgressView;

import java.util.List;

public class AddSaleAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Must be non-null before the list asks for a count, since getCount reads its size directly.
     */
    private List<AddSaleListBean.GetUserGameListResultBean> items = null;
    private Context context;

    public void setItems(List<AddSaleListBean.GetUserGameListResultBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 0 shows only the product name; any other value puts the name in front, joined by an
     * underscore.
     */
    int displayMode;

    public AddSaleAdapter(Context context, List<AddSaleListBean.GetUserGameListResultBean> items, int mode) {
        this.context = context;
        this.items = items;
        displayMode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddSaleListBean.GetUserGameListResultBean data = items.get(position);
        SaleListViewHolder holder = null;
        if (convertView == null) {
            holder = new SaleListViewHolder();
            // The holder set as tag here is what the else branch reads back when Android hands in
            // a recycled row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            holder.discountView = (TextView) convertView.findViewById(R.id.item_zhe);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_iv);
            holder.progressView = (ProgressView) convertView.findViewById(R.id.item_pv);
            convertView.setTag(holder);
        } else {
            holder = (SaleListViewHolder) convertView.getTag();
        }
        int section = getSectionForPosition(position);
        // Only the first item of a letter group gets the header; later rows of the group hide it,
        // so a recycled row never keeps a stale header.
        if (position == getPositionForSection(section)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(data.getSortLetters());
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }
        AddSaleListBean.GetUserGameListResultBean data2 = items.get(position);
        if (displayMode == 0) {
            holder.titleView.setText(data2.Productname);
        } else {
            // For example, Name "A" and Productname "B" give the title "A_B".
            holder.titleView.setText(data2.Name + "_" + data2.Productname);
        }
        ImageLoader.getInstance().loadImage(ContextUtils.getContext(), data2.Icon, holder.iconView, R.drawable.tubiao);
        // These views of the shared layout are not used by this list, so every bound row hides
        // them.
        holder.discountView.setVisibility(View.GONE);
        holder.discountView.setVisibility(View.GONE);
        holder.progressView.setVisibility(View.GONE);
        return convertView;
    }

    static final class SaleListViewHolder {
        ImageView iconView;
        TextView catalogView;
        ProgressView progressView;
        TextView titleView;
        TextView discountView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Each item's sort letters must be non-empty, since charAt(0) is read; the section is that
        // character's code, e.g. "B..." gives 66.
        return (int) (items.get(position)).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top that returns the first item whose uppercased first sort
        // character equals the section code, or -1 when none matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = (items.get(i)).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    private String toSectionLetter(String paramString) {
        // Takes the first character after trimming, uppercased: " apple" gives "A", while "1up"
        // fails the A–Z match and gives "#"; a blank string has no first character to take.
        String str = paramString.trim().substring(0, 1).toUpperCase();
        if (str.matches("[A-Z]")) {
        } else {
            str = "#";
        }
        return str;
    }

    @Override
    public Object[] getSections() {
        // No section array is offered to the list.
        return null;
    }

}
