/*
 * Base for models that run RxJava requests whose replies are RespData envelopes. Each request
 * subscribes a DisposableObserver on the IO scheduler and delivers results on the main thread. The
 * observer turns the envelope's code into onSucceed or onFailed on the callback, and an optional
 * listener hears the start and the end. The String overloads first parse JSON into RespData with
 * Gson, then take the same path. All observers sit in one shared CompositeDisposable, so
 * cancelRequest stops every pending callback at once.
 */
package com.example.basic.mvp.model;

import android.text.TextUtils;
import android.util.Log;

import com.example.basic.entity.RespData;
import com.example.basic.http.HttpConst;
import com.example.basic.http.OnCompletedListener;
import com.example.basic.http.OnResponseCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Model基类
 */
public class BaseModel {

    /**
     * Created on the first request and shared by later ones until cancelRequest clears it and sets
     * it to null; the next request then makes a new one.
     */
    protected CompositeDisposable mCompositeDisposable;

    protected <T> Observable<RespData<T>> request(
            Observable<RespData<T>> observable,
            OnResponseCallBack<T> callback) {
        return request(observable, callback, null);
    }

    protected <T> Observable<RespData<T>> request(
            Observable<RespData<T>> observable,
            OnResponseCallBack<T> callback,
            OnCompletedListener listener) {

        // onStarted fires synchronously on the calling thread, before subscribing, so a listener
        // can show its loading state first.
        if (listener != null) {
            listener.onStarted();
        }

        DisposableObserver<RespData<T>> disposableObserver = new DisposableObserver<RespData<T>>() {
            @Override
            public void onNext(RespData<T> data) {
                Log.i("DisposableObserver1", data.code+"-->"+data.cmdID);
                int code;
                try {
                    // A null or non-numeric code makes parseInt throw; the code is then taken as 0
                    // and compared like any other.
                    code = Integer.parseInt(data.code);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    code = 0;
                }
                Log.e("DisposableObserver2", code+"");
                if (code == HttpConst.CODE_SUCCEED) { // 正确返回
                    if (callback != null) {
                        callback.onSucceed(data.data);
                    }
                }
                else if (code == HttpConst.CODE_SESSION_INVALID) {
                    if (callback != null) {
                        // An empty or null message is replaced by error, so onFailed always gets
                        // text from a server reply.
                        callback.onFailed(code, TextUtils.isEmpty(data.messsage) ? "error" : data.messsage);
                    }
                }
                else {
                    if (callback != null) {
                        callback.onFailed(code, TextUtils.isEmpty(data.messsage) ? "error" : data.messsage);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    // Transport and parse errors report code -1 with the throwable's message,
                    // which may be null.
                    callback.onFailed(-1, e.getMessage());
                }
                // The listener's onCompleted fires on either terminal event, onError or
                // onComplete, and never from onNext.
                if (listener != null) {
                    listener.onCompleted();
                }
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onCompleted();
                }
            }
        };

        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // The observer is added before subscribing, so cancelRequest can dispose it while the
        // request is still running.
        mCompositeDisposable.add(disposableObserver);

        // The work runs on the IO scheduler, and every callback above runs on the Android main
        // thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);

        // The caller gets back the observable it passed in, not the scheduled chain.
        return observable;
    }


    protected <T> Observable<RespData<T>> request(
            ObservableSource<String> observable,
            OnResponseCallBack<T> callback) {
        return request(observable, callback, null);
    }

    /**
     * The models hand over the server's JSON text. It is read as RespData of the type that the
     * callback's class gives OnResponseCallBack (Object when it names none), then takes the path
     * above. The parameter is an ObservableSource so that its erasure differs from that form's.
     */
    protected <T> Observable<RespData<T>> request(
            ObservableSource<String> observable,
            OnResponseCallBack<T> callback,
            OnCompletedListener listener) {
        Type type = Object.class;
        if (callback != null) {
            // Only interfaces declared by the callback's own class are inspected, so a lambda, or
            // a class that inherits OnResponseCallBack from a superclass, leaves Object; for
            // example new OnResponseCallBack<User>(){} yields User.
            for (Type t : callback.getClass().getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == OnResponseCallBack.class) {
                    type = ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        Type respType = TypeToken.getParameterized(RespData.class, type).getType();
        // If Gson throws inside map, the stream ends through onError, so the callback gets
        // onFailed with -1.
        Observable<RespData<T>> parsed = Observable.wrap(observable).map(json -> new Gson().<RespData<T>>fromJson(json, respType));
        return request(parsed, callback, listener);
    }

    public void cancelRequest() {
        if (mCompositeDisposable != null) {
            // clear disposes every pending observer, so none of their callbacks or listener
            // onCompleted calls fire afterwards.
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
}
