/*
 * Part of the backend stand-in: gold customisation, gold cart and pre-order (issue 13).
 */
package stubserver;

final class GoldOps {

    private GoldOps() {
    }

    static void register(BackendServer s) {
    }
}
