package backend;

/** Test-only access to the backend stand-in's state: a wallet credit and an object in its store. */
public final class Funds {

    private Funds() {
    }

    public static void credit(BackendServer s, int uid, double amount) {
        synchronized (s) {
            s.users.get(uid).credits += amount;
        }
    }

    public static void put(BackendServer s, String key, byte[] bytes, String type) {
        s.objects.put(key, new Object[]{bytes, type});
    }

    public static boolean has(BackendServer s, String key) {
        return s.objects.containsKey(key);
    }
}
