/*
 * Part of the backend stand-in: profile, settings and support (issue 15).
 */
package stubserver;

final class ProfileOps {

    private ProfileOps() {
    }

    static void register(BackendServer s) {
    }
}
