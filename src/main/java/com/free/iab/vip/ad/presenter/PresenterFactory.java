package com.free.iab.vip.ad.presenter;

import androidx.annotation.NonNull;

import app.ads.config.AdPlacement;

import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.bean.AdUnits;

import java.util.ArrayList;

/**
 * Binds a presenter to a placement of one enabled AdMob unit, for slots that have only a unit id.
 */
public class PresenterFactory {
    @NonNull
    public static AdPresenter create(AdPresenter presenter, String unitId, boolean isInited) {
        AdUnit unit = new AdUnit();
        unit.setUnitId(unitId);
        unit.setEnable(true);
        ArrayList<AdUnit> list = new ArrayList<>();
        list.add(unit);
        AdUnits units = new AdUnits();
        units.setAdUnits(list);
        AdPlacement placement = new AdPlacement();
        placement.setName(unitId);
        placement.setPrimaryAdUnits(units);
        // The placement is named after the unit id and holds that one enabled unit as its only
        // primary unit. Every other field of the unit keeps its default.
        return AdPresenterBinder.attach(presenter, placement, isInited);
    }
}
