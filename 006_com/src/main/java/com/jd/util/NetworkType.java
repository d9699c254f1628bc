package com.jd.util;

public enum NetworkType {
    Net_Unknown, Net_2G, Net_3G, Net_4G, Net_Wifi, Net_NotConnected
}
