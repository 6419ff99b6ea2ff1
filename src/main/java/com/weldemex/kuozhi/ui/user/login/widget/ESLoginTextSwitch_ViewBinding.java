/*
 * Puts the switch's text view and underline view into its fields by looking them up in a source
 * view, and clears both fields again on unbind. The binding keeps the switch until unbind, which
 * can run only once.
 */
package com.weldemex.kuozhi.ui.user.login.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

/**
 * Binds the switch's text and underline to the views of its layout.
 */
public class ESLoginTextSwitch_ViewBinding implements Unbinder {
  private ESLoginTextSwitch target;

  /**
   * The one-argument form searches the switch itself, so both ids must be among the switch's own
   * child views.
   */
  public ESLoginTextSwitch_ViewBinding(ESLoginTextSwitch target) {
    this(target, target);
  }

  public ESLoginTextSwitch_ViewBinding(ESLoginTextSwitch target, View source) {
    this.target = target;

    target.tvSwitchText = Utils.findRequiredViewAsType(source, R.id.tv_switch_text, "field 'tvSwitchText'", TextView.class);
    target.vSwitchUnderline = Utils.findRequiredView(source, R.id.v_switch_underline, "field 'vSwitchUnderline'");
  }

  @Override
  public void unbind() {
    ESLoginTextSwitch target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSwitchText = null;
    target.vSwitchUnderline = null;
  }
}
