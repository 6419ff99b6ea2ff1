/*
 * Declares ahead of time which methods in each listed screen or base class receive MessageEvent
 * posts, so EventBus can look them up through getSubscriberInfo instead of scanning classes. The
 * static block runs once when the class loads and fills SUBSCRIBER_INDEX through putIndex; after
 * that the map is only read. Every entry passes true as the second SimpleSubscriberInfo argument,
 * which tells EventBus to go on to the superclass and ask this index again. Each
 * SubscriberMethodInfo gives a method name, MessageEvent as the event type, and optionally a
 * thread mode, a priority and a sticky flag.
 */
package com.weldemex.kuozhi;

import com.weldemex.kuozhi.bean.event.MessageEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class ESEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class, so a class absent here, including a subclass of a
     * listed class, gets null from getSubscriberInfo.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The two-argument SubscriberMethodInfo form keeps the defaults of ThreadMode.POSTING,
        // priority 0 and not sticky, so onReceiveMessage here runs on whatever thread posted the
        // event.
        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.study.tasks.testpaper.SelectQuestionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class),
        }));

        // This class, the v3 BaseActivity and the clean BaseActivity are three distinct keys, each
        // with its own method list; onCredentialExpired here uses the defaults while
        // onReceiveMessage is moved to the main thread.
        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.base.standard.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCredentialExpired", MessageEvent.class),
        }));

        // The five-argument form sets main thread, priority 0 and sticky true, so a MessageEvent
        // posted with postSticky before this activity registers is delivered to it at
        // registration.
        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.app.DefaultPageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // One class can list several handlers for the same MessageEvent type, and each matching
        // post reaches all three; only onReceiveMessage also gets the last sticky event, on the
        // poster's thread.
        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.study.task.catalog.CourseTasksGammaFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onFinishTask", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBackStudy", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.study.itembank.exercises.study.ItemBankExerciseStudyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.base.clean.BaseDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class),
        }));

        // Unlike the Gamma variant above, onFinishTask here is sticky, and there is no onBackStudy
        // entry.
        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.study.task.catalog.CourseTasksFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onFinishTask", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.study.download.v1.DownloadSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDownloadStatus", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.base.standard.BaseDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        // onReceiveStickyMessage here uses the three-argument form, so despite its name it is not
        // flagged sticky and only sees events posted after registration.
        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.base.v3.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCredentialExpired", MessageEvent.class),
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.study.download.v1.DownloadManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getReceiveDeleteVideoCacheMessage", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.study.goods.GoodsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.study.assessment.MainAssessmentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.study.courseset.CourseSetActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.base.standard.BaseVPFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.study.course.CourseProjectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onBackStudyVisible", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.study.tasks.video.LessonVideoPlayerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // This handler is sticky but keeps POSTING mode, so a sticky event delivered at
        // registration runs on the thread that registers.
        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.message.imList.FriendListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.POSTING, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.study.MyStudyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.POSTING, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.study.thread.mine.MyThreadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshList", MessageEvent.class),
        }));

        // As with the v3 BaseActivity, this onReceiveStickyMessage is not sticky and only sets the
        // main thread.
        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.study.thread.DiscussDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.base.standard.BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.user.mine.MineFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers keep the defaults, so onCredentialExpired and onReceiveMessage run on the
        // posting thread, unlike the main-thread onReceiveMessage of the standard BaseActivity.
        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.base.clean.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class),
            new SubscriberMethodInfo("onCredentialExpired", MessageEvent.class),
        }));

        // Sticky on the main thread, so the latest sticky MessageEvent reaches this fragment as
        // soon as it registers.
        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.message.NewsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.study.classroom.ClassroomActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.study.itembank.exercises.unjoin.ItemBankExerciseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.base.clean.BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.ui.user.login.LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));
    }

    /**
     * HashMap.put replaces the value on a repeated key, so a second entry for the same class would
     * silently drop the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A map hit returns the prebuilt info; a miss returns null, which EventBus treats as
        // having no indexed entry for that class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
