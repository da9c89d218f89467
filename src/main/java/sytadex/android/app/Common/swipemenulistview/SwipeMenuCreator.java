package sytadex.android.app.Common.swipemenulistview;

/**
 * Creates the object that will be binded to the swipe menu for each row in the
 * listview, depending on its position
 * 
 */
public interface SwipeMenuCreator {

	/**
	 * Creates the swipe menu for each row. The SwipeMenu generated here is the
	 * menu that the user will see
	 */

	public void create(SwipeMenu menu);

}
