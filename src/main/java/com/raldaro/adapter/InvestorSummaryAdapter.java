/*
 * Renders each investor as a summary card. A card holds the name, a praise count with an icon, a
 * photo loaded by uuid, a price per minute that ends up hidden, an online state label and icon, a
 * line of specialty names and a row of stage tags. The list is filled by addInvestorList, emptied
 * by clearAllData, and read by getView for each position. getView inflates a fresh row each time
 * and binds it through a ViewHolder. It reads the specialty and stage fields as JSON objects.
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
import com.raldaro.entity.InvestorListResult;
import com.raldaro.net.HttpInvoke;
import com.raldaro.widget.MyRadioGroup;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class InvestorSummaryAdapter extends BaseAdapter {
    private Context context;
    private List<InvestorListResult.ResEntity.ItemsEntity> typeBeans = new ArrayList<InvestorListResult.ResEntity.ItemsEntity>();
    private int selectIndex = -1;

    public InvestorSummaryAdapter(Context context){
        this.context=context;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void addInvestorList(List<InvestorListResult.ResEntity.ItemsEntity> typeBeans) {
        if (typeBeans != null) {
            this.typeBeans.addAll(typeBeans);
        }
    }


    /**
     * 清空列表
     */
    public void clearAllData() {
        this.typeBeans.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return this.typeBeans.size();
    }

    @Override
    public InvestorListResult.ResEntity.ItemsEntity getItem(int position) {
        return this.typeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated on every call and convertView is ignored, so each call starts from
        // the layout's defaults and builds its tags from scratch.
        convertView = LayoutInflater.from(this.context).inflate(R.layout.listview_expert_summary_item, parent, false);
        holder = new ViewHolder(convertView);
        InvestorListResult.ResEntity.ItemsEntity getItem = this.getItem(position);

        //投资人名称
        holder.expertRealNameTv.setText(getItem.getReal_name());
        //点赞数量
        if(TextUtils.isEmpty(getItem.getPraise())){
            holder.expertLoveNumberTv.setText("0");
        } else {
            holder.expertLoveNumberTv.setText(getItem.getPraise());
        }
        Drawable drawable;
        // Only the exact string "0" picks ic_no_zan. Any other value, empty or null included,
        // picks ic_yi_zan, so an empty count shows "0" beside the second icon.
        if("0".equals(getItem.getPraise())){
            drawable= context.getResources().getDrawable(R.drawable.ic_no_zan);
        }else {
            drawable= context.getResources().getDrawable(R.drawable.ic_yi_zan);
        }
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.expertLoveNumberTv.setCompoundDrawables(drawable, null, null, null);
        //投资人头像
        if (getItem.getPhoto_uuid() != null) {
            String imgUrl = HttpInvoke.getBaseUrl() + "/app-if/photo?uuid=" + getItem.getPhoto_uuid();
            ImageLoader.getInstance().displayImage(imgUrl, holder.expertBigImageIv, ImageLoaderUtil.initImageLoaderOptions());

        }

        //投资人报价
        if (TextUtils.isEmpty(getItem.getCharge_rate())) {
            holder.expertPriceTv.setText("0元/分钟");
        } else {
            // The ".00" pattern always gives two decimals and drops a zero integer part: "5"
            // becomes "5.00" and "0.5" becomes ".50". A rate that Float.parseFloat cannot read
            // throws NumberFormatException, which getView does not catch.
            DecimalFormat df = new DecimalFormat(".00");
            String st = df.format(Float.parseFloat(getItem.getCharge_rate()));

            holder.expertPriceTv.setText(st + "元/分钟");
        }
             // The price text is set above, but the view is hidden on every row whatever the rate.
             holder.expertPriceTv.setVisibility(View.INVISIBLE);
        //投资人状态
        Drawable drawable1 = null;
        if (!TextUtils.isEmpty(getItem.getOnline_status())) {
            if ("1".equals(getItem.getOnline_status())) {
                holder.expertStateTv.setText("在线");
                drawable1 = context.getResources().getDrawable(R.drawable.icon_linestatus);
            } else if ("2".equals(getItem.getOnline_status())) {
                holder.expertStateTv.setText("通话");
                drawable1 = context.getResources().getDrawable(R.drawable.sign_busy);
            } else if ("3".equals(getItem.getOnline_status())) {
                holder.expertStateTv.setText("离线");
                drawable1 = context.getResources().getDrawable(R.drawable.sign_out);
            }
        } else {
            holder.expertStateTv.setText("离线");
            drawable1 = context.getResources().getDrawable(R.drawable.sign_out);
        }
        // drawable1 stays null for a non-empty status other than "1", "2" or "3". The label then
        // keeps the layout's text, and passing null to setCompoundDrawables leaves no left icon.
        if (drawable1 != null) {
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        }
        holder.expertStateTv.setCompoundDrawables(drawable1, null, null, null);
//投资人擅长领域
        if (!"[]".equals(getItem.getInvestor_item())) {
            try {
                JSONObject jo = new JSONObject(getItem.getInvestor_item());
                Iterator<String> it = jo.keys();
                String text = "";
                while (it.hasNext()) {
                    String key = it.next().toString();
                    String value = jo.getString(key);
                    text += value + " ";
                }
                holder.expertSpecialtyTv.setText(text);
            } catch (Exception ex) {

            }
        }else {
            holder.expertSpecialtyTv.setVisibility(View.INVISIBLE);
        }
        //投资人投资阶段
        if(!"[]".equals(getItem.getInvestor_stage())) {
            holder.expertTagLayout.setVisibility(View.VISIBLE);
            // If parsing fails part way, the tags added before the error stay in the layout.
            try {
                // Drops any children the inflated layout holds, so the layout ends up with only
                // the tags built here.
                holder.expertTagLayout.removeAllViews();
                JSONObject jo = new JSONObject(getItem.getInvestor_stage());
                Iterator<String> it = jo.keys();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    String value = jo.getString(key);
                    RadioButton rb = new RadioButton(context);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rb.setLayoutParams(params);
                    rb.setBackground(context.getResources().getDrawable(R.drawable.apply_role_category_investment_type_button));
                    rb.setButtonDrawable(context.getResources().getDrawable(R.color.transparent));
                    rb.setText(value);
                    rb.setGravity(Gravity.CENTER);
                    // Padding is 8 pixels on each side, and setTextSize(12) is in sp.
                    rb.setPadding(8, 8, 8, 8);
                    rb.setTextColor(0xff5787d8);
                    rb.setTextSize(12);
                    // A resource id of 0 removes the button image, and being last it overrides the
                    // transparent drawable set earlier.
                    rb.setButtonDrawable(0);
                    //关闭响应,不能选中,不能聚焦
                    rb.setClickable(false);
                    rb.setFocusable(false);
                    ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // addView applies these LinearLayout params, with 5-pixel top and bottom
                    // margins, and they replace the params set on rb earlier.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(lParams);
                    layoutParams.topMargin = 5;
                    layoutParams.bottomMargin = 5;


                    holder.expertTagLayout.addView(rb, layoutParams);
                }
                holder.expertTagLayout.invalidate();
            } catch (Exception ex) {

            }
        }else{
            holder.expertTagLayout.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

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
        MyRadioGroup myRadioGroup;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
