/*
 * Sorts a list of Goods in place by sale price with a quadratic exchange sort: order 0 gives
 * ascending order and any other value gives descending order. Each comparison parses both prices
 * with Float.parseFloat, so every price must be numeric text; a non-numeric price throws
 * NumberFormatException and a null price throws NullPointerException.
 */
package sytadex.android.app.Util;

import java.util.List;

import sytadex.android.app.Entity.Goods;

/**
 * 将Goods进行排序的工具
 */
public class SortUtil {
    public static void sortGoods(int order, List<Goods> items) {
        // 按售价进行升序排序
        if (order == 0) {
            for (int i = 0; i < items.size(); i++) {
                for (int j = i; j < items.size(); j++) {
                    // For each i, the inner loop swaps in any later smaller price, so slot i ends
                    // up holding the minimum of the rest; for example 3, 1, 2 becomes 1, 3, 2 and
                    // then 1, 2, 3.
                    if (Float.parseFloat(items.get(i).getSalePrice()) > Float.parseFloat(items.get(j).getSalePrice())) {
                        // swap
                        Goods tmp = items.get(i);
                        items.set(i, items.get(j));
                        items.set(j, tmp);
                    }
                }
            }
        } else {
            // 按售价进行降序排序
            for (int i = 0; i < items.size(); i++) {
                for (int j = i; j < items.size(); j++) {
                    if (Float.parseFloat(items.get(i).getSalePrice()) < Float.parseFloat(items.get(j).getSalePrice())) {
                        //swap
                        Goods tmp = items.get(i);
                        items.set(i, items.get(j));
                        items.set(j, tmp);
                    }
                }
            }
        }
    }
}
