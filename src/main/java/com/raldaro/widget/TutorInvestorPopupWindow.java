/*
 * A popup with a single-choice grid of AreaCodeBean captions. An item click keeps selectIndex and
 * the grid's checked position in step, then redraws so the check image follows the checked item.
 * OK passes the selected item's code to the listener, or an empty string if nothing is chosen, and
 * then closes the popup. Cancel clears the choice but leaves the popup open. setData resets the
 * selection because an old index may not fit the new list.
 */
package com.raldaro.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ellafen.library.adapter.ListAdapterLayoutId;
import cn.ellafen.library.adapter.ListAdapterViewId;
import cn.ellafen.library.adapter.MyBaseAdapter;

import com.raldaro.android.phone.R;
import com.raldaro.entity.AreaCodeBean;

import java.util.List;

public class TutorInvestorPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    private GridView gridView;
    private TextView okTextView;
    private TextView cancelTextView;
    private TextView titleText;
    private SearchConsultAdapter adapter;
    /**
     * -1 means nothing is selected. Any other value is a position in the adapter's current data
     * and must match the grid's checked item.
     */
    public int selectIndex = -1;
    private OnConsultItemSelectListener onConsultItemSelectListener;


    public TutorInvestorPopupWindow(Context context) {
        // Inflated with no parent; the window spans the full width and is as tall as its content.
        super(LayoutInflater.from(context).inflate(R.layout.layout_consult_search, null, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with setOutsideTouchable and setFocusable, lets a
        // touch outside the popup dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(0xcc000000));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // init must run first, because startInvoke uses the views and the adapter that init
        // creates.
        init(getContentView());
        startInvoke();
    }

    private void init(View view) {
        gridView = (GridView) view.findViewById(R.id.consult_search_grid_view);
        okTextView = (TextView) view.findViewById(R.id.consult_search_ok);
        cancelTextView = (TextView) view.findViewById(R.id.consult_search_cancel);
        titleText = (TextView) view.findViewById(R.id.consult_search_text_view);
        adapter = new SearchConsultAdapter(view.getContext());
    }


    private void startInvoke() {
        gridView.setAdapter(adapter);
        gridView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        gridView.setOnItemClickListener(this);
        okTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public List<AreaCodeBean> getData() {
        return adapter.getData();
    }

    /**
     * Replacing the data also resets selectIndex and the grid's checked item.
     */
    public void setData(List<AreaCodeBean> data) {
        // The old index could point past the end of the new list or at a different item, so the
        // selection is cleared before the data is swapped.
        gridView.clearChoices();
        selectIndex = -1;
        adapter.setData(data);
    }

    public void setOnConsultItemSelectListener(OnConsultItemSelectListener onConsultItemSelectListener) {
        this.onConsultItemSelectListener = onConsultItemSelectListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Tapping the item that is already selected changes nothing; only cancel or setData clear
        // a selection.
        if (selectIndex != position) {
            gridView.clearChoices();
            // clearChoices comes first so exactly one position stays checked. The adapter refresh
            // is needed because getView reads the checked position to show each check image.
            gridView.setItemChecked(position, true);
            selectIndex = position;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the choice without dismissing, so the user can pick again.
            case R.id.consult_search_cancel:
                gridView.clearChoices();
                selectIndex = -1;
                adapter.notifyDataSetChanged();
                break;
            case R.id.consult_search_ok:
                if (onConsultItemSelectListener != null) {
                    // For example, selectIndex 2 sends the code of the third item in the current
                    // data.
                    if (selectIndex != -1) {
                        onConsultItemSelectListener.onConsultItemSelect(adapter.getData
                                ().get(selectIndex).getCode());
                    } else {
                        onConsultItemSelectListener.onConsultItemSelect("");
                    }
                }
                // The popup closes even when no listener is set.
                dismiss();
                break;
        }
    }

    /**
     * Fills grid cells through SearchConsultViewHolder, taking the caption from each AreaCodeBean.
     */
    private class SearchConsultAdapter extends MyBaseAdapter<AreaCodeBean> {
        public SearchConsultAdapter(Context context) {
            super(context, SearchConsultViewHolder.class);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            SearchConsultViewHolder holder = (SearchConsultViewHolder) view.getTag();
            holder.textView.setText(((AreaCodeBean) getItem(position)).getCaption());
            // Only the grid's checked position shows the image, which is why each change of choice
            // is followed by a redraw.
            holder.checkImage.setVisibility(((GridView) parent).getCheckedItemPosition() == position ? View.VISIBLE : View.GONE);
            return view;
        }
    }

    @ListAdapterLayoutId(R.layout.item_grid_view_search_consult_dialog)
    public static class SearchConsultViewHolder extends MyBaseAdapter.BaseViewHolder {

        @ListAdapterViewId(R.id.item_grid_view_search_consult_dialog_text_view)
        TextView textView;
        @ListAdapterViewId(R.id.item_grid_view_search_consult_dialog_check_image)
        ImageView checkImage;
    }

    /**
     * Receives the chosen item's code, or an empty string when OK is pressed with nothing
     * selected.
     */
    public interface OnConsultItemSelectListener{
        void onConsultItemSelect(String consultName);
    }
}
