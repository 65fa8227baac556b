package com.bumptech.glide.g.b;

/**
 * Stand-in for the image library's obfuscated transition type (how a ready image is shown). Only
 * used as the parameter type of {@link com.bumptech.glide.g.a.l#onResourceReady}.
 */
public interface f<R> {
}
