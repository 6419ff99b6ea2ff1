/*
 * Wires a ClassroomActivity to its layout. The constructor looks up each required view by resource
 * id, casts it into the activity's field, and attaches listeners that forward page selections and
 * clicks back to the activity. The views that carry listeners are also kept in this binder's own
 * fields, so unbind can detach exactly those listeners later. The binder is constructed once,
 * after the layout is set, and unbound at most once; a second unbind throws.
 */
package com.weldemex.kuozhi.ui.study.classroom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.ui.widget.ScrollableAppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import extensions.PagerSlidingTabStrip;

public class ClassroomActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also marks that unbind has already run.
   */
  private ClassroomActivity target;

  /**
   * Kept as a plain View so unbind can still remove the page listener after it has already cleared
   * the activity's viewPager field.
   */
  private View viewPagerView;

  /**
   * Held so the same instance can be passed to removeOnPageChangeListener; a freshly created
   * listener would not match, and this one would stay registered.
   */
  private ViewPager.OnPageChangeListener viewPagerOnPageChangeListener;

  private View esivBackView;

  private View esivShareView;

  private View llConsultView;

  private View tvBuyClassroomView;

  private View tvEnterClassroomView;

  private View tvEditTopicView;

  public ClassroomActivity_ViewBinding(ClassroomActivity target) {
    // Uses the window's decor view as the search root, so views are found anywhere in the
    // activity's window; the content view must already be set or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public ClassroomActivity_ViewBinding(final ClassroomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, quoting the description in its message, so a
    // layout lacking any of these ids fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.vp_courseset_fragment, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.vp_courseset_fragment, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    // Only page selection is forwarded; the scroll and state callbacks are required by the
    // interface but left empty.
    viewPagerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPagerOnPageChangeListener);
    // Views without listeners are looked up and cast in one step and not kept here, because unbind
    // only has to null the activity's field for them.
    target.ctlToolbarLayout = Utils.findRequiredViewAsType(source, R.id.ctl_layout, "field 'ctlToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.esiv_back, "field 'esivBack' and method 'onClick'");
    target.esivBack = Utils.castView(view, R.id.esiv_back, "field 'esivBack'", TextView.class);
    esivBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession before calling doClick,
    // so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so one activity method serves all six clickable views.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.esiv_share, "field 'esivShare' and method 'onClick'");
    target.esivShare = Utils.castView(view, R.id.esiv_share, "field 'esivShare'", TextView.class);
    esivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scpAppBarLayout = Utils.findRequiredViewAsType(source, R.id.scb_layout, "field 'scpAppBarLayout'", ScrollableAppBarLayout.class);
    target.clParentLayout = Utils.findRequiredViewAsType(source, R.id.cl_parent_layout, "field 'clParentLayout'", ViewGroup.class);
    target.ivClassroomCover = Utils.findRequiredViewAsType(source, R.id.iv_classroom_cover, "field 'ivClassroomCover'", ImageView.class);
    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_layout, "field 'rlBottomLayout'", ViewGroup.class);
    target.rlBottomAddLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_add_layout, "field 'rlBottomAddLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.ll_consult, "field 'llConsult' and method 'onClick'");
    target.llConsult = Utils.castView(view, R.id.ll_consult, "field 'llConsult'", ViewGroup.class);
    llConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_classroom, "field 'tvBuyClassroom' and method 'onClick'");
    target.tvBuyClassroom = Utils.castView(view, R.id.tv_buy_classroom, "field 'tvBuyClassroom'", TextView.class);
    tvBuyClassroomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter_classroom, "field 'tvEnterClassroom' and method 'onClick'");
    target.tvEnterClassroom = Utils.castView(view, R.id.tv_enter_classroom, "field 'tvEnterClassroom'", TextView.class);
    tvEnterClassroomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    // The tvEditTopic field is bound to the esiv_edit_topic id; both the field and the click
    // handler depend on that id being present in the layout.
    view = Utils.findRequiredView(source, R.id.esiv_edit_topic, "field 'tvEditTopic' and method 'onClick'");
    target.tvEditTopic = Utils.castView(view, R.id.esiv_edit_topic, "field 'tvEditTopic'", TextView.class);
    tvEditTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassroomActivity target = this.target;
    // A second unbind ends here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binder drops its reference to the activity before the per-view cleanup
    // runs.
    this.target = null;

    target.viewPager = null;
    target.ctlToolbarLayout = null;
    target.toolbar = null;
    target.esivBack = null;
    target.esivShare = null;
    target.scpAppBarLayout = null;
    target.clParentLayout = null;
    target.ivClassroomCover = null;
    target.rlBottomLayout = null;
    target.rlBottomAddLayout = null;
    target.llConsult = null;
    target.tvBuyClassroom = null;
    target.tvEnterClassroom = null;
    target.tabs = null;
    target.tvEditTopic = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerOnPageChangeListener);
    viewPagerOnPageChangeListener = null;
    viewPagerView = null;
    // Each click listener is removed before its view reference is dropped, because after this line
    // the binder has no other way to reach that view.
    esivBackView.setOnClickListener(null);
    esivBackView = null;
    esivShareView.setOnClickListener(null);
    esivShareView = null;
    llConsultView.setOnClickListener(null);
    llConsultView = null;
    tvBuyClassroomView.setOnClickListener(null);
    tvBuyClassroomView = null;
    tvEnterClassroomView.setOnClickListener(null);
    tvEnterClassroomView = null;
    tvEditTopicView.setOnClickListener(null);
    tvEditTopicView = null;
  }
}
