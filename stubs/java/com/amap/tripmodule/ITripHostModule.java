// Stand-in for AMap trip module (a map vendor's UI module): the trip widget's contract with its host screen.
package com.amap.tripmodule;

import com.amap.api.services.core.PoiItem;

public interface ITripHostModule {
    interface IParentDelegate {
        void onIconClick();

        void onMsgClick();

        void onChooseCity();

        void onChooseDestPoi();

        void onChooseStartPoi();

        void onBackToInputMode();

        void onStartPoiChange(PoiItem startPoi);

        void onStartCall();
    }
}
