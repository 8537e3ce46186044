package com.valrovel.liveflix.init;

/**
 * The app's manager: the startup sequence of BaseApplicationManager with its default fonts and
 * hosts.
 */
public class ApplicationManager extends BaseApplicationManager {
}
