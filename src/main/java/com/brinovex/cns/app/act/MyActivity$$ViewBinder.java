/*
 * Connects MyActivity's views for ButterKnife. bind stores the enterprise name and user name text
 * views on the activity and attaches debounced click listeners. Clicks on the back image and on
 * the back layout both go to back_img_OnClick, and clicks on go_out go to go_out_onClick. unbind
 * clears only the two text fields.
 */
package com.brinovex.cns.app.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinovex.cns.R;

public class MyActivity$$ViewBinder<T extends MyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the field in its message, when the layout has no view
        // with this id.
        view = finder.findRequiredView(source, R.id.enterprise_name_txt, "field 'enterprise_name_txt'");
        target.enterprise_name_txt = finder.castView(view, R.id.enterprise_name_txt, "field 'enterprise_name_txt'");
        view = finder.findRequiredView(source, R.id.user_name_txt, "field 'user_name_txt'");
        target.user_name_txt = finder.castView(view, R.id.user_name_txt, "field 'user_name_txt'");
        view = finder.findRequiredView(source, R.id.back_img, "method 'back_img_OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.back_img_OnClick();
          }
        });
        // A second view is bound to the same handler, so tapping either the image or its
        // surrounding layout closes the screen.
        view = finder.findRequiredView(source, R.id.back_RelativeLayout, "method 'back_img_OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.back_img_OnClick();
          }
        });
        view = finder.findRequiredView(source, R.id.go_out, "method 'go_out_onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.go_out_onClick();
          }
        });
    }

    @Override
    public void unbind(T target) {
        target.enterprise_name_txt = null;
        target.user_name_txt = null;
    }
}
