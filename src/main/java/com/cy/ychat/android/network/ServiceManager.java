/*
 * Lazily builds and keeps one Retrofit client per service interface, both on the goods base URL
 * with Gson conversion and RxJava 2 call adapters. Callers get the same instance each time.
 */
package com.cy.ychat.android.network;

import com.cy.ychat.android.common.Consts;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceManager {

    /**
     * Null until first requested.
     */
    private static GoodsService sGoodsService;

    /**
     * Synchronized, so that concurrent first calls build the client only once.
     */
    public static synchronized GoodsService getGoodsService() {
        if (sGoodsService == null) {
            sGoodsService = new Retrofit.Builder()
                    .baseUrl(Consts.GOODS_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(GoodsService.class);
        }
        return sGoodsService;
    }

    private static OrderService sOrderService;

    /**
     * Builds its own Retrofit instance on the same base URL, separate from the goods service's.
     */
    public static synchronized OrderService getOrderService() {
        if (sOrderService == null) {
            sOrderService = new Retrofit.Builder()
                    .baseUrl(Consts.GOODS_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(OrderService.class);
        }
        return sOrderService;
    }
}
