package org.cyritra.bloc;

import org.junit.After;
import org.junit.Before;

import server.StandInServer;

/** A community SDK test against the stand-in server, started for each test on this machine. */
public abstract class CommunityServerTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start("stubs/server/data.json", 0);
        System.setProperty("community.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("community.url");
    }
}
