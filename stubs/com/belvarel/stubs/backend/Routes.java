/*
 * Part of the backend stand-in (see BackendServer): registers each area's routes.
 */
package com.belvarel.stubs.backend;

final class Routes {
    private Routes() {
    }

    static void registerAll(BackendServer server) {
        StartRoutes.register(server);
        AuthRoutes.register(server);
        NotificationRoutes.register(server);
        JournalRoutes.register(server);
        LibraryRoutes.register(server);
        MedicationRoutes.register(server);
        CareTeamRoutes.register(server); // before LocationRoutes: hands it the location members
        LocationRoutes.register(server);
        AcoRoutes.register(server);
        TrackerRoutes.register(server);
        TodayRoutes.register(server);
        HomeRoutes.register(server);
    }
}
