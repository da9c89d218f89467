/*
 * Reads and updates the checked flag of the menu table, keyed by component_name, on the shared
 * database handle from BaseDB. The finders map each row to a Menu, treating a stored 1 as checked,
 * and saveMenus writes 1 or 0 for lists of component names; the remaining interface methods return
 * 0, null or false.
 */
package sytadex.android.app.DBController;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import sytadex.android.app.Entity.Menu;

public class MenuDao extends BaseDB implements BaseDB.BaseDBInterface {

	public MenuDao(Context context) {
		super(context);
	}

	/*
	 * 查询权限列表
	 */
	public List<Menu> findAllByChecked(int checked) {
		// Queries run on the shared mDb without calling open(), so a prior open() is required.
		Cursor c = mDb.query("menu",
				new String[] { "menu_name", "component_name", "checked","type" },
				"checked = ?", new String[] { String.valueOf(checked) }, null,
				null, null);
		List<Menu> menus = new ArrayList<>();
		if (c != null) {
			while (c.moveToNext()) {
				Menu menu = new Menu();
				menu.setMenuName(c.getString(0));
				menu.setComponentName(c.getString(1));
				// Any stored value other than 1, including 0, reads as unchecked.
				menu.setChecked(c.getInt(2) == 1 ? true : false);
				menu.setType(c.getString(3));
				menus.add(menu);
			}
			c.close();
		}
		return menus;
	}
	
	public List<Menu> findAllMenus() {
		Cursor c = mDb.query("menu",
				new String[] { "menu_name", "component_name", "checked","type" },
				null, null, null,
				null, null);
		List<Menu> menus = new ArrayList<>();
		if (c != null) {
			while (c.moveToNext()) {
				Menu menu = new Menu();
				menu.setMenuName(c.getString(0));
				menu.setComponentName(c.getString(1));
				menu.setChecked(c.getInt(2) == 1 ? true : false);
				menu.setType(c.getString(3));
				menus.add(menu);
			}
			c.close();
		}
		return menus;
	}
	

	/**
	 * 保存权限
	 * 
	 * @param selectComponentNames
	 * @param unSelectComponentNames
	 */
	public void saveMenus(String[] selectComponentNames,String[] unSelectComponentNames) {
		if (selectComponentNames != null && selectComponentNames.length > 0) {
			ContentValues contentValues = new ContentValues();
			// Android binds a Boolean as the integer 1 or 0, matching the getInt(...) == 1 test in
			// the finders.
			contentValues.put("checked", true);
			mDb.update("menu", contentValues,
					generateWhereClause(selectComponentNames.length),
					selectComponentNames);
		}
		// This update runs after the selected one, so a name present in both arrays ends up
		// unchecked.
		if (unSelectComponentNames != null && unSelectComponentNames.length > 0) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("checked", false);
			int length = unSelectComponentNames.length;
			for (int i = 0; i < length; i++) {
			}
			mDb.update("menu", contentValues,
					generateWhereClause(unSelectComponentNames.length),
					unSelectComponentNames);
		}
	}

	/**
	 * Builds one placeholder per name, e.g. size 3 gives "?,?,?," trimmed to "component_name in
	 * (?,?,?)". size must be at least 1, since 0 would make substring(0, -1) throw; both callers
	 * check length > 0 first.
	 */
	private String generateWhereClause(int size) {
		String where = "";
		for (int i = 0; i < size; i++) {
			where += "?,";
		}
		where = where.substring(0, where.length() - 1);
		return "component_name in (" + where + ")";
	}

	@Override
	public long insertAData(Object obj) {
		return 0;
	}

	@Override
	public Object selectAData(Object obj) {
		return null;
	}

	@Override
	public Object selectAllData() {
		return null;
	}

	@Override
	public boolean updateAData(Object obj) {
		return false;
	}

	@Override
	public boolean deleteAData(Object obj) {
		return false;
	}

	@Override
	public boolean checkCode(String code) {
		return false;
	}

}
