package com.fensavik.app;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/** Test helper: the content server out of reach, as on a network failure. */
public final class ServerOutOfReach {
    private ServerOutOfReach() {
    }

    public interface Action {
        void run() throws Exception;
    }

    /**
     * Runs the action with every new connection sent to a proxy that refuses it. Retrofit clients made meanwhile keep
     * that proxy, so the requests they send fail (onFailure) even when they run after this returns.
     */
    public static void during(Action action) throws Exception {
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            action.run();
        } finally {
            ProxySelector.setDefault(old);
        }
    }
}
