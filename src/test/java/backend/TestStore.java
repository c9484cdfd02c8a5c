package backend;

/** Test code only: puts an object in the backend's store, as an earlier upload would have. */
public final class TestStore {
    private TestStore() {
    }

    public static void put(BackendServer server, String key, byte[] bytes, String type) {
        server.objects.put(key, new Object[]{bytes, type});
    }

    /** The feedback texts the user with that id sent. */
    public static java.util.List<String> feedback(BackendServer server, int uid) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        synchronized (server) {
            for (String[] sent : server.feedback) {
                if (sent[0].equals("" + uid)) {
                    texts.add(sent[1]);
                }
            }
        }
        return texts;
    }

    public static int count(BackendServer server) {
        return server.objects.size();
    }
}
