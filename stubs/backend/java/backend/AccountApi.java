// Stand-in replacing the vendor's backend for this project's runs and tests: accounts, tokens, tenant info, limit dates, privileges, SMS codes, app update, home figures.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static backend.Backend.*;

class AccountApi {
    static final int EXPIRES_IN = 7200;

    static void register(Backend b) {
        Map<String, String> codes = new HashMap<>();
        SecureRandom random = new SecureRandom();
        JsonObject app = b.object("app");

        b.route("/appapi/oauth/token", false, c -> {
            if (!"client_credentials".equals(c.q("grant_type"))) return obj("error", "unsupported_grant_type", "error_description", "Unsupported grant type");
            JsonObject u = account(b, c.q("client_id"));
            if (u == null || !md5(str(u, "password")).equalsIgnoreCase(c.q("client_secret"))) return obj("error", "invalid_client", "error_description", "Bad client credentials");
            return obj("access_token", b.issueToken(u, EXPIRES_IN), "token_type", "bearer", "expires_in", EXPIRES_IN);
        });
        b.route("/appapi/user/tenantInfo", true, c -> {
            if (account(b, c.q("username")) != c.user) throw new Fail("用户不存在");
            JsonObject u = c.user, t = c.tenant(), br = c.branch("branchId");
            return ok(obj("tenantId", t.get("id"), "branchId", br.get("id"), "branchName", str(br, "name"), "branchType", br.get("branchType"),
                    "business", str(t, "business"), "business1", str(t, "business1"), "tenantBusiness", str(t, "business"), "branchBusiness", str(br, "business"),
                    "phoneNumber", str(u, "mobile"), "tenantCode", str(t, "code"), "username", str(u, "name"), "role", str(u, "role"), "userId", u.get("id"),
                    "userType", u.get("userType"), "isManageGoods", str(u, "isManageGoods"), "isUseHqGoods", str(br, "isUseHqGoods"), "branchCode", str(br, "code"),
                    "parentId", str(br, "parentId"), "empId", str(u, "id"), "empName", str(u, "name"), "empCode", str(u, "code"),
                    "id", t.get("id"), "code", str(t, "code"), "name", str(t, "name"), "address", str(t, "address"), "linkman", str(t, "linkman")));
        });
        b.route("/appapi/sendAuthCode", false, c -> {
            if (!c.q("number").matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(c.q("number") + "|" + c.q("sessionId"), code);
            // No text message is sent here: the code is only stored and printed to standard
            // output.
            System.out.println("[backend] SMS to " + c.q("number") + " (session " + c.q("sessionId") + "): code " + code);
            return ok(null);
        });
        b.route("/appapi/verifyAuthCode", false, c -> {
            checkCode(codes, c.q("number"), c.q("sessionId"), c.q("code"), false);
            return ok(null);
        });
        b.route("/appapi/resetPassword", false, c -> {
            if (c.q("newPassword").isEmpty()) throw new Fail("新密码不能为空");
            var users = b.where("users", u -> str(u, "mobile").equals(c.q("number")));
            if (users.isEmpty()) throw new Fail("该手机号未绑定账号");
            checkCode(codes, c.q("number"), c.q("sessionId"), c.q("code"), true);
            users.forEach(u -> u.addProperty("password", c.q("newPassword")));
            return ok(null);
        });
        // The download serves a short text naming the version, not an installable package.
        b.route("/appapi/download/" + str(app, "file"), false, c -> ("APK " + str(app, "version")).getBytes(StandardCharsets.UTF_8));

        b.proxy("rest/api/appUpdate", c -> {
            c.tenant();
            JsonObject now = b.object("app");
            return obj("isSuccess", true, "Version", str(now, "version"), "Download", "https://" + c.host + "/appapi/download/" + str(now, "file"));
        });
        b.proxy("portal/tenantWebService/showTenantInfo", c -> {
            JsonObject u = account(b, c.s("loginName"));
            if (u == null || !str(u, "tenantId").equals(str(c.user, "tenantId"))) throw new Fail("商户不存在");
            return ok(obj("tenantInfo", c.tenant()));
        });
        b.proxy("bs/tenant/branch", c -> {
            JsonObject o = ok(str(c.branch("branchId"), "limitDate"));
            o.addProperty("message", now());
            return o;
        });
        b.proxy("rest/settingWebService/findBranchById", c -> ok(c.branch("id")));
        b.proxy("rest/initTenant/getPrivileges", c -> {
            c.branch("branchId");
            JsonArray data = new JsonArray(), granted = c.user.getAsJsonArray("resIds");
            for (JsonObject r : b.where("resources", r -> true)) {
                JsonArray list = new JsonArray();
                for (JsonElement e : r.getAsJsonArray("resList")) {
                    JsonElement id = e.getAsJsonArray().get(0), name = e.getAsJsonArray().get(1);
                    if (granted != null && !granted.contains(id)) continue;
                    JsonArray ops = new JsonArray();
                    ops.add(obj("opId", id, "opName", name));
                    list.add(obj("resId", id, "resName", name, "parentId", r.get("resId"), "opList", ops));
                }
                data.add(obj("resId", r.get("resId"), "resName", r.get("resName"), "resList", list));
            }
            return ok(data);
        });
        Handler sum = c -> {
            JsonObject br = c.branch("branchId");
            LocalDate today = c.s("today").isEmpty() ? LocalDate.now() : LocalDate.parse(c.s("today"));
            return ok(obj("today", ReportApi.profile(ReportApi.bills(b, str(br, "id"), today.toString(), today.toString())), "sevenDaysAgo", sales(b, br, today, 7), "thirtyDaysAgo", sales(b, br, today, 30)));
        };
        b.proxy("rest/reportWebService/businessSumReport", sum);
        b.proxy("retail/reportWebService/businessSumReport", sum);
        b.proxy("bs/auth/changePassword", c -> {
            JsonObject u = self(c);
            if (!str(u, "password").equals(c.s("oldPass"))) throw new Fail("原密码错误");
            if (c.s("newPass").isEmpty()) throw new Fail("新密码不能为空");
            u.addProperty("password", c.s("newPass"));
            return ok(null);
        });
        b.proxy("bs/auth/bindMobile", c -> {
            JsonObject u = self(c);
            if (b.find("users", o -> o != u && str(o, "mobile").equals(c.s("number"))) != null) throw new Fail("该手机号已绑定其他账号");
            checkCode(codes, c.s("number"), c.s("sessionId"), c.s("authCode"), true);
            u.addProperty("mobile", c.s("number"));
            return ok(null);
        });
        b.proxy("bs/auth/removeBind", c -> {
            if (!"mobile".equals(c.s("type"))) throw new Fail("不支持的解绑类型");
            self(c).addProperty("mobile", "");
            return ok(null);
        });
    }

    static JsonObject account(Backend b, String name) {
        if (name.isEmpty()) return null;
        int i = name.indexOf(':');
        return b.find("users", u -> {
            String t = str(b.byId("tenants", str(u, "tenantId")), "code"), code = str(u, "code");
            if (i < 0) return name.equals(str(u, "loginName")) || "1".equals(str(u, "userType")) && name.equals(t);
            String x = name.substring(0, i), y = name.substring(i + 1);
            return t.equals(x) && code.equals(y) || t.equals(y) && code.equals(x);
        });
    }

    static JsonObject self(Call c) {
        if (!c.s("userId").equals(str(c.user, "id"))) throw new Fail("无权操作该用户");
        return c.user;
    }

    static void checkCode(Map<String, String> codes, String number, String session, String code, boolean use) {
        String key = number + "|" + session;
        if (code.isEmpty() || !code.equals(codes.get(key))) throw new Fail("验证码错误");
        if (use) codes.remove(key);
    }

    static JsonObject sales(Backend b, JsonObject br, LocalDate to, int days) {
        String from = to.minusDays(days - 1).toString(), end = to.toString();
        double total = 0;
        int n = 0;
        for (JsonObject s : ReportApi.bills(b, str(br, "id"), from, end)) {
            total += ReportApi.signed(s);
            if (!s.get("refund").getAsBoolean()) n++;
        }
        return obj("totalAmount", String.format(Locale.ROOT, "%.2f", total), "averagePrice", String.format(Locale.ROOT, "%.2f", n == 0 ? 0 : total / n), "totalCount", String.valueOf(n));
    }

    static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }
}
