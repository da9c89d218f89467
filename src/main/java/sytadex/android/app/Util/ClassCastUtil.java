/*
 * Copies values from entity objects into new submit-side entity objects: a Goods into a
 * SubmitPackageGoods with its id, code, unit, name, status, flags, mnemonic and three prices, and
 * a MenuGoods into a MenuGoodsSubmit with only its goods id and three prices. A null source throws
 * NullPointerException on the first getter call.
 */
package sytadex.android.app.Util;

import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.MenuGoods;
import sytadex.android.app.Entity.MenuGoodsSubmit;
import sytadex.android.app.Entity.SubmitPackageGoods;

/**
 * Goods 类型转换
 */
public class ClassCastUtil {
    public static SubmitPackageGoods getSubmitPackageGoodsByGoods(Goods goods) {
        SubmitPackageGoods submitPackageGoods = new SubmitPackageGoods();
        submitPackageGoods.setId(goods.getId());
        submitPackageGoods.setGoodsCode(goods.getGoodsCode());

        submitPackageGoods.setGoodsUnitId(goods.getGoodsUnitId());
        submitPackageGoods.setGoodsName(String.valueOf(goods.getGoodsName()));
        submitPackageGoods.setGoodsStatus(goods.getGoodsStatus());
        submitPackageGoods.setIsDsc(goods.isDsc());
        submitPackageGoods.setIsHere(goods.isHere());
        submitPackageGoods.setIsOrder(goods.isOrder());
        submitPackageGoods.setIsScore(goods.isScore());
        submitPackageGoods.setIsTakeout(goods.isTakeout());
        submitPackageGoods.setIsTake(goods.isTake());
        submitPackageGoods.setMnemonic(goods.getMnemonic());
        // Each price is built by string concatenation, so the character 0 is put in front of the
        // price text; a sale price of 12.5 becomes 012.5, and a null reference becomes 0null.
        submitPackageGoods.setSalePrice("0" + goods.getSalePrice());
        submitPackageGoods.setVipPrice("0" + goods.getVipPrice());
        submitPackageGoods.setVipPrice2("0" + goods.getVipPrice2());

        return submitPackageGoods;
    }

    public static MenuGoodsSubmit getMenuGoodsSubmitByMenuGoods(MenuGoods menuGoods) {
        MenuGoodsSubmit menuGoodsSubmit = new MenuGoodsSubmit();
        menuGoodsSubmit.setVipPrice(menuGoods.getVipPrice());
        menuGoodsSubmit.setVipPrice2(menuGoods.getVipPrice2());
        menuGoodsSubmit.setSalePrice(menuGoods.getSalePrice());
        menuGoodsSubmit.setGoodsId(menuGoods.getGoodsId());
        return menuGoodsSubmit;
    }
}
