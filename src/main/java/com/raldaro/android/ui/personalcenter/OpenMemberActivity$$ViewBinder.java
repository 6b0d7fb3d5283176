/*
 * Looks up the head image, name and status views of the member screen and stores them in the
 * target's fields. It makes the status view call the target's no-argument onClick. unbind nulls
 * the same three fields.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class OpenMemberActivity$$ViewBinder<T extends OpenMemberActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.iv_open_head,
				"field 'ivOpenHead'");
		target.ivOpenHead = finder.castView(view, R.id.iv_open_head,
				"field 'ivOpenHead'");
		view = (View) finder.findRequiredView(source, R.id.tv_open_name,
				"field 'tvOpenName'");
		target.tvOpenName = finder.castView(view, R.id.tv_open_name,
				"field 'tvOpenName'");
		// The failure text names both the field and the click method, since this one view serves
		// both.
		view = (View) finder.findRequiredView(source, R.id.tv_open_status,
				"field 'tvOpenStatus' and method 'onClick'");
		target.tvOpenStatus = finder.castView(view, R.id.tv_open_status,
				"field 'tvOpenStatus'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// The clicked view is not passed on, matching onClick's empty parameter list.
				target.onClick();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.ivOpenHead = null;
		target.tvOpenName = null;
		target.tvOpenStatus = null;
	}
}
