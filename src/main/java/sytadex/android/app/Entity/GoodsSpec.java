/*
 * Getter-only pair of an id and its property text, which defaults to empty.
 */
package sytadex.android.app.Entity;

/**
 * 口味/规格 (querySpecList rows).
 */
public class GoodsSpec {
    private int id;
    private String property = "";

    public int getId() {
        return id;
    }

    public String getProperty() {
        return property;
    }
}
