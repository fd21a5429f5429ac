/*
 * Part of the backend stand-in: loose diamonds: option lists, certificate pages (issue 8).
 */
package stubserver;

final class DiamondOps {

    private DiamondOps() {
    }

    static void register(BackendServer s) {
    }
}
