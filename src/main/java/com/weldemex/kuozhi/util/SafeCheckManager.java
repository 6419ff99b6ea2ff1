/*
 * Runs three self-checks in one task queue (debug state, page hijacking and APK signature) and
 * reports through the callback whether every check passed. The listener keeps a flag that starts
 * true and drops to false on the first failing event. That combined value is delivered in
 * onComplete.
 */
package com.weldemex.kuozhi.util;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;
import com.weldemex.kuozhi.module.listener.NormalCallback;
import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.SafeCheckService;
import com.lzy.safecheck.TaskEvent;
import com.lzy.safecheck.TaskQueue;
import com.lzy.safecheck.listener.OnTaskListener;
import com.lzy.safecheck.task.DebugCheckTask;
import com.lzy.safecheck.task.PageHackCheckTask;
import com.lzy.safecheck.task.SignCheckTask;

public class SafeCheckManager {

    /**
     * 签名sha1
     */
    private static final String RIGHT_CER = "21:94:FE:75:38:30:71:0E:27:DD:EB:F3:69:47:A5:D3:BB:4B:78:9F";

    public static void start(FragmentActivity activity, NormalCallback<Boolean> normalCallback) {
        TaskQueue taskQueue = new TaskQueue();
        taskQueue.addTask(new DebugCheckTask(activity));         // 检查调试模式
        taskQueue.addTask(new PageHackCheckTask(activity));      // 检查页面劫持
        taskQueue.addTask(new SignCheckTask(activity, RIGHT_CER)); //签名校验

        SafeCheckService.startCheck(taskQueue, new OnTaskListener() {
            // The flag is volatile so that a failure recorded in onTaskEvent is visible to
            // onComplete even if they run on different threads.
            private volatile boolean allPassed = true;

            @Override
            public void onStart() {
                LogUtils.d("安全检查开始");
            }

            @Override
            public void onTaskEvent(ISafeCheck check, TaskEvent event) {
                LogUtils.d(event.getTag() + " isCheckPass " + event.isCheckPass());
                if (!event.isCheckPass()) {
                    allPassed = false;
                }
            }

            @Override
            public void onComplete() {
                LogUtils.d("安全检查完成");
                // With a null callback, the outcome is only logged.
                if (normalCallback != null) {
                    normalCallback.success(allPassed);
                }
            }
        });
    }
}
