/*
 * Assigns DebugOptionDialog's http proxy CheckBox from a source view and clears it on unbind,
 * which can run only once.
 */
package com.weldemex.kuozhi.ui.widget.dialog;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

/**
 * Binds DebugOptionDialog's proxy check switch.
 */
public class DebugOptionDialog_ViewBinding implements Unbinder {
  private DebugOptionDialog target;

  public DebugOptionDialog_ViewBinding(DebugOptionDialog target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a CheckBox.
    target.cbHttpProxy = Utils.findRequiredViewAsType(source, R.id.cb_http_proxy, "field 'cbHttpProxy'", CheckBox.class);
  }

  @Override
  public void unbind() {
    DebugOptionDialog target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbHttpProxy = null;
  }
}
