/*
 * Empty marker type; BasePresenter.create treats type arguments implementing it as presenters.
 */
package com.pribevan.mvp.presenter;

public interface IBasePresenter {
}
