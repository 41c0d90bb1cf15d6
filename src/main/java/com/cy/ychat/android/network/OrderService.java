/*
 * Declares three goods-service order calls as RxJava Observables: creating an order from cart
 * entries and delivery details, paying for an order, and listing a user's orders. The two POSTs
 * are form-encoded, and the list call is a GET with the user id as a query parameter.
 */
package com.cy.ychat.android.network;

import com.cy.ychat.android.pojo.CreateOrderReturnInfo;
import com.cy.ychat.android.pojo.OrderInfo;
import com.cy.ychat.android.pojo.PayForReturnInfo;
import com.cy.ychat.android.pojo.Resp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Orders of the goods (ShanLiLang) service; userId is the goods service's user id. */
public interface OrderService {

    /**
     * The cart list is sent as one cartList pair per element, so [3, 7] becomes
     * cartList=3&cartList=7. A price of 12.5f is sent as "12.5". Primitive int fields are always
     * present.
     */
    @FormUrlEncoded
    @POST("order/createOrder")
    Observable<Resp<CreateOrderReturnInfo>> createOrder(@Field("cartList") List<Integer> cartList,
                                                        @Field("consignee") String consignee,
                                                        @Field("mobilePhone") String mobilePhone,
                                                        @Field("address") String address,
                                                        @Field("addressid") int addressId,
                                                        @Field("distribution") String distribution,
                                                        @Field("remark") String remark,
                                                        @Field("totalPrice") float totalPrice,
                                                        @Field("userId") String userId,
                                                        @Field("payType") int payType,
                                                        @Field("convertType") int convertType,
                                                        @Field("leaveMsg") String leaveMsg,
                                                        @Field("myCouponid") String myCouponId,
                                                        @Field("deliveryTime") int deliveryTime,
                                                        @Field("expressFee") int expressFee,
                                                        @Field("invoiceid") int invoiceId,
                                                        @Field("carriage") int carriage,
                                                        @Field("version") int version);

    /** payType 4: from the wallet balance; the pay password as MD5. */
    @FormUrlEncoded
    @POST("order/payFor")
    Observable<Resp<PayForReturnInfo>> payFor(@Field("orderId") String orderId,
                                              @Field("userId") String userId,
                                              @Field("token") String token,
                                              @Field("payPassword") String payPassword,
                                              @Field("payType") int payType,
                                              @Field("version") int version);

    /**
     * userId goes into the query string, and a null id is left out by Retrofit.
     */
    @GET("order/getMyOrders")
    Observable<Resp<List<OrderInfo>>> getMyOrders(@Query("userId") String userId);
}
