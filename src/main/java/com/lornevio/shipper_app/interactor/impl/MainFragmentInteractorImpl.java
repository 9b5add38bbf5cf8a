/*
 * Loads the two data sets the main fragment shows, freight statistics and organisation info, as
 * separate Volley requests on the shared VolleyHelper queue. Both use the NetWorkRequest
 * constructor without a params object. Results go to separate MainFragmentListener callbacks,
 * onMainLoaded and onOrgLoaded. Failures from both requests go through the same onError, so that
 * call alone doesn't show which load failed. The two loads are independent and may complete in
 * either order.
 */
package com.lornevio.shipper_app.interactor.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.hxl.universallibrary.utils.VolleyHelper;
import com.lornevio.shipper_app.bean.MainFragmentDto;
import com.lornevio.shipper_app.bean.OrgDto;
import com.lornevio.shipper_app.interactor.MainFragmentInteractor;
import com.lornevio.shipper_app.listeners.MainFragmentListener;

public class MainFragmentInteractorImpl implements MainFragmentInteractor {

    /**
     * Typed as MainFragmentListener because results go to onMainLoaded and onOrgLoaded rather than
     * to a single onLoaded.
     */
    MainFragmentListener listener;

    public MainFragmentInteractorImpl(MainFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadStatistics() {
        // This request passes no params argument, unlike the parameterised requests in the other
        // interactors.
        NetWorkRequest<MainFragmentDto> netWorkRequest =
                new NetWorkRequest<MainFragmentDto>(
                        "http://freight-api.example:8130/service/ws/freight/statistics",
                        MainFragmentDto.class, new Response.Listener<MainFragmentDto>() {
                    @Override
                    public void onResponse(MainFragmentDto mainFragmentDto) {
                        // Delivers the parsed statistics to the listener.
                        listener.onMainLoaded(mainFragmentDto);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Uses the same onError as loadOrgInfo, passing only the message text.
                        listener.onError(volleyError.getMessage());
                    }
                });
        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);

    }

    @Override
    public void loadOrgInfo() {
        // Built independently of loadStatistics, so either method can be called alone.
        NetWorkRequest<OrgDto> netWorkRequest =
                new NetWorkRequest<OrgDto>(
                        "http://freight-api.example:8130/service/ws/shipper/getOrgInfo",
                        OrgDto.class, new Response.Listener<OrgDto>() {
                    @Override
                    public void onResponse(OrgDto orgDto) {
                        // Organisation data has its own callback, separate from the statistics.
                        listener.onOrgLoaded(orgDto);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onError(volleyError.getMessage());
                    }
                });
        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);

    }
}
