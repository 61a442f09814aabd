/*
 * A local HTTP server answers /apps with a two-item JSON array and every other path with a single
 * object. doInBackground is called directly on the test thread with a URL on the server's port.
 * The task should return the array for /apps and null for the object body. The server is started
 * before each check and stopped after it.
 */
package com.fensavan.bikinibj.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJsonAsyncTaskTest {
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which fetch() reads back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = (path.equals("/apps") ? "[{\"name\": \"one\"},\n{\"name\": \"two\"}]" : "{\"name\": \"one\"}")
                    .getBytes(StandardCharsets.UTF_8);
            // The response length is the exact byte count of the body, so it is sent with a fixed
            // length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private JSONArray fetch(String path) {
        return new BackgroundJsonAsyncTask().doInBackground("http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    @Test
    public void fetchesTheBodyAsAJsonArrayAndNullForAnythingElse() throws Exception {
        JSONArray apps = fetch("/apps");
        assertEquals(2, apps.length());
        assertEquals("two", apps.getJSONObject(1).getString("name"));
        // A body that is a JSON object, not an array, makes the task return null.
        assertNull(fetch("/object"));
    }
}
