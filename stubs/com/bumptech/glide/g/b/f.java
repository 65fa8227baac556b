package com.bumptech.glide.g.b;

// Stand-in for the image library's obfuscated transition type.
public interface f<R> {
}
