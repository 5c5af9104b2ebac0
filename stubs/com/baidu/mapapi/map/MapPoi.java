// Stand-in for the Baidu map SDK, which no registry here serves (see README.md).
package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapPoi: a point of interest on the map. The app reads
 * nothing from it.
 */
public class MapPoi {
}
