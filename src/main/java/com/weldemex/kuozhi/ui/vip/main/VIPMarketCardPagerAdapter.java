/*
 * Supplies the ViewPager with one inflated card per VIPCardItem, in the order the items were
 * added, and shows the user's state on the card whose seq matches the user's VIP level. Adding an
 * item, clearing the list and replacing the user each notify the pager. Because getItemPosition
 * returns POSITION_NONE, every page is built again after each change, so cards already on screen
 * show the new user or list.
 */
package com.weldemex.kuozhi.ui.vip.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.plugin.VIPCardItem;
import com.weldemex.kuozhi.bean.user.User;

import java.util.ArrayList;
import java.util.List;

/**
 * One card per VIP level: name, price per unit, and whether it is the user's level.
 */
public class VIPMarketCardPagerAdapter extends PagerAdapter {
    /**
     * Items are kept in the order they were added, and duplicates stay in the list.
     */
    private final List<VIPCardItem> mVipCardItems = new ArrayList<>();
    /**
     * The user may be null, and so may its vip; in either case no card gets a state text.
     */
    private User mUser;

    public VIPMarketCardPagerAdapter(User user) {
        mUser = user;
    }

    public void addVipCardItem(VIPCardItem item) {
        mVipCardItems.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mVipCardItems.clear();
        notifyDataSetChanged();
    }

    public void updateUser(User user) {
        mUser = user;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mVipCardItems.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page after
        // notifyDataSetChanged instead of keeping stale cards.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the card view itself, because instantiateItem returns the view it
        // adds.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        VIPCardItem item = mVipCardItems.get(position);
        View card = LayoutInflater.from(container.getContext()).inflate(R.layout.item_vip_card, container, false);
        ((TextView) card.findViewById(R.id.tv_vip_card_name)).setText(item.getVipName());
        ((TextView) card.findViewById(R.id.tv_vip_card_price)).setText(item.getVipPrice() + item.getUnit());
        TextView state = card.findViewById(R.id.tv_vip_card_state);
        // Cards are matched by seq. The matching card says current while isVIP() is true and
        // expired otherwise. Every other card keeps the state text that its layout sets.
        if (mUser != null && mUser.vip != null && mUser.vip.seq == item.getSeq()) {
            state.setText(mUser.isVIP() ? R.string.vip_card_current : R.string.vip_expired2);
        }
        // The pager expects instantiateItem to attach the page itself, and destroyItem removes the
        // same view.
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
