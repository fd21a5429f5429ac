/*
 * Part of the backend stand-in: ring, gold, new and mini-program orders (issue 11).
 */
package stubserver;

final class OrderOps {

    private OrderOps() {
    }

    static void register(BackendServer s) {
    }
}
