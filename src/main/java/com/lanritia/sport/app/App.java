package com.lanritia.sport.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.lanritia.sport.R;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.entity.MyMovementEntity;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.gen.DaoMaster;
import com.lanritia.sport.gen.DaoSession;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.main.mine.MineActivity;
import com.lanritia.sport.service.LocationService;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.lanritia.sport.tool.PreferencesManager;
import com.lanritia.sport.utils.SharedPreferencesUtils;
import com.dalvavik.common.tool.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 应用入口：各页面共用的状态、接口地址、登录用户的保存和未读数
 */
public class App extends Application {
    public static final String ACTION_UP = "up";// 下拉刷新，替换列表
    public static final String ACTION_DOWN = "down";// 上拉加载，追加列表

    public static String baseUrl;
    public static boolean isNight = true;// 默认主题为夜间
    public static boolean isUpdate = false;
    public static boolean isFirstToast = true;
    public static boolean isOwner = false;// 活动发起人，可确认签到人员
    public static Activity runningActivity;

    private static Context runContext;
    private static DaoSession daoSession;
    private static boolean logInited = false;
    private static int unSignCount, unConfirmCount, unReadCount;

    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        baseUrl = getString(R.string.base_url);
        PreferencesManager.initializeInstance(this);
        isNight = SharedPreferencesUtils.getInstance(this).getBoolean("isChecked", true);
        isOwner = "1".equals(PreferencesManager.getInstance().getRunningOwner());
        unSignCount = unConfirmCount = unReadCount = 0;
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "lanritia_running.db").getWritableDb()).newSession();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        if (!logInited) {
            XLog.init(LogLevel.ALL);
            logInited = true;
        }
        locationService = new LocationService(getApplicationContext());
    }

    public static String getUrl(WsMethod method, List<NameValuePair> params) {
        return baseUrl + method.name();
    }

    public static DaoSession getDaoInstant() {
        return daoSession;
    }

    /** 当前显示的页面，未读数请求用它作上下文 */
    public static void setRunContext(Context context) {
        runContext = context;
    }

    /** 登录、注册、找回密码成功后保存登录用户 */
    public static void saveAsPerson(Context context, UserEntity user) {
        PreferencesManager pm = PreferencesManager.getInstance(context);
        pm.setUserID(user.getUserCookieId());
        pm.setClubOwner(user.getIs_club_owner());
        pm.setRunningOwner(user.getIs_running_owner());
        isOwner = "1".equals(user.getIs_running_owner());
    }

    /** 用最新的个人资料更新本地保存的用户 */
    public static void saveInfo(Context context, UserEntity member) {
        UserDao dao = new UserDao(context);
        UserEntity user = dao.FindUser(PreferencesManager.getInstance(context).getUserID());
        if (user == null) return;
        user.setFace(member.getFace());
        user.setNickname(member.getNickname());
        user.setSex(member.getSex());
        user.setArea(member.getArea());
        user.setRemark(member.getRemark());
        user.setHeight(member.getHeight());
        user.setWeight(member.getWeight());
        user.setBirthday(member.getBirthday());
        dao.UpdateUser(user);
    }

    public static int getUnSignCount() {
        return unSignCount;
    }

    public static int getUnConfirmCount() {
        return unConfirmCount;
    }

    public static int getUnReadCount() {
        return unReadCount;
    }

    /**
     * 重新统计未读数：待签到的活动、待确认签到人员的活动（发起人）、已加入小组的未读活动。
     * 结果发给“我的”页面的 UiSignHandler / UiReadHandler（msg.what 为数量）
     */
    public static void getUserUnread() {
        String userId = PreferencesManager.getInstance().getUserID();
        if ("".equals(userId)) return;

        BaseListHandler<MyMovementEntity> sign = new BaseListHandler<MyMovementEntity>(runContext,
                WsMethod.myActivityList, params(userId, "pageNo", "1", "pageSize", "1000", "type", "0"), MyMovementEntity.class);
        sign.setOnPushDataListener(new BaseListHandler.OnPushDataListener<List<MyMovementEntity>>() {
            @Override
            public void onPushDataEvent(List<MyMovementEntity> list, int pageTotal) {
                int count = 0;
                for (MyMovementEntity entity : list) {
                    if ("1".equals(entity.getActivity_status())) count++;// 待签到
                }
                unSignCount = count;
                MineActivity.UiSignHandler.sendEmptyMessage(count);
            }

            @Override
            public void onPushError(String str) {
            }
        });
        sign.Start();

        if (isOwner) {
            BaseListHandler<MyMovementEntity> confirm = new BaseListHandler<MyMovementEntity>(runContext,
                    WsMethod.myUnconfirmedList, params(userId, "pageNo", "1", "pageSize", "1000"), MyMovementEntity.class);
            confirm.setOnPushDataListener(new BaseListHandler.OnPushDataListener<List<MyMovementEntity>>() {
                @Override
                public void onPushDataEvent(List<MyMovementEntity> list, int pageTotal) {
                    int count = 0;
                    for (MyMovementEntity entity : list) {
                        if (entity.getConfirmer_id() == 0) count++;// 待确认
                    }
                    unConfirmCount = count;
                }

                @Override
                public void onPushError(String str) {
                }
            });
            confirm.Start();
        }

        BaseListHandler<ClubEntity> read = new BaseListHandler<ClubEntity>(runContext,
                WsMethod.getBWClubListByMemberId, params(userId), ClubEntity.class);
        read.setOnPushDataListener(new BaseListHandler.OnPushDataListener<List<ClubEntity>>() {
            @Override
            public void onPushDataEvent(List<ClubEntity> list, int pageTotal) {
                int count = 0;
                for (ClubEntity club : list) {
                    count += StringUtil.StringToInt(club.getUnread_activity_count(), 0);
                }
                unReadCount = count;
                MineActivity.UiReadHandler.sendEmptyMessage(count);
            }

            @Override
            public void onPushError(String str) {
            }
        });
        read.Start();
    }

    private static List<NameValuePair> params(String userId, String... pairs) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userCookieId", userId));
        for (int i = 0; i < pairs.length; i += 2) {
            params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        return params;
    }
}
