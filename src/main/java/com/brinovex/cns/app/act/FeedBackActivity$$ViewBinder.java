/*
 * Connects FeedBackActivity's views for ButterKnife. bind stores the feedback text field on the
 * activity, then sends clicks on the back image to feedBack and clicks on the submit view to
 * feedBackSubmit. unbind clears only the text field, and the click listeners stay attached.
 */
package com.brinovex.cns.app.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinovex.cns.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, with the quoted description in its message, when the layout
        // lacks this id, so a renamed id shows up at bind time.
        view = finder.findRequiredView(source, R.id.feed_back_txt, "field 'feed_back_txt'");
        target.feed_back_txt = finder.castView(view, R.id.feed_back_txt, "field 'feed_back_txt'");
        view = finder.findRequiredView(source, R.id.back_img, "method 'feedBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.feedBack();
          }
        });
        view = finder.findRequiredView(source, R.id.feed_submit, "method 'feedBackSubmit'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap does not start a second submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.feedBackSubmit();
          }
        });
    }

    @Override
    public void unbind(T target) {
        target.feed_back_txt = null;
    }
}
