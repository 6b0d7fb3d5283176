/*
 * Binds the five views of a CommentListAdapter.ViewHolder by resource id and clears them again:
 * bind looks each view up in the source and casts it to its field's type, and unbind nulls the
 * same five fields.
 */
package com.raldaro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class CommentListAdapter$ViewHolder$$ViewBinder<T extends CommentListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup uses findRequiredView, so a row layout lacking any of these ids fails here; the
   * quoted string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_comment_head, "field 'ivCommentHead'");
    target.ivCommentHead = finder.castView(view, R.id.iv_comment_head, "field 'ivCommentHead'");
    view = finder.findRequiredView(source, R.id.tv_comment_name, "field 'tvCommentName'");
    target.tvCommentName = finder.castView(view, R.id.tv_comment_name, "field 'tvCommentName'");
    view = finder.findRequiredView(source, R.id.tv_comment_zan, "field 'tvCommentZan'");
    target.tvCommentZan = finder.castView(view, R.id.tv_comment_zan, "field 'tvCommentZan'");
    view = finder.findRequiredView(source, R.id.tv_comment_date, "field 'tvCommentDate'");
    target.tvCommentDate = finder.castView(view, R.id.tv_comment_date, "field 'tvCommentDate'");
    view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'tvCommentContent'");
    target.tvCommentContent = finder.castView(view, R.id.tv_comment_content, "field 'tvCommentContent'");
  }

  /**
   * Drops the holder's references to the five views.
   */
  @Override public void unbind(T target) {
    target.ivCommentHead = null;
    target.tvCommentName = null;
    target.tvCommentZan = null;
    target.tvCommentDate = null;
    target.tvCommentContent = null;
  }
}
