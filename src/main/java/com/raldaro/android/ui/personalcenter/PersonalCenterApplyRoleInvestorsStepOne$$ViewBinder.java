/*
 * Connects the views of PersonalCenterApplyRoleInvestorsStepOne to its fields through ButterKnife.
 * bind looks up each view by resource id in the source, casts it to the field's type and stores it
 * on the target. For the six views that take taps, it also attaches a DebouncingOnClickListener
 * that forwards to target.onClick, which then switches on the view id. unbind sets the same
 * fourteen fields back to null, so it belongs after bind, once the views are no longer needed.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ellafen.library.widget.CircleImageView;

import com.raldaro.android.phone.R;

public class PersonalCenterApplyRoleInvestorsStepOne$$ViewBinder<T extends PersonalCenterApplyRoleInvestorsStepOne> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup, so every setOnClickListener below acts on the view found just
        // before it; a lookup and its listener must stay together.
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the source,
        // so each id here must exist in the inflated layout. The text names both the field and the
        // method, so the error points to whatever needs the view.
        view = finder.findRequiredView(source, R.id.iv_add_head, "field 'ivAddHead' and method 'onClick'");
        // castView reports with the same description if the found view is not an ImageView.
        target.ivAddHead = (ImageView) finder.castView(view, R.id.iv_add_head, "field 'ivAddHead'");
        // DebouncingOnClickListener ignores further taps on any such view until its reset has been
        // posted back on the main thread. This keeps a burst of taps from calling onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // No listener here, because this id is not in the onClick id list.
        view = finder.findRequiredView(source, R.id.iv_add_desc, "field 'ivAddDesc'");
        target.ivAddDesc = (TextView) finder.castView(view, R.id.iv_add_desc, "field 'ivAddDesc'");
        view = finder.findRequiredView(source, R.id.civ_head_view, "field 'civHeadView' and method 'onClick'");
        target.civHeadView = (CircleImageView) finder.castView(view, R.id.civ_head_view, "field 'civHeadView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Edit fields are only bound; the activity reads their text later.
        view = finder.findRequiredView(source, R.id.et_fname, "field 'etFname'");
        target.etFname = (EditText) finder.castView(view, R.id.et_fname, "field 'etFname'");
        view = finder.findRequiredView(source, R.id.iv_nickName_cancel, "field 'ivNickNameCancel' and method 'onClick'");
        target.ivNickNameCancel = (ImageView) finder.castView(view, R.id.iv_nickName_cancel, "field 'ivNickNameCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ed_company_intro, "field 'edCompanyIntro'");
        target.edCompanyIntro = (EditText) finder.castView(view, R.id.ed_company_intro, "field 'edCompanyIntro'");
        view = finder.findRequiredView(source, R.id.iv_company_intro_cancel, "field 'ivCompanyIntroCancel' and method 'onClick'");
        target.ivCompanyIntroCancel = (ImageView) finder.castView(view, R.id.iv_company_intro_cancel, "field 'ivCompanyIntroCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a TextView even though it is tapped like the image buttons; the cast follows
        // the field's declared type in the activity.
        view = finder.findRequiredView(source, R.id.iv_investors_field, "field 'ivInvestorsField' and method 'onClick'");
        target.ivInvestorsField = (TextView) finder.castView(view, R.id.iv_investors_field, "field 'ivInvestorsField'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_investors_text, "field 'tvInvestorsText'");
        target.tvInvestorsText = (TextView) finder.castView(view, R.id.tv_investors_text, "field 'tvInvestorsText'");
        view = finder.findRequiredView(source, R.id.et_start_money, "field 'etStartMoney'");
        target.etStartMoney = (EditText) finder.castView(view, R.id.et_start_money, "field 'etStartMoney'");
        view = finder.findRequiredView(source, R.id.et_end_money, "field 'etEndMoney'");
        target.etEndMoney = (EditText) finder.castView(view, R.id.et_end_money, "field 'etEndMoney'");
        view = finder.findRequiredView(source, R.id.ed_my_price, "field 'edMyPrice'");
        target.edMyPrice = (EditText) finder.castView(view, R.id.ed_my_price, "field 'edMyPrice'");
        view = finder.findRequiredView(source, R.id.et_finfo, "field 'etFinfo'");
        target.etFinfo = (EditText) finder.castView(view, R.id.et_finfo, "field 'etFinfo'");
        view = finder.findRequiredView(source, R.id.tv_jieduan, "field 'tvJieduan' and method 'onClick'");
        target.tvJieduan = (TextView) finder.castView(view, R.id.tv_jieduan, "field 'tvJieduan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears each reference set in bind, in the same order, so the activity stops holding its
     * views.
     */
    @Override
    public void unbind(T target) {
        target.ivAddHead = null;
        target.ivAddDesc = null;
        target.civHeadView = null;
        target.etFname = null;
        target.ivNickNameCancel = null;
        target.edCompanyIntro = null;
        target.ivCompanyIntroCancel = null;
        target.ivInvestorsField = null;
        target.tvInvestorsText = null;
        target.etStartMoney = null;
        target.etEndMoney = null;
        target.edMyPrice = null;
        target.etFinfo = null;
        target.tvJieduan = null;
    }
}
