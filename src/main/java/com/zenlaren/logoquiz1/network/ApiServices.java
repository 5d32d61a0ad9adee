/*
 * Declares Retrofit endpoints for fetching a level's questions, posting and reading scores, and
 * registering a user. Paths resolve against the base URL given when the client is built. Each
 * method returns a Call, and no request is sent until the caller executes or enqueues it.
 */
package com.zenlaren.logoquiz1.network;

import com.zenlaren.logoquiz1.network.request.ScoreUpdate;
import com.zenlaren.logoquiz1.network.request.UserRegister;
import com.zenlaren.logoquiz1.network.response.Common;
import com.zenlaren.logoquiz1.network.response.QuestionsList;
import com.zenlaren.logoquiz1.network.response.ScoreResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiServices {

    @GET("get_questions.php")
    Call<QuestionsList>getQuestions(@Query("level") String level);

    @POST("score.php")
    Call<Common>sendScore(@Body ScoreUpdate score);

    @GET("score.php")
    Call<ScoreResponse>getScore(@Query("level") String level);

    /**
     * Uses the same score.php path as getScore but sends no level query parameter.
     */
    @GET("score.php")
    Call<ScoreResponse>getTopScores();

    @POST("register.php")
    Call<UserRegister> createRegistration(@Body UserRegister body);



}
