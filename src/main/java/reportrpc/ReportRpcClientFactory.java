package reportrpc;

import android.content.Context;

/**
 * Makes the report client; the service url is not used, since nothing is sent.
 */
public final class ReportRpcClientFactory {

    private ReportRpcClientFactory() {
    }

    public static ReportRpcClient create(Context context, String serviceUrl) {
        return new ReportRpcClient();
    }
}
