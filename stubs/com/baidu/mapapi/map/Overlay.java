// Stand-in for the Baidu map SDK, which no registry here serves (see README.md).
package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's Overlay: the common type of what BaiduMap.addOverlay
 * returns.
 */
public abstract class Overlay {
}
