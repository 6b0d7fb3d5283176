/*
 * Shows a strip of expert head images with at most one marked as selected. Items arrive through
 * addExpertList, which refreshes the view, and getView builds each row from the item's photo id
 * and the stored selection index. Photos are requested from a URL made of the service's base
 * address and the photo id and loaded into the row's image view by Universal Image Loader.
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
import com.raldaro.entity.ExpertListResult;
import com.raldaro.net.HttpInvoke;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ExpertHeadAdapter extends BaseAdapter {

    private List<ExpertListResult.ResEntity.ItemsEntity> typeBeans = new ArrayList<>();
    private Context context;

    public ExpertHeadAdapter(Context context) {
        this.context = context;
    }

    private int selectIndex = -1;//设置选择的项

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Only stores the index; call notifyDataSetChanged to move the marker.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }


    /**
     * Unlike the group adapters, this notifies at once, even when the list is null and nothing was
     * added.
     */
    public void addExpertList(List<ExpertListResult.ResEntity.ItemsEntity> typeBeans) {
        if (typeBeans != null){
            this.typeBeans.addAll(typeBeans);
        }
        notifyDataSetChanged();
    }

    public void clearAllData() {
        this.typeBeans.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return typeBeans.size();
    }

    @Override
    public ExpertListResult.ResEntity.ItemsEntity getItem(int position) {
        return typeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row and holder are built on every call, and the passed convertView is replaced
        // rather than reused.
        convertView = LayoutInflater.from(context).inflate(R.layout.listview_expert_head_item, parent, false);
        ViewHolder holder = new ViewHolder(convertView);

        ExpertListResult.ResEntity.ItemsEntity item = getItem(position);
        // With no photo id no load starts and the layout's own image stays; otherwise the id is
        // sent as the uuid query parameter of the photo path under the base URL.
        if (item.getPhoto_uuid() != null) {
            String imgUrl = HttpInvoke.getBaseUrl() + "/photo-if/photo?uuid=" + item.getPhoto_uuid();
            ImageLoader.getInstance()
                    .displayImage(imgUrl, holder.expertSmallHeadIv, ImageLoaderUtil.initImageLoaderOptions());
        }
        // The marker shows only at the selected position; INVISIBLE keeps its space, so rows keep
        // the same size either way.
        if (selectIndex == position) {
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
