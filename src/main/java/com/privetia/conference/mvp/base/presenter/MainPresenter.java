package com.privetia.conference.mvp.base.presenter;

import android.text.TextUtils;

import com.privetia.conference.app.AppConfig;
import com.privetia.conference.retrofit.Service.MainService;
import com.privetia.conference.utils.PrefUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters: builds MainService on the configured API host and runs its calls, which
 * end when the view is detached.
 */
public class MainPresenter<V> extends BasePresenter<V> {

    protected MainService mainService;
    private CompositeSubscription mCompositeSubscription;

    public MainPresenter() {
        refreshService();
    }

    /**
     * Builds the service again. The stored token is read on each request, so a new token is sent
     * either way.
     */
    public void refreshService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = PrefUtils.getString("TOKEN", "");
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        mainService = new Retrofit.Builder()
                .baseUrl(AppConfig.getApiHost())
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MainService.class);
    }

    /**
     * Runs the call off the main thread and hands its result to the subscriber on the main thread.
     */
    @SuppressWarnings("unchecked")
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Ends the pending calls before the view goes, since the callbacks use the view unchecked.
     */
    @Override
    public void detachView() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        mCompositeSubscription = null;
        super.detachView();
    }
}
