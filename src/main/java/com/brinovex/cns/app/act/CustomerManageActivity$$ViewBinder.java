/*
 * Finds the back layout in a CustomerManageActivity view and routes taps to customerManageClick
 * through a debouncing listener. unbind is empty because no view is stored in a field.
 */
package com.brinovex.cns.app.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinovex.cns.R;

public class CustomerManageActivity$$ViewBinder<T extends CustomerManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_relativeLayout_btn, "method 'customerManageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.customerManageClick();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
