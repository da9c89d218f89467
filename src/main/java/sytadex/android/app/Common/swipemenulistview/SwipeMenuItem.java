/*
 * Describes one button of a swipe menu: title, text size in sp, text color, background and width
 * in pixels. Public setters fill it in, and the list view reads it back through the
 * package-private getters when it builds a row's buttons.
 */
package sytadex.android.app.Common.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu.
 */
public class SwipeMenuItem {
    private final Context context;
    private String title = "";
    private int titleSize = 16;
    private int titleColor = Color.BLACK;
    private Drawable background;
    /**
     * Starts at 0 and becomes the button's fixed layout width with no weight, so an item left at 0
     * gets no visible width.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(int resId) {
        this.background = context.getResources().getDrawable(resId);
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    String getTitle() {
        return title;
    }

    int getTitleSize() {
        return titleSize;
    }

    int getTitleColor() {
        return titleColor;
    }

    Drawable getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }
}
