/*
 * Connects ExpertComplaintActivity's widget fields to views found in the given source and sends
 * their clicks to its single onClick handler. bind looks up each required id through the
 * ButterKnife finder and casts the view into the matching field. For six of the ten ids it also
 * attaches a DebouncingOnClickListener that passes the clicked view to target.onClick, which
 * branches on the view id. unbind clears the same ten fields.
 */
package com.raldaro.android.ui.expert;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

/**
 * The type parameter lets the same binder serve the activity or any subclass, and lets bind assign
 * the package-visible fields directly.
 */
public class ExpertComplaintActivity$$ViewBinder<T extends ExpertComplaintActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not present in source, and the description string
        // names the field and method so the failure says which binding broke. The local view is
        // reused for every lookup that follows.
        view = finder.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onClick'");
        target.titleRightTv = finder.castView(view, R.id.title_right_tv, "field 'titleRightTv'");
        // After one click the debouncing listener ignores further clicks until its re-enable step
        // runs on the main thread, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'onClick'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The head image, name and job views only display data, so no listener is attached to
        // them.
        view = finder.findRequiredView(source, R.id.iv_expert_head, "field 'ivExpertHead'");
        target.ivExpertHead = finder.castView(view, R.id.iv_expert_head, "field 'ivExpertHead'");
        view = finder.findRequiredView(source, R.id.tv_expert_name, "field 'tvExpertName'");
        target.tvExpertName = finder.castView(view, R.id.tv_expert_name, "field 'tvExpertName'");
        view = finder.findRequiredView(source, R.id.tv_expert_zan, "field 'tvExpertZan' and method 'onClick'");
        target.tvExpertZan = finder.castView(view, R.id.tv_expert_zan, "field 'tvExpertZan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_expert_job, "field 'tvExpertJob'");
        target.tvExpertJob = finder.castView(view, R.id.tv_expert_job, "field 'tvExpertJob'");
        // The edit text gets no click binding; the activity adds its text watcher separately.
        view = finder.findRequiredView(source, R.id.et_complaint_content, "field 'etComplaintContent'");
        target.etComplaintContent = finder.castView(view, R.id.et_complaint_content, "field 'etComplaintContent'");
        view = finder.findRequiredView(source, R.id.btn_complaint, "field 'btnComplaint' and method 'onClick'");
        target.btnComplaint = finder.castView(view, R.id.btn_complaint, "field 'btnComplaint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The activity replaces this listener once an advert loads, and onClick itself does
        // nothing for this id.
        view = finder.findRequiredView(source, R.id.iv_close_complaint, "field 'ivCloseComplaint' and method 'onClick'");
        target.ivCloseComplaint = finder.castView(view, R.id.iv_close_complaint, "field 'ivCloseComplaint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_cancle_complaint, "field 'btnCancleComplaint' and method 'onClick'");
        target.btnCancleComplaint = finder.castView(view, R.id.btn_cancle_complaint, "field 'btnCancleComplaint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the fields in the same order bind set them; the click listeners set in bind stay
        // on the views.
        target.titleRightTv = null;
        target.titleTv = null;
        target.ivExpertHead = null;
        target.tvExpertName = null;
        target.tvExpertZan = null;
        target.tvExpertJob = null;
        target.etComplaintContent = null;
        target.btnComplaint = null;
        target.ivCloseComplaint = null;
        target.btnCancleComplaint = null;
    }
}
