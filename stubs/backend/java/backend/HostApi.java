// Stand-in replacing the vendor's backend for this project's runs and tests: files the React Native screens fetch (payment configuration images).
package backend;

import com.google.gson.JsonObject;

import java.util.Base64;

import static backend.Backend.*;

class HostApi {
    static void register(Backend b) {
        for (JsonObject f : b.where("files", f -> true)) {
            String name = str(f, "name");
            b.route("/appapi/files/" + name, false, c -> {
                JsonObject file = b.find("files", o -> str(o, "name").equals(name));
                if (file == null) throw new Fail("文件不存在");
                return Base64.getDecoder().decode(str(file, "base64"));
            });
        }
    }
}
