package backend;

/** Test code only: puts an object in the backend's store, as an earlier upload would have. */
public final class TestStore {
    private TestStore() {
    }

    public static void put(BackendServer server, String key, byte[] bytes, String type) {
        server.objects.put(key, new Object[]{bytes, type});
    }

    public static int count(BackendServer server) {
        return server.objects.size();
    }
}
