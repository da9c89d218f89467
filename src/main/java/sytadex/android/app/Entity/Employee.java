package sytadex.android.app.Entity;

/**
 * An employee row of the queryEmployee reply (Gson-mapped).
 */
public class Employee {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
