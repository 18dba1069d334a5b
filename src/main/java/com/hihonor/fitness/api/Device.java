package com.hihonor.fitness.api;

/**
 * A wearable bonded to the health app, one entry of the bonded-device list the health service
 * answers with (Response.jsonToListResponse). No caller reads its fields and the tree doesn't
 * give the list's JSON, so it holds none.
 */
public class Device {
}
