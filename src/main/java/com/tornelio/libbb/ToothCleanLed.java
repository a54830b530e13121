package com.tornelio.libbb;

/**
 * Tooth-cleaning LED state returned by the camera library.
 */
public class ToothCleanLed {
}
