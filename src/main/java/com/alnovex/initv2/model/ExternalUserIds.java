package com.alnovex.initv2.model;

import java.util.HashMap;

/** The user's ids in other systems, keyed by system name. */
public class ExternalUserIds extends HashMap<String, String> {
}
