/*
 * Builds the content to display for a VAST resource from whichever static, iframe or HTML source
 * is present. The builder takes the first non-empty source in a fixed order: the static resource's
 * formatted output, then the iframe URL embedded in a full HTML page, then the raw HTML. The
 * chosen text becomes resource, and the three sources are kept alongside it. build returns null
 * when nothing usable is found.
 */
package com.belbelix.sdk.vast.domain;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Resource built from a static, iframe or html resource; {@link #resource} holds
 * the content to display
 */
class RemoteResource {

  final String resource;

  final StaticResource staticResource;

  final String iFrameResource;

  final String htmlResource;

  RemoteResource(String resource, StaticResource staticResource, String iFrameResource,
                 String htmlResource) {
    this.resource = resource;
    this.staticResource = staticResource;
    this.iFrameResource = iFrameResource;
    this.htmlResource = htmlResource;
  }

  Builder newBuilder() {
    return new Builder(this);
  }

  static class Builder {

    private StaticResource.Builder staticResource;

    private String iFrameResource;

    private String htmlResource;

    Builder() {
    }

    /**
     * The computed resource is not copied; build derives it again from the copied sources.
     */
    private Builder(RemoteResource item) {
      this.staticResource = item.staticResource == null
              ? null
              : item.staticResource.newBuilder();
      this.iFrameResource = item.iFrameResource;
      this.htmlResource = item.htmlResource;
    }

    RemoteResource build() {
      // Best effort to compile a valid remote resource
      if (staticResource == null && iFrameResource == null && htmlResource == null) {
        return null;
      }

      // The static builder is built only after the null check above, so a static builder that
      // builds to null still lets the iframe or HTML source apply.
      final StaticResource staticResource = this.staticResource == null
              ? null
              : this.staticResource.build();

      // An empty formatted static resource is treated like a missing one, so the iframe source is
      // tried next.
      String formattedResource = staticResource != null
              ? staticResource.getFormattedResource()
              : null;

      // Wrap the iframe url in an html page
      if (TextUtils.isEmpty(formattedResource) && !TextUtils.isEmpty(iFrameResource)) {
        // The template goes through String.format, so its single %s receives the encoded URL and
        // each doubled percent sign becomes one, giving 100% width and height in the CSS; for
        // example, a URL containing a=1&b=2 is inserted as a=1&amp;b=2.
        formattedResource = String.format(
                Locale.getDefault(),
                "<!doctype html><html><head><title>Ad Unit</title><style>" +
                        "html,body,.ad-container,.ad-container.ad-frame {" +
                        "background: transparent; " +
                        "}" +
                        "body {" +
                        "margin: 0;" +
                        "padding: 0;" +
                        "}" +
                        ".ad-container {" +
                        "display: block;" +
                        "position: absolute;" +
                        "top: 0;" +
                        "bottom: 0;" +
                        "left: 0;" +
                        "right: 0;" +
                        "overflow: hidden;" +
                        "text-align: center;" +
                        "}" +
                        ".ad-container.ad-frame {" +
                        "display: block;" +
                        "width: 100%%;" +
                        "height: 100%%;" +
                        "}" +
                        "</style></head>" +
                        "<body><div class=\"ad-container\">" +
                        "<iframe class=\"ad-frame\"" +
                        "frameBorder=\"0\"" +
                        "src=\"%s\">" +
                        "</iframe>" +
                        "</div>" +
                        "<script type=\"text/javascript\">" +
                        "!function(a,b){var c=window.srcDoc;\"function\"==typeof define&&define.amd?" +
                        "define([\"exports\"],function(d){b(d,c),a.srcDoc=d})" +
                        ":\"object\"==typeof exports?b(exports,c" +
                        "):(a.srcDoc={},b(a.srcDoc,c))}" +
                        "(this,function(a,b){var c,d,e=!!(\"srcdoc\"in document.createElement(\"iframe\")),f=" +
                        "{compliant:function(a,b)" +
                        "{b&&a.setAttribute(\"srcdoc\",b)},legacy:function(a,b)" +
                        "{var c;a&&a.getAttribute&&(b?a.setAttribute(\"srcdoc\",b):b=" +
                        "a.getAttribute(\"srcdoc\"),b&&(c=\"javascript: window.frameElement" +
                        ".getAttribute('srcdoc');\"" +
                        ",a.setAttribute(\"src\",c),a.contentWindow&&(a.contentWindow.location=c)))}},g=a;if" +
                        "(g.set=f.compliant,g.noConflict=function(){return window.srcDoc=b,g},!e)" +
                        "for(g.set=f.legacy,d=" +
                        "document.getElementsByTagName(\"iframe\"),c=d.length;c--;)" +
                        "g.set(d[c])});" +
                        "</script>" +
                        "</body></html>",
                // escaped so the url cannot break out of the src attribute
                TextUtils.htmlEncode(iFrameResource)
        );
      }

      // The raw HTML is used only when neither earlier source produced text. An empty string still
      // counts as a value here: an empty htmlResource yields a RemoteResource with empty content,
      // while a null one yields null.
      if (TextUtils.isEmpty(formattedResource)) {
        formattedResource = htmlResource;
      }

      return formattedResource == null
              ? null
              : new RemoteResource(formattedResource, staticResource, iFrameResource, htmlResource);
    }

    Builder setHtmlResource(String htmlResource) {
      this.htmlResource = htmlResource;
      return this;
    }

    Builder setIFrameResource(String iFrameResource) {
      this.iFrameResource = iFrameResource;
      return this;
    }

    Builder setStaticResource(StaticResource.Builder staticResource) {
      this.staticResource = staticResource;
      return this;
    }

  }

}
