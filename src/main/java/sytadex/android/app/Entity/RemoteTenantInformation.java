/*
 * Holds a tenant's identity, its branch and its contact details. id and the four branch fields
 * have both getters and setters, while code, name, business, business1, linkman, phoneNumber and
 * address have getters only and business2 and business3 have setters only, so the getter-only
 * fields can be filled only by reflection, such as a JSON mapper.
 */
package sytadex.android.app.Entity;

public class RemoteTenantInformation {
    private int id;
    private int branchId;
    private String branchName;
    private int branchType;
    /**
     * String fields start as null, so callers reading code, name or contact data should expect
     * null when the source left them out.
     */
    private String code;
    private String name;
    private String business;
    private String business1;
    private String business2;
    private String business3;
    private String linkman;
    private String phoneNumber;
    private String address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public int getBranchType() {
        return branchType;
    }

    public void setBranchType(int branchType) {
        this.branchType = branchType;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getBusiness() {
        return business;
    }

    public String getBusiness1() {
        return business1;
    }

    public void setBusiness2(String business2) {
        this.business2 = business2;
    }

    public void setBusiness3(String business3) {
        this.business3 = business3;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAddress() {
        return address;
    }
}
