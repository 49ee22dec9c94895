/*
 * Connects NoticeDetailsActivity to its inflated layout. bind looks up each view by resource ID on
 * the given source, casts it to the declared field type and stores it on the target. It then
 * attaches click listeners that forward to the activity's handler methods. unbind clears the same
 * view fields so the activity no longer holds the views. bind must run after the layout is set,
 * since every lookup here is required.
 */
package com.brinovex.cns.app.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brinovex.cns.R;

/**
 * The type parameter lets one binder serve NoticeDetailsActivity or any subclass of it;
 * ButterKnife.bind on the activity finds and invokes this class.
 */
public class NoticeDetailsActivity$$ViewBinder<T extends NoticeDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder abstracts where views come from, and for an activity the source is the activity itself.
   * One reused local holds each lookup until it is cast and stored.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the ID is absent. A layout lacking any
    // of these IDs therefore stops binding at that point instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.cargo_info_number_txt, "field 'cargo_info_number_txt'");
    // castView converts the view to the field's declared type; a view of another class under this
    // ID fails here with the same description.
    target.cargo_info_number_txt = finder.castView(view, R.id.cargo_info_number_txt, "field 'cargo_info_number_txt'");
    view = finder.findRequiredView(source, R.id.cargo_info_name_txt, "field 'cargo_info_name_txt'");
    target.cargo_info_name_txt = finder.castView(view, R.id.cargo_info_name_txt, "field 'cargo_info_name_txt'");
    view = finder.findRequiredView(source, R.id.cargo_arrival_time, "field 'cargo_arrival_time'");
    target.cargo_arrival_time = finder.castView(view, R.id.cargo_arrival_time, "field 'cargo_arrival_time'");
    view = finder.findRequiredView(source, R.id.cargo_state_txt, "field 'cargo_state_txt'");
    target.cargo_state_txt = finder.castView(view, R.id.cargo_state_txt, "field 'cargo_state_txt'");
    view = finder.findRequiredView(source, R.id.cargo_addre_txt, "field 'cargo_addre_txt'");
    target.cargo_addre_txt = finder.castView(view, R.id.cargo_addre_txt, "field 'cargo_addre_txt'");
    view = finder.findRequiredView(source, R.id.phone_txt, "field 'phone_txt'");
    target.phone_txt = finder.castView(view, R.id.phone_txt, "field 'phone_txt'");
    view = finder.findRequiredView(source, R.id.cargo_state_images, "field 'cargo_state_images'");
    target.cargo_state_images = finder.castView(view, R.id.cargo_state_images, "field 'cargo_state_images'");
    view = finder.findRequiredView(source, R.id.textView16, "field 'textView16'");
    target.textView16 = finder.castView(view, R.id.textView16, "field 'textView16'");
    view = finder.findRequiredView(source, R.id.textView8, "field 'textView8'");
    target.textView8 = finder.castView(view, R.id.textView8, "field 'textView8'");
    view = finder.findRequiredView(source, R.id.textView14, "field 'textView14'");
    target.textView14 = finder.castView(view, R.id.textView14, "field 'textView14'");
    // btn_phone is both stored as a field and used as a click target, which is why the description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.btn_phone, "field 'btn_phone' and method 'btn_phone_OnClick'");
    target.btn_phone = finder.castView(view, R.id.btn_phone, "field 'btn_phone'");
    // DebouncingOnClickListener drops extra clicks that arrive before the main thread re-enables
    // it, so a fast double tap leads to one btn_phone_OnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.btn_phone_OnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.imageView8, "field 'imageView8'");
    target.imageView8 = finder.castView(view, R.id.imageView8, "field 'imageView8'");
    view = finder.findRequiredView(source, R.id.textView20, "field 'textView20'");
    target.textView20 = finder.castView(view, R.id.textView20, "field 'textView20'");
    view = finder.findRequiredView(source, R.id.cargo_history_info_listview, "field 'cargo_history_info_listview'");
    target.cargo_history_info_listview = finder.castView(view, R.id.cargo_history_info_listview, "field 'cargo_history_info_listview'");
    view = finder.findRequiredView(source, R.id.textView11, "field 'textView11'");
    target.textView11 = finder.castView(view, R.id.textView11, "field 'textView11'");
    // The last three views are bound only for clicks: no field is assigned, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.back_RelativeLayout, "method 'back_RelativeLayoutOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.back_RelativeLayoutOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.image_map_btn, "method 'image_map_btn_OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.image_map_btn_OnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.imageView3, "method 'imageView_share_Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.imageView_share_Btn();
      }
    });
  }

  /**
   * Nulls each of the fifteen fields assigned in bind. The click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.cargo_info_number_txt = null;
    target.cargo_info_name_txt = null;
    target.cargo_arrival_time = null;
    target.cargo_state_txt = null;
    target.cargo_addre_txt = null;
    target.phone_txt = null;
    target.cargo_state_images = null;
    target.textView16 = null;
    target.textView8 = null;
    target.textView14 = null;
    target.btn_phone = null;
    target.imageView8 = null;
    target.textView20 = null;
    target.cargo_history_info_listview = null;
    target.textView11 = null;
  }
}
