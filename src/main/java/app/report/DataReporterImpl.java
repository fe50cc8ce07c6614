/*
 * Lazily creates one shared reporter and one RPC client from the first non-null context and
 * service URL; later calls return that instance and ignore their arguments. reportData converts
 * the request model into an RPC request, calls the client and converts the reply back; logCollect
 * forwards the JSON text unchanged. Both instance methods read the static reportService, so
 * getInstance must have run first.
 */
package app.report;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

import reportmodel.ReportModelConverter;
import reportmodel.ReportRequestModel;
import reportmodel.ReportResultModel;

import reportrpc.ReportRpcClient;
import reportrpc.ReportRpcClientFactory;

/**
 * Description 数据埋点实现类
 * <p>
 */
public class DataReporterImpl implements DataReporter {

    public static ReportRpcClient       reportService = null;

    public static DataReporter instance = null;

    /**
     * 获取实例，如果没有的话就初始化
     * @param context   应用的上下文参数
     * @param serviceUrl    请求路径
     * @return DataReporter 实现类
     */
    public static DataReporter getInstance(Context context, String serviceUrl) {
        if (null == context) {
            // A null context yields null and creates nothing, so callers must handle a null
            // reporter.
            return null;
        }

        if (null == instance) {
            // The client is assigned before the instance, and only on the first creation; a
            // different serviceUrl passed later is never used.
            reportService = ReportRpcClientFactory.create(context, serviceUrl);
            instance = new DataReporterImpl();
        }

        return instance;
    }

    @Override
    public ReportResultModel reportData(ReportRequestModel dataReportRequest) throws InterruptedException {
        //1. 构建请求
        DataReportRequest reportRequest = ReportModelConverter.toRequest(dataReportRequest);

        //2. 调用服务获取结果并解析
        return ReportModelConverter.toResult(reportService.reportData(reportRequest));
    }

    @Override
    public boolean logCollect(String logInfo) throws JSONException {
        // Returns whatever the client reports for the log text; a JSONException from it reaches
        // the caller.
        return reportService.logCollect(logInfo);
    }

    /**
     * 构造函数
     */
    public DataReporterImpl() {
    }
}
