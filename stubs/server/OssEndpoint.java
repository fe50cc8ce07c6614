// Part of the stand-in backend (see StubServer): the address that file/getOssInfo gives the
// Aliyun OSS SDK as its endpoint. It answers the SDK's requests with MineCalls.oss, like the main
// server does, but writes the answer's header names as the object storage spells them: the SDK
// looks its answers' headers up by those names ("Content-Type", "ETag"), and the JDK's HTTP server
// sends every header name with only its first letter in capitals ("Content-type"), which the SDK
// does not find. One request per connection.
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpPrincipal;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens on a loopback port that the system picks, with a daemon thread that accepts connections
 * and starts one thread per connection. answer() reads the request line, the headers and a body of
 * Content-Length bytes by hand and wraps them in Exchange. It hands that to MineCalls.oss and
 * sends 404 when the call returns false. Exchange writes the status line and headers itself,
 * renaming them through NAMES. start() must run before url() or stop(), because it sets the
 * socket.
 */
final class OssEndpoint {
    /** Header names as the object storage writes them, by their lower-case form. */
    private static final Map<String, String> NAMES = Map.of("content-type", "Content-Type", "etag", "ETag",
            "x-oss-request-id", "x-oss-request-id");

    private final Store store;
    private ServerSocket socket;

    OssEndpoint(Store store) {
        this.store = store;
    }

    OssEndpoint start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    new Thread(() -> answer(connection), "oss-stand-in").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "oss-stand-in-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The endpoint's address, ending in "/". */
    String url() {
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/";
    }

    private void answer(Socket connection) {
        try (connection) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String[] requestLine = line(in).split(" ");
            Headers headers = new Headers();
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                headers.add(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
            }
            String length = headers.getFirst("Content-Length");
            byte[] body = in.readNBytes(length == null ? 0 : Integer.parseInt(length));
            Exchange exchange = new Exchange(requestLine[0], URI.create(requestLine[1]), headers, body,
                    connection.getOutputStream());
            if (!MineCalls.oss(exchange, store)) {
                exchange.sendResponseHeaders(404, -1);
            }
            connection.getOutputStream().flush();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** One request and its answer, as MineCalls.oss reads and writes them. */
    private static final class Exchange extends HttpExchange {
        private final String method;
        private final URI uri;
        private final Headers requestHeaders;
        private final InputStream body;
        private final OutputStream out;
        private final Headers responseHeaders = new Headers();
        private final Map<String, Object> attributes = new HashMap<>();
        private int code = -1;

        Exchange(String method, URI uri, Headers requestHeaders, byte[] body, OutputStream out) {
            this.method = method;
            this.uri = uri;
            this.requestHeaders = requestHeaders;
            this.body = new ByteArrayInputStream(body);
            this.out = out;
        }

        /**
         * Unlike the JDK's exchange, where 0 means a chunked body of any size and -1 means no
         * body, both give Content-Length: 0 here. The status text is only "OK" below 300 and
         * "Error" otherwise. A second call is not refused, where the JDK throws.
         */
        @Override
        public void sendResponseHeaders(int code, long length) throws IOException {
            this.code = code;
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(code < 300 ? " OK" : " Error")
                    .append("\r\n");
            for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
                String name = NAMES.getOrDefault(header.getKey().toLowerCase(), header.getKey());
                header.getValue().forEach(value -> head.append(name).append(": ").append(value).append("\r\n"));
            }
            head.append("Content-Length: ").append(Math.max(length, 0)).append("\r\nConnection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        }

        @Override
        public Headers getRequestHeaders() {
            return requestHeaders;
        }

        @Override
        public Headers getResponseHeaders() {
            return responseHeaders;
        }

        @Override
        public URI getRequestURI() {
            return uri;
        }

        @Override
        public String getRequestMethod() {
            return method;
        }

        /**
         * Null here, and for both addresses below, where the JDK's exchange gives the handler's
         * context and the socket's addresses.
         */
        @Override
        public HttpContext getHttpContext() {
            return null;
        }

        /**
         * Does nothing, where the JDK's close ends the exchange; answer() closes the connection
         * instead.
         */
        @Override
        public void close() {
        }

        @Override
        public InputStream getRequestBody() {
            return body;
        }

        /** The answer's body; closing it leaves the connection to answer(). */
        @Override
        public OutputStream getResponseBody() {
            return new FilterOutputStream(out) {
                @Override
                public void close() throws IOException {
                    flush();
                }
            };
        }

        @Override
        public InetSocketAddress getRemoteAddress() {
            return null;
        }

        @Override
        public int getResponseCode() {
            return code;
        }

        @Override
        public InetSocketAddress getLocalAddress() {
            return null;
        }

        @Override
        public String getProtocol() {
            return "HTTP/1.1";
        }

        @Override
        public Object getAttribute(String name) {
            return attributes.get(name);
        }

        @Override
        public void setAttribute(String name, Object value) {
            attributes.put(name, value);
        }

        /**
         * Ignores both streams, where the JDK's exchange uses them in place of its own.
         */
        @Override
        public void setStreams(InputStream in, OutputStream out) {
        }

        @Override
        public HttpPrincipal getPrincipal() {
            return null;
        }
    }
}
