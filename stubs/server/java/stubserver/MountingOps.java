/*
 * Part of the backend stand-in: mountings, spot styles and engraving uploads (issue 9).
 */
package stubserver;

final class MountingOps {

    private MountingOps() {
    }

    static void register(BackendServer s) {
    }
}
