/*
 * Decides whether the signed-in user's offline lesson downloads still have to be moved into the
 * new download storage, and keeps a migration status per host and user in shared preferences. The
 * constructor takes the user id from the helper. checkMigration returns true while the helper
 * reports data to migrate. If nothing is left but the stored status is still STATUS_DOING, it
 * wipes both the new and the old source and posts STATUS_START. The Subscriber overloads do the
 * same work inside an Observable and deliver the result through RxUtils.switch2Main.
 */
package com.weldemex.kuozhi.ui.study.download.v2.cachedatamigration.helper;

import android.util.Log;

import com.weldemex.kuozhi.bean.event.MessageEvent;
import com.weldemex.kuozhi.module.study.download.dao.helper.LessonDownloadSupport;
import com.weldemex.kuozhi.util.RxUtils;

import org.greenrobot.eventbus.EventBus;
import org.peldedex.cda.WeldemexApp;

import rx.Observable;
import rx.Subscriber;

import utils.SharedPreferencesUtils;

public class CacheDataMigrationManager {

    private CacheDataMigrationHelper mCacheDataMigrationHelper;
    /**
     * Copied once from the helper at construction, so a manager keeps working for the user who was
     * signed in when it was created.
     */
    private int mUserId;
    private static final String TAG = "MigrationManager";

    public static final int STATUS_START = 1;
    public static final int STATUS_DOING = 2;
    public static final int STATUS_FINISH = 3;

    public CacheDataMigrationManager() {
        mCacheDataMigrationHelper = new CacheDataMigrationHelper();
        mUserId = mCacheDataMigrationHelper.mUserId;
    }

    /**
     * The preferences file is named by host domain plus "_" plus user id, so each user on each
     * host keeps a separate status.
     */
    public static void saveMigrationStatus(int status, int userId) {
        SharedPreferencesUtils
                .getInstance(WeldemexApp.app)
                .open(WeldemexApp.app.domain + "_" + userId)
                .putInt("MigrationStatus", status);
    }

    public static int getMigrationStatus(int userId) {
        return SharedPreferencesUtils
                .getInstance(WeldemexApp.app)
                .open(WeldemexApp.app.domain + "_" + userId)
                .getInt("MigrationStatus");
    }

    /**
     * 检查是否需要更新到新的离线课程下载Dao层
     */
    public boolean checkMigration() {
        Log.d(TAG, "checkMigration: ");
        // A user id of 0 or below, or a build without the new lesson download support, never needs
        // migration.
        if (mUserId > 0 && LessonDownloadSupport.isSupportNewLessonDownload()) {
            int migrationStatus = getMigrationStatus(mUserId);
            // 这里不判断需要做迁移的状态
            // 1. 未开始
            // 2. 进行中（处理重试逻辑，让用户可以重试数据数据迁移）
            if (mCacheDataMigrationHelper.haveMigrationData()) {
                return true;
            } else if (migrationStatus == STATUS_DOING) {
                // A status left at STATUS_DOING with nothing left to migrate is reset by clearing
                // both sources and announcing STATUS_START.
                clearSource(STATUS_START);
            }
        }
        return false;
    }

    /**
     * Runs the blocking check inside an Observable, emits exactly one boolean and completes,
     * delivered through RxUtils.switch2Main.
     */
    public void checkMigration(Subscriber subscriber) {
        Observable.create(emitter -> {
            boolean isMigration = checkMigration();
            emitter.onNext(isMigration);
            emitter.onCompleted();
        }).compose(RxUtils.switch2Main()).subscribe(subscriber);
    }

    private void clearSource(int type) {
        mCacheDataMigrationHelper.clearNewSource();
        mCacheDataMigrationHelper.clearOldSource();
        // Posts a MessageEvent that carries the given status together with the code 46.
        EventBus.getDefault().post(new MessageEvent<>(type, 46));
    }

    /**
     * Wipes both sources and posts STATUS_DOING, then emits true to the subscriber.
     */
    public void clearSource(Subscriber subscriber) {
        Observable.create(emitter -> {
            clearSource(STATUS_DOING);
            emitter.onNext(true);
            emitter.onCompleted();
        }).compose(RxUtils.switch2Main()).subscribe(subscriber);
    }
}
