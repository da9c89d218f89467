/*
 * Holds an operation's id, name and a resource id, written through setters only; nothing in the
 * class reads them back.
 */
package sytadex.android.app.Entity;

public class SystemOperate {
    private int id;
    private String operateName;
    private int resourceId;

    public void setId(int id) {
        this.id = id;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
