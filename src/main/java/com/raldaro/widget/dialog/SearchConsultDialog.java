/*
 * Presents AreaCodeBean captions in a single-choice grid for picking one consult keyword. A tap
 * toggles the selection held in selectIndex and redraws the grid, so the check mark follows the
 * grid's checked position. OK hands the chosen caption to the listener, or an empty string when
 * nothing is picked, and both buttons close the dialog. Loading new data through setData resets
 * the selection.
 */
package com.raldaro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellafen.library.R;
import cn.ellafen.library.adapter.ListAdapterLayoutId;
import cn.ellafen.library.adapter.ListAdapterViewId;
import cn.ellafen.library.adapter.MyBaseAdapter;

import com.raldaro.entity.AreaCodeBean;

import java.util.List;

/**
 * 会诊内容，关键字dialog
 */
public class SearchConsultDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private GridView gridView;
    private TextView titleText;
    private TextView okTextView;
    private TextView cancelTextView;
    private SearchConsultAdapter adapter;
    private OnConsultItemSelectListener onConsultItemSelectListener;
    /**
     * The index into the adapter's data of the picked item, or -1 for none; it is public, so
     * callers can read or change it directly.
     */
    public int selectIndex = -1;

    public SearchConsultDialog(Context context) {
        super(context, R.style.dialog_base_style);
        // The content must be set before init, because its findViewById lookups need the inflated
        // layout; startInvoke then wires up the views that init found.
        setContentView(com.raldaro.android.phone.R.layout.layout_consult_search);
        init();
        startInvoke();
    }

    private void init() {
        gridView = (GridView) findViewById(com.raldaro.android.phone.R.id.consult_search_grid_view);
        okTextView = (TextView) findViewById(com.raldaro.android.phone.R.id.consult_search_ok);
        cancelTextView = (TextView) findViewById(com.raldaro.android.phone.R.id.consult_search_cancel);
        titleText = (TextView) findViewById(com.raldaro.android.phone.R.id.consult_search_text_view);
        adapter = new SearchConsultAdapter(getContext());
    }

    private void startInvoke() {
        gridView.setAdapter(adapter);
        gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        gridView.setOnItemClickListener(this);
        okTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Mirrors the title into the layout's own text view, so the text appears inside the custom
        // content.
        titleText.setText(title);
    }

    @Override
    public void show() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The width is set to fill the screen on every show, before the window is displayed.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        super.show();
    }

    public List<AreaCodeBean> getData() {
        return adapter.getData();
    }

    public void setData(List<AreaCodeBean> data) {
        // Clearing both selection states keeps an old index from pointing into the new list.
        selectIndex = -1;
        gridView.clearChoices();
        adapter.setData(data);
    }

    public void setOnConsultItemSelectListener(OnConsultItemSelectListener onConsultItemSelectListener) {
        this.onConsultItemSelectListener = onConsultItemSelectListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // tapping the selected item again clears the selection
        if (selectIndex == position) {
            gridView.clearChoices();
            selectIndex = -1;
        } else {
            gridView.setSelection(-1);
            // In single-choice mode the grid itself marks the tapped cell as checked; selectIndex
            // just records that position.
            selectIndex = position;
        }
        // Redrawing makes getView move the check image to the current checked position.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.raldaro.android.phone.R.id.consult_search_ok:
                if (onConsultItemSelectListener != null) {
                    if (selectIndex != -1) {
                        onConsultItemSelectListener.onConsultItemSelect(
                                ((AreaCodeBean) adapter.getData().get(selectIndex)).getCaption());
                    } else {
                        // With nothing picked, the listener still fires, with an empty caption.
                        onConsultItemSelectListener.onConsultItemSelect("");
                    }
                }
                break;
        }
        // Reached for every click this listener handles, so both cancel and OK close the dialog.
        dismiss();
    }


    private class SearchConsultAdapter extends MyBaseAdapter<AreaCodeBean> {

        public SearchConsultAdapter(Context context) {
            super(context, SearchConsultViewHolder.class);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The base adapter supplies the row view, and its tag is read below as a
            // SearchConsultViewHolder.
            convertView = super.getView(position, convertView, parent);
            SearchConsultViewHolder holder = (SearchConsultViewHolder) convertView.getTag();
            holder.textView.setText(((AreaCodeBean) getItem(position)).getCaption());
            // Only the cell at the grid's checked position shows the check image; every other cell
            // hides it with GONE.
            holder.checkImage.setVisibility(((GridView) parent).getCheckedItemPosition() == position ? View.VISIBLE : View.GONE);
            return convertView;
        }

    }

    @ListAdapterLayoutId(com.raldaro.android.phone.R.layout.item_grid_view_search_consult_dialog)
    public static class SearchConsultViewHolder extends MyBaseAdapter.BaseViewHolder {

        @ListAdapterViewId(com.raldaro.android.phone.R.id.item_grid_view_search_consult_dialog_text_view)
        TextView textView;

        @ListAdapterViewId(com.raldaro.android.phone.R.id.item_grid_view_search_consult_dialog_check_image)
        ImageView checkImage;
    }

    public interface OnConsultItemSelectListener {
        void onConsultItemSelect(String caption);
    }
}
