/*
 * Ties a task-completion delegate to an Android lifecycle. The Builder collects course id, task,
 * score, finish flag, type and listener, and build hands them with a Context to the constructor,
 * which wraps them in a TaskFinishHelperV1 stored as the delegate. Calling onInvoke with an
 * activity or fragment registers this object as a lifecycle observer, so resume, stop and destroy
 * events are forwarded to the delegate. finish, stickyFinish and the listener accessors forward
 * direct calls, and each forwarding method first checks the delegate for null, returning false,
 * null or nothing in that case.
 */
package com.weldemex.kuozhi.ui.study.common.helper;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.weldemex.kuozhi.bean.study.common.TaskEvent;
import com.weldemex.kuozhi.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.ui.study.common.helper.v2.BaseTaskFinishHelper;

public class TaskFinishHelper implements LifecycleObserver {
    /**
     * Receives every forwarded lifecycle event and call; assigned once in the constructor.
     */
    private BaseTaskFinishHelper mTaskFinishHelper;

    private TaskFinishHelper(Builder builder, Context context) {
        mTaskFinishHelper = new TaskFinishHelperV1(builder, context);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (mTaskFinishHelper != null) {
            mTaskFinishHelper.onResume();
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (mTaskFinishHelper != null) {
            mTaskFinishHelper.onStop();
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (mTaskFinishHelper != null) {
            mTaskFinishHelper.onDestroy();
        }
    }

    /**
     * Must be called for the annotated methods above to fire; until then the delegate never sees
     * resume, stop or destroy.
     */
    public void onInvoke(AppCompatActivity appCompatActivity) {
        appCompatActivity.getLifecycle().addObserver(this);
    }

    public void onInvoke(Fragment fragment) {
        fragment.getLifecycle().addObserver(this);
    }

    /**
     * Passes on the delegate's result, or false when there is no delegate.
     */
    public boolean finish() {
        if (mTaskFinishHelper == null) {
            return false;
        }
        return mTaskFinishHelper.finish();
    }

    public void stickyFinish() {
        if (mTaskFinishHelper == null) {
            return;
        }
        mTaskFinishHelper.stickyFinish();
    }

    public ActionListener getActionListener() {
        if (mTaskFinishHelper == null) {
            return null;
        }
        return mTaskFinishHelper.getActionListener();
    }

    public void setActionListener(ActionListener actionListener) {
        if (mTaskFinishHelper == null) {
            return;
        }
        mTaskFinishHelper.setActionListener(actionListener);
    }

    /**
     * Callbacks through which task progress, completion and errors are reported;
     * onShowRequiredTime has an empty default, so implementers may leave it out.
     */
    public interface ActionListener {
        void onDoing(TaskEvent taskEvent);

        void onFinish(TaskEvent taskEvent);

        void onError(Throwable e);

        void onShowFinishDialog(TaskEvent taskEvent);

        default void onShowRequiredTime(String requiredTime) {
        }
    }

    public static class Builder {
        public double score;
        public int enableFinish;
        public String type;
        public int courseId;
        public CourseTaskBean courseTask;
        public ActionListener actionListener;


        public Builder setCourseId(int courseId) {
            this.courseId = courseId;
            return this;
        }

        public Builder setCourseTask(CourseTaskBean courseTask) {
            this.courseTask = courseTask;
            return this;
        }

        public Builder setEnableFinish(int enableFinish) {
            this.enableFinish = enableFinish;
            return this;
        }

        public Builder setScore(double score) {
            this.score = score;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setActionListener(ActionListener actionListener) {
            this.actionListener = actionListener;
            return this;
        }

        /**
         * Each call creates a new helper and delegate from the Builder's current field values; the
         * Builder itself is not reset, so it can build again.
         */
        public TaskFinishHelper build(Context context) {
            return new TaskFinishHelper(this, context);
        }
    }
}
