/*
 * Copies the five views of a history-record row into a CargoHistoryRecordAdapter.ViewHolder and
 * clears them again. bind finds each id in the source with findRequiredView, which fails rather
 * than returning null when the layout lacks that id, and castView then converts the view to the
 * field's declared type. unbind sets the same five fields back to null.
 */
package com.brinovex.cns.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinovex.cns.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class CargoHistoryRecordAdapter$ViewHolder$$ViewBinder<T extends CargoHistoryRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the single view local, and the description string names the field in any
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_record_state, "field 'history_record_state'");
    target.history_record_state = finder.castView(view, R.id.history_record_state, "field 'history_record_state'");
    view = finder.findRequiredView(source, R.id.history_record_date, "field 'history_record_date'");
    target.history_record_date = finder.castView(view, R.id.history_record_date, "field 'history_record_date'");
    view = finder.findRequiredView(source, R.id.history_record_addree, "field 'history_record_addree'");
    target.history_record_addree = finder.castView(view, R.id.history_record_addree, "field 'history_record_addree'");
    view = finder.findRequiredView(source, R.id.history_record_image, "field 'history_record_image'");
    target.history_record_image = finder.castView(view, R.id.history_record_image, "field 'history_record_image'");
    view = finder.findRequiredView(source, R.id.list_tiem, "field 'list_tiem'");
    target.list_tiem = finder.castView(view, R.id.list_tiem, "field 'list_tiem'");
  }

  /**
   * Only clears the holder's fields and touches no views.
   */
  @Override public void unbind(T target) {
    target.history_record_state = null;
    target.history_record_date = null;
    target.history_record_addree = null;
    target.history_record_image = null;
    target.list_tiem = null;
  }
}
