/*
 * Generic presenter contract that holds a view of type T between attach and detach.
 */
package com.calrodor.permission.ui;

/**
 * Presenter
 */

public interface MvpPresenter<T> {

    void attachView(T view);

    void detachView();
}
