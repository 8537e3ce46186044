// The page side of MRAID 2.0 for MRAIDView: the creative's mraid object. Commands go to the
// native side as "mraid://command?key=value" navigations; the native side calls the set... and
// fire... functions below.
(function () {
    var mraid = window.mraid = {};
    var state = 'loading', placementType = 'inline', viewable = false, listeners = {};
    var supports = {}, screenSize = {width: 0, height: 0}, maxSize = {width: 0, height: 0};
    var defaultPosition = {x: 0, y: 0, width: 0, height: 0}, currentPosition = defaultPosition;
    var expandProperties = {width: -1, height: -1, useCustomClose: false, isModal: true};
    var resizeProperties = {}, orientationProperties = {allowOrientationChange: true, forceOrientation: 'none'};
    var appOrientation = {orientation: 'portrait', locked: false}, location = null;

    mraid.LogLevelEnum = {DEBUG: 0, INFO: 1, WARNING: 2, ERROR: 3, NONE: 4};
    mraid.logLevel = mraid.LogLevelEnum.NONE;

    function call(command, params) {
        var query = [];
        for (var key in params || {}) {
            if (params[key] !== undefined && params[key] !== null) {
                query.push(encodeURIComponent(key) + '=' + encodeURIComponent(params[key]));
            }
        }
        window.location = 'mraid://' + command + (query.length ? '?' + query.join('&') : '');
    }

    function fire(event) {
        var args = Array.prototype.slice.call(arguments, 1);
        (listeners[event] || []).slice().forEach(function (listener) {
            listener.apply(window, args);
        });
    }

    // the creative's side
    mraid.getVersion = function () { return '2.0'; };
    mraid.getState = function () { return state; };
    mraid.getPlacementType = function () { return placementType; };
    mraid.isViewable = function () { return viewable; };
    mraid.supports = function (feature) { return supports[feature] === true; };
    mraid.getScreenSize = function () { return screenSize; };
    mraid.getMaxSize = function () { return maxSize; };
    mraid.getDefaultPosition = function () { return defaultPosition; };
    mraid.getCurrentPosition = function () { return currentPosition; };
    mraid.getExpandProperties = function () { return expandProperties; };
    mraid.getResizeProperties = function () { return resizeProperties; };
    mraid.getOrientationProperties = function () { return orientationProperties; };
    mraid.getCurrentAppOrientation = function () { return appOrientation; };
    mraid.getLocation = function () { return location; };

    mraid.addEventListener = function (event, listener) {
        (listeners[event] = listeners[event] || []).push(listener);
        call('addEventListener', {event: event});
    };
    mraid.removeEventListener = function (event, listener) {
        listeners[event] = listener ? (listeners[event] || []).filter(function (l) { return l !== listener; }) : [];
        if (!listeners[event].length) {
            call('removeEventListener', {event: event});
        }
    };

    mraid.close = function () { call('close'); };
    mraid.unload = function () { call('unload'); };
    mraid.expand = function (url) { call('expand', {url: url}); };
    mraid.open = function (url) { call('open', {url: url}); };
    mraid.resize = function () { call('resize'); };
    mraid.playVideo = function (url) { call('playVideo', {url: url}); };
    mraid.storePicture = function (url) { call('storePicture', {url: url}); };
    mraid.createCalendarEvent = function (event) { call('createCalendarEvent', {eventJSON: JSON.stringify(event)}); };
    mraid.useCustomClose = function (custom) { expandProperties.useCustomClose = custom; };
    mraid.setExpandProperties = function (properties) {
        for (var key in properties) { expandProperties[key] = properties[key]; }
        call('setExpandProperties', properties);
    };
    mraid.setResizeProperties = function (properties) {
        resizeProperties = properties;
        call('setResizeProperties', properties);
    };
    mraid.setOrientationProperties = function (properties) {
        orientationProperties = properties;
        call('setOrientationProperties', properties);
    };

    // the native side
    mraid.setPlacementType = function (type) { placementType = type; };
    mraid.setSupports = function (feature, supported) { supports[feature] = supported; };
    mraid.setScreenSize = function (width, height) { screenSize = {width: width, height: height}; };
    mraid.setMaxSize = function (width, height) { maxSize = {width: width, height: height}; };
    mraid.setDefaultPosition = function (x, y, width, height) { defaultPosition = {x: x, y: y, width: width, height: height}; };
    mraid.setCurrentPosition = function (x, y, width, height) { currentPosition = {x: x, y: y, width: width, height: height}; };
    mraid.setCurrentAppOrientation = function (orientation, locked) { appOrientation = {orientation: orientation, locked: locked === 'true'}; };
    mraid.setExpandPropertiesFromNative = function (width, height, modal) {
        expandProperties.width = width;
        expandProperties.height = height;
        expandProperties.isModal = modal === 'true';
    };
    mraid.setOrientationPropertiesFromNative = function (allow, force) {
        orientationProperties = {allowOrientationChange: allow === 'true', forceOrientation: force};
    };
    mraid.setCurrentLocation = function (lat, lon, type, accuracy, lastfix, ipservice) {
        location = {lat: lat, lon: lon, type: type, accuracy: accuracy, lastfix: lastfix, ipservice: ipservice};
    };
    mraid.fireReadyEvent = function () { fire('ready'); };
    mraid.fireStateChangeEvent = function (newState) { state = newState; fire('stateChange', newState); };
    mraid.fireViewableChangeEvent = function (visible) { viewable = visible === 'true'; fire('viewableChange', viewable); };
    mraid.fireSizeChangeEvent = function (width, height) { fire('sizeChange', width, height); };
    mraid.fireErrorEvent = function (message, action) { fire('error', message, action); };
    mraid.fireExposureChangeEvent = function (percentage, visibleRectangle, occlusion) {
        fire('exposureChange', percentage, visibleRectangle, occlusion);
    };
    mraid.fireAudioVolumeChangeEvent = function (volume) { fire('audioVolumeChange', volume); };
})();
