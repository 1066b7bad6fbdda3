/*
 * Runs the home list's selector bar, made of a query control and "hot" and "newest" radio buttons
 * plus a second query button. It forwards their clicks to a listener supplied from outside and
 * recolours the tabs on request. bindData wires this holder as the click listener for the query
 * container and the two tabs. onClick then passes each click to the listener set through
 * setClickListener. selectTab greys every tab and highlights the one matching the given view's id.
 * It swaps which of the two query buttons is visible and resets the query label.
 */
package com.fentadex.mg.mogu.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Bind;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.uitls.ContextUtils;

public class HomeSelectorHolder extends BaseHolder implements View.OnClickListener {
    @Bind(R.id.item_home_selector_tv_query)
    public RadioButton itemHomeSelectorTvQuery;
    @Bind(R.id.item_home_selector_tv_hot)
    public RadioButton itemHomeSelectorTvHot;
    @Bind(R.id.item_home_selector_tv_newest)
    public RadioButton itemHomeSelectorTvNewest;
    @Bind(R.id.item_home_selector_ll)
    LinearLayout itemHomeSelectorLl;
    @Bind(R.id.item_home_selector_tv_no_query)
    RadioButton itemHomeSelectorTvNoQuery;

    @Bind(R.id.item_home_selector_fl_query)
    LinearLayout itemHomeSelectorFlQuery;
    /**
     * Stays null until setClickListener is called, and clicks arriving before then are dropped.
     */
    private View.OnClickListener clickListener;

    @Override
    protected void bindData(Object data) {
        setupListeners((HomeBean) data);
    }

    @Override
    public View createView() {
        return View.inflate(ContextUtils.getContext(), R.layout.item_home_selector, null);
    }
    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;

    }
    public void setQueryText(String text){
        if(itemHomeSelectorTvQuery!=null){
            itemHomeSelectorTvQuery.setText(text);
        }

    }
    public String getQueryText(){
        // Returns the default label when the button is unbound, the same text selectTab restores.
        // Otherwise the text is trimmed.
        return itemHomeSelectorTvQuery!=null?itemHomeSelectorTvQuery.getText().toString().trim():"综合查询";
    }

    @Override
    public void onClick(View v) {
        if(clickListener!=null){
            clickListener.onClick(v);
        }

    }

    /**
     * Example: passing the hot button greys all three, then hides the query button, shows the
     * no-query button, resets its label and colours hot #FF5400. An id matching no case leaves all
     * three grey.
     */
    public  void selectTab(View view){
        itemHomeSelectorTvQuery.setTextColor(Color.parseColor("#808080"));
        itemHomeSelectorTvHot.setTextColor(Color.parseColor("#808080"));
        itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#808080"));
        switch (view.getId()){
            case R.id.item_home_selector_tv_query:
                itemHomeSelectorTvNoQuery.setVisibility(View.GONE);
                itemHomeSelectorTvQuery.setVisibility(View.VISIBLE);
                itemHomeSelectorTvQuery.setTextColor(Color.parseColor("#FF5400"));
                break;
            case R.id.item_home_selector_tv_hot:
                itemHomeSelectorTvNoQuery.setVisibility(View.VISIBLE);
                itemHomeSelectorTvQuery.setVisibility(View.GONE);
                // Leaving the query tab discards any custom label set through setQueryText.
                itemHomeSelectorTvQuery.setText("综合查询");
                itemHomeSelectorTvHot.setTextColor(Color.parseColor("#FF5400"));
                break;
            case R.id.item_home_selector_tv_newest:
                itemHomeSelectorTvNoQuery.setVisibility(View.VISIBLE);
                itemHomeSelectorTvQuery.setVisibility(View.GONE);
                itemHomeSelectorTvQuery.setText("综合查询");
                itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#FF5400"));
                break;
        }



    }

    /**
     * data is not read. The query listener is set on the container layout, not on the query radio
     * button itself.
     */
    public void setupListeners(HomeBean data) {

        itemHomeSelectorFlQuery.setOnClickListener(this);
        itemHomeSelectorTvHot.setOnClickListener(this);
        itemHomeSelectorTvNewest.setOnClickListener(this);
    }

}
