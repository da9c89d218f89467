/*
 * Menu record read from the server, whose name, time window, type and branch ids callers can
 * change, plus a goods list kept only on the client. status and branchNames have no setters, so
 * they keep whatever the server sent.
 */
package sytadex.android.app.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜牌 (queryMenuInfo rows). status 1 = 正常, 0 = 停用; menuType 1 线上和线下, 2 线下, 3 线上.
 * branchIds/branchNames come "!#"-separated from the server.
 */
public class DishMenu {
    private int id;
    private String menuCode = "";
    private String menuName = "";
    private String cronStartAt = "";
    private String cronEndAt = "";
    private int status;
    private int menuType;
    private String branchIds = "";
    private String branchNames = "";
    /**
     * transient makes Gson skip this list both ways, so it never reaches the JSON and a freshly
     * parsed menu holds the empty list from this initializer.
     */
    private transient List<MenuGoodsSubmit> menuGoodses = new ArrayList<>();

    public int getId() {
        return id;
    }

    /**
     * Returns the same value as getId, under a second name.
     */
    public int getMenuId() {
        return id;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getCronStartAt() {
        return cronStartAt;
    }

    public void setCronStartAt(String cronStartAt) {
        this.cronStartAt = cronStartAt;
    }

    public String getCronEndAt() {
        return cronEndAt;
    }

    public void setCronEndAt(String cronEndAt) {
        this.cronEndAt = cronEndAt;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only status 1 counts; 0 and any unexpected value read as inactive.
     */
    public boolean isActive() {
        return status == 1;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public String getBranchIds() {
        return branchIds;
    }

    public void setBranchIds(String branchIds) {
        this.branchIds = branchIds;
    }

    public String getBranchNames() {
        return branchNames;
    }

    public List<MenuGoodsSubmit> getMenuGoodses() {
        return menuGoodses;
    }

    public void setMenuGoodses(List<MenuGoodsSubmit> menuGoodses) {
        this.menuGoodses = menuGoodses;
    }
}
