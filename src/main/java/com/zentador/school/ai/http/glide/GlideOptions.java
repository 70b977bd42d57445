package com.zentador.school.ai.http.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The RequestOptions type Glide's annotation processor generates for the @GlideModule
 * GlideConfig, written out by hand. GlideConfig adds no option extensions, so it adds nothing to
 * RequestOptions; GlideRequests stores its options as this type.
 */
public final class GlideOptions extends RequestOptions {

}
