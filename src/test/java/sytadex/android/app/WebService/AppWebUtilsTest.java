package sytadex.android.app.WebService;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import sytadex.android.app.WebService.util.AppWebUtils;

public class AppWebUtilsTest {

    @Test
    public void aReplyIsDecodedWholeSoACharacterAcrossTheReadChunksStaysWhole() throws Exception {
        // 1023 ASCII bytes put the first byte of 好 at the end of the first 1024-byte chunk.
        String reply = "a".repeat(1023) + "好味餐厅总店";
        assertEquals(reply, AppWebUtils.inputStreamToString(new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8)), "UTF-8"));
    }
}
