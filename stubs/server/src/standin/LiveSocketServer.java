package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the backend's socket.io server of live bus positions (the menu's socket_url,
 * https://schoolapp.example:9443): a netty-socketio server (socket.io 1.x protocol, as
 * socket.io-client 0.6.0 speaks it) on 127.0.0.1:9443 with the stand-in's certificate. Every
 * second it sends each bus's position, computed from its routes (TransportActions.livePush), to
 * every client, as the JSON text {"<the bus's node_key>":{...}} under the event named by the
 * node_key of its school's first vehicle (the one event the live map listens to).
 * System property standin.socketport (default 9443).
 */
public final class LiveSocketServer {

    private static SocketIOServer server;
    private static ScheduledExecutorService ticker;
    private static int tick;
    private static final List<String> SENT = new ArrayList<>();

    private LiveSocketServer() {
    }

    static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(Integer.parseInt(System.getProperty("standin.socketport", "9443")));
        config.setKeyStoreFormat("PKCS12");
        config.setKeyStorePassword(System.getProperty("standin.storepass", "changeit"));
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("standin.keystore", "target/stub-server.p12")))) {
            config.setKeyStore(new java.io.ByteArrayInputStream(in.readAllBytes()));
        }
        SocketIOServer socketServer = new SocketIOServer(config);
        socketServer.addConnectListener(client -> StandInServer.log("socket.io client connected"));
        socketServer.start();
        server = socketServer;
        ticker = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "standin-socket");
            thread.setDaemon(true);
            return thread;
        });
        ticker.scheduleAtFixedRate(LiveSocketServer::push, 1, 1, TimeUnit.SECONDS);
        StandInServer.log("socket.io server listening on https://127.0.0.1:" + config.getPort());
    }

    static synchronized void stop() {
        if (server != null) {
            ticker.shutdownNow();
            server.stop();
            server = null;
        }
    }

    /** Test hook: every JSON text sent so far, oldest first. */
    public static List<String> sent() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    private static void push() {
        if (server == null || server.getAllClients().isEmpty()) {
            return;
        }
        Data data = StandInServer.data();
        List<JsonObject> pushes = new ArrayList<>();
        List<String> events = new ArrayList<>();
        Map<String, String> firstNodes = new HashMap<>();
        synchronized (data) {
            for (JsonObject vehicle : data.records("tr_vehicles")) {
                String event = firstNodes.computeIfAbsent(Data.text(vehicle, "sch_id"), schId -> Data.text(vehicle, "node_key"));
                JsonObject push = TransportActions.livePush(data, vehicle, tick);
                if (push != null) {
                    pushes.add(push);
                    events.add(event);
                }
            }
        }
        tick++;
        for (int i = 0; i < pushes.size(); i++) {
            String text = pushes.get(i).toString();
            synchronized (SENT) {
                SENT.add(text);
            }
            server.getBroadcastOperations().sendEvent(events.get(i), text);
        }
    }
}
