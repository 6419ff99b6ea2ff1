/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required child by
 * id, casts it to the field's type and assigns it. For each clickable entry it also installs a
 * DebouncingOnClickListener that forwards the click to the fragment's handler. Each of the nine
 * views given a listener is kept in a field, so that unbind can clear the fragment's view fields
 * and remove all nine listeners; a second unbind throws.
 */
package com.weldemex.kuozhi.ui.user.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.ui.widget.ArcView;
import com.weldemex.kuozhi.ui.widget.ESNewIconView;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private MineFragment target;

  /**
   * Views that receive click listeners, held only so unbind can remove those listeners again.
   */
  private View view2131428797;

  private View view2131429655;

  private View view2131429660;

  private View view2131428905;

  private View view2131428906;

  private View view2131428900;

  private View view2131428897;

  private View view2131428909;

  private View view2131428914;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the layout. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar' and method 'onClick'");
    // castView checks that the found view matches the field's declared type before assigning it.
    target.ivUserAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'", RoundedImageView.class);
    view2131428797 = view;
    // The debouncing listener suppresses rapid repeat clicks, so one quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so that MineFragment.onClick can branch on its id; the VIP panel
        // and username row below reuse the same method.
        target.onClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.tvVipInfo = Utils.findRequiredViewAsType(source, R.id.tv_vip_info, "field 'tvVipInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_vip_info_panel, "field 'rlVipInfoPanel' and method 'onClick'");
    target.rlVipInfoPanel = Utils.castView(view, R.id.rl_vip_info_panel, "field 'rlVipInfoPanel'", RelativeLayout.class);
    view2131429660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVipDeadline = Utils.findRequiredViewAsType(source, R.id.tv_vip_deadline, "field 'tvVipDeadline'", TextView.class);
    target.tvVipAction = Utils.findRequiredViewAsType(source, R.id.tv_vip_action, "field 'tvVipAction'", TextView.class);
    target.ivVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'ivVipIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llExchangeCardVoucher, "field 'llExchangeCardVoucher' and method 'onLlExchangeCardVoucherClicked'");
    target.llExchangeCardVoucher = Utils.castView(view, R.id.llExchangeCardVoucher, "field 'llExchangeCardVoucher'", LinearLayout.class);
    view2131428900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlExchangeCardVoucherClicked();
      }
    });
    // Dividers are assigned as plain View with no cast, since their fields are declared as View.
    target.dividerExchangeCardVoucher = Utils.findRequiredView(source, R.id.dividerExchangeCardVoucher, "field 'dividerExchangeCardVoucher'");
    view = Utils.findRequiredView(source, R.id.llMyCertificate, "field 'llMyCertificate' and method 'onLlMyCertificateClicked'");
    target.llMyCertificate = Utils.castView(view, R.id.llMyCertificate, "field 'llMyCertificate'", LinearLayout.class);
    view2131428909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMyCertificateClicked();
      }
    });
    target.dividerMyCertificate = Utils.findRequiredView(source, R.id.dividerMyCertificate, "field 'dividerMyCertificate'");
    view = Utils.findRequiredView(source, R.id.rl_username, "field 'rlUsername' and method 'onClick'");
    target.rlUsername = Utils.castView(view, R.id.rl_username, "field 'rlUsername'", RelativeLayout.class);
    view2131429655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", ConstraintLayout.class);
    target.avVIP = Utils.findRequiredViewAsType(source, R.id.av_vip, "field 'avVIP'", ArcView.class);
    target.esivArrow = Utils.findRequiredViewAsType(source, R.id.esiv_vip_arrow, "field 'esivArrow'", ESNewIconView.class);
    // The esiv_arrow view is assigned to a field only; no listener is attached to it here.
    target.esRightArrow = Utils.findRequiredViewAsType(source, R.id.esiv_arrow, "field 'esRightArrow'", ESNewIconView.class);
    // These rows have no field in the fragment. Only the click listener is wired, and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.llMineCollection, "method 'onLlMineCollectionClicked'");
    view2131428905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMineCollectionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMineOrder, "method 'onLlMineOrderClicked'");
    view2131428906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMineOrderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCustomerService, "method 'onLlCustomerServiceClicked'");
    view2131428897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlCustomerServiceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSettingAndHelp, "method 'onLlSettingAndHelpClicked'");
    view2131428914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlSettingAndHelpClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A repeated call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment no longer holds references into the old view tree.
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvVipInfo = null;
    target.rlVipInfoPanel = null;
    target.tvVipDeadline = null;
    target.tvVipAction = null;
    target.ivVipIcon = null;
    target.llExchangeCardVoucher = null;
    target.dividerExchangeCardVoucher = null;
    target.llMyCertificate = null;
    target.dividerMyCertificate = null;
    target.rlUsername = null;
    target.rlUserInfo = null;
    target.avVIP = null;
    target.esivArrow = null;
    target.esRightArrow = null;

    // Each listener captures the target, so removing the listeners releases the fragment from
    // these views.
    view2131428797.setOnClickListener(null);
    view2131428797 = null;
    view2131429660.setOnClickListener(null);
    view2131429660 = null;
    view2131428900.setOnClickListener(null);
    view2131428900 = null;
    view2131428909.setOnClickListener(null);
    view2131428909 = null;
    view2131429655.setOnClickListener(null);
    view2131429655 = null;
    view2131428905.setOnClickListener(null);
    view2131428905 = null;
    view2131428906.setOnClickListener(null);
    view2131428906 = null;
    view2131428897.setOnClickListener(null);
    view2131428897 = null;
    view2131428914.setOnClickListener(null);
    view2131428914 = null;
  }
}
