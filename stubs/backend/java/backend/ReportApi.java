// Stand-in replacing the vendor's backend for this project's runs and tests: reports (business profile, sales summary, trend, sale flow and bill, cashier reconciliation) computed from stored sales and paid orders; employees.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.*;

import static backend.Backend.*;

class ReportApi {
    static final Map<String, String> PAY = Map.of("CSH", "现金", "CRD", "银行卡", "HYQB", "会员储值", "DJQ", "代金券", "WX", "微信支付", "QT", "其他");

    static void register(Backend b) {
        Handler business = c -> {
            JsonObject r = profile(bills(b, c)), data = r.deepCopy();
            data.add("map", r);
            return ok(data);
        };
        b.proxy("rest/reportWebService/businessReport", business);
        b.proxy("retail/reportWebService/businessReport", business);
        b.proxy("rest/reportWebService/singleSaleReport", c -> summary(b, c, false));
        b.proxy("rest/reportWebService/cateSaleReport", c -> summary(b, c, true));
        b.proxy("rest/reportWebService/saleTrendReport", c -> {
            int n = "hour".equals(c.s("trendType")) ? 13 : "month".equals(c.s("trendType")) ? 7 : 10;
            Map<String, double[]> m = new TreeMap<>();
            for (JsonObject s : bills(b, c)) {
                double[] v = m.computeIfAbsent(str(s, "date").substring(0, n) + (n == 13 ? ":00" : ""), x -> new double[2]);
                v[0] += signed(s);
                if (!s.get("refund").getAsBoolean()) v[1]++;
            }
            double[] t = new double[2];
            List<JsonObject> rows = new ArrayList<>();
            m.forEach((d, v) -> {
                rows.add(trend(d, v));
                t[0] += v[0];
                t[1] += v[1];
            });
            return footer(page(rows, c.p), trend("合计", t));
        });
        b.proxy("rest/reportWebService/saleFlowReport", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : bills(b, c)) {
                if (!c.s("cashierId").isEmpty() && !c.s("cashierId").equals(str(s, "cashierId")) || !c.s("is_refund").isEmpty() && s.get("refund").getAsBoolean() != "1".equals(c.s("is_refund"))
                        || !str(s, "saleCode").contains(c.s("saleCode").trim())) continue;
                double total = 0;
                for (JsonElement l : s.getAsJsonArray("lines")) total += num(l.getAsJsonObject(), "amount");
                rows.add(0, obj("saleCode", str(s, "saleCode"), "checkOutAt", str(s, "date"), "cashierName", str(s, "cashierName"), "discountAmount", money(num(s, "discount")),
                        "dealAmount", money(total - num(s, "discount")), "giveAmount", money(0), "realAmount", money(num(s, "amount"))));
            }
            return ok(page(rows, c.p));
        });
        b.proxy("rest/reportWebService/saleGoodsReport", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : bill(b, c).getAsJsonArray("lines")) {
                JsonObject l = e.getAsJsonObject(), g = b.byId("goods", str(l, "goodsId"));
                rows.add(obj("goodsName", g == null ? str(l, "goodsName") : str(g, "goodsName"), "quantity", qty(num(l, "qty")), "dealAmount", money(num(l, "amount"))));
            }
            return ok(page(rows, c.p));
        });
        b.proxy("rest/reportWebService/salePaymentReport", c -> {
            List<JsonObject> rows = new ArrayList<>();
            bill(b, c).getAsJsonObject("payments").entrySet().forEach(p -> rows.add(obj("payType", PAY.getOrDefault(p.getKey(), p.getKey()), "payTotal", money(p.getValue().getAsDouble()))));
            return ok(page(rows, c.p));
        });
        b.proxy("rest/reportWebService/payReport", c -> {
            Map<String, JsonObject> m = new TreeMap<>();
            for (JsonObject s : bills(b, c)) {
                if (!c.s("cashierId").isEmpty() && !c.s("cashierId").equals(str(s, "cashierId"))) continue;
                JsonObject r = m.computeIfAbsent(str(s, "cashierId"), x -> obj("cashierName", str(s, "cashierName"), "totalAmount", 0));
                int sign = s.get("refund").getAsBoolean() ? -1 : 1;
                for (Map.Entry<String, JsonElement> p : s.getAsJsonObject("payments").entrySet()) {
                    // The methods the app's reconciliation has no name for are summed under QT (其他).
                    String k = Set.of("CSH", "HYQB", "CRD", "DJQ").contains(p.getKey()) ? p.getKey() : "QT";
                    r.addProperty(k, num(r, k) + sign * p.getValue().getAsDouble());
                    r.addProperty("totalAmount", num(r, "totalAmount") + sign * p.getValue().getAsDouble());
                }
            }
            List<JsonObject> rows = new ArrayList<>(m.values());
            for (JsonObject r : rows) for (String k : new ArrayList<>(r.keySet())) if (!k.equals("cashierName")) r.addProperty(k, money(num(r, k)));
            return ok(page(rows, c.p));
        });
        b.proxy("rest/settingWebService/queryEmployee", c -> {
            String br = str(c.branch("branchId"), "id"), q = c.s("employeeInfo");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : b.where("users", u -> str(u, "branchId").equals(br) && (str(u, "name").contains(q) || str(u, "code").contains(q))))
                rows.add(obj("id", str(u, "id"), "code", str(u, "code"), "name", str(u, "name")));
            return ok(page(rows, c.p));
        });
    }

    /** Sales of the caller's branch named by branchId (or the user's) within startTime|startDate .. endTime|endDate. */
    /** The business profile of the bills: sales, refunds and discounts per channel (pos, wx), with the totals. */
    static JsonObject profile(List<JsonObject> bills) {
        double[] v = new double[12];
        for (JsonObject s : bills) {
            int o = "wx".equals(str(s, "channel")) ? 6 : 0;
            if (s.get("refund").getAsBoolean()) {
                v[o + 2] += num(s, "amount");
                v[o + 3]++;
                continue;
            }
            v[o] += num(s, "amount");
            v[o + 1]++;
            if (num(s, "discount") > 0) {
                v[o + 4] += num(s, "discount");
                v[o + 5]++;
            }
        }
        JsonObject r = new JsonObject();
        String[] k = {"SaleAmount", "SaleCount", "RefundAmount", "RefundCount", "DisAmount", "DisCount"};
        for (int i = 0; i < 12; i++) r.addProperty((i < 6 ? "pos" : "wx") + k[i % 6], i % 2 == 0 ? money(v[i]) : String.valueOf((int) v[i]));
        r.addProperty("averagePrice", money(v[1] == 0 ? 0 : v[0] / v[1]));
        r.addProperty("totalAmount", money(v[0] + v[6] - v[2] - v[8]));
        r.addProperty("totalCount", String.valueOf((int) (v[1] + v[7])));
        return r;
    }

    static List<JsonObject> bills(Backend b, Call c) {
        String from = cut(c.s("startTime") + c.s("startDate"), 16), to = cut(c.s("endTime") + c.s("endDate"), 16);
        int n = Math.min(from.isEmpty() ? 16 : from.length(), to.isEmpty() ? 16 : to.length());
        if (!from.isEmpty() && !to.isEmpty() && cut(to, n).compareTo(cut(from, n)) < 0) throw new Fail("结束时间不能早于开始时间");
        return bills(b, str(c.branch("branchId"), "id"), from, to);
    }

    /** The branch's sales and paid orders (payStatus 1) as bills, oldest first; from/to compare with as many characters of the date as they have. */
    static List<JsonObject> bills(Backend b, String branchId, String from, String to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : b.where("sales", s -> str(s, "branchId").equals(branchId))) {
            boolean refund = s.has("refund") && s.get("refund").getAsBoolean();
            out.add(obj("saleCode", (refund ? "TK" : "XS") + String.format("%06d", s.get("id").getAsInt()), "date", str(s, "date"), "cashierId", str(s, "cashierId"),
                    "cashierName", str(b.byId("users", str(s, "cashierId")), "name"), "channel", str(s, "channel"), "refund", refund, "discount", num(s, "discount"),
                    "amount", num(s, "amount"), "lines", s.get("lines"), "payments", s.get("payments")));
        }
        for (JsonObject o : b.where("dietOrders", o -> str(o, "branchId").equals(branchId) && "1".equals(str(o, "payStatus")))) {
            JsonObject u = b.find("users", x -> str(x, "tenantId").equals(str(o, "tenantId")) && str(x, "name").equals(str(o, "cashier")));
            JsonArray lines = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("jsonMap")) {
                JsonObject l = e.getAsJsonObject();
                lines.add(obj("goodsId", l.get("goodsId"), "goodsName", str(l, "goodsName"), "qty", l.get("quantity"), "amount", l.get("totalAmount")));
            }
            double paid = num(o, "receivedAmount");
            out.add(obj("saleCode", str(o, "orderCode"), "date", str(o, "date"), "cashierId", str(u, "id"), "cashierName", str(o, "cashier"), "channel", "pos",
                    "refund", false, "discount", num(o, "totalAmount") - paid, "amount", paid, "lines", lines, "payments", obj("QT", paid)));
        }
        out.removeIf(s -> cut(str(s, "date"), from.length()).compareTo(from) < 0 || !to.isEmpty() && cut(str(s, "date"), to.length()).compareTo(to) > 0);
        out.sort(Comparator.comparing(s -> str(s, "date")));
        return out;
    }

    static JsonObject bill(Backend b, Call c) {
        for (JsonObject s : bills(b, str(c.branch("branchId"), "id"), "", "")) if (str(s, "saleCode").equals(c.s("saleCode"))) return s;
        throw new Fail("账单不存在");
    }

    /** Sale lines grouped by goods, or by first-level category; optional goodsId, goodsName and categoryId (or one of its parents) filters. */
    static JsonObject summary(Backend b, Call c, boolean cate) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        double count = 0, total = 0;
        for (JsonObject s : bills(b, c)) {
            int sign = s.get("refund").getAsBoolean() ? -1 : 1;
            for (JsonElement e : s.getAsJsonArray("lines")) {
                JsonObject l = e.getAsJsonObject(), g = b.byId("goods", str(l, "goodsId")), top = null;
                String name = g == null ? str(l, "goodsName") : str(g, "goodsName"), ids = ",";
                for (JsonObject x = g == null ? null : b.byId("categories", str(g, "categoryId")); x != null; x = b.byId("categories", str(x, "parentId"))) {
                    ids += str(x, "id") + ",";
                    top = x;
                }
                if (!c.s("goodsId").isEmpty() && !c.s("goodsId").equals(str(l, "goodsId")) || !name.contains(c.s("goodsName").trim())
                        || !c.s("categoryId").isEmpty() && !ids.contains("," + c.s("categoryId") + ",")) continue;
                String cn = top == null ? "未分类" : str(top, "categoryName");
                JsonObject r = m.computeIfAbsent(cate ? str(top, "id") : g == null ? name : str(g, "goodsCode"),
                        x -> cate ? obj("categoryId", x, "categoryName", cn) : obj("goodsId", str(l, "goodsId"), "goodsCode", x, "goodsName", name));
                r.addProperty("q", num(r, "q") + sign * num(l, "qty"));
                r.addProperty("a", num(r, "a") + sign * num(l, "amount"));
                count += sign * num(l, "qty");
                total += sign * num(l, "amount");
            }
        }
        List<JsonObject> rows = new ArrayList<>(m.values());
        rows.sort(Comparator.comparingDouble((JsonObject r) -> -num(r, "a")).thenComparing(r -> str(r, cate ? "categoryId" : "goodsCode")));
        rows.add(cate ? obj("categoryName", "合计", "q", count, "a", total) : obj("goodsName", "合计", "q", count, "a", total));
        for (JsonObject r : rows) {
            r.addProperty("saleCount", qty(num(r, "q")));
            r.addProperty(cate ? "saleAmount" : "totalAmount", money(num(r, "a")));
            r.addProperty("percentage", money(total == 0 ? 0 : num(r, "a") * 100 / total) + "%");
            r.remove("q");
            r.remove("a");
        }
        return footer(page(rows.subList(0, rows.size() - 1), c.p), rows.get(rows.size() - 1));
    }

    static JsonObject trend(String date, double[] v) {
        return obj("date", date, "totalAmount", money(v[0]), "count", String.valueOf((int) v[1]), "averageAmount", money(v[1] == 0 ? 0 : v[0] / v[1]));
    }

    static JsonObject footer(JsonObject data, JsonObject total) {
        JsonArray f = new JsonArray();
        f.add(total);
        data.add("footer", f);
        return ok(data);
    }

    /** A bill's amount, negative for a refund. */
    static double signed(JsonObject bill) {
        return bill.get("refund").getAsBoolean() ? -num(bill, "amount") : num(bill, "amount");
    }

    static double num(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsDouble() : 0;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v + 0.0);
    }

    static String qty(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    static String cut(String s, int n) {
        s = s.trim();
        return s.substring(0, Math.min(n, s.length()));
    }
}
