package com.lorneren.util;

import com.ew.intl.util.ConfigReader;

/** The host app's manifest meta-data, read the channel SDK's way. */
public class ConfigUtils extends ConfigReader {
}
