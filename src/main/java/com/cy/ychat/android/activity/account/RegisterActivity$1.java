package com.cy.ychat.android.activity.account;

import android.content.Intent;

import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.network.ServiceManager;
import com.cy.ychat.android.pojo.Resp;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultShanLiLanUserId;
import com.cy.ychat.android.pojo.ResultUserInfo;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;

class RegisterActivity$1 extends HttpUtils.ResultCallback<ResultUserInfo> {
    final RegisterActivity outer;

    RegisterActivity$1(RegisterActivity registerActivity) {
        this.outer = registerActivity;
    }

    public void onError(Call call, Exception exception) {
        ToastUtils.showShort(outer.mActivity, "网络不佳，请稍后再试");
    }

    public void onResponse(Call call, ResultUserInfo result) {
        if (result.isSuccessful()) {
            UserInfo userInfo = result.getData();
            DataManager.getInstance().saveUserInfo(outer.mActivity, userInfo);
            DataManager.getInstance().saveToken(outer.mActivity, userInfo.getToken());
            Disposable disposable = ServiceManager.getGoodsService().getUserIdForShanLiLang(userInfo.getUserId(),outer.mStrPhoneNumber, "2", outer.mStrPwd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Resp<ResultShanLiLanUserId>>() {
                public void accept(Resp<ResultShanLiLanUserId> resultShanLiLan) {
                    resultShanLiLan.handleResult(() -> {
                        if (resultShanLiLan.getData() != null) {
                            String shanLiLanUserId = resultShanLiLan.getData().getUserId();
                            DataManager.getInstance().saveShanLiLangUserId(outer, shanLiLanUserId);
                            outer.startActivity(new Intent(outer.mActivity, MainActivity.class));
                            outer.finish();
                        }
                    });
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable error) {
                }
            });
            outer.disposables.add(disposable);
            outer.rcLogin(userInfo.getImToken());
            return;
        }
        ResultBase.handleError(outer.mActivity, result);
    }

    public void onFinish() {
        outer.mDlgSubmit.dismiss();
    }
}
