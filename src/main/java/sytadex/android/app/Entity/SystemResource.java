/*
 * Holds a resource id, name and parent id, written through setters only; nothing in the class
 * reads them back.
 */
package sytadex.android.app.Entity;

public class SystemResource {
    private int id;
    private String resourceName;
    private int parentId;

    public void setId(int id) {
        this.id = id;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
