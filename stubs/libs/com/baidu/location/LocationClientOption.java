// Stand-in for the Baidu location SDK's LocationClientOption: the stand-in LocationClient reports
// the same fix whatever is set here.
package com.baidu.location;

public class LocationClientOption {
    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setAddrType(String addrType) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
