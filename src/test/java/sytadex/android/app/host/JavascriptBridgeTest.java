/*
 * Checks, under Robolectric, that a page's native bridge reads goods and saves prices. The test
 * calls the bridge object the WebView holds, then reads each answer from the javascript: URL the
 * bridge loads back into the WebView. Each call passes a fresh callback name, so a wait cannot
 * match the URL left by an earlier call.
 */
package sytadex.android.app.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sytadex.android.app.AppTestSupport;
import sytadex.android.app.webkit.CustomJavascriptInterface;

@RunWith(RobolectricTestRunner.class)
public class JavascriptBridgeTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** Waits for the bridge to call back into the page and returns the JSON it hands over. */
    private static JsonObject reply(WebView webView, String callback) {
        String prefix = "javascript:" + callback + "('";
        // String.valueOf turns a null URL, before anything has loaded, into "null", so the check
        // stays false instead of throwing.
        AppTestSupport.waitFor(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith(prefix), 20);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The URL has the form javascript:cb('{...}'). Cutting the prefix and the last two
        // characters ("')") leaves the JSON, and the two replaces undo its quote and backslash
        // escaping.
        return JsonParser.parseString(url.substring(prefix.length(), url.length() - 2).replace("\\'", "'").replace("\\\\", "\\")).getAsJsonObject();
    }

    /**
     * Scans data.rows for the first row with that goodsName and returns its salePrice as text. It
     * throws AssertionError when no row matches.
     */
    private static String salePrice(JsonObject goodsList, String goodsName) {
        for (JsonElement row : goodsList.getAsJsonObject("data").getAsJsonArray("rows")) {
            if (goodsName.equals(row.getAsJsonObject().get("goodsName").getAsString())) {
                return row.getAsJsonObject().get("salePrice").getAsString();
            }
        }
        throw new AssertionError("no goods " + goodsName);
    }

    @Test
    public void pageReadsGoodsAndSavesPricesThroughTheBridge() {
        AppTestSupport.loginAs("haowei", "haowei123");
        // The host's part: a page in a WebView with the bridge added.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(host);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new CustomJavascriptInterface(webView), "native");
        host.setContentView(webView);
        // The shadow returns the same object the WebView exposes as "native", so the calls below
        // take the page's path.
        CustomJavascriptInterface bridge = (CustomJavascriptInterface) shadowOf(webView).getJavascriptInterface("native");

        bridge.getGoods("showGoods", "1");
        assertEquals("28.00", salePrice(reply(webView, "showGoods"), "宫保鸡丁"));
        bridge.savePrice("priceSaved", "[{\"goodsId\":8101,\"salePrice\":\"30.00\"}]");
        assertTrue(reply(webView, "priceSaved").get("isSuccess").getAsBoolean());
        // Reading again after saving shows the saved price came back from storage and was not only
        // echoed.
        bridge.getGoods("showGoodsAgain", "1");
        assertEquals("30.00", salePrice(reply(webView, "showGoodsAgain"), "宫保鸡丁"));
    }
}
