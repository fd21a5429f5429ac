/*
 * Part of the backend stand-in: the list of operation areas. Each area registers its old-API and
 * JSON-service handlers on the server; the JSON services in OPEN_SERVICES answer without a token.
 */
package stubserver;

import java.util.Set;

final class Operations {

    static final Set<String> OPEN_SERVICES = Set.of("CustomerService/CustomerLogin", "CustomerService/GetTokenExpireTime");

    private Operations() {
    }

    static void registerAll(BackendServer server) {
        AppOps.register(server);
        AccountOps.register(server);
        CommonOps.register(server);
        CatalogueOps.register(server);
        DiamondOps.register(server);
        MountingOps.register(server);
        CartOps.register(server);
        OrderOps.register(server);
        MiniAppOps.register(server);
        GoldOps.register(server);
        PromoteOps.register(server);
        ProfileOps.register(server);
        UnstartedOps.register(server);
    }
}
