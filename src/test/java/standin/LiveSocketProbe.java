package standin;

/** Test access to what the stand-in's socket.io server sent (its class is package-private). */
public final class LiveSocketProbe {
    private LiveSocketProbe() {
    }

    public static java.util.List<String> sent() {
        return LiveSocketServer.sent();
    }
}
