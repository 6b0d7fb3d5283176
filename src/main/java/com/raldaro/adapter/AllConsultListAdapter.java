package com.raldaro.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.entity.ConsultListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a ListView with consultation records, showing the other party's name, a role badge, the
 * charge, the start time and the duration. Which side counts as "the other party" depends on the
 * signed-in customer read from RaldaRoApplication, and so do the sign and color of the charge.
 * Rows are inflated once and reused through a ViewHolder kept in the tag, and each holder also
 * caches the drawable ids used for the avatar background. Callers append with
 * addCommonGrounInfoList and must notify the list themselves; clearAllData notifies on its own.
 */
public class AllConsultListAdapter extends BaseAdapter {
    /**
     * 类型:全部
     */
    public static final int TYPE_ALL = 2;

    static class ViewHolder {
        @Bind(R.id.chuangye_head)
        TextView chuangyeHead;
        @Bind(R.id.chuangye_name)
        TextView chuangyeName;
        @Bind(R.id.chuangye_role)
        TextView chuangyeRole;
        @Bind(R.id.chuangye_phone)
        ImageView chuangyePhone;
        @Bind(R.id.chuangye_times)
        TextView chuangyeTimes;
        @Bind(R.id.chuangye_date)
        TextView chuangyeDate;
        @Bind(R.id.chuangye_pay)
        TextView chuangyePay;
        @Bind(R.id.chuangye_score)
        TextView chuangyeScore;
        /**
         * Drawable resource ids read once per inflated row from call_history_head_back_drawable.
         */
        int[] headColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


    private Context context;
    private List<ConsultListResult.ResEntity.ItemsEntity> typeBeans = new ArrayList<ConsultListResult.ResEntity.ItemsEntity>();
    private int selectIndex = -1;
    //类型：1为主页 2为全部
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AllConsultListAdapter(Context context) {
        this.context = context;
        this.type = TYPE_ALL;
    }

    public AllConsultListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }


    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * A null page is ignored; items are appended in order and the list is not notified.
     */
    public void addCommonGrounInfoList(List<ConsultListResult.ResEntity.ItemsEntity> typeBeans) {
        if (typeBeans != null) {
            this.typeBeans.addAll(typeBeans);
        }
    }

    public void clearAllData() {
        typeBeans.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return typeBeans.size();
    }

    @Override
    public ConsultListResult.ResEntity.ItemsEntity getItem(int position) {
        return typeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_chuangye_zixun, parent, false);
            holder = new ViewHolder(convertView);
            // The TypedArray is read into plain ids and recycled at once; an entry with no
            // resource id is stored as 0.
            TypedArray typedArray = context.getResources().obtainTypedArray(R.array.call_history_head_back_drawable);
            holder.headColors = new int[typedArray.length()];
            for (int i = 0; i < typedArray.length(); i++) {
                holder.headColors[i] = typedArray.getResourceId(i, 0);
            }
            typedArray.recycle();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConsultListResult.ResEntity.ItemsEntity info = getItem(position);
        info.getC_consult_id();
        info.getCustomer_type();
        // Name and role come from the same side as the displayed name. For example, if the current
        // customer id is "12" and fund_cid is "12", the row shows the consult side and a charge of
        // "5" reads "-5" in pink; otherwise it shows the fund side and "5" in green.
        String realName = "";
        String vip = "";
        //如果申请人为当前用户  则显示对方的信息
        if (RaldaRoApplication.getInstance().getCustomerId().equals(info.getFund_cid())) {
            holder.chuangyeName.setText(info.getConsult_real_name());
            realName = info.getConsult_real_name();
            vip = info.getCustomer_type();
            holder.chuangyePay.setText("-" + info.getCharge());
            holder.chuangyePay.setTextColor(Color.parseColor("#F06185"));
        } else {
            holder.chuangyeName.setText(info.getFund_real_name());
            realName = info.getFund_real_name();
            vip = info.getFund_customer_type();
            holder.chuangyePay.setText(info.getCharge());
            holder.chuangyePay.setTextColor(Color.parseColor("#56CE8A"));
        }
        // The avatar background is picked again on each bind: Math.random() times the array
        // length, truncated, gives an index from 0 to length minus 1, so a row's color can change
        // when it is rebound.
        holder.chuangyeDate.setText(info.getBegin_time());
        //头像背景随机
        holder.chuangyeHead.setBackgroundResource(holder.headColors[((int) (Math.random() * holder.headColors.length))]);
        // The avatar shows only the first character of the name; an empty name leaves the avatar
        // text unchanged.
        if (!TextUtils.isEmpty(realName))
            holder.chuangyeHead.setText(String.valueOf(realName.charAt(0)));
        //专家
        if ("expert".equals(vip)) {
            // The role value maps to a badge: "expert", "investor" and "fund" each get a letter
            // and color, and any other value, null included, clears the badge.
            holder.chuangyeRole.setText("专");
            holder.chuangyeRole.setBackgroundColor(Color.parseColor("#F06185"));
        }
        //投资人
        else if ("investor".equals(vip)) {
            holder.chuangyeRole.setText("投");
            holder.chuangyeRole.setBackgroundColor(Color.parseColor("#5787D8"));
        } else if ("fund".equals(vip)) {
            holder.chuangyeRole.setText("创");
            holder.chuangyeRole.setBackgroundColor(Color.parseColor("#5787D8"));
        } else {
            holder.chuangyeRole.setText("");
            holder.chuangyeRole.setBackgroundColor(Color.TRANSPARENT);
        }
        // A duration of "30" displays as "30分"; an empty or null one clears the field on a reused
        // row.
        if (!TextUtils.isEmpty(info.getM_duration())) {
            holder.chuangyeTimes.setText(info.getM_duration() + "分");
        } else {
            holder.chuangyeTimes.setText("");
        }
        // The score badge appears only when the signed-in customer's type is "investor" and this
        // record's if_comment is exactly "0".
        if ("investor".equals(RaldaRoApplication.getInstance().getCustomerType()) && "0".equals(info.getIf_comment())) {
            holder.chuangyeScore.setBackgroundResource(R.drawable.sign_out);
            holder.chuangyeScore.setVisibility(View.VISIBLE);
        } else {
            holder.chuangyeScore.setVisibility(View.GONE);
        }
        return convertView;
    }


}
