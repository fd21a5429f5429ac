/*
 * Part of the backend stand-in: loose diamonds. Old op 3002 answers the stored map of
 * the diamonds' ART numbers to the style numbers shown beside them (list "artNumbers"); the
 * diamond search itself is 107 in CatalogueOps.
 */
package stubserver;

final class DiamondOps {

    private DiamondOps() {
    }

    static void register(BackendServer s) {
        s.old("3002", (form, files) -> s.store.list("artNumbers").size() == 0
                ? BackendServer.fail(1, "暂无数据") : BackendServer.ok(s.store.list("artNumbers"), s.store.list("artNumbers").size()));
    }
}
