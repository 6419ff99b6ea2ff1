/*
 * Binds a list of CacheListBean to rows of item_mine_cache; setDataList swaps in a whole new list
 * and redraws every row, and each bind fills the four views that ViewHolder looked up once.
 */
package com.weldemex.kuozhi.ui.study.download.v1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.study.download.CacheListBean;
import com.weldemex.kuozhi.module.Constants;
import com.weldemex.kuozhi.util.ConvertUtilsEx;

import java.util.ArrayList;
import java.util.List;

import utils.GlideApp;

/**
 * My cache: a row per course or classroom with its cover, title, how many of its lessons (or, for
 * a classroom, courses) are downloaded out of how many, and the size on disk.
 */
public class MineCacheAdapter extends RecyclerView.Adapter<MineCacheAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Starts empty so there are no rows until setDataList is called.
     */
    private List<CacheListBean> mDataList = new ArrayList<>();

    public MineCacheAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<CacheListBean> dataList) {
        // The list is kept as given, not copied, so later changes to it show only after another
        // notify; it must not be null because getItemCount reads its size.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mine_cache, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CacheListBean bean = mDataList.get(position);
        // The cover uses the shared course image options from Constants.
        GlideApp.with(mContext).load(bean.cover).apply(Constants.IMAGE_COURSE_OPTION).into(holder.ivCover);
        holder.tvTitle.setText(bean.title);
        // Type 2 picks the classroom wording, every other type the course one; both format strings
        // get cachedNum then totalNum, e.g. 3 and 10 for a course with three of its ten lessons
        // downloaded.
        holder.tvCount.setText(mContext.getString(bean.type == 2 ? R.string.cache_classroom_count : R.string.cache_course_count,
                bean.cachedNum, bean.totalNum));
        // cacheSize is a byte count; ConvertUtilsEx.convertFromBytes turns it into the text shown.
        holder.tvSize.setText(ConvertUtilsEx.convertFromBytes(bean.cacheSize));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvTitle;
        final TextView tvCount;
        final TextView tvSize;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cache_cover);
            tvTitle = itemView.findViewById(R.id.tv_cache_title);
            tvCount = itemView.findViewById(R.id.tv_cache_count);
            tvSize = itemView.findViewById(R.id.tv_cache_size);
        }
    }
}
