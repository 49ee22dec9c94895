/*
 * Connects SettingActivity's two name and ID TextViews and seven click handlers to its layout
 * through ButterKnife. bind looks up each view by id in source and stores the two TextViews into
 * the activity's fields. It then gives each clickable view a debouncing listener that forwards to
 * the matching no-argument method on the activity. unbind clears only the two fields.
 */
package com.brinovex.cns.app.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinovex.cns.R;

//设置页面
public class SettingActivity$$ViewBinder<T extends com.brinovex.cns.app.act.SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes bind fail at
   * once instead of leaving a null field or a dead button; the quoted string only names the member
   * in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.user_id, "field 'user_id'");
    target.user_id = finder.castView(view, R.id.user_id, "field 'user_id'");
    view = finder.findRequiredView(source, R.id.back_img, "method 'settingBack'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has finished
    // dispatching, so a double tap does not call settingBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.settingBack();
      }
    });
    view = finder.findRequiredView(source, R.id.notice, "method 'noticeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.noticeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.customer, "method 'customerClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.customerClick();
      }
    });
    view = finder.findRequiredView(source, R.id.about, "method 'aboutBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.aboutBack();
      }
    });
    view = finder.findRequiredView(source, R.id.feed_back, "method 'feedBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.feedBackClick();
      }
    });
    // Unlike the navigation buttons, clear and cancellationBack only open a confirmation dialog,
    // and any data is removed later from that dialog's positive button.
    view = finder.findRequiredView(source, R.id.clear, "method 'clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clear();
      }
    });
    view = finder.findRequiredView(source, R.id.cancellation_btn, "method 'cancellationBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.cancellationBack();
      }
    });
  }

  /**
   * Only the view fields are nulled, and the click listeners set in bind still hold the target.
   */
  @Override public void unbind(T target) {
    target.user_name = null;
    target.user_id = null;
  }
}
