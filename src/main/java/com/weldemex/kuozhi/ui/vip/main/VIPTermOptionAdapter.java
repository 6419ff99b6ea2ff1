/*
 * Lists a VIP level's terms for sale, with a title and price each, and marks the one at mPosition
 * as selected. A new list always selects its first term. The adapter does not change the selection
 * when a term is tapped: it only reports the tapped index, and the listener must call setPosition
 * to move the mark.
 */
package com.weldemex.kuozhi.ui.vip.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.plugin.VipLevel;
import com.weldemex.kuozhi.ui.vip.helper.VIPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The terms a level is sold for, one selected; a new list selects its first term.
 */
public class VIPTermOptionAdapter extends RecyclerView.Adapter<VIPTermOptionAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * The list is empty until setSellModeList is called, and the given list is used directly.
     */
    private List<VipLevel.SellMode> mSellModes = new ArrayList<>();
    /**
     * mPosition is the selected index and is not checked against the list size; it goes back to 0
     * with every new list.
     */
    private int mPosition;
    private OnItemClickListener mOnItemClickListener;

    public VIPTermOptionAdapter(Context context) {
        mContext = context;
    }

    public void setSellModeList(List<VipLevel.SellMode> sellModes) {
        mSellModes = sellModes;
        // For an empty list the position is still 0, and no row is marked.
        mPosition = 0;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
        // Rebinding every row clears the old row's selected state as well as setting the new one.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vip_term_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VipLevel.SellMode sellMode = mSellModes.get(position);
        holder.tvTitle.setText(sellMode.getTitle());
        holder.tvPrice.setText(VIPUtils.getPriceInVip(sellMode.getPrice()));
        // The selected flag is what the row's layout can use to style the chosen term differently.
        holder.itemView.setSelected(position == mPosition);
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                // The position is read at click time because the holder may have been rebound
                // since; RecyclerView can return -1 here while layout changes are pending.
                mOnItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSellModes.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    /**
     * The holder finds its title and price views once, so binding only sets their text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_term_title);
            tvPrice = itemView.findViewById(R.id.tv_term_price);
        }
    }
}
