package backend;

/** Test code only: puts credits in a user's wallet, as no recharge here is ever paid. */
public final class TestCredits {
    private TestCredits() {
    }

    public static void add(BackendServer server, int uid, double amount) {
        synchronized (server) {
            server.users.get(uid).credits += amount;
        }
    }
}
