/*
 * Copies the fourteen views of a cargo list card into a CargoListAdapter.ViewHolder and clears
 * them again. bind looks up each id in the source with findRequiredView, which fails instead of
 * yielding null when the layout lacks it, and castView converts the view to the field's type. The
 * lookups follow the holder's field order. unbind nulls the same fields and touches no views.
 */
package com.brinovex.cns.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinovex.cns.R;

public class CargoListAdapter$ViewHolder$$ViewBinder<T extends CargoListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * One view local is reused for every lookup, and the text after "field" only labels a failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cargo_name_list, "field 'cargo_name_list'");
    target.cargo_name_list = finder.castView(view, R.id.cargo_name_list, "field 'cargo_name_list'");
    view = finder.findRequiredView(source, R.id.cargo_address_list, "field 'cargo_address_list'");
    target.cargo_address_list = finder.castView(view, R.id.cargo_address_list, "field 'cargo_address_list'");
    view = finder.findRequiredView(source, R.id.cargo_number_list, "field 'cargo_number_list'");
    target.cargo_number_list = finder.castView(view, R.id.cargo_number_list, "field 'cargo_number_list'");
    view = finder.findRequiredView(source, R.id.cargo_date_list, "field 'cargo_date_list'");
    target.cargo_date_list = finder.castView(view, R.id.cargo_date_list, "field 'cargo_date_list'");
    // imageView11 to imageView16 are the six alarm icons; CargoListAdapter resets each one to
    // alarm_off and then lights at most one of them by nflag.
    view = finder.findRequiredView(source, R.id.imageView13, "field 'imageView13'");
    target.imageView13 = finder.castView(view, R.id.imageView13, "field 'imageView13'");
    view = finder.findRequiredView(source, R.id.imageView11, "field 'imageView11'");
    target.imageView11 = finder.castView(view, R.id.imageView11, "field 'imageView11'");
    view = finder.findRequiredView(source, R.id.imageView12, "field 'imageView12'");
    target.imageView12 = finder.castView(view, R.id.imageView12, "field 'imageView12'");
    // Status icon whose drawable CargoListAdapter picks from the string flag.
    view = finder.findRequiredView(source, R.id.headPortrait_img, "field 'headPortrait_img'");
    target.headPortrait_img = finder.castView(view, R.id.headPortrait_img, "field 'headPortrait_img'");
    view = finder.findRequiredView(source, R.id.imageView15, "field 'imageView15'");
    target.imageView15 = finder.castView(view, R.id.imageView15, "field 'imageView15'");
    view = finder.findRequiredView(source, R.id.imageView16, "field 'imageView16'");
    target.imageView16 = finder.castView(view, R.id.imageView16, "field 'imageView16'");
    view = finder.findRequiredView(source, R.id.imageView14, "field 'imageView14'");
    target.imageView14 = finder.castView(view, R.id.imageView14, "field 'imageView14'");
    // CargoListAdapter attaches the share click listener to this view on every bind.
    view = finder.findRequiredView(source, R.id.imageView_share, "field 'imageView_share'");
    target.imageView_share = finder.castView(view, R.id.imageView_share, "field 'imageView_share'");
    // Label whose text and colour CargoListAdapter takes from nflag.
    view = finder.findRequiredView(source, R.id.cargoFlag, "field 'cargoFlag'");
    target.cargoFlag = finder.castView(view, R.id.cargoFlag, "field 'cargoFlag'");
    // Shown only for flag "1"; CargoListAdapter hides it for every other flag.
    view = finder.findRequiredView(source, R.id.expected_arrival_txt, "field 'expected_arrival_txt'");
    target.expected_arrival_txt = finder.castView(view, R.id.expected_arrival_txt, "field 'expected_arrival_txt'");
  }

  /**
   * Must clear exactly the fields that bind set, so adding a view means editing both methods.
   */
  @Override public void unbind(T target) {
    target.cargo_name_list = null;
    target.cargo_address_list = null;
    target.cargo_number_list = null;
    target.cargo_date_list = null;
    target.imageView13 = null;
    target.imageView11 = null;
    target.imageView12 = null;
    target.headPortrait_img = null;
    target.imageView15 = null;
    target.imageView16 = null;
    target.imageView14 = null;
    target.imageView_share = null;
    target.cargoFlag = null;
    target.expected_arrival_txt = null;
  }
}
