/*
 * Holds process-wide state for the app: the application context, the system configuration, the
 * logged-in user's data and one video cache proxy. onCreate only records the context. init sets up
 * the album image loader later. getAccess_token reads the token from SPUtils on every call.
 */
package com.tellalin.wastebattery.config;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.danikula.videocache.HttpProxyCacheServer;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.SPUtils;
import com.tellalin.wastebattery.entity.ConfigSystem;
import com.tellalin.wastebattery.entity.user.UserTypeBean;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

public class JGApplication extends BaseApplication {

    /**
     * Set in onCreate, so getAccess_token works only after the application has been created.
     */
    public static Context context;
    // 系统配置
    private static ConfigSystem configSystem;
    // 登录用户的资料
    private static UserTypeBean userTypeBean;
    // 视频缓存
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * 同意隐私协议后初始化：相册选图的图片加载
     */
    public void init() {
        // Not called from onCreate, so Album has no loader until init runs.
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new AlbumLoader() {
            @Override
            public void load(ImageView imageView, AlbumFile albumFile) {
                // Album files are loaded by their local path through the String overload.
                load(imageView, albumFile.getPath());
            }

            @Override
            public void load(ImageView imageView, String url) {
                // Glide.with(imageView) ties the request to the lifecycle of the screen holding
                // the view.
                Glide.with(imageView).load(url).into(imageView);
            }
        }).build());
    }

    /**
     * Null until setConfigSystem is called.
     */
    public static ConfigSystem getConfigSystem() {
        return configSystem;
    }

    public static void setConfigSystem(ConfigSystem configSystem) {
        JGApplication.configSystem = configSystem;
    }

    /**
     * Null until setUserTypeBean stores the logged-in user's data.
     */
    public static UserTypeBean getUserTypeBean() {
        return userTypeBean;
    }

    public static void setUserTypeBean(UserTypeBean userTypeBean) {
        JGApplication.userTypeBean = userTypeBean;
    }

    /**
     * 登录令牌，与 SPUtils 的 "access_token" 为同一个值；未登录时为空串
     */
    public static String getAccess_token() {
        return (String) SPUtils.get(context, "access_token", "");
    }

    /**
     * Created on the first call and kept on the application object, so all callers share one cache
     * server.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        JGApplication app = (JGApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
