package com.lornevio.shipper_app.interactor;

public interface UserCenterFragmentInteractor {
    void  loadUserCenter();
    void  updateUserInfo(String userName);
}
