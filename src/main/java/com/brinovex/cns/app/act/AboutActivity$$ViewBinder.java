/*
 * Finds the back image in an AboutActivity layout and routes its taps to aboutBack through a
 * debouncing listener. Unbind has nothing to clear because no view is stored in a field.
 */
package com.brinovex.cns.app.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinovex.cns.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "method 'aboutBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aboutBack();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
