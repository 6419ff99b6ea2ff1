/*
 * Decides, from a course task's type, how finishing it is recorded. finish sends requirement types
 * (video, audio, text, doc, ppt, discuss, download) to onFinishRecord when the finish flag is 1
 * and otherwise shows toasts about what is still required, sends homework and exercise straight to
 * onFinishRecord, and routes live and testpaper through submit or score rules. Course id, task,
 * score, flag, type and listener are copied from a TaskFinishHelperV2.Builder at construction. The
 * record, lifecycle and playback methods here have empty bodies, so nothing is recorded or played
 * unless a subclass overrides them.
 */
package com.weldemex.kuozhi.ui.study.common.helper.v2;

import android.text.Html;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.module.study.common.service.IStudyCommonService;
import com.weldemex.kuozhi.module.study.common.service.StudyCommonServiceImpl;
import com.weldemex.kuozhi.ui.study.common.helper.TaskFinishHelper;
import com.weldemex.kuozhi.util.CompatibleUtils;

import java.util.Arrays;
import java.util.Timer;

public class BaseTaskFinishHelperV2 {

    public static final String START = "start";
    public static final String DOING = "doing";
    public static final String FINISH = "finish";

    protected IStudyCommonService mStudyCommonService;

    protected int mCourseId;
    protected CourseTaskBean mCourseTask;
    protected double mScore;
    protected int mEnableFinish;
    private final TaskFinishHelperV2.Builder mBuilder;
    protected String mType;
    protected Timer mTimer;
    protected TaskFinishHelper.ActionListener mActionListener;

    /**
     * The builder must be non-null; its fields are read once, so setter calls made on it
     * afterwards are not seen here.
     */
    public BaseTaskFinishHelperV2(TaskFinishHelperV2.Builder builder) {
        this.mStudyCommonService = new StudyCommonServiceImpl();
        this.mBuilder = builder;
        mEnableFinish = builder.enableFinish;
        mCourseId = builder.courseId;
        mCourseTask = builder.courseTask;
        mScore = builder.score;
        mType = builder.type;
        mActionListener = builder.actionListener;
    }

    public void setActionListener(TaskFinishHelper.ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void onResume() {

    }

    public void onStop() {

    }

    public void pausePlay(boolean immediate) {

    }

    public void resumePlay() {

    }

    public void onDestroy() {

    }

    /**
     * Precondition: mCourseTask and its type are non-null; a null type fails both list checks and
     * then reaches a switch on a null string, which throws NullPointerException. Returns true only
     * where onFinishRecord is called directly; the live and testpaper path returns false even when
     * it records a finish.
     */
    public boolean finish(int timePlayed) {
        if (isRequirementFinish(mCourseTask.type)) {
            if (mEnableFinish == 1) {
                onFinishRecord();
                return true;
            } else {
                // Both message methods run; showRequirement has no case for audio, discuss or
                // download, so for those only showManually supplies specific text.
                showRequirement(mCourseTask.type, timePlayed);
                showManually(mCourseTask.type);
            }
        } else if (isExerciseFinish(mCourseTask.type)) {
            onFinishRecord();
            return true;
        } else {
            doSpecialTaskFinish(mCourseTask.type);
        }
        return false;
    }

    /**
     * Only audio, download and discuss produce a toast here; video, ppt, text and doc get their
     * message from showRequirement.
     */
    private void showManually(String type) {
        switch (type) {
            case "audio":
                // The version check picks which message variant is shown, matching the check used
                // in showRequirement.
                if (CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.DATA_VISUALIZE)) {
                    ToastUtils.showLong(R.string.audio_task_finish_time_limit);
                } else {
                    ToastUtils.showLong(R.string.audio_task_finish_limit);
                }
                break;
            case "download":
            case "discuss":
                ToastUtils.showLong(R.string.finish_requirement);
                break;
        }
    }

    /**
     * Builds the message from the activity's finishType and finishDetail; when the DATA_VISUALIZE
     * check passes, time-based messages also carry the value from getRemainTime. Types without a
     * case leave content as its initial empty string. The text is parsed as HTML before being
     * shown, so the string resources may hold markup.
     */
    private void showRequirement(String type, int timePlayed) {
        String content = "";
        switch (type) {
            case "video":
                if (CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.DATA_VISUALIZE)) {
                    // Calling equalsIgnoreCase on the literal tolerates a null finishType, but
                    // activity itself must be non-null.
                    if ("time".equalsIgnoreCase(mCourseTask.activity.finishType)) {
                        content = StringUtils.getString(R.string.task_finish_time_limit,
                                mCourseTask.activity.finishDetail,
                                getRemainTime(timePlayed));

                    } else if ("watchTime".equalsIgnoreCase(mCourseTask.activity.finishType)) {
                        content = StringUtils.getString(R.string.task_finish_watch_time_limit,
                                mCourseTask.activity.finishDetail,
                                getRemainTime(timePlayed));

                    } else {
                        content = StringUtils.getString(R.string.video_task_finish_time_limit);

                    }
                } else {
                    if ("time".equalsIgnoreCase(mCourseTask.activity.finishType)) {
                        content = StringUtils.getString(R.string.task_finish_limit,
                                mCourseTask.activity.finishDetail);

                    } else {
                        content = StringUtils.getString(R.string.video_task_finish_limit);

                    }
                }
                break;
            case "ppt":
                if (CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.DATA_VISUALIZE)) {
                    if ("time".equalsIgnoreCase(mCourseTask.activity.finishType)) {
                        content = StringUtils.getString(R.string.task_finish_time_limit,
                                mCourseTask.activity.finishDetail,
                                getRemainTime(timePlayed));

                    } else {
                        content = StringUtils.getString(R.string.ppt_task_finish_time_limit);
                    }
                } else {
                    if ("time".equalsIgnoreCase(mCourseTask.activity.finishType)) {
                        content = StringUtils.getString(R.string.task_finish_limit,
                                mCourseTask.activity.finishDetail);

                    } else {
                        content = StringUtils.getString(R.string.ppt_task_finish_limit);
                    }
                }
                break;
            case "text":
            case "doc":
                if (CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.DATA_VISUALIZE)) {
                    // Text and doc ignore finishType and always build the message from
                    // finishDetail.
                    content = StringUtils.getString(R.string.task_finish_time_limit,
                            mCourseTask.activity.finishDetail,
                            getRemainTime(timePlayed));
                } else {
                    content = StringUtils.getString(R.string.task_finish_limit,
                            mCourseTask.activity.finishDetail);
                }
                break;
        }
        ToastUtils.showLong(Html.fromHtml(content));
    }

    /**
     * finishDetail must parse as an int or NumberFormatException is thrown. timePlayed is divided
     * by 60 with the remainder dropped, subtracted, and the result clamped at zero: finishDetail
     * "10" with timePlayed 150 gives 10 - 2 = 8, while timePlayed 900 gives 10 - 15 = -5, returned
     * as 0.
     */
    public int getRemainTime(int timePlayed) {
        int remainTime =
                Integer.parseInt(mCourseTask.activity.finishDetail) - (timePlayed / 60);
        if (remainTime < 0) {
            remainTime = 0;
        }
        return remainTime;
    }

    /**
     * Only live and testpaper are handled; any other type records nothing.
     */
    private void doSpecialTaskFinish(String type) {
        switch (type) {
            case "live":
                boolean hasReplayVideo = StringUtils
                        .equals(mCourseTask.activity.replayStatus,
                                "videoGenerated");
                // Without a generated replay, a live task records nothing and never reaches the
                // testpaper rules.
                if (!hasReplayVideo) {
                    return;
                }
                // a live task with a generated replay is handled like a testpaper
            case "testpaper":
                // StringUtils.equals tolerates a null finishType, which matches neither branch and
                // records nothing.
                if (StringUtils.equals(mCourseTask.activity.finishType, "submit")) {
                    stickyFinish();
                } else if (StringUtils.equals(mCourseTask.activity.finishType, "score")) {
                    // finishDetail is the pass mark and must parse as a double; a score of 80
                    // against "60" records a finish, 50 against "60" only records doing, and an
                    // equal score counts as passing.
                    if (mScore >= Double.parseDouble(mCourseTask.activity.finishDetail)) {
                        stickyFinish();
                    } else {
                        doing();
                    }
                }
                break;
        }
    }

    /**
     * Membership is an exact, case-sensitive match against the listed types.
     */
    private boolean isRequirementFinish(String type) {
        return Arrays
                .asList("video", "audio", "text", "doc", "ppt", "discuss", "download")
                .contains(type);
    }

    private boolean isExerciseFinish(String type) {
        return Arrays
                .asList("homework", "exercise")
                .contains(type);
    }

    /**
     * 单纯记录正在学习事件
     */
    protected void doing() {
        onDoingRecord();
    }

    /**
     * Empty hook reached through doing; a subclass must override it for the doing event to be
     * recorded.
     */
    protected void onDoingRecord() {

    }

    /**
     * 直接记录学习完成事件
     */
    public void stickyFinish() {
        onFinishRecord();
    }

    /**
     * Empty hook reached from finish and stickyFinish; a subclass must override it for any finish
     * to be recorded.
     */
    protected void onFinishRecord() {

    }

    /**
     * 恢复播放
     */
    public void continuePlay() {

    }

    public void finishPlay() {

    }
}
