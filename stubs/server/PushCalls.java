// Part of the stand-in backend (see StubServer): the push call of the app, /clt/v3/msgPushApn.msp,
// which adds ("add") or removes ("del") a device's push token. The tokens are kept in the state
// (Store.pushTokens) with the device's mac.
package stubserver;

final class PushCalls {
    private PushCalls() {
    }

    static void register(StubServer server, Store store) {
        server.on("/clt/v3/msgPushApn.msp", request -> {
            String token = request.string("token");
            String action = request.string("operateType");
            if (token == null || token.isEmpty()) {
                return Answers.infoRefused("400", "缺少设备标识");
            }
            if ("del".equals(action)) {
                store.pushTokens.remove(token);
            } else if ("add".equals(action)) {
                String mac = request.string("mac");
                store.pushTokens.put(token, mac == null ? "" : mac);
            } else {
                return Answers.infoRefused("400", "未知操作");
            }
            return Answers.info("成功", null);
        });
    }
}
