// Stand-in for the SDK's base of shared content.
package com.facebook.share.model;

public abstract class ShareContent<P extends ShareContent<P, E>, E> {
}
