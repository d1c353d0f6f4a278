package stubserver;

import com.alibaba.fastjson.JSON;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.entity.BaseBean;
import com.tellalin.wastebattery.entity.FutureListBean;
import com.tellalin.wastebattery.entity.mine.SavePhotoBean;
import com.tellalin.wastebattery.entity.supply.SupplyDemandBean;
import com.tellalin.wastebattery.entity.supply.SupplyDemandDetailsBean;
import com.tellalin.wastebattery.entity.supply.SupplyDemandListBean;
import com.tellalin.wastebattery.entity.user.UserTypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The stand-in's HTTP API, read through the app's entity classes as its callers parse it. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest extends ServerTestBase {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static String post(String url, String token, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        return send(url, token, form.build());
    }

    private static String send(String url, String token, RequestBody body) throws IOException {
        Request.Builder request = new Request.Builder().url(url).post(body);
        if (token != null) {
            request.header("Authorization", "bearer" + token);
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    private static String login(String phone, String password) throws IOException {
        UserTypeBean bean = JSON.parseObject(post(server.apiBase() + "/user/login", null,
                "username", phone, "password", password), UserTypeBean.class);
        return "000".equals(bean.getCode()) ? bean.getData().getToken() : null;
    }

    private static String key(long time) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("wastebattery-upload".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return time + "." + HexFormat.of().formatHex(mac.doFinal(String.valueOf(time).getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void supplyPostIsListedUnderItsUserAndUpdated() throws IOException {
        String token = login("13800000002", "123456");
        BaseBean added = JSON.parseObject(post(server.apiBase() + "/supply/add", token, "supplyType", "4",
                "title", "求购锂电池", "categoryId", "2", "count", "8", "unit", "吨", "district", "江苏省/南京市/鼓楼区"), BaseBean.class);
        assertEquals("000", added.getCode());

        SupplyDemandListBean list = JSON.parseObject(post(server.apiBase() + "/supply/getList", null,
                "userId", "2", "supplyType", "4", "keyWord", "锂电池", "page", "0"), SupplyDemandListBean.class);
        SupplyDemandBean post = list.getData().getContent().get(0);
        assertEquals(added.getData(), post.getId());
        assertEquals("锂电池", post.getCategoryDesc());

        assertEquals("001", JSON.parseObject(post(server.apiBase() + "/supply/update", login("13800000001", "123456"),
                "supplyId", post.getId(), "title", "别人的"), BaseBean.class).getCode());
        post(server.apiBase() + "/supply/update", token, "supplyId", post.getId(), "title", "求购锂电池10吨", "count", "10");
        SupplyDemandDetailsBean details = JSON.parseObject(post(server.apiBase() + "/supply/getDetail", null,
                "supplyId", post.getId()), SupplyDemandDetailsBean.class);
        assertEquals("求购锂电池10吨", details.getData().getTitle());
        assertEquals("10", details.getData().getCount());
    }

    @Test
    public void wrongPasswordAndMissingTokenAreRefused() throws IOException {
        assertEquals(null, login("13800000001", "654321"));
        String[] post = {"supplyType", "2", "title", "供应"};
        assertEquals("999", JSON.parseObject(post(server.apiBase() + "/supply/add", null, post), BaseBean.class).getCode());
        assertEquals("999", JSON.parseObject(post(server.apiBase() + "/supply/add", "nosuchtoken", post), BaseBean.class).getCode());
        assertEquals("999", JSON.parseObject(post(server.apiBase() + "/price/getDetail", null, "priceId", "1"), BaseBean.class).getCode());
    }

    private static SavePhotoBean upload(String key, byte[] data) throws IOException {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("key", key)
                .addFormDataPart("file", "a.png", RequestBody.create(MediaType.get("image/png"), data))
                .addFormDataPart("file", "b.mp4", RequestBody.create(MediaType.get("video/mp4"), data)).build();
        return JSON.parseObject(send(server.uploadBase() + "/FileHandle/uploadImage", null, body), SavePhotoBean.class);
    }

    @Test
    public void uploadWithGoodKeyIsStoredAndServedOthersRefused() throws Exception {
        byte[] data = {1, 2, 3, 4};
        SavePhotoBean bean = upload(key(System.currentTimeMillis()), data);
        assertEquals(1, bean.getCode());
        assertEquals(2, bean.getUrl().getHttps().size());
        assertTrue(bean.getUrl().getHttps().get(1).endsWith(".mp4"));
        try (Response file = CLIENT.newCall(new Request.Builder().url(bean.getUrl().getHttps().get(0)).build()).execute()) {
            assertArrayEquals(data, file.body().bytes());
        }
        assertEquals(0, upload(key(System.currentTimeMillis() - 11 * 60_000), data).getCode());
        assertEquals(0, upload("1.abc", data).getCode());
    }

    @Test
    public void pagesMarkTheLastOne() throws IOException {
        FutureListBean first = JSON.parseObject(post(server.apiBase() + "/futures/getList", null, "page", "0", "size", "5"), FutureListBean.class);
        FutureListBean second = JSON.parseObject(post(server.apiBase() + "/futures/getList", null, "page", "1", "size", "5"), FutureListBean.class);
        assertEquals(5, first.getData().getContent().size());
        assertFalse(first.getData().isLast());
        assertEquals(1, second.getData().getContent().size());
        assertTrue(second.getData().isLast());
    }
}
