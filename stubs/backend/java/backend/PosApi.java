// Stand-in replacing the vendor's backend for this project's runs and tests: POS devices (list, add/update, delete, register by device code) and the stored-value card channel (RSA/AES key exchange, card lookup, member balance, payment).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Backend.*;

class PosApi {
    static void register(Backend b) {
        Map<String, KeyPair> rsaKeys = new HashMap<>();
        Map<String, byte[]> aesKeys = new HashMap<>();

        Handler list = c -> {
            JsonObject br = c.branch("branchId");
            List<JsonObject> l = b.where("pos", p -> str(p, "branchId").equals(str(br, "id"))
                    && (!c.p.has("posCode") || str(p, "posCode").contains(c.s("posCode")))
                    && (!c.p.has("status") || str(p, "status").equals(c.s("status"))));
            l.replaceAll(p -> row(b, p));
            return ok(page(l, c.p));
        };
        b.proxy("rest/settingWebService/queryPosList", list);
        b.proxy("rest/pos/findList", list);
        b.proxy("rest/settingWebService/addOrUpdatePos", c -> {
            JsonObject br = c.branch("branchId"), pos;
            if (c.p.has("id")) {
                pos = own(b, c, c.s("id"));
            } else {
                code(c, c.s("tenantCode"));
                pos = newPos(b, br, "", "");
            }
            pos.addProperty("status", Integer.parseInt(c.s("status")));
            pos.addProperty("password", c.s("password"));
            return ok(row(b, pos));
        });
        b.proxy("rest/settingWebService/delPos", c -> {
            List<String> ids = Arrays.asList(c.s("ids").split(","));
            List<JsonObject> gone = b.where("pos", p -> ids.contains(str(p, "id")) && str(p, "tenantId").equals(str(c.tenant(), "id")));
            if (gone.isEmpty()) throw new Fail("POS不存在");
            gone.forEach(b.rows("pos")::remove);
            return ok(null);
        });
        b.proxy("rest/posWebService/autoInitPos", c -> {
            code(c, c.s("tenantCode"));
            JsonObject br = c.branch("branchId");
            JsonObject old = b.find("pos", p -> str(p, "deviceCode").equals(c.s("deviceCode")));
            if (old != null) throw new Fail("该设备已注册为POS " + str(old, "posCode"));
            return ok(row(b, newPos(b, br, c.s("deviceCode"), UUID.randomUUID().toString())));
        });

        b.proxy("pos/public/pos/find", c -> {
            code(c, c.s("tenantCode"));
            JsonObject pos = b.find("pos", p -> str(p, "tenantId").equals(str(c.tenant(), "id")) && str(p, "posCode").equals(c.s("posCode")) && str(p, "status").equals(c.s("status")));
            if (pos == null) throw new Fail("POS不存在或已停用");
            return ok(row(b, pos));
        });
        b.proxy("ic/channel", c -> {
            code(c, c.s("tenantCode"));
            JsonObject pos = own(b, c, c.s("posId"));
            if ("RSA".equals(c.s("acn"))) {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(1024);
                KeyPair kp = g.generateKeyPair();
                rsaKeys.put(c.s("posId"), kp);
                RSAPublicKey pub = (RSAPublicKey) kp.getPublic();
                return obj("Result", "SUCCESS", "modulus", pub.getModulus().toString(), "exponent", pub.getPublicExponent().toString());
            }
            if (!"AES".equals(c.s("acn"))) throw new Fail("不支持的操作");
            KeyPair kp = rsaKeys.get(c.s("posId"));
            if (kp == null) throw new Fail("请先获取公钥");
            JsonObject data = JsonParser.parseString(new String(rsa(Cipher.DECRYPT_MODE, kp.getPrivate(), Base64.getDecoder().decode(c.s("data")), 128), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!str(data, "posCode").equals(str(pos, "posCode")) || !str(data, "tenantCode").equals(c.s("tenantCode"))) throw new Fail("POS校验失败");
            KeyGenerator kg = KeyGenerator.getInstance("AES");
            kg.init(128);
            byte[] key = kg.generateKey().getEncoded();
            aesKeys.put(c.s("posId"), key);
            byte[] plain = Base64.getEncoder().encode(key);
            return obj("Result", "SUCCESS", "Data", Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, kp.getPrivate(), plain, 117)));
        });
        b.proxy("ic/id", c -> {
            code(c, c.s("tenantCode"));
            byte[] key = aesKeys.get(c.s("posId"));
            if (!"verifyUserCard".equals(c.s("acn")) || key == null) return obj("Result", "FAILURE", "Message", "通道未建立");
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            String cardId = str(JsonParser.parseString(new String(aes.doFinal(Base64.getDecoder().decode(c.s("data"))), StandardCharsets.UTF_8)).getAsJsonObject(), "cardId");
            JsonObject card = b.find("cards", k -> str(k, "cardCode").equals(cardId) && str(k, "tenantId").equals(str(c.tenant(), "id")) && "1".equals(str(k, "status")));
            if (card == null) return obj("Result", "FAILURE", "Message", "卡号与商户不匹配");
            return obj("Result", "SUCCESS", "Vip", str(card, "vipId"));
        });
        b.proxy("o2o/vipInterface/qryVipById", c -> ok(vip(b, c, c.s("id"))));
        b.proxy("o2o/vipInterface/uploadVipGlide", c -> {
            for (JsonElement e : JsonParser.parseString(c.s("jsonData")).getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject(), v = vip(b, c, str(g, "vipId"));
                BigDecimal amount = new BigDecimal(str(g, "amount")), store = new BigDecimal(str(v, "vipStore"));
                if (str(g, "saleCode").isEmpty() || b.find("vipGlides", o -> str(o, "saleCode").equals(str(g, "saleCode"))) != null) throw new Fail("该流水已支付");
                if (amount.signum() <= 0) throw new Fail("支付金额不正确");
                if (store.compareTo(amount) < 0) throw new Fail("会员余额不足");
                v.addProperty("vipStore", store.subtract(amount).setScale(2).toPlainString());
                b.rows("vipGlides").add(obj("id", b.nextId("vipGlides"), "tenantId", v.get("tenantId"), "vipId", v.get("id"), "saleCode", str(g, "saleCode"),
                        "amount", amount.setScale(2).toPlainString(), "balance", str(v, "vipStore"), "createAt", now()));
            }
            return ok(null);
        });
    }

    static JsonObject row(Backend b, JsonObject pos) {
        JsonObject r = pos.deepCopy();
        r.addProperty("branchName", str(b.byId("branches", str(pos, "branchId")), "name"));
        return r;
    }

    static JsonObject own(Backend b, Call c, String id) {
        JsonObject pos = b.byId("pos", id);
        if (pos == null || !str(pos, "tenantId").equals(str(c.tenant(), "id"))) throw new Fail("POS不存在");
        return pos;
    }

    static JsonObject vip(Backend b, Call c, String id) {
        JsonObject v = b.byId("vips", id);
        if (v == null || !str(v, "tenantId").equals(str(c.tenant(), "id"))) throw new Fail("会员不存在");
        return v;
    }

    static void code(Call c, String tenantCode) {
        if (!tenantCode.equals(str(c.tenant(), "code"))) throw new Fail("商户号不正确");
    }

    static JsonObject newPos(Backend b, JsonObject br, String deviceCode, String token) {
        String prefix = str(b.byId("tenants", str(br, "tenantId")), "code");
        int n = 0;
        for (JsonObject p : b.where("pos", p -> str(p, "posCode").startsWith(prefix))) n = Math.max(n, Integer.parseInt(str(p, "posCode").substring(prefix.length())));
        JsonObject pos = obj("id", b.nextId("pos"), "tenantId", br.get("tenantId"), "branchId", br.get("id"), "posCode", prefix + String.format("%03d", n + 1),
                "createAt", now(), "appName", "", "appVersion", "", "status", 1, "deviceCode", deviceCode, "accessToken", token, "password", "111111");
        b.rows("pos").add(pos);
        return pos;
    }

    static byte[] rsa(int mode, Key key, byte[] in, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += block) out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
        return out.toByteArray();
    }
}
