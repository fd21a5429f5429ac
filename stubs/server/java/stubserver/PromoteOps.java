/*
 * Part of the backend stand-in: marketing materials, learning and messages (issue 14).
 */
package stubserver;

final class PromoteOps {

    private PromoteOps() {
    }

    static void register(BackendServer s) {
    }
}
