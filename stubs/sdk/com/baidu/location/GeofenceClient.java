package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's geofence client. The app only declares a field of this
 * type.
 */
public class GeofenceClient {
}
