/*
 * Declares one callback that passes an implementer an AppInfoDto.AppInfo to display.
 */
package com.lornevio.shipper_app.view;

import com.lornevio.shipper_app.bean.AppInfoDto;

public interface UserCenterFragmentView {
    void showAppInfo(AppInfoDto.AppInfo appInfo);
}
