/*
 * Looks up every view the add-cargo form uses in the given source and casts each to the type of
 * the matching AddCargoActivity field. It then attaches the click and focus handlers. bind must
 * run before the activity touches any of these fields, because they stay null until then. Click
 * handlers go through DebouncingOnClickListener, which drops taps that arrive in quick succession.
 * Focus handlers are plain listeners that receive every focus change. unbind nulls the fields
 * again but leaves the listeners attached to the views.
 */
package com.brinovex.cns.app.act;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.brinovex.cns.R;

public class AddCargoActivity$$ViewBinder<T extends AddCargoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // binding in that error. castView throws if the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.map2, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map2, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.datePicker, "field 'datePicker'");
    target.datePicker = finder.castView(view, R.id.datePicker, "field 'datePicker'");
    // One view feeds three bindings: the edit_Time field, the click handler and the focus handler.
    view = finder.findRequiredView(source, R.id.edit_Time, "field 'edit_Time', method 'edit_Time_onClick', and method 'edit_Time_OnFocusChange'");
    target.edit_Time = finder.castView(view, R.id.edit_Time, "field 'edit_Time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.edit_Time_onClick();
      }
    });
    // Passes the new focus state, true when gained and false when lost, so the activity can either
    // show or hide the date picker.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.edit_Time_OnFocusChange(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.device_number_txt, "field 'device_number_txt', method 'device_number_txt_OnClick', and method 'device_number_txt_OnFocusChange'");
    target.device_number_txt = finder.castView(view, R.id.device_number_txt, "field 'device_number_txt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.device_number_txt_OnClick();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.device_number_txt_OnFocusChange(p1);
      }
    });
    // The cargo number field reuses both handlers of the device number field, so either field
    // opens the same scan-or-type dialog.
    view = finder.findRequiredView(source, R.id.cargo_number_txt, "field 'cargo_number_txt', method 'device_number_txt_OnClick', and method 'device_number_txt_OnFocusChange'");
    target.cargo_number_txt = finder.castView(view, R.id.cargo_number_txt, "field 'cargo_number_txt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.device_number_txt_OnClick();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.device_number_txt_OnFocusChange(p1);
      }
    });
    // From here to budget_date_time the views are only stored in fields and get no listeners.
    view = finder.findRequiredView(source, R.id.cargo_info_txt, "field 'cargo_info_txt'");
    target.cargo_info_txt = finder.castView(view, R.id.cargo_info_txt, "field 'cargo_info_txt'");
    view = finder.findRequiredView(source, R.id.one_data_list_txt, "field 'one_data_list_txt'");
    target.one_data_list_txt = finder.castView(view, R.id.one_data_list_txt, "field 'one_data_list_txt'");
    view = finder.findRequiredView(source, R.id.customer_number_txt, "field 'customer_number_txt'");
    target.customer_number_txt = finder.castView(view, R.id.customer_number_txt, "field 'customer_number_txt'");
    view = finder.findRequiredView(source, R.id.customer_name_txt, "field 'customer_name_txt'");
    target.customer_name_txt = finder.castView(view, R.id.customer_name_txt, "field 'customer_name_txt'");
    view = finder.findRequiredView(source, R.id.line_txt, "field 'line_txt'");
    target.line_txt = finder.castView(view, R.id.line_txt, "field 'line_txt'");
    view = finder.findRequiredView(source, R.id.phone_number_txt, "field 'phone_number_txt'");
    target.phone_number_txt = finder.castView(view, R.id.phone_number_txt, "field 'phone_number_txt'");
    view = finder.findRequiredView(source, R.id.two_data_list_txt, "field 'two_data_list_txt'");
    target.two_data_list_txt = finder.castView(view, R.id.two_data_list_txt, "field 'two_data_list_txt'");
    view = finder.findRequiredView(source, R.id.there_data_list_txt, "field 'there_data_list_txt'");
    target.there_data_list_txt = finder.castView(view, R.id.there_data_list_txt, "field 'there_data_list_txt'");
    view = finder.findRequiredView(source, R.id.detailed_data_list_txt, "field 'detailed_data_list_txt'");
    target.detailed_data_list_txt = finder.castView(view, R.id.detailed_data_list_txt, "field 'detailed_data_list_txt'");
    view = finder.findRequiredView(source, R.id.budget_date_time, "field 'budget_date_time'");
    target.budget_date_time = finder.castView(view, R.id.budget_date_time, "field 'budget_date_time'");
    // back_img, save_cargo and main_background bind only methods, so no field holds them and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back_img, "method 'back_onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back_onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.save_cargo, "method 'save_cargo_onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save_cargo_onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.main_background, "method 'main_background_OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.main_background_OnClick();
      }
    });
  }

  /**
   * Every field set in bind is reset here, so the activity no longer references its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.datePicker = null;
    target.edit_Time = null;
    target.device_number_txt = null;
    target.cargo_number_txt = null;
    target.cargo_info_txt = null;
    target.one_data_list_txt = null;
    target.customer_number_txt = null;
    target.customer_name_txt = null;
    target.line_txt = null;
    target.phone_number_txt = null;
    target.two_data_list_txt = null;
    target.there_data_list_txt = null;
    target.detailed_data_list_txt = null;
    target.budget_date_time = null;
  }
}
