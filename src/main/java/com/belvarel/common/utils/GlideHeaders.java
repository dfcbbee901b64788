/*
 * Builds a Glide image URL that sends the given access token in an access-token request header
 * with each load.
 */
package com.belvarel.common.utils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

public class GlideHeaders {
  private static final String TOKEN = "access-token";

  public static GlideUrl getUrlWithHeaders(final String url, final String accessToken) {
    return new GlideUrl(url, new LazyHeaders.Builder().addHeader(TOKEN, accessToken).build());
  }
}
