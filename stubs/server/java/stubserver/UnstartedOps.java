/*
 * Part of the backend stand-in: the screens that nothing in the app starts (issue 16).
 */
package stubserver;

final class UnstartedOps {

    private UnstartedOps() {
    }

    static void register(BackendServer s) {
    }
}
