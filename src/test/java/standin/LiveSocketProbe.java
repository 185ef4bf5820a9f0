package standin;
public class LiveSocketProbe { public static java.util.List<String> sent() { return LiveSocketServer.sent(); } }
