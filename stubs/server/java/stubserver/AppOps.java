/*
 * Part of the backend stand-in: the app-level operations. Old op 1003 answers the stored release
 * when it is newer than the caller's version (verId), and no result otherwise.
 */
package stubserver;

import com.google.gson.JsonObject;

final class AppOps {

    private AppOps() {
    }

    static void register(BackendServer s) {
        s.old("1003", (form, files) -> {
            JsonObject release = s.store.data.getAsJsonObject("release");
            int verId = Integer.parseInt(form.getOrDefault("verId", "0"));
            if (release == null || release.get("softVersionid").getAsInt() <= verId) {
                return BackendServer.fail(1, "已是最新版本");
            }
            return BackendServer.ok(release);
        });
    }
}
