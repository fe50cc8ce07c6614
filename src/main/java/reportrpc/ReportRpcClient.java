package reportrpc;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

/**
 * Client of the security report service. No report service is reachable from this
 * app, so nothing is sent: reports get no response and logs are not collected.
 */
public class ReportRpcClient {

    public String reportData(DataReportRequest request) {
        return null;
    }

    public boolean logCollect(String logInfo) {
        return false;
    }
}
