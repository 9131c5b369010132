// Stand-in for the Baidu location SDK's Poi: a named place near a location fix.
package com.baidu.location;

public class Poi {
    private final String mName;

    public Poi(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
