package com.fensavik.app.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensavik.app.R;
import com.fensavik.app.TestServer;
import com.fensavik.app.activity.dp_list.ApiGetDp;
import com.fensavik.app.model.dp_list.DpItem;
import com.fensavik.app.model.dp_list.DpListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** A list loader's answer from the content server reaches its callback as filled models. */
@RunWith(RobolectricTestRunner.class)
public class LoaderTest {

    @Test
    public void dpPageArrivesAsFilledModels() throws Exception {
        TestServer.start();
        AtomicReference<DpListModel> got = new AtomicReference<>();
        ApiGetDp.getInstance().setListener(got::set, 0, "latest", "", 1, "");
        TestServer.idleUntil(() -> got.get() != null);

        assertEquals(15, got.get().getData().size());
        DpItem first = got.get().getData().get(0);
        assertTrue(first.getId() > 0);
        assertTrue(first.getName().length() > 0);
        assertTrue(first.getImage().startsWith(RuntimeEnvironment.getApplication().getString(R.string.server_url)));
    }
}
