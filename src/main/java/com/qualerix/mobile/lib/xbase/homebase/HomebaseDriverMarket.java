/*
 * Read-only reply model for the driver market: a driver list and an optional partner, both null
 * when never set.
 */
package com.qualerix.mobile.lib.xbase.homebase;

import com.qualerix.mobile.lib.entity.bean.homebase.DriverBean;
import com.qualerix.mobile.lib.entity.bean.homebase.PartnerDriverBean;

import java.util.List;

/**
 * 可添加的驱动，以及推荐的合作伙伴（可为空）
 */
public class HomebaseDriverMarket {

    private List<DriverBean> drivers;
    private PartnerDriverBean partner;

    public List<DriverBean> getDrivers() {
        return drivers;
    }

    public PartnerDriverBean getPartner() {
        return partner;
    }
}
