/*
 * Feeds a list view with expert rows: photo, name, praise count with an icon, specialty, online
 * status, and a row of label buttons built from a JSON object of professional tags. Callers append
 * pages with addExpertList and reset with clearAllData, and both notify the list. getView then
 * inflates a row for the position, binds it through ButterKnife in ViewHolder, and fills it from
 * the item at that position. The selection index is only stored and returned.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ellafen.library.util.ImageLoaderUtil;

import com.raldaro.android.phone.R;
import com.raldaro.entity.ExpertListResult;
import com.raldaro.net.HttpInvoke;
import com.raldaro.widget.MyRadioGroup;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Description: 专家列表适配器
 */
public class ExpertSummaryAdapter extends BaseAdapter {
    /**
     * Backing list shared by getCount, getItem and getView; it grows only through addExpertList
     * and is emptied by clearAllData.
     */
    private List<ExpertListResult.ResEntity.ItemsEntity> typeBeans = new ArrayList<>();
    private int selectIndex = -1;

    private Context context;

    public ExpertSummaryAdapter(Context context) {
        this.context = context;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }


    /**
     * A null list adds nothing but still triggers notifyDataSetChanged, so the list redraws either
     * way.
     */
    public void addExpertList(List<ExpertListResult.ResEntity.ItemsEntity> typeBeans) {
        if (typeBeans != null) {
            this.typeBeans.addAll(typeBeans);
        }
        this.notifyDataSetChanged();

    }

    public void clearAllData() {
        this.typeBeans.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.typeBeans.size();
    }

    @Override
    public ExpertListResult.ResEntity.ItemsEntity getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
        return this.typeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call without consulting convertView, so no content from an
        // earlier row carries over.
        View view = LayoutInflater.from(this.context).inflate(R.layout.listview_expert_summary_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        ExpertListResult.ResEntity.ItemsEntity item = this.getItem(position);

        holder.expertRealNameTv.setText(item.getReal_name());
        // Only a null uuid falls back to the bundled image; an empty uuid still produces a request
        // URL.
        if (item.getPhoto_uuid() != null) {
            String neturl = HttpInvoke.getBaseUrl() + "/cpic-if/photo?uuid=" + item.getPhoto_uuid();
            ImageLoader.getInstance().displayImage(neturl, holder.expertBigImageIv, ImageLoaderUtil.initImageLoaderOptions());
        } else {
            holder.expertBigImageIv.setImageDrawable(context.getResources().getDrawable(R.drawable.img_exporbig));
        }
        // The literal text [] hides the tag group but keeps its space (INVISIBLE). Any other text
        // is parsed as a JSON object, and each of its values becomes one button label.
        if (!"[]".equals(item.getProfessional())) {
            holder.rgStage.setVisibility(View.VISIBLE);
            // Any exception while parsing or building buttons is swallowed, leaving the group
            // visible with whatever buttons were added before it.
            try {
                holder.rgStage.removeAllViews();
                JSONObject jsonobject = new JSONObject(item.getProfessional());
                Iterator iterator = jsonobject.keys();
                while (iterator.hasNext()) {
                    Object key = iterator.next();
                    String value = jsonobject.getString(key.toString());
                    RadioButton rd = new RadioButton(context);
                    Drawable rbTeacherDrawable = context.getResources().getDrawable(R.drawable.apply_role_category_investment_type_button);
                    rd.setBackground(rbTeacherDrawable);
                    // setButtonDrawable(0) further down replaces this transparent drawable,
                    // leaving no check mark beside the text.
                    rd.setButtonDrawable(context.getResources().getDrawable(R.color.transparent));
                    rd.setText(value);
                    rd.setGravity(Gravity.CENTER);
                    // Padding is given in pixels, while setTextSize(12) uses scaled pixels.
                    rd.setPadding(8, 8, 8, 8);
                    rd.setTextColor(0xFF5787D8);
                    rd.setTextSize(12);
                    rd.setButtonDrawable(0);
                    // Non-clickable and non-focusable, so the buttons act only as labels and do
                    // not take focus or clicks from the list row.
                    rd.setClickable(false);
                    rd.setFocusable(false);
                    holder.rgStage.addView(rd);
                }
                holder.rgStage.invalidate();
            } catch (Exception e) {

            }
        } else {
            holder.rgStage.setVisibility(View.INVISIBLE);
        }
        // An empty or null praise prints 0 here. The icon check below tests only for the exact
        // string "0", so such items still get ic_yi_zan.
        if (TextUtils.isEmpty(item.getPraise())) {
            holder.expertLoveNumberTv.setText("0");
        } else {
            holder.expertLoveNumberTv.setText(item.getPraise());
        }
        Drawable loveDrawable;
        if ("0".equals(item.getPraise())) {
            loveDrawable = context.getResources().getDrawable(R.drawable.ic_no_zan);
        }else{
            loveDrawable = context.getResources().getDrawable(R.drawable.ic_yi_zan);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first or
        // the icon has zero size.
        loveDrawable.setBounds(0, 0, loveDrawable.getMinimumWidth(), loveDrawable.getMinimumHeight());
        holder.expertLoveNumberTv.setCompoundDrawables(loveDrawable, null, null, null);
        if (TextUtils.isEmpty(item.getCharge_rate())) {
            holder.expertPriceTv.setText("0元/分钟");
        } else {
            // The pattern .00 keeps two decimals and has no required integer digit, so 12.5 shows
            // as 12.50 and 0.5 as .50. A non-numeric charge_rate makes parseFloat throw, and
            // nothing catches it.
            DecimalFormat decimalFormat=new DecimalFormat(".00");
            String charge_rate=decimalFormat.format(Float.parseFloat(item.getCharge_rate()));
            holder.expertPriceTv.setText(charge_rate + "元/分钟");
        }
        // The price text is filled above, but the view is always left invisible.
        holder.expertPriceTv.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(item.getIndustry_cap())) {
            holder.expertSpecialtyTv.setText("暂无");
        } else {
            holder.expertSpecialtyTv.setText(item.getIndustry_cap());
        }
        Drawable stateDrawable=null;
        // Status codes: "1" is online, "2" is in a call and "3" is offline. An empty or null
        // status also shows offline. Any other non-empty code leaves stateDrawable null, and then
        // no icon is set below.
        if(!TextUtils.isEmpty(item.getOnline_status())){
            if ("1".equals(item.getOnline_status())) {
                holder.expertStateTv.setText("在线");
                 stateDrawable = context.getResources().getDrawable(R.drawable.icon_linestatus);

            } else if ("2".equals(item.getOnline_status())) {
                holder.expertStateTv.setText("通话");
                 stateDrawable = context.getResources().getDrawable(R.drawable.sign_busy);

            } else if ("3".equals(item.getOnline_status())) {
                holder.expertStateTv.setText("离线");
                 stateDrawable = context.getResources().getDrawable(R.drawable.sign_out);

            }
        }else{
            holder.expertStateTv.setText("离线");
            stateDrawable = context.getResources().getDrawable(R.drawable.sign_out);

        }

        if (stateDrawable != null) {
            // Same bounds step as for the praise icon, needed before setCompoundDrawables.
            stateDrawable.setBounds(0, 0, stateDrawable.getMinimumWidth(), stateDrawable.getMinimumHeight());
            holder.expertStateTv.setCompoundDrawables(stateDrawable, null, null, null);
        }
        return view;
    }

    /**
     * Fields are package-private so the ButterKnife binder can assign them directly; the
     * constructor fills them from the row view.
     */
    static class ViewHolder {
        @Bind(R.id.expert_big_image_iv)
        ImageView expertBigImageIv;
        @Bind(R.id.expert_real_name_tv)
        TextView expertRealNameTv;
        @Bind(R.id.expert_love_number_tv)
        TextView expertLoveNumberTv;
        @Bind(R.id.expert_specialty_tv)
        TextView expertSpecialtyTv;
        @Bind(R.id.expert_tag_layout)
        LinearLayout expertTagLayout;
        @Bind(R.id.expert_price_tv)
        TextView expertPriceTv;
        @Bind(R.id.expert_state_tv)
        TextView expertStateTv;
        @Bind(R.id.rg_stage)
        MyRadioGroup rgStage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
