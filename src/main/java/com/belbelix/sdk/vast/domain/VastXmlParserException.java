package com.belbelix.sdk.vast.domain;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A VAST document that is not well-formed XML.
 */
public class VastXmlParserException extends IOException {

    VastXmlParserException(XmlPullParserException cause) {
        super(cause);
    }
}
