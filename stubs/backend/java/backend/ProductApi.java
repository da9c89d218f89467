// Stand-in replacing the vendor's backend for this project's runs and tests: products for sale, renewal preview, product orders and their payment (activation codes are all refused, WeChat answers unpaid).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static backend.Backend.*;

class ProductApi {
    static final String NO_LIMIT = "1900-01-01 00:00:00";

    static void register(Backend b) {
        b.proxy("portal/goodsWebService/list", c -> {
            JsonObject t = c.tenant();
            JsonArray goods = new JsonArray();
            for (JsonObject g : b.where("productGoods", g -> str(g, "business").equals(str(t, "business1")))) {
                JsonObject o = g.deepCopy();
                o.remove("specs");
                JsonArray specs = new JsonArray();
                for (JsonElement s : g.getAsJsonArray("specs")) {
                    JsonObject so = s.getAsJsonObject().deepCopy();
                    so.add("goodsId", g.get("id"));
                    specs.add(so);
                }
                goods.add(obj("goods", o, "goodsSpecs", specs));
            }
            JsonArray data = new JsonArray();
            data.add(goods);
            return ok(data);
        });
        b.proxy("portal/orderWebService/list", c -> {
            JsonObject t = c.tenant();
            JsonArray rows = new JsonArray();
            List<JsonObject> orders = b.where("productOrders", o -> str(o, "tenantId").equals(str(t, "id")));
            for (int i = orders.size() - 1; i >= 0; i--) rows.add(order(b, orders.get(i)));
            return ok(obj("rows", rows, "total", orders.size()));
        });
        b.proxy("portal/orderWebService/renew", c -> {
            JsonObject t = c.tenant(), g = goods(b, c.s("goodsId"));
            c.branch("branchId");
            JsonArray children = new JsonArray();
            List<JsonObject> branches = b.where("branches", br -> str(br, "tenantId").equals(str(t, "id")));
            branches.sort(Comparator.comparingInt(br -> br.get("id").getAsInt()));
            for (JsonObject br : branches)
                children.add(obj("id", br.get("id"), "code", str(br, "code"), "name", str(br, "name"), "limitDate", limit(b, br, g)));
            JsonArray tree = new JsonArray();
            tree.add(obj("id", t.get("id"), "code", str(t, "code"), "name", str(t, "name"), "children", children));
            return ok(obj("branchTree", tree));
        });
        b.proxy("portal/orderWebService/createTenantOrder", c -> {
            JsonObject t = c.tenant(), br = c.branch("branchId"), g = goods(b, c.s("goodsId"));
            if (spec(g, c.s("goodsSpecId")) == null) throw new Fail("产品规格不存在");
            if (NO_LIMIT.equals(limit(b, br, g))) throw new Fail("该门店此产品已为无限期，无需再购买");
            int id = b.nextId("productOrders");
            JsonObject o = obj("id", id, "orderNo", "SO" + now().replaceAll("\\D", "") + id, "tenantId", t.get("id"), "branchId", br.get("id"),
                    "goodsId", g.get("id"), "specId", c.s("goodsSpecId"), "orderType", 1, "status", 1, "date", now());
            b.rows("productOrders").add(o);
            return ok(obj("orderInfo", order(b, o)));
        });
        b.proxy("portal/orderWebService/activationCodePay", c -> {
            unpaid(b, c, c.s("orderId"));
            throw new Fail("激活码无效");
        });
        b.proxy("out/pay/wxpayUnifiedorder", c -> {
            JsonObject o = unpaid(b, c, c.s("orderNo"));
            String nonce = UUID.randomUUID().toString().replace("-", ""), ts = String.valueOf(System.currentTimeMillis() / 1000), prepay = "prepay" + str(o, "orderNo");
            return ok(obj("appId", "", "partnerId", "", "prepayId", prepay, "nonceStr", nonce, "timeStamp", ts, "package", "Sign=WXPay",
                    "sign", AccountApi.md5(prepay + nonce + ts).toUpperCase()));
        });
        b.proxy("portal/goodsWebService/wxPayCallBack", c -> {
            if (status(mine(b, c, c.s("orderNo"))) != 2) throw new Fail("订单未支付");
            return ok(null);
        });
    }

    static JsonObject goods(Backend b, String id) {
        JsonObject g = b.byId("productGoods", id);
        if (g == null) throw new Fail("产品不存在");
        return g;
    }

    static JsonObject spec(JsonObject g, String id) {
        for (JsonElement s : g.getAsJsonArray("specs")) if (str(s.getAsJsonObject(), "id").equals(id)) return s.getAsJsonObject();
        return null;
    }

    /** The branch's limit for the product: a stored per-product limit, else the branch's own licence limit. */
    static String limit(Backend b, JsonObject br, JsonObject g) {
        JsonObject l = b.find("productLimits", o -> str(o, "branchId").equals(str(br, "id")) && str(o, "goodsId").equals(str(g, "id")));
        return str(l == null ? br : l, "limitDate");
    }

    static int status(JsonObject o) { return o.get("status").getAsInt(); }

    static JsonObject mine(Backend b, Call c, String no) {
        String tenant = str(c.tenant(), "id");
        JsonObject o = b.find("productOrders", x -> str(x, "tenantId").equals(tenant) && (str(x, "orderNo").equals(no) || str(x, "id").equals(no)));
        if (o == null) throw new Fail("订单不存在");
        return o;
    }

    static JsonObject unpaid(Backend b, Call c, String no) {
        JsonObject o = mine(b, c, no);
        if (status(o) != 1) throw new Fail("订单状态不允许支付");
        return o;
    }

    static JsonObject order(Backend b, JsonObject o) {
        JsonObject g = b.byId("productGoods", str(o, "goodsId")), s = spec(g, str(o, "specId")), br = b.byId("branches", str(o, "branchId"));
        JsonArray branches = new JsonArray();
        branches.add(obj("orderId", o.get("id"), "branchId", br.get("id"), "code", str(br, "code"), "name", str(br, "name")));
        return obj("id", o.get("id"), "orderId", o.get("id"), "orderNo", str(o, "orderNo"), "orderType", o.get("orderType"), "status", o.get("status"),
                "amount", s.get("renewalTime"), "total", s.get("tenantPrice"), "createAt", str(o, "date"), "goodsName", str(g, "goodsName"), "branchlist", branches);
    }
}
