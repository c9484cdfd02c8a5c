package com.privetia.conference.retrofit;

import com.google.gson.Gson;
import com.privetia.conference.mvp.model.XBaseModel;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Subscriber for one request: every parsed body goes to onSuccess whatever its code, an error goes
 * to onFailure as a readable reason, and onFinish runs on both paths.
 */
public abstract class ApiCallback<M> extends Subscriber<M> {

    public abstract void onSuccess(M model);

    public abstract void onFailure(String msg);

    public abstract void onFinish();

    @Override
    public void onNext(M model) {
        onSuccess(model);
    }

    @Override
    public void onError(Throwable e) {
        String msg = e.getMessage() != null ? e.getMessage() : e.toString();
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            msg = "HTTP " + http.code();
            try {
                // An error body may still be an envelope whose message says why.
                XBaseModel body = new Gson().fromJson(http.response().errorBody().string(), XBaseModel.class);
                if (body != null && body.getMessage() != null) {
                    msg += " " + body.getMessage();
                }
            } catch (Exception ignored) {
                msg += " " + http.message();
            }
        }
        onFailure(msg);
        onFinish();
    }

    @Override
    public void onCompleted() {
        onFinish();
    }
}
