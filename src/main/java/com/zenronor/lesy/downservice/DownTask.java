package com.zenronor.lesy.downservice;

/**
 * Marker of one running download in DataHolder's task map (keyed by the task key).
 */
public class DownTask {
}
