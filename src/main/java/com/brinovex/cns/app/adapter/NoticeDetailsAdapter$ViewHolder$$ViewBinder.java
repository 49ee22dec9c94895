/*
 * Copies the four views of a track row into a NoticeDetailsAdapter.ViewHolder and clears them
 * again. bind finds each id with findRequiredView, which fails when the layout lacks it, and
 * castView converts the view to the field's type. unbind nulls the same four fields.
 */
package com.brinovex.cns.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinovex.cns.R;

public class NoticeDetailsAdapter$ViewHolder$$ViewBinder<T extends NoticeDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings only label a failure message, naming the holder field that each id
   * fills.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cargo_transport_state_image, "field 'cargo_transport_state_image'");
    target.cargo_transport_state_image = finder.castView(view, R.id.cargo_transport_state_image, "field 'cargo_transport_state_image'");
    view = finder.findRequiredView(source, R.id.cargo_transport_state_txt, "field 'cargo_transport_state_txt'");
    target.cargo_transport_state_txt = finder.castView(view, R.id.cargo_transport_state_txt, "field 'cargo_transport_state_txt'");
    view = finder.findRequiredView(source, R.id.cargo_transport_state_time, "field 'cargo_transport_state_time'");
    target.cargo_transport_state_time = finder.castView(view, R.id.cargo_transport_state_time, "field 'cargo_transport_state_time'");
    view = finder.findRequiredView(source, R.id.cargo_transport_state_adder, "field 'cargo_transport_state_adder'");
    target.cargo_transport_state_adder = finder.castView(view, R.id.cargo_transport_state_adder, "field 'cargo_transport_state_adder'");
  }

  /**
   * Must clear exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.cargo_transport_state_image = null;
    target.cargo_transport_state_txt = null;
    target.cargo_transport_state_time = null;
    target.cargo_transport_state_adder = null;
  }
}
