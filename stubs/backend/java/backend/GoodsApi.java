// Stand-in replacing the vendor's backend for this project's runs and tests: goods, categories, specs, units, prices, packages, dish menus, branches and areas.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.*;

import static backend.Backend.*;

class GoodsApi {
    static final String GOODS_TEXT = "goodsCode,goodsName,goodsSpec,mnemonic,salePrice,vipPrice,vipPrice2,shippingPrice1,shippingPrice2,purchasingPrice,goodsDesc";
    static final String GOODS_FLAG = "isForPoints,isTakeout,isStore,isDsc,isWeigh,isPricetag,isRecommended,isNewgood,isChangeprice";

    static void register(Backend b) {
        // ---- goods ----
        b.proxy("rest/baseWebService/queryGoodsList", c -> {
            String br = str(c.branch("branchId"), "id"), key = c.s("goodsCodeOrName"), cat = c.s("categoryId");
            boolean self = c.s("onlySelf").matches("1|true");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : mine(b, c, "goods")) {
                if (self && !str(g, "branchId").equals(br) || !key.isEmpty() && !str(g, "goodsCode").contains(key) && !str(g, "goodsName").contains(key)
                        || !c.s("goodsStatus").isEmpty() && !str(g, "goodsStatus").equals(c.s("goodsStatus")) || !inRange(c, dbl(str(g, "salePrice")))
                        || !cat.isEmpty() && !cat.equals(str(g, "categoryId")) && !cat.equals(str(b.byId("categories", str(g, "categoryId")), "parentId"))) continue;
                l.add(goodsRow(b, g));
            }
            return ok(page(l, c.p));
        });
        b.proxy("rest/baseWebService/addGoods", c -> {
            String br = str(c.branch("branchId"), "id");
            if (c.s("goodsName").trim().isEmpty()) throw new Fail("商品名称不能为空");
            if (b.find("goods", o -> mine(c, o) && !str(o, "id").equals(c.s("id")) && str(o, "goodsCode").equals(c.s("goodsCode"))) != null) throw new Fail("商品编码已存在");
            JsonObject g = save(b, c, "goods");
            if (!g.has("branchId")) g.addProperty("branchId", Integer.parseInt(br));
            copy(g, c.p, GOODS_TEXT, "categoryId,goodsUnitId,goodsStatus", GOODS_FLAG);
            return ok(goodsRow(b, g));
        });
        b.proxy("rest/baseWebService/delGoods", c -> {
            int del = 0, kept = 0;
            for (String id : c.s("ids").split(",")) {
                JsonObject g = own(b, c, "goods", id);
                if (used(b, g.get("id").getAsInt())) kept++;
                else if (b.rows("goods").remove(g)) del++;
            }
            JsonObject o = ok(obj("delCount", del, "noDelCount", kept));
            o.addProperty("message", kept > 0 ? "已用于菜牌或套餐的商品不能删除" : "");
            return o;
        });
        b.proxy("rest/goods/updatePrice", c -> {
            c.branch("branchId");
            JsonArray infos = JsonParser.parseString(c.s("infos")).getAsJsonArray();
            for (JsonElement e : infos) {
                JsonObject i = e.getAsJsonObject(), g = own(b, c, "goods", str(i, i.has("goodsId") ? "goodsId" : "id"));
                copy(g, i, "salePrice,vipPrice,vipPrice2,purchasingPrice", "", "");
            }
            return ok(obj("count", infos.size()));
        });
        // ---- categories, specs, units ----
        b.proxy("rest/baseWebService/queryCatList", c -> ok(page(mine(b, c, "categories"), c.p)));
        b.proxy("rest/baseWebService/addCategory", c -> {
            String parent = c.s("parentId");
            if (!parent.equals("-1") && !str(own(b, c, "categories", parent), "parentId").equals("-1")) throw new Fail("分类最多两级");
            return category(b, c, null, parent);
        });
        b.proxy("rest/baseWebService/updateCatName", c -> {
            JsonObject o = own(b, c, "categories", c.s("id"));
            return category(b, c, o, str(o, "parentId"));
        });
        b.proxy("rest/baseWebService/delCat", c -> {
            JsonObject o = own(b, c, "categories", c.s("id"));
            if (b.find("categories", x -> str(x, "parentId").equals(c.s("id"))) != null) throw new Fail("该分类下还有子分类，不能删除");
            if (b.find("goods", x -> str(x, "categoryId").equals(c.s("id"))) != null) throw new Fail("该分类下还有商品，不能删除");
            b.rows("categories").remove(o);
            return ok(null);
        });
        Handler specs = c -> {
            c.branch("branchId");
            return ok(page(b.where("specs", o -> mine(c, o) && str(o, "property").contains(c.s("goodSpecProper"))), c.p));
        };
        b.proxy("rest/baseWebService/querySpecList", specs);
        b.proxy("rest/goodsSpec/goodsSpecList", specs);
        b.proxy("rest/baseWebService/saveOrUpdateSpec", c -> named(b, c, "specs", "property", "口味"));
        b.proxy("rest/baseWebService/delSpec", c -> {
            b.rows("specs").remove(own(b, c, "specs", c.s("id")));
            return ok(null);
        });
        b.proxy("rest/baseWebService/wsGoodsUnitList", c -> ok(page(b.where("units", o -> mine(c, o) && str(o, "unitName").contains(c.s("codeName"))), c.p)));
        b.proxy("rest/baseWebService/saveOrUpdateUnit", c -> named(b, c, "units", "unitName", "单位"));
        b.proxy("rest/baseWebService/delUnitById", c -> {
            JsonObject o = own(b, c, "units", c.s("id"));
            if (b.find("goods", x -> str(x, "goodsUnitId").equals(c.s("id"))) != null) throw new Fail("该单位已被商品使用，不能删除");
            b.rows("units").remove(o);
            return ok(null);
        });
        // ---- dish menus ----
        b.proxy("rest/publicWebService/queryMenuInfo", c -> {
            Set<String> brs = new HashSet<>(Arrays.asList(c.p.has("branchId") ? c.s("branchId").split(",") : new String[]{str(c.user, "branchId")}));
            String start = c.s("startTime"), end = c.s("endTime"), key = c.s("menuCodeOrName");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : mine(b, c, "menus")) {
                if (Collections.disjoint(brs, Arrays.asList(str(m, "branchIds").split(","))) || !c.s("status").isEmpty() && !c.s("status").equals(str(m, "status"))
                        || !c.s("menuType").isEmpty() && !c.s("menuType").equals(str(m, "menuType")) || !str(m, "menuName").contains(key) && !str(m, "menuCode").contains(key)
                        || str(m, "cronStartAt").compareTo(start) < 0 || !end.isEmpty() && str(m, "cronEndAt").substring(0, end.length()).compareTo(end) > 0) continue;
                l.add(menuRow(b, m));
            }
            return ok(page(l, c.p));
        });
        b.proxy("rest/baseWebService/findMenuDetail", c -> {
            JsonObject m = menuRow(b, own(b, c, "menus", c.s("id"))), d = m.deepCopy();
            JsonArray goods = new JsonArray();
            for (JsonElement e : m.getAsJsonArray("goods")) {
                JsonObject mg = e.getAsJsonObject().deepCopy(), g = b.byId("goods", str(mg, "goodsId"));
                if (g == null) continue;
                mg.addProperty("goodsCode", str(g, "goodsCode"));
                mg.addProperty("goodsName", str(g, "goodsName"));
                goods.add(mg);
            }
            d.remove("goods");
            d.add("menuGoods", goods);
            return ok(d);
        });
        b.proxy("rest/baseWebService/addOrUpdateMenu", c -> {
            if (c.s("name").trim().isEmpty()) throw new Fail("菜牌名称不能为空");
            if (c.s("branchIds").isEmpty()) throw new Fail("请选择生效门店");
            for (String id : c.s("branchIds").replace("!#", ",").split(",")) own(b, c, "branches", id);
            JsonArray goods = c.p.getAsJsonObject("goods").getAsJsonArray("goods");
            for (JsonElement e : goods) own(b, c, "goods", str(e.getAsJsonObject(), "goodsId"));
            String start = c.s("cronStartAt").length() == 10 ? c.s("cronStartAt") + " 00:00:00" : c.s("cronStartAt");
            String end = c.s("cronEndAt").length() == 10 ? c.s("cronEndAt") + " 23:59:59" : c.s("cronEndAt");
            if (start.isEmpty() || end.compareTo(start) < 0) throw new Fail("结束时间不能早于生效时间");
            JsonObject m = save(b, c, "menus");
            if (!m.has("menuCode")) m.addProperty("menuCode", String.format("CP%05d", m.get("id").getAsInt()));
            m.addProperty("menuName", c.s("name"));
            m.addProperty("branchIds", c.s("branchIds").replace("!#", ","));
            m.addProperty("cronStartAt", start);
            m.addProperty("cronEndAt", end);
            copy(m, c.p, "", "status,menuType", "");
            m.add("goods", goods);
            return ok(menuRow(b, m));
        });
        b.proxy("rest/baseWebService/delMenu", c -> {
            b.rows("menus").remove(own(b, c, "menus", c.s("id")));
            return ok(null);
        });
        // ---- packages ----
        b.proxy("rest/baseWebService/queryPackage", c -> {
            c.branch("branchId");
            String key = c.s("goodsCodeOrName");
            return ok(page(b.where("packages", p -> mine(c, p) && (str(p, "goodsCode").contains(key) || str(p, "goodsName").contains(key))
                    && (c.s("goodsStatus").isEmpty() || c.s("goodsStatus").equals(str(p, "goodsStatus"))) && inRange(c, dbl(str(p, "salePrice")))), c.p));
        });
        b.proxy("rest/baseWebService/packageDetail", c -> {
            JsonObject p = own(b, c, "packages", c.s("id")), pg = p.deepCopy();
            JsonArray groups = new JsonArray();
            for (JsonElement e : pg.remove("groups").getAsJsonArray()) {
                JsonObject gr = e.getAsJsonObject();
                JsonArray goods = new JsonArray();
                for (JsonElement x : gr.remove("goods").getAsJsonArray()) {
                    JsonObject g = b.byId("goods", str(x.getAsJsonObject(), "goodsId"));
                    if (g != null) goods.add(obj("id", g.get("id"), "goodsCode", str(g, "goodsCode"), "goodsName", str(g, "goodsName"),
                            "salePrice", g.get("salePrice"), "total", x.getAsJsonObject().get("quantity"), "addPrice", x.getAsJsonObject().get("addPrice")));
                }
                groups.add(obj("group", gr, "groupGoods", goods));
            }
            return ok(obj("groups", groups, "packageGoods", goodsRow(b, pg)));
        });
        b.proxy("rest/baseWebService/addPackage", c -> {
            c.branch("branchId");
            JsonObject in = c.p.getAsJsonObject("package").getAsJsonObject("package"), pg = in.getAsJsonObject("packageGoods");
            if (str(pg, "goodsName").trim().isEmpty() || str(pg, "goodsName").equals("null")) throw new Fail("套餐名称不能为空");
            JsonObject p = "0".equals(str(pg, "id")) || !pg.has("id") ? save(b, c, "packages") : own(b, c, "packages", str(pg, "id"));
            copy(p, pg, "goodsCode,goodsName,mnemonic,salePrice,vipPrice,vipPrice2", "goodsUnitId,goodsStatus", "isDsc,isTakeout");
            for (String k : "salePrice,vipPrice,vipPrice2".split(",")) p.addProperty(k, String.format(Locale.ROOT, "%.2f", dbl(str(p, k))));
            JsonArray groups = new JsonArray();
            for (JsonElement e : in.getAsJsonArray("groups")) {
                JsonObject gr = e.getAsJsonObject(), sg = gr.getAsJsonObject("group");
                JsonArray goods = new JsonArray();
                for (JsonElement x : gr.getAsJsonArray("groupGoods")) {
                    JsonObject gg = x.getAsJsonObject();
                    own(b, c, "goods", str(gg, "id"));
                    goods.add(obj("goodsId", Integer.parseInt(str(gg, "id")), "quantity", num(str(gg, "quantity")), "addPrice", str(gg, "addPrice")));
                }
                int n = groups.size() + 1;
                groups.add(obj("id", p.get("id").getAsInt() * 100 + n, "code", str(p, "goodsCode") + "-" + n, "isMain", "1".equals(str(sg, "isMain")), "total", num(str(sg, "total")), "goods", goods));
            }
            p.add("groups", groups);
            return ok(obj("id", p.get("id")));
        });
        b.proxy("rest/baseWebService/delPackage", c -> {
            b.rows("packages").remove(own(b, c, "packages", c.s("id")));
            return ok(null);
        });
        // ---- branches and areas ----
        b.proxy("rest/settingWebService/queryBranch", c -> {
            String key = c.s("codeName");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject br : b.where("branches", o -> str(o, "tenantId").equals(str(c.tenant(), "id")) && (str(o, "code").contains(key) || str(o, "name").contains(key))
                    && (c.s("areaId").isEmpty() || c.s("areaId").equals(str(o, "areaId"))))) l.add(branchRow(b, br));
            l.sort(Comparator.comparingInt(o -> o.get("id").getAsInt()));
            return ok(page(l, c.p));
        });
        b.proxy("rest/settingWebService/addOrUpdateBranch", c -> {
            if (c.s("name").trim().isEmpty()) throw new Fail("门店名称不能为空");
            JsonObject t = c.tenant(), br = save(b, c, "branches");
            if (!br.has("code")) {
                br.addProperty("code", str(t, "code") + String.format("%03d", b.where("branches", o -> mine(c, o)).size()));
                for (String k : "branchType,business,isUseHqGoods".split(",")) br.add(k, b.byId("branches", str(c.user, "branchId")).get(k));
            }
            copy(br, c.p, "name,contacts,phone,address,geolocation,memo,amount,takeoutRange,takeoutAmount,startTakeoutTime,endTakeoutTime", "areaId,status,shippingPriceType", "isTinyhall,isBuffet,isInvite,isTakeout");
            return ok(branchRow(b, br));
        });
        b.proxy("rest/settingWebService/delBranch", c -> {
            JsonObject br = c.branch("id");
            if (str(br, "id").equals(str(c.user, "branchId"))) throw new Fail("不能删除当前登录的门店");
            if (b.find("menus", m -> Arrays.asList(str(m, "branchIds").split(",")).contains(c.s("id"))) != null) throw new Fail("该门店已用于菜牌，不能删除");
            b.rows("branches").remove(br);
            return ok(null);
        });
        b.proxy("rest/settingWebService/queryArea", c -> ok(page(b.where("areas", a -> mine(c, a) && (c.s("parentId").equals("-1") || c.s("parentId").equals(str(a, "parentId")))), c.p)));
    }

    static boolean mine(Call c, JsonObject o) { return str(o, "tenantId").equals(str(c.tenant(), "id")); }

    static List<JsonObject> mine(Backend b, Call c, String name) { return b.where(name, o -> mine(c, o)); }

    static JsonObject own(Backend b, Call c, String name, String id) {
        JsonObject o = b.find(name, x -> mine(c, x) && str(x, "id").equals(id));
        if (o == null) throw new Fail("记录不存在或已删除");
        return o;
    }

    /** The stored row named by the request's id, or a new row of this tenant. */
    static JsonObject save(Backend b, Call c, String name) {
        if (c.p.has("id") && !c.s("id").isEmpty()) return own(b, c, name, c.s("id"));
        JsonObject o = obj("id", b.nextId(name), "tenantId", c.tenant().get("id"));
        b.rows(name).add(o);
        return o;
    }

    static JsonObject named(Backend b, Call c, String name, String key, String what) {
        String v = c.s(key).trim();
        if (v.isEmpty()) throw new Fail(what + "名称不能为空");
        if (b.find(name, o -> mine(c, o) && str(o, key).equals(v) && !str(o, "id").equals(c.s("id"))) != null) throw new Fail(what + "已存在");
        JsonObject o = save(b, c, name);
        o.addProperty(key, v);
        return ok(o);
    }

    static JsonObject category(Backend b, Call c, JsonObject cat, String parent) {
        String v = c.s("catName").trim();
        if (v.isEmpty()) throw new Fail("分类名称不能为空");
        if (b.find("categories", o -> o != cat && mine(c, o) && str(o, "categoryName").equals(v) && str(o, "parentId").equals(parent)) != null) throw new Fail("分类已存在");
        JsonObject o = cat != null ? cat : save(b, c, "categories");
        o.addProperty("parentId", Integer.parseInt(parent));
        o.addProperty("categoryName", v);
        return ok(o);
    }

    static void copy(JsonObject to, JsonObject p, String texts, String ints, String flags) {
        for (String k : texts.split(",")) if (p.has(k)) to.addProperty(k, str(p, k));
        for (String k : ints.split(",")) if (p.has(k)) to.addProperty(k, num(str(p, k)));
        for (String k : flags.split(",")) if (p.has(k)) to.addProperty(k, str(p, k).matches("1|true"));
    }

    static int num(String s) { return s.isEmpty() ? 0 : Integer.parseInt(s); }

    static double dbl(String s) { return s.isEmpty() ? 0 : Double.parseDouble(s); }

    static boolean inRange(Call c, double price) {
        return (c.s("beginPrice").isEmpty() || price >= dbl(c.s("beginPrice"))) && (c.s("endPrice").isEmpty() || price <= dbl(c.s("endPrice")));
    }

    static boolean used(Backend b, int goodsId) {
        String all = b.rows("menus").toString() + b.rows("packages");
        return all.matches("(?s).*\"goodsId\":" + goodsId + "\\b.*");
    }

    static JsonObject goodsRow(Backend b, JsonObject g) {
        JsonObject o = g.deepCopy();
        o.addProperty("categoryName", str(b.byId("categories", str(g, "categoryId")), "categoryName"));
        o.addProperty("goodsUnitName", str(b.byId("units", str(g, "goodsUnitId")), "unitName"));
        o.add("isWeight", g.get("isWeigh"));
        return o;
    }

    static JsonObject menuRow(Backend b, JsonObject m) {
        JsonObject o = m.deepCopy();
        List<String> names = new ArrayList<>();
        for (String id : str(m, "branchIds").split(",")) names.add(str(b.byId("branches", id), "name"));
        o.addProperty("branchIds", str(m, "branchIds").replace(",", "!#"));
        o.addProperty("branchNames", String.join("!#", names));
        return o;
    }

    static JsonObject branchRow(Backend b, JsonObject br) {
        JsonObject o = br.deepCopy(), a = b.byId("areas", str(br, "areaId"));
        o.addProperty("areaId", num(str(br, "areaId")));
        o.addProperty("status", num(str(br, "status")));
        o.addProperty("areaName", str(a, "name"));
        o.addProperty("areaCode", str(a, "code"));
        return o;
    }
}
