/*
 * Binds the four TextView fields of an SmsListAdapter.ViewHolder to the views with matching ids in
 * a row layout, and clears them again on unbind.
 */
package com.brinovex.cns.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinovex.cns.R;

// Generated code from Butter Knife. Do not modify!
public class SmsListAdapter$ViewHolder$$ViewBinder<T extends SmsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name if the row lacks any of the four ids, and
   * castView then narrows each found view to TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
    view = (View) finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = (TextView) finder.castView(view, R.id.info, "field 'info'");
    view = (View) finder.findRequiredView(source, R.id.push_time, "field 'push_time'");
    target.push_time = (TextView) finder.castView(view, R.id.push_time, "field 'push_time'");
  }

  /**
   * Drops the four view references so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.time = null;
    target.info = null;
    target.push_time = null;
  }
}
