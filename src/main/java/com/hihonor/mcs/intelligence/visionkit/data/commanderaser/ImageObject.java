package com.hihonor.mcs.intelligence.visionkit.data.commanderaser;

/**
 * One object of the image that the command eraser keeps or removes; sent as part of the request.
 */
public class ImageObject {
}
