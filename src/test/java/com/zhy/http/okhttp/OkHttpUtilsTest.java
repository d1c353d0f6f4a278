/*
 * Robolectric tests for the OkHttpUtils request builders, run against an in-process JDK HttpServer
 * that is started before and stopped after each test. The handler writes the method, query,
 * Authorization header, Content-Type and body of the last request into seen, and the tests compare
 * that text with what each builder should have sent. Results come back through Result, a
 * StringCallback that records the response or error, the id and whether it ran on the main looper.
 * Its await blocks until done is set.
 */
package com.zhy.http.okhttp;

import static com.tellalin.wastebattery.ServerTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OkHttpUtilsTest {

    /**
     * Files made through this rule are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private ExecutorService executor;
    private String base;
    /**
     * Written on a server executor thread and read by the test thread, hence volatile.
     */
    private volatile String seen;

    /** Records what arrived; answers 404 on /missing, late on /slow, else 200 with "ok". */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the real port once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/slow")) {
                try {
                    // Three seconds is well past the 300 ms read timeout that failuresReachOnError
                    // sets on /slow.
                    Thread.sleep(3000);
                } catch (InterruptedException ignored) {
                }
            }
            // getQuery and getFirst give null when there is no query or header, and that null
            // shows up literally as "null" in the recorded text that the assertions compare.
            seen = exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + "\n"
                    + exchange.getRequestHeaders().getFirst("Authorization") + "\n"
                    + exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        // A cached pool gives each request its own thread, and shutdownNow in stopServer
        // interrupts a handler still sleeping on /slow.
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        executor.shutdownNow();
    }

    @Test
    public void getSendsParamsInQueryAndAnswersOnMainThread() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "0");
        // URI.getQuery returns the decoded query, so the Chinese text and the slash can be matched
        // as plain text below.
        params.put("district", "广东省/深圳市");
        Result result = new Result();
        OkHttpUtils.get().url(base + "/list").params(params).addHeader("Authorization", "bearerT1")
                .build().execute(result);
        result.await();

        assertEquals("ok", result.response);
        // Result starts with id -1, so 0 here shows that the callback was handed the builder's
        // default id.
        assertEquals(0, result.id);
        assertTrue(result.onMainThread);
        String[] lines = seen.split("\n");
        assertTrue(lines[0].startsWith("GET "));
        assertTrue(lines[0].contains("page=0"));
        assertTrue(lines[0].contains("district=广东省/深圳市"));
        assertEquals("bearerT1", lines[1]);
    }

    @Test
    public void postWithFilesSendsMultipartWithRepeatedParts() throws Exception {
        File a = folder.newFile("a.jpg");
        Files.write(a.toPath(), "AAA".getBytes(StandardCharsets.UTF_8));
        File b = folder.newFile("b.txt");
        Files.write(b.toPath(), "BBB".getBytes(StandardCharsets.UTF_8));
        Map<String, String> params = new HashMap<>();
        params.put("projectName", "废电瓶");
        Result result = new Result();
        OkHttpUtils.post().url(base + "/upload")
                .addFile("file", "a.jpg", a)
                .addFile("file", "b.txt", b)
                .params(params).id(100).tag(this)
                .build().readTimeOut(80000).writeTimeOut(80000).connTimeOut(80000)
                .execute(result);
        result.await();

        assertEquals(100, result.id);
        assertTrue(result.onMainThread);
        // A POST with no query and no Authorization header records "null" on both of the first two
        // lines, followed by a multipart content type with its boundary.
        assertTrue(seen.startsWith("POST null\nnull\nmultipart/form-data; boundary="));
        // The part length is counted in bytes: the three characters take three UTF-8 bytes each,
        // giving 9.
        assertTrue(seen.contains("name=\"projectName\"\r\nContent-Length: 9\r\n\r\n废电瓶\r\n"));
        // Both files go out as separate parts under the same name "file", and each content type
        // follows its file extension (jpg gives image/jpeg, txt gives text/plain).
        assertTrue(seen.contains("name=\"file\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\nContent-Length: 3\r\n\r\nAAA\r\n"));
        assertTrue(seen.contains("name=\"file\"; filename=\"b.txt\"\r\nContent-Type: text/plain\r\nContent-Length: 3\r\n\r\nBBB\r\n"));
    }

    @Test
    public void postWithoutFilesSendsForm() {
        Map<String, String> params = new HashMap<>();
        params.put("username", "13800000001");
        Result result = new Result();
        OkHttpUtils.post().url(base + "/login").params(params).build().execute(result);
        result.await();

        // Without files the params are sent as a URL-encoded form, and the whole recorded request
        // must match exactly.
        assertEquals("POST null\nnull\napplication/x-www-form-urlencoded\nusername=13800000001", seen);
    }

    @Test
    public void failuresReachOnError() {
        Result missing = new Result();
        OkHttpUtils.get().url(base + "/missing").build().execute(missing);
        missing.await();
        // A 404 reaches onError, not onResponse, with the status code in the message.
        assertTrue(missing.error.getMessage().contains("404"));
        assertTrue(missing.onMainThread);

        Result slow = new Result();
        OkHttpUtils.post().url(base + "/slow").id(7).build().readTimeOut(300).execute(slow);
        slow.await();
        // With a 300 ms read timeout against the 3000 ms sleep, the error is a
        // SocketTimeoutException, and the builder's id 7 is still passed along.
        assertTrue(slow.error instanceof SocketTimeoutException);
        assertEquals(7, slow.id);
    }

    private static class Result extends StringCallback {
        /**
         * Set last in finish, so once await returns, every other field already holds the
         * callback's values.
         */
        volatile boolean done;
        boolean onMainThread;
        String response;
        Exception error;
        /**
         * -1 means that no callback has run yet.
         */
        int id = -1;

        @Override
        public void onError(Call call, Exception e, int id) {
            finish(null, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            finish(response, null, id);
        }

        private void finish(String response, Exception error, int id) {
            // Records whether the library delivered this callback on the main looper's thread.
            this.onMainThread = Looper.myLooper() == Looper.getMainLooper();
            this.response = response;
            this.error = error;
            this.id = id;
            done = true;
        }

        void await() {
            waitFor(() -> done);
        }
    }
}
