/*
 * Shows up to four recommended goods as grid cards in a RecyclerView. The caller passes a list
 * through setData, which swaps the list reference and redraws everything. Each bind first resizes
 * the image container from the screen width read at construction. It then fills in the cover
 * image, title, price text and a click handler that opens the goods screen. A null list counts as
 * empty everywhere because every read goes through getListData.
 */
package com.weldemex.kuozhi.ui.study.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.study.goods.Goods;
import com.weldemex.kuozhi.module.Constants;
import com.weldemex.kuozhi.module.school.service.ISchoolService;
import com.weldemex.kuozhi.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.ui.study.goods.GoodsActivity;
import com.weldemex.kuozhi.ui.widget.LabelView;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.utils.ScreenUtils;

import utils.ConvertUtils;
import utils.GlideApp;
import utils.GlideRequests;

public class RecommendGoodsItemAdapter extends RecyclerView.Adapter<RecommendGoodsItemAdapter.ViewHolder> {

    private List<Goods> mGoodsList;
    protected Context mContext;
    /**
     * Screen width in pixels, read once in the constructor and reused by every bind to size the
     * image container.
     */
    protected int screenW;
    protected GlideRequests glideRequests;
    protected ISchoolService mSchoolService = new SchoolServiceImpl();
    /**
     * Upper bound for getItemCount; longer lists show only their first entries.
     */
    private static int MAX_ITEMS = 4;

    public RecommendGoodsItemAdapter(Context context) {
        mContext = context;
        screenW = ScreenUtils.getScreenSize(mContext).x;
        glideRequests = GlideApp.with(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mItemView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_recommend_layout_grid, parent, false);
        return new ViewHolder(mItemView);
    }

    /**
     * Final so that the sizing step always runs before onBindView, which subclasses may override
     * to change the card content.
     */
    @Override
    public final void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Goods goods = getItem(position);
        adjustImageSize(viewHolder, position);
        onBindView(viewHolder, position, goods);
    }

    private void adjustImageSize(ViewHolder viewHolder, int position) {
        ViewGroup.LayoutParams imgLayoutParams = viewHolder.flImgContainer.getLayoutParams();
        // Two cards share the screen width after 52dp of margins, and the height keeps a 16:9
        // ratio with integer division; a 1080px screen at density 3 gives (1080 - 156) / 2 = 462
        // wide and 462 * 9 / 16 = 259 high.
        int width = (screenW - ConvertUtils.dp2px(52)) / 2;
        int height = width * 9 / 16;
        imgLayoutParams.width = width;
        imgLayoutParams.height = height;
        viewHolder.flImgContainer.setLayoutParams(imgLayoutParams);
    }

    public void clear() {
        getListData().clear();
    }

    public void setData(List<Goods> goodsList) {
        mGoodsList = goodsList;
        notifyDataSetChanged();
    }

    private List<Goods> getListData() {
        // Returns a new empty list when none has been set, so getItemCount returns 0 before
        // setData is called.
        return mGoodsList != null ? mGoodsList : new ArrayList<>();
    }

    public Goods getItem(int position) {
        return getListData().get(position);
    }

    @Override
    public int getItemCount() {
        // Yields the smaller of MAX_ITEMS and the list size: 6 goods give 4 cards, 2 goods give 2,
        // and no list gives 0.
        return MAX_ITEMS < getListData().size() ? MAX_ITEMS : getListData().size();
    }

    public void onBindView(ViewHolder holder, int position, Goods goods) {
        glideRequests.load(goods.getImages().large)
                .apply(Constants.IMAGE_COURSE_OPTION)
                .into(holder.coverView);
        holder.tvName.setText(goods.getTitle());
        // The lambda captures the goods of this bind, so a recycled holder gets a new listener for
        // its current item.
        holder.itemView.setOnClickListener(view -> GoodsActivity.launch(mContext, goods.getId(), 0));
        setPriceView(holder, goods);
    }

    /**
     * 设置商品的最终价格显示
     */
    private void setPriceView(ViewHolder holder, Goods goods) {
        // Equal min and max prices above zero show the max price through getPriceWithUnit1. Equal
        // prices at zero or below show the free label. Differing prices show the minimum through
        // getPriceWithUnit2. The unit view is emptied in every case, so text from a recycled
        // holder does not stay.
        if (goods.getMinDisplayPrice() == goods.getMaxDisplayPrice()) {
            // 只展示一个价格
            if (goods.getMinDisplayPrice() > 0) {
                holder.priceView.setText(goods.getMaxDisplayPriceObj().getPriceWithUnit1());
                holder.unitView.setText("");
                holder.priceView.setTextColor(mContext.getResources().getColor(R.color.secondary_color));
                holder.unitView.setTextColor(mContext.getResources().getColor(R.color.secondary_color));
            } else {
                holder.priceView.setText("免费");
                holder.unitView.setText("");
                holder.priceView.setTextColor(mContext.getResources().getColor(R.color.secondary_color));
            }
        } else {
            // 展示最小价格
            holder.priceView.setText(goods.getMinDisplayPriceObj().getPriceWithUnit2());
            holder.unitView.setText("");
            holder.priceView.setTextColor(mContext.getResources().getColor(R.color.secondary_color));
            holder.unitView.setTextColor(mContext.getResources().getColor(R.color.secondary_color));
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot rather than the goods shown in it.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView tvName;
        public TextView priceView;
        public TextView unitView;
        public LinearLayout findCardView;
        public LabelView discount;
        public View flImgContainer;

        /**
         * Looks up the views once per holder, so later binds reuse these references instead of
         * searching the layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            flImgContainer = itemView.findViewById(R.id.flImgContainer);
            discount = itemView.findViewById(R.id.lvDiscount);
            findCardView = itemView.findViewById(R.id.llayout_find_card_layout);
            coverView = itemView.findViewById(R.id.card_cover);
            tvName = itemView.findViewById(R.id.card_title);
            priceView = itemView.findViewById(R.id.card_price);
            unitView = itemView.findViewById(R.id.card_unit);
        }
    }

}
