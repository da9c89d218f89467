/*
 * Joins a resource (id, name, parent id) with an operation (id, name) in one flat row. Fields have
 * setters only, so outside this class they can be read only through reflection, such as a JSON
 * mapper.
 */
package sytadex.android.app.Entity;

public class SystemPrivilege {
    private int resourceId;
    private String resourceName;
    private int parentId;
    private int operateId;
    private String operateName;

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }
}
