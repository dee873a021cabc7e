package com.lanritia.sport.mvp;

/**
 * Presenter 基类：M 为 Model，V 为 View，由 BaseMVPActivity 通过 setVM 注入
 */
public abstract class BasePresenter<M, V> {
    public M mModel;
    public V mView;

    public void setVM(V view, M model) {
        this.mView = view;
        this.mModel = model;
        this.onStart();
    }

    public abstract void onStart();

    public void onDestroy() {
    }
}
