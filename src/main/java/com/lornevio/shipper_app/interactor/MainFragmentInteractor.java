/*
 * Declares loading the main screen's statistics and organisation info separately.
 */
package com.lornevio.shipper_app.interactor;

public interface MainFragmentInteractor {
    void loadStatistics();
    void loadOrgInfo();
}
