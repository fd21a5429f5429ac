/*
 * Part of the backend stand-in: mini-program, multipliers and store decoration (issue 12).
 */
package stubserver;

final class MiniAppOps {

    private MiniAppOps() {
    }

    static void register(BackendServer s) {
    }
}
