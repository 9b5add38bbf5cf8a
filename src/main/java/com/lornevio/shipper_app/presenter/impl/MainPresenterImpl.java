/*
 * Supplies the main screen with its fragments: loadData takes the fragment list synchronously from
 * an interactor that has no listener and passes it straight to the view.
 */
package com.lornevio.shipper_app.presenter.impl;

import com.lornevio.shipper_app.interactor.MainInteractor;
import com.lornevio.shipper_app.interactor.impl.MainInteractorImpl;
import com.lornevio.shipper_app.presenter.MainPresenter;
import com.lornevio.shipper_app.view.MainView;

public class MainPresenterImpl implements MainPresenter {
    private MainView view;
    private MainInteractor mainInteractor;

    public MainPresenterImpl(MainView view) {
        this.view = view;
        mainInteractor = new MainInteractorImpl();
    }

    @Override
    public void loadData() {

        view.showFragments(mainInteractor.getFragments());
    }
}
