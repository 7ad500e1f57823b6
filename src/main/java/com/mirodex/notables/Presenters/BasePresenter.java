package com.mirodex.notables.Presenters;

/**
 * Interface containing methods all presenters must implement in order
 * to facilitate Model View Presenter design pattern
 */
public interface BasePresenter<T> {

  /**
   * Attach a View to this Presenter.
   *
   * @param view the View class using this presenter.
   */
  void attachView(T view);

  /**
   * Detach the View from this Presenter.
   */
  void detachView();
}
