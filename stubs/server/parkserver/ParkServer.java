// Stand-in for the park's back end (the real server is not rebuilt): a small HTTP server on 127.0.0.1 that answers
// each API path from a data folder, holding no answers or business logic of its own.
package parkserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * GET or POST {@code /a/b} answers with the file {@code a/b.json} of the first data folder that has it, with
 * {@code ${base}} written as this server's own address; a path with no file answers 404. A PUT (an OSS upload)
 * stores its body under its path and a later GET returns it. Every request is recorded.
 * Hosts that the app names reach it through the JVM proxy setting ({@link #proxyHosts()}): requests then come in
 * absolute form, and only their path counts.
 */
public final class ParkServer implements AutoCloseable {

    /** One request as received. */
    public static final class Request {
        public final String method, host, path, query, body;

        Request(String method, String host, String path, String query, String body) {
            this.method = method; this.host = host; this.path = path; this.query = query; this.body = body;
        }

        /** A query parameter's value, or null. */
        public String param(String name) {
            HttpUrl url = HttpUrl.parse("http://x/?" + (query == null ? "" : query));
            return url == null ? null : url.queryParameter(name);
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final List<File> dataDirs = new ArrayList<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final MockWebServer server = new MockWebServer();

    public ParkServer(File... dataDirs) throws IOException {
        Collections.addAll(this.dataDirs, dataDirs);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return answer(r);
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    /** This server's address, ending in '/'. */
    public String base() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** Sends every plain-HTTP request of this JVM (the hosts that the app names) here. */
    public void proxyHosts() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** A data folder searched before the others (a test's own answers). */
    public void addFirst(File dir) {
        dataDirs.add(0, dir);
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Forgets the requests received so far. */
    public void clearRequests() {
        requests.clear();
    }

    /** The requests to this path (without leading '/'). */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests()) if (r.path.equals(path)) found.add(r);
        return found;
    }

    private MockResponse answer(RecordedRequest r) {
        String target = r.getRequestLine().split(" ")[1];  // getPath() drops an absolute-form target
        String host = r.getHeader("Host");
        if (target.startsWith("http://") || target.startsWith("https://")) {  // absolute form, through the proxy
            HttpUrl url = HttpUrl.parse(target);
            host = url.host();
            target = url.encodedPath() + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery());
        }
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceFirst("^/+", "");
        String query = q < 0 ? null : target.substring(q + 1);
        Buffer body = r.getBody();
        if ("PUT".equals(r.getMethod())) {
            byte[] bytes = body.readByteArray();
            requests.add(new Request(r.getMethod(), host, path, query, "(" + bytes.length + " bytes)"));
            uploads.put(path, bytes);
            return new MockResponse().setResponseCode(200);
        }
        requests.add(new Request(r.getMethod(), host, path, query, body.readUtf8()));
        byte[] uploaded = uploads.get(path);
        if (uploaded != null) return new MockResponse().setBody(new Buffer().write(uploaded));
        for (File dir : dataDirs) {
            File f = new File(dir, path + ".json");
            if (f.isFile()) {
                try {
                    String json = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                    return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                            .setBody(json.replace("${base}", base()));
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(500).setBody(e.toString());
                }
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
