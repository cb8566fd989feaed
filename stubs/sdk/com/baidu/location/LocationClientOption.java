package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's request options. Plain: it keeps what it is given. The
 * stand-in LocationClient answers the same way whatever the options are.
 */
public class LocationClientOption {
    private boolean openGps;
    private String addrType;
    private String coorType;
    private boolean isNeedAddress;
    private int scanSpan;
    private LocationMode locationMode;

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }
}
