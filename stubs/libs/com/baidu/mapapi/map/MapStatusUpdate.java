// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map's centre or zoom (the
// stand-in map draws nothing, so it carries none).
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
