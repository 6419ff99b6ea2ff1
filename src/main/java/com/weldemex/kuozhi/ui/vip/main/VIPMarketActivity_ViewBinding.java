/*
 * Assigns VIPMarketActivity's fifteen view fields from one source view, and sets them all back to
 * null on unbind. Each field has its own id, and all but vGap are checked against the field's
 * type. The binding keeps the activity until unbind, which can run only once.
 */
package com.weldemex.kuozhi.ui.vip.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.ui.widget.ESContentLoadingLayout;

/**
 * Binds VIPMarketActivity's fields to the views of its layout; each lookup throws, naming the
 * field, if the id is missing or the view has another type.
 */
public class VIPMarketActivity_ViewBinding implements Unbinder {
  private VIPMarketActivity target;

  public VIPMarketActivity_ViewBinding(VIPMarketActivity target) {
    // The search starts at the window's decor view, so the activity's content view must be set
    // before this runs; otherwise every lookup fails and throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is required and the lookups run in order, so a missing id throws partway through,
   * after the earlier fields have already been assigned.
   */
  public VIPMarketActivity_ViewBinding(VIPMarketActivity target, View source) {
    this.target = target;

    target.tvVIPIntro = Utils.findRequiredViewAsType(source, R.id.tv_vip_intro, "field 'tvVIPIntro'", TextView.class);
    target.tvVIPCourseCount = Utils.findRequiredViewAsType(source, R.id.tv_vip_course_count, "field 'tvVIPCourseCount'", TextView.class);
    target.cvCourse = Utils.findRequiredViewAsType(source, R.id.cv_course, "field 'cvCourse'", CardView.class);
    target.cvClassroom = Utils.findRequiredViewAsType(source, R.id.cv_classroom, "field 'cvClassroom'", CardView.class);
    target.tvVIPClassroomCount = Utils.findRequiredViewAsType(source, R.id.tv_vip_classroom_count, "field 'tvVIPClassroomCount'", TextView.class);
    // The layout id is written with the mixed-case segment rv_vipTerm_options, so a layout that
    // renames it breaks this lookup.
    target.rvVipTermOptions = Utils.findRequiredViewAsType(source, R.id.rv_vipTerm_options, "field 'rvVipTermOptions'", RecyclerView.class);
    target.tvJoinVip = Utils.findRequiredViewAsType(source, R.id.tv_join_vip, "field 'tvJoinVip'", TextView.class);
    target.esLoading = Utils.findRequiredViewAsType(source, R.id.esl_loading, "field 'esLoading'", ESContentLoadingLayout.class);
    target.rvVipRightsCourseAndClassroom = Utils.findRequiredViewAsType(source, R.id.rv_vip_rights_course_and_classroom, "field 'rvVipRightsCourseAndClassroom'", RecyclerView.class);
    target.vpVipCards = Utils.findRequiredViewAsType(source, R.id.vp_vip_cards, "field 'vpVipCards'", ViewPager.class);
    // vGap is looked up as a plain View, so no type check applies to it, unlike the other fields.
    target.vGap = Utils.findRequiredView(source, R.id.v_gap, "field 'vGap'");
    target.llVipSelectTermPanel = Utils.findRequiredViewAsType(source, R.id.ll_vip_select_term_panel, "field 'llVipSelectTermPanel'", LinearLayout.class);
    target.llVIPUpgradePanel = Utils.findRequiredViewAsType(source, R.id.ll_vip_upgrade_panel, "field 'llVIPUpgradePanel'", LinearLayout.class);
    target.tvVIPTermUpgradeDeadline = Utils.findRequiredViewAsType(source, R.id.tv_vip_term_upgrade_deadline, "field 'tvVIPTermUpgradeDeadline'", TextView.class);
    target.llVIPNoRightsBg = Utils.findRequiredViewAsType(source, R.id.ll_vip_no_rights_bg, "field 'llVIPNoRightsBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VIPMarketActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields removes the activity's references to these views, and every field bound
    // above is cleared here. A field added to the constructor needs a matching line in this block.
    target.tvVIPIntro = null;
    target.tvVIPCourseCount = null;
    target.cvCourse = null;
    target.cvClassroom = null;
    target.tvVIPClassroomCount = null;
    target.rvVipTermOptions = null;
    target.tvJoinVip = null;
    target.esLoading = null;
    target.rvVipRightsCourseAndClassroom = null;
    target.vpVipCards = null;
    target.vGap = null;
    target.llVipSelectTermPanel = null;
    target.llVIPUpgradePanel = null;
    target.tvVIPTermUpgradeDeadline = null;
    target.llVIPNoRightsBg = null;
  }
}
