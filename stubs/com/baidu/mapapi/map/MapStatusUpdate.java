// Stand-in for the Baidu map SDK, which no registry here serves (see README.md).
package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a change of zoom or of centre, made by
 * MapStatusUpdateFactory. The map draws nothing, so it carries nothing.
 */
public class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
