/*
 * Gives EventBus a ready-made table of which handler methods each screen or base class declares,
 * so that registering an object can look its handlers up instead of scanning the class. The static
 * block fills one shared map, once, when the class loads, with each entry passed through putIndex.
 * After that, getSubscriberInfo only reads the map, keyed by the exact class EventBus asks about.
 * Every handler is described by its method name, its event type and optionally its thread mode,
 * priority and sticky flag. These must match the methods really declared in each class.
 */
package com.weldemex.kuozhi.core;

import com.weldemex.kuozhi.core.bean.event.ErrorBookFilterChooseEvent;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.ui.base.standard.BaseActivity;
import com.weldemex.kuozhi.core.ui.base.standard.BaseDialogFragment;
import com.weldemex.kuozhi.core.ui.base.standard.BaseFragment;
import com.weldemex.kuozhi.core.ui.message.NewsFragment;
import com.weldemex.kuozhi.core.ui.message.im.NewsActivity;
import com.weldemex.kuozhi.core.ui.message.imChat.ClassroomChatActivity;
import com.weldemex.kuozhi.core.ui.message.imChat.CourseChatActivity;
import com.weldemex.kuozhi.core.ui.message.imList.FriendListActivity;
import com.weldemex.kuozhi.core.ui.order.confirm.ConfirmOrderActivity;
import com.weldemex.kuozhi.core.ui.study.assessment.MainAssessmentActivity;
import com.weldemex.kuozhi.core.ui.study.classroom.ClassroomActivity;
import com.weldemex.kuozhi.core.ui.study.course.CourseProjectActivity;
import com.weldemex.kuozhi.core.ui.study.course.v2.CourseStudyActivity;
import com.weldemex.kuozhi.core.ui.study.course.v2.catalogue.CourseCatalogueFragment;
import com.weldemex.kuozhi.core.ui.study.courseset.CourseSetActivity;
import com.weldemex.kuozhi.core.ui.study.download.v1.DownloadManagerActivity;
import com.weldemex.kuozhi.core.ui.study.download.v1.DownloadSelectActivity;
import com.weldemex.kuozhi.core.ui.study.download.v2.CourseCacheManagerActivity;
import com.weldemex.kuozhi.core.ui.study.errorbook.detail.fragment.CourseFilterChooseFragment;
import com.weldemex.kuozhi.core.ui.study.itembank.exercises.study.ItemBankExerciseStudyActivity;
import com.weldemex.kuozhi.core.ui.study.itembank.exercises.unjoin.ItemBankExerciseActivity;
import com.weldemex.kuozhi.core.ui.study.task.catalog.CourseTasksFragment;
import com.weldemex.kuozhi.core.ui.study.task.catalog.CourseTasksGammaFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.homework.HomeworkActivity;
import com.weldemex.kuozhi.core.ui.study.tasks.homework.common.HWQuestionFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.testpaper.EssayFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.testpaper.QuestionTypeBaseFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.testpaper.SelectQuestionFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.testpaper.TestpaperActivity;
import com.weldemex.kuozhi.core.ui.study.tasks.video.LessonVideoPlayerActivity;
import com.weldemex.kuozhi.core.ui.study.thread.DiscussDetailActivity;
import com.weldemex.kuozhi.core.ui.user.login.LoginActivity;
import com.weldemex.kuozhi.core.ui.user.mine.MineFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus consults this index when it is added to its builder. A class missing from the map gets
 * null here, and EventBus must find its handlers some other way.
 */
public class ESEventBusIndex implements SubscriberInfoIndex {
    /**
     * Filled only inside the static block and never changed afterwards, so concurrent reads after
     * class loading see a fixed map.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap, so lookups depend on Class identity; a subclass does not match its
        // parent's key.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument asks EventBus to also examine superclasses. In the five-argument form,
        // 0 is the priority and true makes the handler sticky. Registering then immediately
        // delivers the last sticky MessageEvent posted before this activity existed, on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(CourseSetActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // The three-argument form leaves priority at 0 and sticky off, so only events posted after
        // registration reach this handler, even though it shares the sticky-sounding name used
        // elsewhere.
        putIndex(new SimpleSubscriberInfo(DiscussDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ItemBankExerciseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // The two-argument form also defaults the thread mode to POSTING. The handler runs on
        // whatever thread called post, which may not be the main thread.
        putIndex(new SimpleSubscriberInfo(MainAssessmentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class),
        }));

        // Both handlers take MessageEvent, so every MessageEvent posted while this activity is
        // registered is delivered to both; only the first also receives the sticky one on
        // registration.
        putIndex(new SimpleSubscriberInfo(CourseProjectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onBackStudyVisible", MessageEvent.class, ThreadMode.MAIN),
        }));

        // POSTING combined with sticky means the replayed sticky event is handled synchronously
        // inside the register call, on the registering thread.
        putIndex(new SimpleSubscriberInfo(CourseTasksFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onFinishTask", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(EssayFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPictureMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ConfirmOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MineFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ClassroomChatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onClearChatHistory", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ClassroomActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(CourseCatalogueFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onFinishTask", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBackStudy", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CourseTasksGammaFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onFinishTask", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBackStudy", MessageEvent.class, ThreadMode.MAIN),
        }));

        // Base-class entries such as this one are found when EventBus walks up from a registered
        // subclass. A subclass therefore receives these handlers in addition to its own entry.
        putIndex(new SimpleSubscriberInfo(BaseDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SelectQuestionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ItemBankExerciseStudyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(HWQuestionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPictureMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CourseChatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onClearMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DownloadSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDownloadStatus", MessageEvent.class, ThreadMode.MAIN),
        }));

        // The only entry keyed on ErrorBookFilterChooseEvent; posting a MessageEvent never reaches
        // this fragment.
        putIndex(new SimpleSubscriberInfo(CourseFilterChooseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", ErrorBookFilterChooseEvent.class, ThreadMode.MAIN),
        }));

        // onCredentialExpired has no thread mode given, so it runs on the posting thread, unlike
        // onReceiveMessage beside it, which is moved to the main thread. Every activity extending
        // this class inherits both.
        putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCredentialExpired", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(HomeworkActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveAnswerMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LessonVideoPlayerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(TestpaperActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChangerAnswerMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(NewsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(FriendListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.POSTING, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(QuestionTypeBaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshTestPaperMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CourseCacheManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLiveCloudUpdatePlayerMessage", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLiveCloudReplayMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        // Default POSTING delivery here too. If a delete notice is posted from a background
        // thread, this handler runs on that thread.
        putIndex(new SimpleSubscriberInfo(DownloadManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getReceiveDeleteVideoCacheMessage", MessageEvent.class),
        }));

        // Three handlers for the same event type, the sticky one first. The order of this array is
        // the order in which the descriptions are handed to EventBus; it does not change the
        // priority, which is 0 for all three.
        putIndex(new SimpleSubscriberInfo(CourseStudyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onBackStudyVisible", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveSpeedRate", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(NewsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Parallels the BaseActivity entry for fragments, but with no credential handler.
        putIndex(new SimpleSubscriberInfo(BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * HashMap.put replaces an earlier entry with the same class, so a class listed twice keeps
     * only its last description.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus for each class it inspects while registering, starting with the object's
     * own class and moving up through superclasses. For CourseStudyActivity it returns that
     * class's own three-handler entry, not anything merged from BaseActivity.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return what the map lookup gave, so an unknown class, or a null argument,
        // which HashMap accepts as a key, yields null.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
