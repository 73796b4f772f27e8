// Stand-in for AMap maps SDK (a map renderer): a camera move.
package com.amap.api.maps;

public class CameraUpdate {
}
