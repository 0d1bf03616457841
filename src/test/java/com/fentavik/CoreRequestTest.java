/*
 * Exercises RequestTask and TaskUtil directly, without any screen. `run` sets up a task, starts it
 * on a task thread and waits for the listener, which writes its code and error into shared fields
 * that the tests then read. The cases cover a parsed page response, a server-side error code, a
 * network failure after the server stops, and a thread interrupted right after it starts.
 */
package com.fentavik;

import android.os.Bundle;

import com.fentavik.protocol.data.DemandListResponse;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.utils.TaskUtil;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class CoreRequestTest extends AppTestBase {
    /**
     * Written from the task thread and read after the wait. 0 means the listener has not been
     * called yet.
     */
    private int code;
    private KyException error;

    private RequestTask run(String url, HashMap<String, String> params, Class<? extends BaseResponse> type) {
        final RequestTask task = new RequestTask();
        task.setUrl(url);
        task.setParams(params);
        task.setResponseClass(type);
        code = 0;
        TaskUtil.createTaskThread(task, (int c, KyException e, Bundle b) -> {
            code = c;
            error = e;
        }).start();
        // Zero is the not-called value, so any code the listener delivers, success or failure,
        // ends the wait.
        waitUntil(() -> code != 0);
        return task;
    }

    @Test
    public void requestReturnsParsedPage() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageIndex", "2");
        params.put("pageSize", "5");
        RequestTask task = run(ServerUrls.getInstance().demandListUrl, params, DemandListResponse.class);
        assertEquals(1, code);
        DemandListResponse response = (DemandListResponse) task.getResponse();
        // Page 2 with size 5 must hold five items starting at id 106, which checks the paging
        // offset as well as the count.
        assertEquals(5, response.data.size());
        assertEquals(106, response.data.get(0).id);
    }

    @Test
    public void serverCodeAndNetworkFailureReachTheListener() {
        // Asking for the collect count without logging in must reach the listener as code -10,
        // with the server's message as the exception text.
        run(ServerUrls.getInstance().collectNumUrl, new HashMap<String, String>(), BaseResponse.class);
        assertEquals(-10, code);
        assertEquals("请先登录", error.getMessage());

        // Once the server is stopped, the request fails before any response. The listener must get
        // the network-error code, and the task must hold no parsed response.
        server.stop();
        RequestTask task = run(ServerUrls.getInstance().homeDataUrl, new HashMap<String, String>(), BaseResponse.class);
        assertEquals(TaskUtil.CODE_NETWORK_ERROR, code);
        assertNotNull(error.getMessage());
        assertNull(task.getResponse());
    }

    @Test
    public void cancelledTaskNeverCompletes() throws Exception {
        final RequestTask task = new RequestTask();
        task.setUrl(ServerUrls.getInstance().homeDataUrl);
        code = 0;
        TaskUtil.TaskThread thread = TaskUtil.createTaskThread(task, (int c, KyException e, Bundle b) -> code = c);
        thread.start();
        // `join` makes sure the interrupted thread has ended. The always-true wait returns at
        // once, after which `code` must still be 0.
        thread.interrupt();
        thread.join();
        waitUntil(() -> true);
        assertEquals(0, code);
    }
}
