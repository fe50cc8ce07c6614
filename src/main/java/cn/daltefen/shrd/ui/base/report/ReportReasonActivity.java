package cn.daltefen.shrd.ui.base.report;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

/**
 * Route /home/report/ReportReasonActivity (NavHelper.openReportReason): picks a reason to report a
 * comment or a piece of content.
 */
public class ReportReasonActivity extends SingleFragmentActivity<ReportReasonFragment> {
    @Override
    protected Class<ReportReasonFragment> getFragmentClass() {
        return ReportReasonFragment.class;
    }

    @Override
    protected ReportReasonFragment createFragmentInstance() {
        // The extras key_comment_id and key_object_type become the fragment's arguments.
        return ReportReasonFragment.newInstance(getIntent());
    }
}
