/*
 * Fills a RecyclerView with a flat list of mixed rows, where each item's type chooses its layout
 * and how it is bound. Types 0 and 2 are section titles that show the course or classroom total
 * given at construction, not the number of rows. All other types are item rows. Clicks go to one
 * optional listener: on "more" it gets the section type, and on a row it gets that row's item.
 */
package com.weldemex.kuozhi.ui.vip.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.plugin.VIPAdapterItemEntity;
import com.weldemex.kuozhi.module.Constants;

import java.util.List;

import utils.GlideApp;

/**
 * The courses and classrooms a level makes free: a title row per section (type 0 courses, 2
 * classrooms) with its total and "more", then a row per course (1) or classroom (3).
 */
public class VIPRightsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<VIPAdapterItemEntity> mItems;
    /**
     * These totals are shown in the titles and can be larger than the rows in the list.
     */
    private final int mCourseCount;
    private final int mClassroomCount;
    private VIPItemClickListener mListener;

    public VIPRightsAdapter(Context context, List<VIPAdapterItemEntity> items, int courseCount, int classroomCount) {
        mContext = context;
        mItems = items;
        mCourseCount = courseCount;
        mClassroomCount = classroomCount;
    }

    public void setOnClickListener(VIPItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own type, so the same numbers choose the layout in
        // onCreateViewHolder.
        return mItems.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only 0 and 2 get the title layout; any other value, not just 1 and 3, gets the row
        // layout.
        int layout = viewType == 0 || viewType == 2 ? R.layout.item_vip_rights_title : R.layout.item_vip_rights;
        // The holder is a bare anonymous subclass, so onBindViewHolder looks up its child views
        // each time it binds.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VIPAdapterItemEntity item = mItems.get(position);
        View view = holder.itemView;
        int type = item.getType();
        // The title string is formatted with the section's total, so a level with 12 courses gets
        // the course title filled with 12.
        if (type == 0 || type == 2) {
            ((TextView) view.findViewById(R.id.tv_rights_title)).setText(mContext.getString(
                    type == 0 ? R.string.vip_rights_courses : R.string.vip_rights_classrooms,
                    type == 0 ? mCourseCount : mClassroomCount));
            // The lambda keeps the section's type, so the listener can tell course "more" (0) from
            // classroom "more" (2).
            view.findViewById(R.id.tv_rights_more).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onMoreClick(type);
                }
            });
            // Returning here keeps title rows from getting row fields or an item click.
            return;
        }
        ((TextView) view.findViewById(R.id.tv_rights_name)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_rights_subtitle)).setText(item.getSubtitle());
        ((TextView) view.findViewById(R.id.tv_rights_price)).setText(item.isFree() ? mContext.getString(R.string.free) : item.getPrice());
        GlideApp.with(mContext).load(item.getCover()).apply(Constants.IMAGE_COURSE_OPTION)
                .into((ImageView) view.findViewById(R.id.iv_rights_cover));
        // The listener is read at click time, so a listener set after binding still gets the
        // click, and clicks with no listener do nothing.
        view.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(item);
            }
        });
    }

    public interface VIPItemClickListener {
        void onMoreClick(int type);

        void onItemClick(VIPAdapterItemEntity itemEntity);
    }
}
