/*
 * Mutable entry pairing a menuName with a componentName, a type string and a checked flag. Each
 * field has a plain getter and setter, and nothing here checks or links them; the strings start
 * null and checked starts false.
 */
package sytadex.android.app.Entity;

public class Menu {
    private String menuName;
    private String componentName;
    private boolean checked;
    private String type;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
