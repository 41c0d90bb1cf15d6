/*
 * Declares the goods-service call that returns the user's id on that service, given the chat
 * user's id, phone, a type and a password, as an RxJava Observable.
 */
package com.cy.ychat.android.network;

import com.cy.ychat.android.pojo.Resp;
import com.cy.ychat.android.pojo.ResultShanLiLanUserId;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The goods (ShanLiLang) service. */
public interface GoodsService {

    /**
     * Sent as a form-encoded POST. Retrofit leaves any null argument out of the body.
     */
    @FormUrlEncoded
    @POST("user/getUserIdForShanLiLang")
    Observable<Resp<ResultShanLiLanUserId>> getUserIdForShanLiLang(@Field("userId") String userId,
                                                                   @Field("mobilePhone") String mobilePhone,
                                                                   @Field("type") String type,
                                                                   @Field("password") String password);
}
