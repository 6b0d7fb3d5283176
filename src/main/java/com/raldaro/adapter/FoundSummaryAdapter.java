/*
 * Supplies a list view with numbered funder rows showing position number, photo, name, score,
 * stage, project name and industry. Items arrive through addFunderList and are dropped by
 * clearAllData. getView inflates a new row per position, binds it via ButterKnife in ViewHolder,
 * and copies each non-empty item field into it, so empty fields keep the layout's default text.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ellafen.library.util.ImageLoaderUtil;

import com.raldaro.android.phone.R;
import com.raldaro.entity.FunderListResult;
import com.raldaro.net.HttpInvoke;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FoundSummaryAdapter extends BaseAdapter {
    private List<FunderListResult.ResEntity.ItemsEntity> typeBeans = new ArrayList<>();
    private int selectIndex = -1;
    private Context context;

    public FoundSummaryAdapter(Context context) {
        this.context = context;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }


    /**
     * Unlike clearAllData, this does not call notifyDataSetChanged, so callers must do so after
     * appending or the list keeps showing its old count.
     */
    public void addFunderList(List<FunderListResult.ResEntity.ItemsEntity> typeBeans) {
        if (typeBeans != null) {
            this.typeBeans.addAll(typeBeans);
        }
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
    public FunderListResult.ResEntity.ItemsEntity getItem(int position) {
        return this.typeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.listview_found_summary_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        FunderListResult.ResEntity.ItemsEntity item = this.getItem(position);
        if (!TextUtils.isEmpty(item.getReal_name())) {
            holder.foundNameTv.setText(item.getReal_name());
        }
        // An empty or null uuid falls back to the bundled image; anything else is fetched from the
        // base URL's photo endpoint.
        if (!TextUtils.isEmpty(item.getPhoto_uuid())) {
            String neturl = HttpInvoke.getBaseUrl() + "/cpic-if/photo?uuid=" + item.getPhoto_uuid();
            ImageLoader.getInstance().displayImage(neturl, holder.foundHeadIv, ImageLoaderUtil.initImageLoaderOptions());

        } else {
            holder.foundHeadIv.setImageDrawable(context.getResources().getDrawable(R.drawable.img_exporbig));
        }
        // The check is on industry, but the text shown is industry_cap; if industry_cap is null,
        // string concatenation prints the word null.
        if (!TextUtils.isEmpty(item.getIndustry())) {
            holder.foundIndustryTv.setText("" + item.getIndustry_cap());
        }
        if (!TextUtils.isEmpty(item.getStage())) {
            // foundLevelTv shows stage, while foundStageTv further down shows stage_cap.
            holder.foundLevelTv.setText("" + item.getStage());
        }
        // Numbering is one-based from the list position, so position 0 shows 1.
        holder.foundNumberTv.setText("" + (position + 1));
        if (!TextUtils.isEmpty(item.getProject_name())) {
            holder.foundProjectTv.setText("项目名：" + item.getProject_name());

        }
        // A score of 87 shows as 87分; an empty or null score shows 0分.
        if (!TextUtils.isEmpty(item.getScore())) {
            holder.foundScoreTv.setText(item.getScore() + "分");

        } else {
            holder.foundScoreTv.setText("0分");
        }
        if (!TextUtils.isEmpty(item.getStage_cap())) {
            holder.foundStageTv.setText("" + item.getStage_cap());
        }
        return view;
    }

    /**
     * Fields are package-private so the binder class can assign them directly.
     */
    static class ViewHolder {
        @Bind(R.id.found_number_tv)
        TextView foundNumberTv;
        @Bind(R.id.found_head_iv)
        ImageView foundHeadIv;
        @Bind(R.id.found_name_tv)
        TextView foundNameTv;
        @Bind(R.id.found_score_tv)
        TextView foundScoreTv;
        @Bind(R.id.found_level_tv)
        TextView foundLevelTv;
        @Bind(R.id.found_project_tv)
        TextView foundProjectTv;
        @Bind(R.id.found_stage_tv)
        TextView foundStageTv;
        @Bind(R.id.found_industry_tv)
        TextView foundIndustryTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
