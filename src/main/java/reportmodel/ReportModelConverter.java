package reportmodel;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

/**
 * Between the app's report models and the report service's request and response.
 */
public final class ReportModelConverter {

    private ReportModelConverter() {
    }

    public static DataReportRequest toRequest(ReportRequestModel model) {
        return new DataReportRequest();
    }

    /**
     * No response (nothing was sent) is a failed report.
     */
    public static ReportResultModel toResult(String response) {
        ReportResultModel result = new ReportResultModel();
        result.success = response != null;
        return result;
    }
}
