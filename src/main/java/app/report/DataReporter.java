package app.report;

import org.json.JSONException;

import reportmodel.ReportRequestModel;
import reportmodel.ReportResultModel;

/**
 * 用来调用支付宝数据埋点 API。
 *
 */
public interface DataReporter {
    /**
     * 上报数据。
     * @param dataReportRequest 输入参数
     * @return 输出参数
     */
    ReportResultModel reportData(final ReportRequestModel dataReportRequest) throws InterruptedException;

    /**
     * 上报日志信息
     * @param logInfo JSON格式的日志信息
     * @return 接口返回值
     */
    boolean logCollect(String logInfo) throws JSONException;
}
