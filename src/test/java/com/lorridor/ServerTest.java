package com.lorridor;

import org.junit.After;
import org.junit.Before;

import server.StubServer;

/** A test against a running stub server that the app is pointed at. */
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        server.start();
        System.setProperty("xsj.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
