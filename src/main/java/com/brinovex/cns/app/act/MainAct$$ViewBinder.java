/*
 * Connects the views of the MainAct layout to the activity's fields and input handlers, and later
 * clears those fields. bind looks up each id through the finder, casts the view to the field's
 * declared type and stores it on the target. For ids that also carry a handler, it attaches a
 * listener that forwards the event to the named activity method. unbind nulls the same field set,
 * and the views must already exist in the layout when bind runs.
 */
package com.brinovex.cns.app.act;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinovex.cns.R;

/**
 * Generic over MainAct and its subclasses, so one binder serves any activity that declares these
 * fields and methods.
 */
public class MainAct$$ViewBinder<T extends com.brinovex.cns.app.act.MainAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when its id is missing from the source, and its text argument
   * names the field or method in the resulting error. Binding therefore stops at the first absent
   * id, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, so it always refers to the view most recently found.
    View view;
    view = finder.findRequiredView(source, R.id.bottom_tab1_imv1, "field 'bottom_tab1_imv1'");
    target.bottom_tab1_imv1 = finder.castView(view, R.id.bottom_tab1_imv1, "field 'bottom_tab1_imv1'");
    view = finder.findRequiredView(source, R.id.bottom_tab1_imv3, "field 'imageView3'");
    target.imageView3 = finder.castView(view, R.id.bottom_tab1_imv3, "field 'imageView3'");
    view = finder.findRequiredView(source, R.id.bottom_tab1_imv4, "field 'imageView4'");
    target.imageView4 = finder.castView(view, R.id.bottom_tab1_imv4, "field 'imageView4'");
    view = finder.findRequiredView(source, R.id.cargo_name_txt, "field 'cargo_name_txt'");
    target.cargo_name_txt = finder.castView(view, R.id.cargo_name_txt, "field 'cargo_name_txt'");
    view = finder.findRequiredView(source, R.id.bottom_tab1_txt1, "field 'txt1'");
    target.txt1 = finder.castView(view, R.id.bottom_tab1_txt1, "field 'txt1'");
    view = finder.findRequiredView(source, R.id.bottom_tab1_txt4, "field 'txt4'");
    target.txt4 = finder.castView(view, R.id.bottom_tab1_txt4, "field 'txt4'");
    // This id carries both a field and a click method: the view is stored first, then given a
    // listener.
    view = finder.findRequiredView(source, R.id.btn_list, "field 'btn_list' and method 'btn_list_Onclick'");
    target.btn_list = finder.castView(view, R.id.btn_list, "field 'btn_list'");
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs, so a double
    // tap calls the activity method once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btn_list_Onclick();
        }
      });
    view = finder.findRequiredView(source, R.id.image_circular, "field 'image_circular' and method 'image_circular_OnClick'");
    target.image_circular = finder.castView(view, R.id.image_circular, "field 'image_circular'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.image_circular_OnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.cargo_code_txt, "field 'cargo_code_txt'");
    target.cargo_code_txt = finder.castView(view, R.id.cargo_code_txt, "field 'cargo_code_txt'");
    // The touch listener is not debounced, and every touch event reaches slidingDrawerTouch.
    view = finder.findRequiredView(source, R.id.slidingDrawer_OnTouch, "field 'slidingDrawer_OnTouch' and method 'slidingDrawerTouch'");
    target.slidingDrawer_OnTouch = finder.castView(view, R.id.slidingDrawer_OnTouch, "field 'slidingDrawer_OnTouch'");
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(
          View p0, 
          MotionEvent p1
        ) {
          // The activity's return value decides whether the touch counts as consumed.
          return target.slidingDrawerTouch(p0,p1);
        }
      });
    view = finder.findRequiredView(source, R.id.system_datetime, "field 'system_datetime'");
    target.system_datetime = finder.castView(view, R.id.system_datetime, "field 'system_datetime'");
    view = finder.findRequiredView(source, R.id.cargo_state, "field 'cargo_state'");
    target.cargo_state = finder.castView(view, R.id.cargo_state, "field 'cargo_state'");
    // Two methods are bound to btn_map, so both run on a single click.
    view = finder.findRequiredView(source, R.id.btn_map, "field 'btn_map', method 'btn_map_Onclick', and method 'btn_map_Click'");
    target.btn_map = finder.castView(view, R.id.btn_map, "field 'btn_map'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Runs btn_map_Onclick first and then btn_map_Click.
          target.btn_map_Onclick();
          target.btn_map_Click();
        }
      });
    view = finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'");
    target.framelayout = finder.castView(view, R.id.framelayout, "field 'framelayout'");
    view = finder.findRequiredView(source, R.id.listView_RelativeLayout, "field 'listView_RelativeLayout'");
    target.listView_RelativeLayout = finder.castView(view, R.id.listView_RelativeLayout, "field 'listView_RelativeLayout'");
    view = finder.findRequiredView(source, R.id.top_btn, "field 'top_btn'");
    target.top_btn = finder.castView(view, R.id.top_btn, "field 'top_btn'");
    view = finder.findRequiredView(source, R.id.top_txt, "field 'top_txt'");
    target.top_txt = finder.castView(view, R.id.top_txt, "field 'top_txt'");
    view = finder.findRequiredView(source, R.id.cargo_state_image, "field 'cargo_state_image'");
    target.cargo_state_image = finder.castView(view, R.id.cargo_state_image, "field 'cargo_state_image'");
    view = finder.findRequiredView(source, R.id.framelayout1, "field 'framelayout1'");
    target.framelayout1 = finder.castView(view, R.id.framelayout1, "field 'framelayout1'");
    view = finder.findRequiredView(source, R.id.framelayout2, "field 'framelayout2'");
    target.framelayout2 = finder.castView(view, R.id.framelayout2, "field 'framelayout2'");
    view = finder.findRequiredView(source, R.id.buttonfloat, "field 'buttonfloat'");
    target.buttonfloat = finder.castView(view, R.id.buttonfloat, "field 'buttonfloat'");
    view = finder.findRequiredView(source, R.id.relativeLayoutfloat, "field 'relativeLayoutfloat' and method 'relativeLayoutfloat_OnClick'");
    target.relativeLayoutfloat = finder.castView(view, R.id.relativeLayoutfloat, "field 'relativeLayoutfloat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.relativeLayoutfloat_OnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.map_listView, "field 'map_listView'");
    target.map_listView = finder.castView(view, R.id.map_listView, "field 'map_listView'");
    view = finder.findRequiredView(source, R.id.sms_listView, "field 'sms_listView'");
    target.sms_listView = finder.castView(view, R.id.sms_listView, "field 'sms_listView'");
    // Ids bound only to a method have no field, so unbind leaves them alone.
    view = finder.findRequiredView(source, R.id.bottom_tab1, "method 'mapView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.mapView();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_tab3, "method 'bom_tab3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.bom_tab3();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_tab4, "method 'bom_tab4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.bom_tab4();
        }
      });
    view = finder.findRequiredView(source, R.id.my_img, "method 'bom_tab5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.bom_tab5();
        }
      });
    // This click listener goes on the view with id imageView4, which is not the view stored in the
    // imageView4 field (that field holds bottom_tab1_imv4).
    view = finder.findRequiredView(source, R.id.imageView4, "method 'ImageView4OnClick_Btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ImageView4OnClick_Btn();
        }
      });
    view = finder.findRequiredView(source, R.id.add_cargo_btn, "method 'add_cargo_btnOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.add_cargo_btnOnClick();
        }
      });
  }

  /**
   * Only the fields are nulled. Listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.bottom_tab1_imv1 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.cargo_name_txt = null;
    target.txt1 = null;
    target.txt4 = null;
    target.btn_list = null;
    target.image_circular = null;
    target.cargo_code_txt = null;
    target.slidingDrawer_OnTouch = null;
    target.system_datetime = null;
    target.cargo_state = null;
    target.btn_map = null;
    target.framelayout = null;
    target.listView_RelativeLayout = null;
    target.top_btn = null;
    target.top_txt = null;
    target.cargo_state_image = null;
    target.framelayout1 = null;
    target.framelayout2 = null;
    target.buttonfloat = null;
    target.relativeLayoutfloat = null;
    target.map_listView = null;
    target.sms_listView = null;
  }
}
