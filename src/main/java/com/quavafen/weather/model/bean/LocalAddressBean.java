package com.quavafen.weather.model.bean;

import java.util.List;

/**
 * A province, city or district of the bundled address.json, with the places under it.
 */
public class LocalAddressBean {

    private String name;
    private String shortName;
    private List<LocalAddressBean> area;
    /** Chosen in the picker's list; not in the file. */
    private boolean selectd;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public List<LocalAddressBean> getArea() {
        return area;
    }

    public void setArea(List<LocalAddressBean> area) {
        this.area = area;
    }

    public boolean isSelectd() {
        return selectd;
    }

    public void setSelectd(boolean selectd) {
        this.selectd = selectd;
    }
}
