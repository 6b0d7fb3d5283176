/*
 * Shows one investor head image per item, with a marker on the entry whose position equals
 * selectIndex. Items are appended with addExpertList and emptied with clearAllData. On each call
 * getView inflates a new row view. It then asks Universal Image Loader to load the photo named by
 * the item's uuid from the server's photo path.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ellafen.library.util.ImageLoaderUtil;

import com.raldaro.android.phone.R;
import com.raldaro.entity.InvestorListResult;
import com.raldaro.net.HttpInvoke;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InvestorHeadAdapter extends BaseAdapter {
    private Context context;
    private List<InvestorListResult.ResEntity.ItemsEntity> typeBeans = new ArrayList<InvestorListResult.ResEntity.ItemsEntity>();
    private int selectIndex = -1;
    public InvestorHeadAdapter(Context context){
        this.context=context;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void addExpertList(List<InvestorListResult.ResEntity.ItemsEntity> typeBeans) {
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
        // convertView is ignored and a new row is inflated on every call, so nothing is recycled
        // and each row starts from the layout's defaults.
        convertView = LayoutInflater.from(this.context).inflate(R.layout.listview_expert_head_item, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        InvestorListResult.ResEntity.ItemsEntity getItem = this.getItem(position);
        //投资人头像
        if (getItem.getPhoto_uuid() != null) {
            String imgUrl = HttpInvoke.getBaseUrl() + "/app-if/photo?uuid=" + getItem.getPhoto_uuid();
            ImageLoader.getInstance().displayImage(imgUrl, holder.expertSmallHeadIv, ImageLoaderUtil.initImageLoaderOptions());
        }

        // Only the row at selectIndex shows the marker, and the default -1 matches no row.
        // INVISIBLE keeps the marker's space, so marked and unmarked rows take the same room.
        if(selectIndex == position){
            holder.expertSmallHeadSelect.setVisibility(View.VISIBLE);
        } else {
            holder.expertSmallHeadSelect.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.expert_small_head_iv)
        ImageView expertSmallHeadIv;
        @Bind(R.id.expert_small_head_select)
        View expertSmallHeadSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
