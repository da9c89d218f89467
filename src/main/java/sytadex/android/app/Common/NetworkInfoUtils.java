/*
 * Reports whether the device has an active network that is connected; with no active network it
 * returns false.
 */
package sytadex.android.app.Common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkInfoUtils {

	static public boolean isConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = conn.getActiveNetworkInfo();

		return info != null && info.isConnected();
	}

}
