/*
 * Part of the backend stand-in (see BackendServer): registers each area's routes.
 */
package com.belvarel.stubs.backend;

final class Routes {
    private Routes() {
    }

    static void registerAll(BackendServer server) {
        StartRoutes.register(server);
    }
}
