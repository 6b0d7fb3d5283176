/*
 * Turns wallet bill entries into rows of a list view. Callers append pages of items with
 * addIncomeList and empty the list with clearAllData. For each row, getView shows a type label,
 * the balance, the date and the amount, colored by sign. Rows are recycled through a ViewHolder
 * kept in the row view's tag. selectIndex is only stored and read back here.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldaro.android.phone.R;
import com.raldaro.entity.IncomeListResult;
import com.raldaro.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class IncomeListAdapter extends BaseAdapter {
    private Context context;
    /**
     * These are the backing rows in arrival order. getCount, getItem and getView all index into
     * this list, and only addIncomeList and clearAllData change it.
     */
    private List<IncomeListResult.ResEntity.ItemsEntity> typeBeans = new ArrayList<IncomeListResult.ResEntity.ItemsEntity>();
    private int selectIndex = -1;
    public IncomeListAdapter(Context context){
        this.context=context;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * Appends rather than replaces, and ignores a null list. It does not call
     * notifyDataSetChanged, so new rows appear only after the caller does.
     */
    public void addIncomeList(List<IncomeListResult.ResEntity.ItemsEntity> typeBeans) {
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
    public IncomeListResult.ResEntity.ItemsEntity getItem(int position) {
        return this.typeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to an item once the list is
        // cleared and refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be recycled, so a new row is inflated and its holder
        // is stored as the tag; otherwise the holder from an earlier call is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.listview_wallet_bill, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IncomeListResult.ResEntity.ItemsEntity getItem = this.getItem(position);
        //账单类型
        String type=getItem.getType();
        // Cleared first because a recycled row may still show the previous item's label.
        holder.billType.setText("");
        if(!TextUtils.isEmpty(type)){
            // Only "1", "2" and "3" set a label. Any other or empty type leaves billType
            // blank.
            if("1".equals(type)){
                holder.billType.setText("收入");
            }else if ("2".equals(type)){
                holder.billType.setText("提现");
            }else if ("3".equals(type)){
                holder.billType.setText("转余额");
            }
        }
        //账单余额
        holder.billBalance.setText(getItem.getBalance());
        //订单时间
        holder.billDate.setText(getItem.getIncome_date());
        //账单金额
        if(!TextUtils.isEmpty(getItem.getAmount())){
            holder.billMoney.setText(Utils.getMoneyStr(getItem.getAmount()));

            // The check runs on the raw amount, not the formatted text. "20.00" has no minus sign
            // and takes the first color; "-20.00" takes the second.
            if(getItem.getAmount().indexOf("-")<0){
                holder.billMoney.setTextColor(Color.parseColor("#FA4F7B"));
            } else {
                holder.billMoney.setTextColor(Color.parseColor("#2BCC81"));
            }
        } else {
            // An empty amount blanks the text so a recycled row loses its old figure, while the
            // text color stays as it was.
            holder.billMoney.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.bill_type)
        TextView billType;
        @Bind(R.id.bill_balance)
        TextView billBalance;
        @Bind(R.id.bill_money)
        TextView billMoney;
        @Bind(R.id.bill_date)
        TextView billDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
