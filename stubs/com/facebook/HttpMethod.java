// Stand-in for the SDK's HTTP methods.
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
