/*
 * Connects RegisterActivity's four view fields to views in the inflated layout and sends clicks on
 * the code and submit buttons to verificationBtn and btnsubmitClick. bind looks up each id in
 * source through the finder, casts the view into its field, and attaches a click listener where a
 * method is bound; unbind clears the fields again. bind has to run after the layout is set,
 * because findRequiredView fails when an id is absent.
 */
package com.brinovex.cns.app.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinovex.cns.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.verification_btn, "field 'verification_btn' and method 'verificationBtn'");
    target.verification_btn = finder.castView(view, R.id.verification_btn, "field 'verification_btn'");
    // The debouncing listener collapses rapid repeated taps, so one burst of clicks calls the
    // method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.verificationBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.user_phone, "field 'user_phone'");
    target.user_phone = finder.castView(view, R.id.user_phone, "field 'user_phone'");
    view = finder.findRequiredView(source, R.id.user_verification_code, "field 'user_verification_code'");
    target.user_verification_code = finder.castView(view, R.id.user_verification_code, "field 'user_verification_code'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'btnsubmitClick'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnsubmitClick();
      }
    });
  }

  /**
   * Nulling the fields lets the views be released once the activity no longer needs them.
   */
  @Override public void unbind(T target) {
    target.verification_btn = null;
    target.user_phone = null;
    target.user_verification_code = null;
    target.btn_submit = null;
  }
}
