package com.alnovex.mapsmanager.holder;

/** The maps of a location, with their points of interest, as the maps service returns them. */
public class Maps {
}
