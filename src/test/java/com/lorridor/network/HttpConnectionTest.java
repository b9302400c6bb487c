/*
 * Checks that HttpConnection reports a refused connection to its callback as false plus the
 * message 网络连接失败，请稍后重试.
 */
package com.lorridor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorridor.Await;
import com.lorridor.ServerTest;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.connection.HttpConnection;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class HttpConnectionTest extends ServerTest {

    @Test
    public void unreachableServerAnswersFalseWithAMessage() throws Exception {
        int port;
        // Binding port 0 picks a free port. Closing the socket leaves nothing listening there, so
        // the request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("xsj.server", "http://127.0.0.1:" + port + "/api/");
        Object[] answer = new Object[2];
        HttpConnection.getInstance().sendReq(649, BaseResp.class, (result, msgOrBean) -> {
            answer[0] = result;
            answer[1] = msgOrBean;
        });
        // The callback may come later, so the test waits. On failure answer[1] holds the message,
        // not a bean.
        Await.until(() -> answer[0] != null);
        assertFalse((Boolean) answer[0]);
        assertEquals("网络连接失败，请稍后重试", answer[1]);
    }
}
