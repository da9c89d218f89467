/*
 * Describes one menu entry: display name, an activity class name, a checked flag, a type, a
 * drawable resource id and a position. Only checked and position can change after construction;
 * the other fields are set once by the six-argument constructor.
 */
package sytadex.android.app.Entity;

/**
 * A row of standard_edition_menu; each field maps to the column of its underscore name.
 */
public class StandardEditionMenu {
    private String menuName;
    private String activityClassName;
    private boolean checked;
    private String type;
    private int drawableId;
    private int position;

    /**
     * Leaves the names and type null and drawableId and position 0; such an object gets other
     * values only through reflection or the two setters.
     */
    public StandardEditionMenu() {
    }

    public StandardEditionMenu(String menuName, String activityClassName, boolean checked, String type, int drawableId, int position) {
        this.menuName = menuName;
        this.activityClassName = activityClassName;
        this.checked = checked;
        this.type = type;
        this.drawableId = drawableId;
        this.position = position;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getActivityClassName() {
        return activityClassName;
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

    public int getDrawableId() {
        return drawableId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
