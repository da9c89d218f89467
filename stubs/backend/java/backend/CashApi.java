// Stand-in replacing the vendor's backend for this project's runs and tests: table areas, tables, members and member types, dine-in orders (点餐).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static backend.Backend.*;

class CashApi {
    static final String ORDERS = "o2o/dietOrderInterface/";

    static void register(Backend b) {
        b.proxy("rest/settingWebService/queryAreaList", c -> {
            JsonObject br = c.branch("branchId");
            return ok(page(b.where("tableAreas", a -> str(a, "branchId").equals(str(br, "id"))), c.p));
        });
        b.proxy("rest/settingWebService/queryTableList", c -> {
            JsonObject br = c.branch("branchId");
            return ok(page(b.where("tables", t -> str(t, "branchId").equals(str(br, "id"))
                    && (c.s("areaId").isEmpty() || c.s("areaId").equals(str(t, "branchAreaId")))), c.p));
        });
        b.proxy("o2o/vipInterface/findVipByCondition", c -> {
            String t = str(c.tenant(), "id"), q = c.s("code");
            if (q.isEmpty()) throw new Fail("请输入手机号或会员卡号");
            JsonArray a = new JsonArray();
            b.where("vips", v -> str(v, "tenantId").equals(t) && (str(v, "phone").contains(q) || str(v, "code").equals(q))).forEach(a::add);
            return ok(a);
        });
        b.proxy("o2o/vipGrade/eidtVipType", c -> {
            String t = str(c.tenant(), "id");
            JsonObject type = b.find("vipTypes", v -> str(v, "tenantId").equals(t) && str(v, "id").equals(c.s("id")));
            return type == null ? obj("success", "1", "error", "会员类型不存在") : obj("success", "0", "error", "", "object", type);
        });
        b.proxy(ORDERS + "listOrderInfoByTelPOS", c -> {
            JsonObject br = branch(b, c);
            String from = c.s("startDate"), to = c.s("endDate");
            List<JsonObject> list = b.where("dietOrders", o -> str(o, "branchId").equals(str(br, "id"))
                    && str(o, "date").compareTo(from) >= 0 && str(o, "date").compareTo(to) <= 0
                    && (c.s("tableCode").isEmpty() || c.s("tableCode").equals(str(o, "tableCode"))));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : list) {
                JsonObject r = o.deepCopy();
                r.remove("jsonMap");
                r.addProperty("allocationDate", str(o, "date"));
                rows.add(r);
            }
            return orders(page(rows, c.p));
        });
        b.proxy(ORDERS + "showOrderDetailByTelPOS", c -> {
            JsonObject o = order(b, c, c.s("orderId"));
            return orders(obj("rows", o.get("jsonMap"), "total", o.getAsJsonArray("jsonMap").size()));
        });
        b.proxy(ORDERS + "saveTakeOutOrderByPosTel", c -> {
            JsonObject br = branch(b, c), o = lines(c);
            if (b.find("tables", t -> str(t, "branchId").equals(str(br, "id")) && str(t, "code").equals(str(o, "tableCode"))) == null)
                throw new Fail("桌台不存在");
            int id = b.nextId("dietOrders");
            o.addProperty("id", id);
            o.addProperty("orderCode", LocalDate.now().toString().replace("-", "") + String.format("%06d", id));
            o.addProperty("tenantId", br.get("tenantId").getAsInt());
            o.addProperty("branchId", br.get("id").getAsInt());
            o.addProperty("code", str(br, "code"));
            o.addProperty("date", now());
            o.addProperty("payStatus", 0);
            for (JsonElement l : o.getAsJsonArray("jsonMap")) l.getAsJsonObject().addProperty("orderInfoId", id);
            b.rows("dietOrders").add(o);
            return ok(obj("id", id, "orderCode", str(o, "orderCode")));
        });
        b.proxy(ORDERS + "addOrderDetailForPos", c -> {
            JsonObject o = order(b, c, c.s("orderId")), add = lines(c);
            if (o.get("payStatus").getAsInt() != 0) throw new Fail("订单已结账，不能加菜");
            for (JsonElement l : add.getAsJsonArray("jsonMap")) {
                l.getAsJsonObject().addProperty("orderInfoId", o.get("id").getAsInt());
                o.getAsJsonArray("jsonMap").add(l);
            }
            o.addProperty("amount", o.get("amount").getAsInt() + add.get("amount").getAsInt());
            for (String k : new String[]{"totalAmount", "receivedAmount"})
                o.addProperty(k, Math.round((o.get(k).getAsDouble() + add.get(k).getAsDouble()) * 100) / 100.0);
            return ok(obj("id", o.get("id"), "orderCode", str(o, "orderCode")));
        });
    }

    static JsonObject orders(JsonObject rows) {
        JsonObject r = ok(null);
        r.add("jsonMap", rows);
        return r;
    }

    /** The caller's branch named by its code (the order endpoints send the branch code, not its id). */
    static JsonObject branch(Backend b, Call c) {
        String t = str(c.tenant(), "id");
        JsonObject br = b.find("branches", x -> str(x, "tenantId").equals(t) && str(x, "code").equals(c.s("code")));
        if (br == null) throw new Fail("门店不存在");
        return br;
    }

    static JsonObject order(Backend b, Call c, String id) {
        JsonObject br = branch(b, c), o = b.byId("dietOrders", id);
        if (o == null || !str(o, "branchId").equals(str(br, "id"))) throw new Fail("订单不存在");
        return o;
    }

    /** The submitted order ("json"); it must hold at least one line with a positive quantity. */
    static JsonObject lines(Call c) {
        JsonObject o = JsonParser.parseString(c.s("json")).getAsJsonObject();
        JsonArray l = o.getAsJsonArray("jsonMap");
        if (l == null || l.isEmpty()) throw new Fail("订单没有菜品");
        for (JsonElement e : l) if (e.getAsJsonObject().get("quantity").getAsDouble() <= 0) throw new Fail("菜品数量错误");
        return o;
    }
}
