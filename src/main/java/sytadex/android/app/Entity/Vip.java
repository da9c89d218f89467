package sytadex.android.app.Entity;

/**
 * A member found by findVipByCondition; typeId names its VipType.
 */
public class Vip {
    private int id;
    private int typeId;
    private String vipName;
    private String phone;

    public int getId() {
        return id;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getVipName() {
        return vipName;
    }

    public String getPhone() {
        return phone;
    }
}
