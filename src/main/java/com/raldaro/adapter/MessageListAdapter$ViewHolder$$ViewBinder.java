/*
 * Binds the five views of a message row to a MessageListAdapter.ViewHolder and releases them
 * again. bind looks up each id in source through the finder, which requires the view to be
 * present, then casts it to the field's type. unbind nulls the same five fields.
 */
package com.raldaro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class MessageListAdapter$ViewHolder$$ViewBinder<T extends MessageListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each failure text names the target field, so a missing or mistyped view in the row layout is
	 * reported against that field.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_message_icon, "field 'ivMessageIcon'");
		target.ivMessageIcon = finder.castView(view, R.id.iv_message_icon, "field 'ivMessageIcon'");
		view = finder.findRequiredView(source, R.id.tv_message_title, "field 'tvMessageTitle'");
		target.tvMessageTitle = finder.castView(view, R.id.tv_message_title, "field 'tvMessageTitle'");
		view = finder.findRequiredView(source, R.id.tv_message_content, "field 'tvMessageContent'");
		target.tvMessageContent = finder.castView(view, R.id.tv_message_content, "field 'tvMessageContent'");
		view = finder.findRequiredView(source, R.id.tv_message_date, "field 'tvMessageDate'");
		target.tvMessageDate = finder.castView(view, R.id.tv_message_date, "field 'tvMessageDate'");
		view = finder.findRequiredView(source, R.id.iv_message_more, "field 'ivMessageMore'");
		target.ivMessageMore = finder.castView(view, R.id.iv_message_more, "field 'ivMessageMore'");
	}

	/**
	 * Nulls exactly the fields that bind set, so the holder no longer references the row's views.
	 */
	@Override public void unbind(T target) {
		target.ivMessageIcon = null;
		target.tvMessageTitle = null;
		target.tvMessageContent = null;
		target.tvMessageDate = null;
		target.ivMessageMore = null;
	}
}
