/*
 * Retrofit declaration of the classroom details request; the id fills the path, so id 42 asks for
 * "classrooms/42".
 */
package com.weldemex.kuozhi.module.study.classroom.dao.api;

import com.weldemex.kuozhi.bean.study.classroom.ClassroomBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ClassroomAPI {
    /**
     * A classroom's details, for a caller that waits for them on its own thread.
     */
    @GET("classrooms/{id}")
    Call<ClassroomBean> getClassroomSync(@Path("id") int id);
}
