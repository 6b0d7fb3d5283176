/*
 * Feeds a grid with photo cells, where each entry is either the add button or a photo fetched by
 * uuid. Photos are appended with addPicList and dropped with clearAllData. getView picks the
 * cell's image from the entry's title and hands remote images to the shared Universal Image Loader
 * instance with the options from ImageLoaderUtil.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ellafen.library.util.ImageLoaderUtil;

import com.raldaro.android.phone.R;
import com.raldaro.entity.PhotoListResult;
import com.raldaro.net.HttpInvoke;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShowManyPicAdapter extends BaseAdapter {


    private List<PhotoListResult.ResEntity> typeBeans = new ArrayList<>();
    private int selectIndex = -1;

    private Context context;

    /**
     * Type codes stored through the constructors and setType; the one-argument constructor picks
     * TYPE_ALL.
     */
    public final static int TYPE_HOME = 1;
    public final static int TYPE_ALL = 2;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;


    public ShowManyPicAdapter(Context context) {
        this.context = context;
        this.type = TYPE_ALL;
    }

    public ShowManyPicAdapter(Context context, int type) {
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
     * Appends without notifying the grid; a null list is ignored.
     */
    public void addPicList(List<PhotoListResult.ResEntity> pics) {
        if (pics != null) {
            typeBeans.addAll(pics);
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
    public PhotoListResult.ResEntity getItem(int i) {
        return typeBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        // A new cell is inflated on each call; the convertView argument is overwritten rather than
        // reused.
        convertView =
                LayoutInflater.from(context).inflate(R.layout.gridview_show_pic, viewGroup, false);
        holder.showPic = (ImageView) convertView.findViewById(R.id.iv_show_pic);
        PhotoListResult.ResEntity current = getItem(position);
        // An entry whose title equals this literal stands for the add cell and shows the bundled
        // add drawable instead of a downloaded photo.
        if ("添加".equals(current.getPic_title())) {
            holder.showPic.setImageResource(R.drawable.btn_card_add);
        } else {
            // Joins the configured base URL, the photo path and the uuid query; for example base X
            // and uuid 42 give X/cpic-if/photo?uuid=42.
            String imgUrl = HttpInvoke.getBaseUrl() + "/cpic-if/photo?uuid=" + current.getUuid();
            ImageLoader.getInstance().displayImage(imgUrl, holder.showPic, ImageLoaderUtil.initImageLoaderOptions());
        }

        return convertView;
    }

    private static class ViewHolder {
        ImageView showPic;
    }

}
