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
import com.raldaro.entity.BalanceListResult;
import com.raldaro.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a ListView with wallet bill rows, each showing a title, the balance, a date and a colored
 * amount. Rows are inflated from listview_wallet_bill once and reused through a ViewHolder kept in
 * the view's tag. Callers append pages with addIncomeList and then notify the list themselves,
 * since only clearAllData calls notifyDataSetChanged.
 */
public class BalanceListAdapter extends BaseAdapter {

    static class ViewHolder {
        @Bind(R.id.bill_type)
        TextView billType;
        @Bind(R.id.bill_balance)
        TextView billBalance;
        @Bind(R.id.bill_date)
        TextView billDate;
        @Bind(R.id.bill_money)
        TextView billMoney;
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }


    private Context context;
    /**
     * Positions index straight into this list, so getItem throws for any position outside its
     * size.
     */
    private List<BalanceListResult.ResEntity.ItemsEntity> typeBeans = new ArrayList<BalanceListResult.ResEntity.ItemsEntity>();
    private int selectIndex = -1;

    public BalanceListAdapter(Context context) {
        this.context = context;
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
    public void addIncomeList(List<BalanceListResult.ResEntity.ItemsEntity> typeBeans) {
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
    public BalanceListResult.ResEntity.ItemsEntity getItem(int position) {
        return typeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever data is cleared or reloaded.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and given a new holder only when no recycled view is offered;
        // otherwise the holder is read from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_wallet_bill, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BalanceListResult.ResEntity.ItemsEntity info = getItem(position);
        // An empty or null title clears the field, so a reused row does not show the title of its
        // previous item.
        if (!TextUtils.isEmpty(info.getTitle()))
            holder.billType.setText(info.getTitle());
        else
            holder.billType.setText("");

        holder.billBalance.setText(info.getBalance());
        holder.billDate.setText(info.getCase_date());
        // Any "-" in the amount counts as an expense, so "-20.00" is green and "20.00" is red. An
        // empty amount clears the text and sets no color.
        if (!TextUtils.isEmpty(info.getAmount())) {
            // The displayed amount goes through Utils.getMoneyStr, but the color test below uses
            // the raw amount string.
            holder.billMoney.setText(Utils.getMoneyStr(info.getAmount()));
            //收入为红色，支出为绿色
            if (info.getAmount().indexOf("-") < 0)
                holder.billMoney.setTextColor(Color.parseColor("#FA4F7B"));
            else
                holder.billMoney.setTextColor(Color.parseColor("#2BCC81"));
        } else {
            holder.billMoney.setText("");
        }

        // The balance and date are set as given each time, so a reused row never shows values left
        // over from its previous item.
        return convertView;
    }


}
