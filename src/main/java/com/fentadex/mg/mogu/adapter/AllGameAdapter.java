/*
 * Binds the full game list to rows of the shared item layout, with a letter header above the first
 * row of each first-letter group. getView reuses rows through a holder stored as the view tag, and
 * uses getSectionForPosition and getPositionForSection to decide whether a row starts its group.
 * Each row then gets the game's name, icon, discount text, and a size, type, tags and short
 * description line in its ProgressView.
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
import com.fentadex.mg.mogu.bean.GameBean;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.view.ProgressView;

import java.util.List;

public class AllGameAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Must be non-null before the list asks for a count, since getCount reads its size directly.
     */
    private List<GameBean.GetAllGameListResultBean> items = null;
    private Context context;

    public void setItems(List<GameBean.GetAllGameListResultBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public AllGameAdapter(Context context, List<GameBean.GetAllGameListResultBean> items) {
        this.context = context;
        this.items = items;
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
        GameBean.GetAllGameListResultBean data = items.get(position);
        AllGameViewHolder holder = null;
        if (convertView == null) {
            holder = new AllGameViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            holder.discountView = (TextView) convertView.findViewById(R.id.item_zhe);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_iv);
            holder.progressView = (ProgressView) convertView.findViewById(R.id.item_pv);
            convertView.setTag(holder);
        } else {
            holder = (AllGameViewHolder) convertView.getTag();
        }
        int section = getSectionForPosition(position);
        // Only the first item of a letter group shows the header; every other row hides it, so
        // recycled rows lose old headers.
        if (position == getPositionForSection(section)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(data.getSortLetters());
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }
        GameBean.GetAllGameListResultBean data2 = items.get(position);

        holder.titleView.setText(data2.get_gname());
        ImageLoader.getInstance().loadImage(ContextUtils.getContext(), data2.get_gicon(), holder.iconView, R.drawable.tubiao);
        // The discount text below is still filled in while the view stays hidden.
        holder.discountView.setVisibility(View.GONE);
        // An agio of 100 uses integer division and prints a whole number (100 gives "10 折"); any
        // other value uses float division (85 gives "8.5折").
        if (items.get(position).get_agio() == 100) {
            holder.discountView.setText(data2.get_agio()/10+" 折");
        } else {
            holder.discountView.setText(data2.get_agio()/10.0f+"折");
        }
        holder.discountView.setBackgroundResource(R.drawable.zhe);
        // Size and type name are joined, e.g. 120 and "RPG" give "120MB  |  RPG".
        holder.progressView.setmTvNote_Size(data2.get_gsize() + "MB  |  " + data2.get_gametypename());
        if (data2.get_tag() != null) {
            // The bracket makes the pipe a literal in the regex, so "hot|new" splits into "hot"
            // and "new".
            String[] tags = data2.get_tag().split("[|]");
            holder.progressView.setmTvNote_tag(tags);
        }
        holder.progressView.setmTvNote_aword(data2.get_aword());
        return convertView;
    }

    static final class AllGameViewHolder {
        ImageView iconView;
        TextView catalogView;
        ProgressView progressView;
        TextView titleView;
        TextView discountView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Each item's sort letters must be non-empty; the section is the code of the first
        // character, e.g. "C..." gives 67.
        return (int) (items.get(position)).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns the first item whose uppercased first sort character equals the section code, or
        // -1 if none matches.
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
        // Trimmed first character, uppercased; anything outside A–Z becomes "#", e.g. "3k" gives
        // "#".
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
